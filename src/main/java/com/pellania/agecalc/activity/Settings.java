/*
 * Backs a preference screen that lets the user choose one of nine date display formats, saved in
 * shared preferences, and back up or restore the rows returned by DB_Add_Members as a JSON array
 * in a text file. Choosing a format runs dateFormatdilog, saveDateFormat and setDateFormat in
 * turn. A backup first checks that the table has rows. It then writes the file directly below
 * Marshmallow, asks for storage permission first from Marshmallow through Pie, and uses a
 * MediaStore entry from Q on. A restore goes through the system document picker into
 * onActivityResult, which parses the chosen file and hands each object to checkDataExistsOrNot.
 */
package com.pellania.agecalc.activity;

import static android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.Preference;
import android.preference.SwitchPreference;
import android.provider.MediaStore;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.pellania.agecalc.R;
import com.pellania.agecalc.other.AppCompatPreferenceActivity;
import com.pellania.agecalc.other.UserDataBean;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fields are shared across callbacks: myPrefs, db and the Preference handles are set in onCreate
 * and must exist before any click listener, dialog or result callback uses them.
 */
public class Settings extends AppCompatPreferenceActivity {
    AlertDialog alertDialog1;
    /**
     * Labels shown in the format dialog; position i is the index passed to saveDateFormat, so the
     * order must stay aligned with the branches of setDateFormat (0 is dd-mm-yyyy, 8 is
     * yyyy.mm.dd).
     */
    CharSequence values[] = {" dd-mm-yyyy (15-05-2021) ", " mm-dd-yyyy (05-15-2021) ", "  yyyy-mm-dd (2021-05-15) ", " dd/mm/yyyy (15/05/2021) ",
            " mm/dd/yyyy (05/15/2021) ", " yyyy/mm/dd (2021/05/15) ", " dd.mm.yyyy (15.05.2021) ", " mm.dd.yyyy (05.15.2021) ", " yyyy.mm.dd (2021.05.15) "};
    SharedPreferences myPrefs;
    String clickFrom;
    Dialog dialog = null;
    /**
     * Index of the chosen format in values; it is loaded from preferences before the dialog opens
     * and read by setDateFormat, which picks the pattern from it.
     */
    int selectedradiogroupno = 0;
    Preference dateFormatPrefs, backupPrefs, restorePrefs, timeFormatPrefs;
    /**
     * Display pattern built by setDateFormat; it keeps its previous value when the index matches
     * no branch, and that value is then saved again as selectedDateFormate.
     */
    String result = "";
    DB_Add_Members db;
    /**
     * Pads hours and minutes to two digits for the time summary, so 5 becomes "05".
     */
    DecimalFormat df = new DecimalFormat("00");
    /**
     * Hour and minute of the last time set; both start at 0, so the first picker built by
     * onCreateDialog opens at 12:00 AM.
     */
    int hr1, min1;
    long timeInMillies1;
    TimePickerDialog timePickerDialog;
    SwitchPreference daynightTheme;
    // Storage Permissions variables
    boolean boolSettingChanged = false;
    /**
     * Only one permission is requested; index 0 is the one checked in checkPermission, in the
     * permission result and in the rationale check.
     */
    String[] permissionsRequired = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
    String msg1 = "Storage Permissions";
    /**
     * Holds HTML markup: the <br> tags become line breaks once alertDialogShow passes the text
     * through Html.fromHtml.
     */
    String msg2 = "For backup & restoration of data in your device this permission is required. <br><br> Go to Settings -> Permissions -> Allow";
    /**
     * Request code sent with the permission request; onRequestPermissionsResult ignores results
     * that carry any other code.
     */
    public static final int PERMISSIONS_MULTIPLE_REQUEST = 123;
    /**
     * Used only as text in toasts and the restore summary; the real location is built from the
     * Documents directory, backupDirectory and backupFileName.
     */
    String backupPath = "/Documents/AgeCalc/agebackup.txt";
    String backupDirectory = "AgeCalc";
    String backupFileName = "agebackup.txt";
    /**
     * Name without extension, used as DISPLAY_NAME when a new MediaStore entry is inserted;
     * lookups of an existing entry compare against backupFileName instead.
     */
    String backupFileName1 = "agebackup";

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Climbs three parents from the preference list to reach the layout that wraps it; the
        // cast assumes that ancestor is a LinearLayout and throws ClassCastException if the layout
        // differs.
        LinearLayout root = (LinearLayout) findViewById(android.R.id.list).getParent().getParent().getParent();
        Toolbar bar = (Toolbar) LayoutInflater.from(this).inflate(R.layout.settings_toolbar, root, false);
        // Index 0 puts the toolbar above the list; the root was passed to inflate only for its
        // layout params, with attach false so the toolbar is not added twice.
        root.addView(bar, 0); // insert at top
        bar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toolbar's navigation icon just closes this screen.
                finish();
            }
        });
        // With the system bar flag set and both bars transparent, the window paints behind them,
        // so the colorPrimary window background shows through.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(android.R.color.transparent));
            window.setNavigationBarColor(getResources().getColor(android.R.color.transparent));
            window.setBackgroundDrawableResource(R.color.colorPrimary);
        }
    }

    @SuppressLint("MissingPermission")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the findPreference calls, which return the items this XML defines; a key
        // missing from it leaves the field null and the listener calls below throw.
        addPreferencesFromResource(R.xml.settings);
        dateFormatPrefs = findPreference("DATE_FORMATS");
        daynightTheme = (SwitchPreference) findPreference("DAYNIGHT_THEME");
        backupPrefs = findPreference("BACKUP_KEY");
        restorePrefs = findPreference("RESTORE_KEY");
        myPrefs = getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        myPrefs.getString("myDateFormate", "dd-MM-yyyy");
        // The summary shows the saved display pattern, or dd-MM-yyyy when no format has been
        // chosen yet.
        String selectedDateFormate = myPrefs.getString("selectedDateFormate", "dd-MM-yyyy");
        dateFormatPrefs.setSummary(getString(R.string.Change_Date_Format) + " (" + selectedDateFormate + ")");
        getListView().setBackgroundColor(Color.TRANSPARENT);
        getListView().setCacheColorHint(Color.TRANSPARENT);
        getListView().setBackgroundColor(Color.parseColor("#FFFFFF"));
        // One DB_Add_Members instance serves the row count, the JSON conversion and the restore.
        db = new DB_Add_Members(this);

        restorePrefs.setSummary(backupPath);
        dateFormatPrefs.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                dateFormatdilog();
                // Returning false reports the click as not consumed, which leaves any further
                // handling to the framework.
                return false;
            }
        });


        backupPrefs.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // The cursor is opened only to count rows and is closed at once;
                // convertDBDatatoJSON queries again when it writes.
                Cursor rows = db.getAllData();
                int count = rows.getCount();
                rows.close();
                if (count > 0) {
                    // Below Marshmallow the storage permission is granted at install, so the file
                    // is written directly; from Marshmallow through Pie it must be granted at
                    // runtime; from Q on the file goes through MediaStore, and this path asks for
                    // no permission.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        proceedAfterPermission();
                    } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        checkPermission();
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        exportDataApi30AndAbove();
                    }
                } else {
                    // An empty table gives only a toast, and no file is written or touched.
                    Toast.makeText(Settings.this, "No data found in my dates to backup", Toast.LENGTH_SHORT).show();
                }
                return true;
            }
        });


        restorePrefs.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                restoreData();
                return false;
            }
        });


    }


    private void dateFormatdilog() {
        // Reads the stored index so the dialog opens with the current choice checked, or 0
        // (dd-mm-yyyy) when nothing is stored.
        selectedradiogroupno = myPrefs.getInt("selectedradiogroupno", 0);
        AlertDialog.Builder build = new AlertDialog.Builder(Settings.this);
        build.setTitle("Sort By");
        // `which` is the position in `values`, so it always falls in 0..8 and maps one to one onto
        // saveDateFormat().
        build.setSingleChoiceItems(values, selectedradiogroupno, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        saveDateFormat(0);
                        break;
                    case 1:
                        saveDateFormat(1);
                        break;
                    case 2:
                        saveDateFormat(2);
                        break;
                    case 3:
                        saveDateFormat(3);
                        break;
                    case 4:
                        saveDateFormat(4);
                        break;
                    case 5:
                        saveDateFormat(5);
                        break;
                    case 6:
                        saveDateFormat(6);
                        break;
                    case 7:
                        saveDateFormat(7);
                        break;
                    case 8:
                        saveDateFormat(8);
                        break;
                }
                // Dismissed after saving, so one tap both picks and closes; alertDialog1 is
                // assigned below, before any tap can arrive.
                alertDialog1.dismiss();
            }
        });

        alertDialog1 = build.create();
        alertDialog1.show();
    }

    /**
     * Sets the field before calling setDateFormat, which reads it, then saves the index on its own
     * so the dialog can reopen on it.
     */
    private void saveDateFormat(int whichFormatNo) {
        selectedradiogroupno = whichFormatNo;
        setDateFormat();
        SharedPreferences.Editor editor = myPrefs.edit();
        editor.putInt("selectedradiogroupno", selectedradiogroupno);
        // commit writes synchronously, so the index is on disk before the dialog closes.
        editor.commit();
    }


    /**
     * Maps the index to three stored values: myDateFormate always uses dashes, mySeprator holds
     * the separator, and selectedDateFormate holds the pattern as shown. Index 4, for example,
     * stores MM-dd-yyyy, "/" and MM/dd/yyyy, and the summary ends in (MM/dd/yyyy).
     */
    public void setDateFormat() {

        SharedPreferences.Editor editor = myPrefs.edit();
        if (selectedradiogroupno == 0) {
            result = "dd-MM-yyyy";
            editor.putString("myDateFormate", "dd-MM-yyyy");
            editor.putString("mySeprator", "-");
            dateFormatPrefs.setSummary(getString(R.string.Change_Date_Format) + " (" + result + ")");
        } else if (selectedradiogroupno == 1) {
            result = "MM-dd-yyyy";
            editor.putString("myDateFormate", "MM-dd-yyyy");
            editor.putString("mySeprator", "-");
            dateFormatPrefs.setSummary(getString(R.string.Change_Date_Format) + " (" + result + ")");
        } else if (selectedradiogroupno == 2) {
            result = "yyyy-MM-dd";
            editor.putString("myDateFormate", "yyyy-MM-dd");
            editor.putString("mySeprator", "-");
            dateFormatPrefs.setSummary(getString(R.string.Change_Date_Format) + " (" + result + ")");
        } else if (selectedradiogroupno == 3) {
            result = "dd/MM/yyyy";
            editor.putString("myDateFormate", "dd-MM-yyyy");
            editor.putString("mySeprator", "/");
            dateFormatPrefs.setSummary(getString(R.string.Change_Date_Format) + " (" + result + ")");
        } else if (selectedradiogroupno == 4) {
            result = "MM/dd/yyyy";
            editor.putString("myDateFormate", "MM-dd-yyyy");
            editor.putString("mySeprator", "/");
            dateFormatPrefs.setSummary(getString(R.string.Change_Date_Format) + " (" + result + ")");
        } else if (selectedradiogroupno == 5) {
            result = "yyyy/MM/dd";
            editor.putString("myDateFormate", "yyyy-MM-dd");
            editor.putString("mySeprator", "/");
            dateFormatPrefs.setSummary(getString(R.string.Change_Date_Format) + " (" + result + ")");
        } else if (selectedradiogroupno == 6) {
            result = "dd.MM.yyyy";
            editor.putString("myDateFormate", "dd-MM-yyyy");
            editor.putString("mySeprator", ".");
            dateFormatPrefs.setSummary(getString(R.string.Change_Date_Format) + " (" + result + ")");
        } else if (selectedradiogroupno == 7) {
            result = "MM.dd.yyyy";
            editor.putString("myDateFormate", "MM-dd-yyyy");
            editor.putString("mySeprator", ".");
            dateFormatPrefs.setSummary(getString(R.string.Change_Date_Format) + " (" + result + ")");
        } else if (selectedradiogroupno == 8) {
            result = "yyyy.MM.dd";
            editor.putString("myDateFormate", "yyyy-MM-dd");
            editor.putString("mySeprator", ".");
            dateFormatPrefs.setSummary(getString(R.string.Change_Date_Format) + " (" + result + ")");
        }

        // Written after the branches so it carries whichever pattern was chosen; all three keys
        // land in one commit.
        editor.putString("selectedDateFormate", result);
        editor.commit();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        try {
            // The id argument is ignored, so every managed dialog this activity creates is the
            // time picker; the final false asks for the 12-hour AM/PM layout.
            timePickerDialog = new TimePickerDialog(this, mTimeSetListener, hr1, min1, false);
            return timePickerDialog;
        } catch (Exception e) {

        }
        // Null is returned only when building the picker throws, which leaves no dialog to show.
        return null;
    }

    private TimePickerDialog.OnTimeSetListener mTimeSetListener = new TimePickerDialog.OnTimeSetListener() {

        public void onTimeSet(TimePicker view, int hourOfDay, int minuteOfHour) {
            hr1 = hourOfDay;
            min1 = minuteOfHour;
            // Calendar.getInstance starts from the current moment, so the result is today's date
            // with only the hour and minute replaced.
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
            cal.set(Calendar.MINUTE, minuteOfHour);
            // Builds a 12-hour summary from the 24-hour values: hourOfDay 0 gives HOUR 0 in AM and
            // so "12:MM AM", hourOfDay 13 with minute 5 gives "01:05 PM", and hourOfDay 12 gives
            // HOUR 0 in PM and so "12:MM PM".
            if (cal.get(Calendar.AM_PM) == Calendar.AM) {
                if (cal.get(Calendar.HOUR) == 0) {
                    timeFormatPrefs.setSummary("12:" + df.format(cal.get(Calendar.MINUTE)) + " AM");
                } else {
                    timeFormatPrefs.setSummary(df.format(cal.get(Calendar.HOUR)) + ":" + df.format(cal.get(Calendar.MINUTE)) + " AM");
                }
            } else {
                if (cal.get(Calendar.HOUR) == 0) {
                    timeFormatPrefs.setSummary("12:" + df.format(cal.get(Calendar.MINUTE)) + " PM");
                } else {
                    timeFormatPrefs.setSummary(df.format(cal.get(Calendar.HOUR)) + ":" + df.format(cal.get(Calendar.MINUTE)) + " PM");
                }
            }
            // Seconds and milliseconds keep the values of the moment the calendar was created,
            // since only the hour and minute fields were set.
            timeInMillies1 = cal.getTimeInMillis();


        }


    };

    /**
     * Writes at once when the permission is already granted; otherwise the answer arrives later in
     * onRequestPermissionsResult, which carries on with the backup.
     */
    private void checkPermission() {
        if (ContextCompat.checkSelfPermission(this, permissionsRequired[0]) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, permissionsRequired, PERMISSIONS_MULTIPLE_REQUEST);
        } else {
            proceedAfterPermission();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

        if (requestCode == PERMISSIONS_MULTIPLE_REQUEST) {
            // A cancelled request can come back with an empty grantResults array, which the length
            // check treats as a denial.
            boolean writeStorageAccess = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            if (writeStorageAccess) {
                proceedAfterPermission();
            } else {
                // After a denial the system returns false here when it will not show its own
                // prompt again, so the dialog points the user to the app's system settings;
                // otherwise the denial passes silently and the next backup tap asks again.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissionsRequired[0])) {
                    alertDialogShow("<font color='#000000'>" + msg1 + "</font>", "<font color='#000000'>" + msg2 + "</font>");
                }
            }
        }
    }

    /**
     * Not cancelable, so only its two buttons close it; the title and message are parsed as HTML
     * for their font colour and line breaks.
     */
    private void alertDialogShow(String title, String msg) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setTitle(Html.fromHtml(title));
        builder.setMessage(Html.fromHtml(msg));
        builder.setCancelable(false);
        builder.setPositiveButton("Settings",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Opens this app's details page in the system settings, where the user can
                        // grant storage access by hand; nothing here retries the backup when the
                        // user comes back.
                        Intent intent = new Intent(ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                        Toast.makeText(getBaseContext(), "Select Permissions to Grant Permission.", Toast.LENGTH_LONG).show();
                    }
                });
        builder.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Do nothing
                    }
                }
        );
        builder.show();
    }


    // permission granted at runtime OR permission is already granted earlier while installing the APK
    private void proceedAfterPermission() {
        // Any IOException from the write, such as the folder not being created, ends in the
        // failure toast rather than a crash.
        try {
            exportDataBelowApi30();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Fail to create file", Toast.LENGTH_SHORT).show();
        }
    }


    // exporting the database for Android 9 and below
    //---------------------------------------------------------------
    private void exportDataBelowApi30() throws IOException {
        //to make sure to create new folder of the directory exists or not
        File exportDir = new File(String.valueOf(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS)), backupDirectory);
        // mkdir creates only the last level, so it relies on the public Documents directory
        // already existing; when the folder is still missing, the FileOutputStream below throws.
        if (!exportDir.exists()) {
            exportDir.mkdir();
        }

        File file = new File(exportDir, backupFileName);
        // FileOutputStream truncates an existing file, so each backup replaces the previous one in
        // full.
        FileOutputStream outputStream = new FileOutputStream(file);
        OutputStreamWriter osw = new OutputStreamWriter(outputStream);
        // The whole table is serialized into one JSON array string and written in the default
        // charset, which is UTF-8 on Android.
        osw.append(convertDBDatatoJSON().toString());
        // Closing the writer flushes its buffered text and closes the stream beneath it.
        osw.close();
        outputStream.flush();
        outputStream.close();
        Toast.makeText(this, "Data backed up to " + backupPath, Toast.LENGTH_LONG).show();
    }


    // exporting the database for Android 10 and above
    //----------------------------------------------------------
    @RequiresApi(api = Build.VERSION_CODES.Q)
    private void exportDataApi30AndAbove() {
        ContentResolver resolver = getContentResolver();
        ContentValues contentValues;
        Uri file = null;
        OutputStream outputStream;

        // Looks up every external file entry whose RELATIVE_PATH is Documents/AgeCalc/; the
        // trailing slash is part of the value being matched.
        Uri externalContentUri = MediaStore.Files.getContentUri("external");
        String selection = MediaStore.MediaColumns.RELATIVE_PATH + "=?";
        String[] selectionArgs = new String[]{Environment.DIRECTORY_DOCUMENTS + "/" + backupDirectory + "/"};

        Cursor cursor = resolver.query(externalContentUri, null, selection, selectionArgs, null);
        // With no entry in that folder, a new text/plain entry is inserted there and becomes the
        // target.
        if (cursor.getCount() == 0) {
            contentValues = new ContentValues();
            contentValues.put(MediaStore.Files.FileColumns.DISPLAY_NAME, backupFileName1);
            contentValues.put(MediaStore.Files.FileColumns.MIME_TYPE, "text/plain");
            contentValues.put(MediaStore.Files.FileColumns.RELATIVE_PATH, selectionArgs[0]);
            file = resolver.insert(externalContentUri, contentValues);
        } else {
            // The do-while is entered with the cursor on the first row, which exists because the
            // count is not zero; the scan stops at the first entry named backupFileName and uses
            // its _ID as the target URI.
            cursor.moveToFirst();
            do {
                String displayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DISPLAY_NAME));
                if (displayName.equals(backupFileName)) {
                    long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID));
                    file = ContentUris.withAppendedId(externalContentUri, id);
                    break;
                }
            } while (cursor.moveToNext());
            // The folder holds other entries but none named backupFileName, so a new entry is
            // inserted as in the empty case.
            if (file == null) {
                contentValues = new ContentValues();
                contentValues.put(MediaStore.Files.FileColumns.DISPLAY_NAME, backupFileName1);
                contentValues.put(MediaStore.Files.FileColumns.MIME_TYPE, "text/plain");
                contentValues.put(MediaStore.Files.FileColumns.RELATIVE_PATH, selectionArgs[0]);

                file = resolver.insert(externalContentUri, contentValues);
            }
        }
        cursor.close();
        try {
            // Mode "rwt" truncates, so an existing entry is overwritten instead of appended to.
            outputStream = resolver.openOutputStream(file, "rwt");
            // getBytes uses the default charset, UTF-8 on Android, which matches the UTF-8
            // decoding used when the file is read back.
            outputStream.write(convertDBDatatoJSON().toString().getBytes());
            outputStream.close();
            Toast.makeText(this, "Data backed up to " + backupPath, Toast.LENGTH_LONG).show();

        } catch (IOException e) {
            Toast.makeText(this, "Fail to create file", Toast.LENGTH_SHORT).show();
        }
    }


    //Generating JSONArray from SQLite Database table contents
    private JSONArray convertDBDatatoJSON() {
        // Turns each row into an object keyed by column name, with every value read as a string
        // and SQL NULL stored as "". A row with name A and year 1990 gives
        // {"name":"A","year":"1990",...}; restore's getInt still accepts "1990" because JSONObject
        // converts numeric strings.
        Cursor c = db.getAllData();
        JSONArray resultSet = new JSONArray();
        // On an empty cursor, moveToFirst leaves it past the last row, so the loop is skipped and
        // an empty array is returned.
        c.moveToFirst();
        while (!c.isAfterLast()) {
            int totalColumn = c.getColumnCount();
            JSONObject rowObject = new JSONObject();
            for (int i = 0; i < totalColumn; i++) {
                if (c.getColumnName(i) != null) {
                    // The exception is caught per column, so a value that cannot be read as a
                    // string leaves that key out of the object and the rest of the row is kept.
                    try {
                        if (c.getString(i) != null) {
                            rowObject.put(c.getColumnName(i), c.getString(i));
                        } else {
                            rowObject.put(c.getColumnName(i), "");
                        }
                    } catch (Exception e) {
                    }
                }
            }
            resultSet.put(rowObject);
            c.moveToNext();
        }
        c.close();
        return resultSet;
    }


    // to check if the file exists or not and show its content
    //------------------------------------
    @RequiresApi(api = Build.VERSION_CODES.Q)
    private void showBackupApi30AndAbove() {
        // Finds the backup entry the same way the export does and shows its text in a dialog; it
        // writes nothing.
        ContentResolver resolver = getContentResolver();

        Uri externalContentUri = MediaStore.Files.getContentUri("external");
        String selection = MediaStore.MediaColumns.RELATIVE_PATH + "=?";
        String[] selectionArgs = new String[]{Environment.DIRECTORY_DOCUMENTS + "/" + backupDirectory + "/"};

        Cursor cursor = resolver.query(externalContentUri, null, selection, selectionArgs, null);
        if (cursor.getCount() == 0) {
            Toast.makeText(this, "No file found in \"" + Environment.DIRECTORY_DOCUMENTS + "/" + backupDirectory + "/", Toast.LENGTH_LONG).show();
        } else {
            Uri file = null;
            // moveToNext from the starting position before the first row visits every row, the
            // first included.
            while (cursor.moveToNext()) {
                String displayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DISPLAY_NAME));
                if (displayName.equals(backupFileName)) {
                    long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID));
                    file = ContentUris.withAppendedId(externalContentUri, id);
                    break;
                }

            }
            if (file == null) {
                Toast.makeText(this, backupFileName + " file not found", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    InputStream inputStream = resolver.openInputStream(file);
                    byte[] bytes = readAll(inputStream);
                    inputStream.close();
                    // Decoded as UTF-8 to match the charset the export writes with.
                    String result = new String(bytes, StandardCharsets.UTF_8);
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(Settings.this);
                    builder.setTitle("File Content");
                    builder.setMessage(result);
                    builder.setPositiveButton("OK", null);
                    builder.create().show();
                } catch (IOException e) {
                    Toast.makeText(this, "Fail to read file", Toast.LENGTH_SHORT).show();
                }
            }
        }
        cursor.close();
    }


    // Reads to the end of the stream: available() and one read() may give only part of a file.
    private static byte[] readAll(InputStream inputStream) throws IOException {
        ByteArrayOutputStream content = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Each pass copies only the n bytes actually read; a 10000-byte stream is taken in reads
        // of at most 4096 bytes until read returns -1.
        for (int n; (n = inputStream.read(buffer)) != -1; ) {
            content.write(buffer, 0, n);
        }
        return content.toByteArray();
    }


    //launch a file picker and select backup file and restore the data
    //--------------------------------------------------------------------
    private void restoreData() {
        // ACTION_OPEN_DOCUMENT grants read access to the chosen URI without any storage
        // permission, and CATEGORY_OPENABLE limits the choice to files that can be opened as
        // streams.
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // we are looking for only text file
        //to limit picker to pick text files only:
        intent.setType("text/plain");
        // Request code 1 is what onActivityResult checks to recognise the picker's answer.
        startActivityForResult(intent, 1);
    }


    // receive the result file content
    //--------------------------------
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        // A cancelled picker returns a result code other than RESULT_OK and is ignored.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if (resultData != null) {
                Uri uri = resultData.getData();
                try {
                    InputStream inputStream = getContentResolver().openInputStream(uri);
                    byte[] bytes = readAll(inputStream);
                    inputStream.close();
                    String jsonArrayAsString = new String(bytes, StandardCharsets.UTF_8);

                    // after getting the file content the json data is extracted & added to database table
                    //-----------------------------------------------------------------------------------
                    try {
                        // The file must hold a JSON array of objects with the keys name, year,
                        // month, day and Occasion; these match what convertDBDatatoJSON writes
                        // only when the table's columns carry those names, and a missing key
                        // throws.
                        JSONArray jsonArray = new JSONArray(jsonArrayAsString);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                            UserDataBean member = new UserDataBean();
                            member.setName(jsonObject.getString("name"));
                            member.setYear(jsonObject.getInt("year"));
                            member.setMonth(jsonObject.getInt("month"));
                            member.setDay(jsonObject.getInt("day"));
                            member.setOccasion((jsonObject.getString("Occasion")));
                            // Members are handed over one at a time; when a later object throws,
                            // the loop stops, and the members already handed over stay.
                            db.checkDataExistsOrNot(member);
                        }
                        // Shown only after every object in the array has been processed.
                        Toast.makeText(this, "Data restored successfully.", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(this, "Invalide file", Toast.LENGTH_SHORT).show();
                    }

                } catch (IOException e) {
                    // Opening or reading the stream failed, so nothing was parsed or added.
                    Toast.makeText(this, "Fail to read file", Toast.LENGTH_SHORT).show();
                }
            }
        }


    }


}
