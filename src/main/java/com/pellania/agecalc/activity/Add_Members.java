/*
 * Lists saved people and their dates from the DB_Add_Members database in a RecyclerView, and lets
 * the user add or edit an entry, search, sort, share and delete several entries at once. onCreate
 * reads the preferences into fields, and fillData rebuilds sgArray from a database cursor, one row
 * at a time. For each row updateDisplay works out the age, and remainingdays works out the next
 * occurrence and appends the finished SetGet_Age_Calc to sgArray. POJO_Sorting then reorders that
 * same list object, which the adapter also holds. Static fields carry the date format, the
 * separator, the picker's start date and the target EditText between the add/edit dialog and the
 * static SelectDateFragment1.
 */
package com.pellania.agecalc.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellania.agecalc.R;
import com.pellania.agecalc.extra.InternetConnection;
import com.pellania.agecalc.extra.MyOptionMenu;
import com.pellania.agecalc.other.MyComparater;
import com.pellania.agecalc.other.SetGet_Age_Calc;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Period;

public class Add_Members extends AppCompatActivity {

    RecyclerView myRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Non-null only while rows are being selected; item clicks check it to choose between opening
     * Age_Calc and toggling a row's selection.
     */
    public static ActionMode actionMode;
    LinearLayout llNoData;

    private Add_Members_Adapter mAdapter;
    /**
     * Decides whether the next "select all" action selects every row or clears the selection;
     * onDestroyActionMode resets it to false.
     */
    boolean selectAll = false;

    private ActionModeCallback actionModeCallback;
    /**
     * One list object that is handed to the adapter once; fillData and POJO_Sorting clear and
     * refill it in place, so the adapter keeps seeing current data without a new reference.
     */
    ArrayList<SetGet_Age_Calc> sgArray = new ArrayList<SetGet_Age_Calc>();

    /**
     * Fixed internal day-first format used for parsing and building dates, independent of the
     * user's display format in myDateFormate.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy"); //08-08-2017 formate
    SimpleDateFormat simpleDateformat = new SimpleDateFormat("yyyy"); //year
    SimpleDateFormat ddmmDateformat = new SimpleDateFormat("dd-MM");  //day & month

    /**
     * Today at midnight after onCreate's format/parse round trip; the age and next-date maths
     * compare against it.
     */
    Date tDate;

    //</sort
    SharedPreferences myPrefs;
    /**
     * The index of each label is the sort number that sortNow and POJO_Sorting take, 0 to 3.
     */
    CharSequence[] values = {" Name Asc. (A, B, C....) ", " Name Des. (Z, Y, X...) ", "  Date Ascending ", " Date Descending "};
    AlertDialog alertDialog1;
    /**
     * Current sort choice, persisted under "selectedradiogroupno_sort" and preselected in the sort
     * dialog.
     */
    int selectedradiogroupno_sort;
    //sort/>


    Boolean bGoingToSettings = false;

    private AdView mAdView;


    /**
     * Static so that the static createDate and the static picker fragment can read the format
     * without an activity instance.
     */
    static String myDateFormate;
    static String selectedDateFormate;
    static String seprator;

    FrameLayout llAdvertise;

    public DB_Add_Members db;

    SetGet_Age_Calc sg;

    // this is for DatePickerDialog1
    static EditText etBirthdate;

    /**
     * Start date for the picker fragment, set by the calendar icon's listener before the fragment
     * is shown; month1 is zero-based by then.
     */
    private static int day1;
    private static int month1;
    private static int year1;

    // this is for DatePickerDialog1
    DatePickerDialog dpd1;

    /**
     * Pads to at least two digits, e.g. 5 becomes "05" and 2017 stays "2017"; stored day, month,
     * age and remaining values pass through it.
     */
    static DecimalFormat df = new DecimalFormat("00");

    ImageView ivCalander1;

    /**
     * Occasion currently chosen in the open dialog; the positive button reads it when saving.
     */
    String myOccation;

    //for dialog1 parse date
    String parsedDay, parsedMonth, parsedYear;

    int bannerCount;
    SharedPreferences countPref;
    SharedPreferences.Editor editorAdControl;

    MyOptionMenu mom = new MyOptionMenu(Add_Members.this);

    //--
    boolean isDarkTheme;

    /**
     * Order matters: preferences are read before fillData, and fillData runs before the adapter is
     * built, so the list is already filled and sorted when the adapter receives it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //day/night dailog
        isDarkTheme = PreferenceManager.getDefaultSharedPreferences(Add_Members.this).getBoolean("DAYNIGHT_THEME", false);
        // The night mode comes from the DAYNIGHT_THEME preference and is set before the layout is
        // inflated.
        if (isDarkTheme) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

        setContentView(R.layout.act_addmembers);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.statusbar_color));

        Window window = getWindow();
        Drawable background = getResources().getDrawable(R.drawable.bg_blue_gradient);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.statusbar_color));
        window.setNavigationBarColor(getResources().getColor(android.R.color.transparent));
        window.setBackgroundDrawable(background);

        myRecyclerView = findViewById(R.id.myRecyclerView);
        llNoData = findViewById(R.id.llNoData);

        db = new DB_Add_Members(this);

        //This is the instance of your preference data store  //pref1
        myPrefs = getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);

        // These values set the field order for createDate, parseDate, shareAge and the text
        // watcher, and the separator that createDate and the watcher insert.
        myDateFormate = myPrefs.getString("myDateFormate", "dd-MM-yyyy"); //dd-MM-yyyy OR MM-dd-yyyy OR yyyy-MM-dd
        selectedDateFormate = myPrefs.getString("selectedDateFormate", "dd-MM-yyyy"); //dd-MM-yyyy OR MM-dd-yyyy OR yyyy-MM-dd
        selectedradiogroupno_sort = myPrefs.getInt("selectedradiogroupno_sort", 0); //sorted by
        seprator = myPrefs.getString("mySeprator", "-");


        // today's date without the time of day
        tDate = new Date();
        // Formatting drops the time and parsing restores midnight, e.g. 15:30 on 08-08-2017
        // becomes 00:00 on 08-08-2017, so periods are counted in whole days.
        String text = dateFormat.format(tDate);
        try {
            tDate = dateFormat.parse(text);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        //fab
        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // -1 puts addDialog into add mode; any other value is an index into sgArray to
                // edit.
                addDialog(-1);
            }
        });

        //advertise
        createAdvertise();

        myRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        myRecyclerView.setLayoutManager(mLayoutManager);

        // The callback must exist before the first long click, because enableActionMode passes it
        // to startSupportActionMode.
        actionModeCallback = new ActionModeCallback();
        fillData();

        mAdapter = new Add_Members_Adapter(this, sgArray, new Add_Members_Adapter.OnItemClickListener() {

            @Override
            public void onItemClick(int position) {
                // Outside selection mode a click opens Age_Calc; inside it a click toggles the row
                // like a long click.
                if (actionMode == null) {
                    //<agecalc defaults
                    Intent intent = new Intent(Add_Members.this, Age_Calc.class);

                    intent.putExtra("From", "Add_Members");
                    // The birth fields passed here are the padded strings that updateDisplay
                    // stored, e.g. "08".
                    intent.putExtra("Name", sgArray.get(position).getName());
                    intent.putExtra("BYear", sgArray.get(position).getbYear());
                    intent.putExtra("BMonth", sgArray.get(position).getbMonth());
                    intent.putExtra("BDay", sgArray.get(position).getbDay());
                    startActivity(intent);
                    //agecalc defaults/>
                } else {
                    enableActionMode(position);
                }

            }

            @Override
            public void onItemLongClick(int position) {
                enableActionMode(position);
            }

            @Override
            public void onShareClick(int position) {
                shareAge(position);
            }

            @Override
            public void onEditClick(int position) {
                addDialog(position);
            }
        });

        myRecyclerView.setAdapter(mAdapter);

    }

    /**
     * Builds the add/edit dialog: pos -1 inserts a new row and any other value updates
     * sgArray.get(pos). On save the date text is split by parseDate, rebuilt as dd-MM-yyyy,
     * checked by isValidDate and written to the database, and then fillData reloads and re-sorts
     * the list.
     */
    private void addDialog(int pos) {
        AlertDialog.Builder builder = new AlertDialog.Builder(Add_Members.this, R.style.MyDialogTheme);

        // Get the layout inflater
        LayoutInflater inflater = getLayoutInflater();

        View dialogView = inflater.inflate(R.layout.act_addmembers_dialog, null);
        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        builder.setView(dialogView);

        final EditText etName = dialogView.findViewById(R.id.etName);
        // Stored in the static field so that SelectDateFragment1.onDateSet writes into the field
        // of the dialog opened last.
        etBirthdate = dialogView.findViewById(R.id.etBirthDate);
        ivCalander1 = dialogView.findViewById(R.id.ivCalendar);
        final LinearLayout llBirthday = dialogView.findViewById(R.id.llBirthday);
        final LinearLayout llAnniversary = dialogView.findViewById(R.id.llAnniversary);
        final LinearLayout llOther = dialogView.findViewById(R.id.llOther);
        final TextView tvBirthday = dialogView.findViewById(R.id.tvBirthday);
        final TextView tvAnniversary = dialogView.findViewById(R.id.tvAnniversary);
        final TextView tvOther = dialogView.findViewById(R.id.tvOther);

        String myPositiveButton = "";

        //--
        if (pos == -1) {
            // New entries start as Birthday with an empty name and date.
            builder.setTitle("Add Date");
            myOccation = "Birthday";
            myPositiveButton = "Add";
        } else {
            builder.setTitle("Update Data");

            // Editing shows the stored occasion and name, and shows the date in the user's format
            // and separator through createDate.
            myOccation = sgArray.get(pos).getOccasion();
            etName.setText(sgArray.get(pos).getName());
            etBirthdate.setText(createDate(sgArray.get(pos).getbYear(), sgArray.get(pos).getbMonth(), sgArray.get(pos).getbDay()));
            myPositiveButton = "Update";
        }

        //==================
        if (myOccation.equals("Birthday")) {
            // Any stored occasion other than Birthday or Anniversary is shown as Other; the chosen
            // option is activated with white text and the other two get grey text.
            llBirthday.setActivated(true);
            llAnniversary.setActivated(false);
            llOther.setActivated(false);

            tvBirthday.setTextColor(Color.parseColor("#FFFFFF"));
            tvAnniversary.setTextColor(Color.parseColor("#555555"));
            tvOther.setTextColor(Color.parseColor("#555555"));
        } else if (myOccation.equals("Anniversary")) {
            llBirthday.setActivated(false);
            llAnniversary.setActivated(true);
            llOther.setActivated(false);

            tvBirthday.setTextColor(Color.parseColor("#555555"));
            tvAnniversary.setTextColor(Color.parseColor("#FFFFFF"));
            tvOther.setTextColor(Color.parseColor("#555555"));
        } else {
            llBirthday.setActivated(false);
            llAnniversary.setActivated(false);
            llOther.setActivated(true);

            tvBirthday.setTextColor(Color.parseColor("#555555"));
            tvAnniversary.setTextColor(Color.parseColor("#555555"));
            tvOther.setTextColor(Color.parseColor("#FFFFFF"));
        }
        // Each of the three click handlers sets myOccation and repeats the same highlight pattern,
        // so the saved occasion matches what is highlighted.
        llBirthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myOccation = "Birthday";
                llBirthday.setActivated(true);
                llAnniversary.setActivated(false);
                llOther.setActivated(false);

                tvBirthday.setTextColor(Color.parseColor("#FFFFFF"));
                tvAnniversary.setTextColor(Color.parseColor("#555555"));
                tvOther.setTextColor(Color.parseColor("#555555"));
            }
        });
        llAnniversary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myOccation = "Anniversary";
                llBirthday.setActivated(false);
                llAnniversary.setActivated(true);
                llOther.setActivated(false);

                tvBirthday.setTextColor(Color.parseColor("#555555"));
                tvAnniversary.setTextColor(Color.parseColor("#FFFFFF"));
                tvOther.setTextColor(Color.parseColor("#555555"));
            }
        });
        llOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myOccation = "Other";
                llBirthday.setActivated(false);
                llAnniversary.setActivated(false);
                llOther.setActivated(true);

                tvBirthday.setTextColor(Color.parseColor("#555555"));
                tvAnniversary.setTextColor(Color.parseColor("#555555"));
                tvOther.setTextColor(Color.parseColor("#FFFFFF"));
            }
        });
        //==================


        etBirthdate.setHint(selectedDateFormate.toUpperCase());
        // The watcher inserts the separator while the user types; each dialog attaches it to a
        // newly inflated EditText.
        etBirthdate.addTextChangedListener(generalTextWatcher);//editText watcher

        builder.setPositiveButton(myPositiveButton, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                // The builder's button closes the dialog in every branch, so a failed check shows
                // only its toast and the typed values are not kept.
                if (etName.getText().toString().trim().equals(""))
                    Toast.makeText(Add_Members.this, "Name is required", Toast.LENGTH_SHORT).show();
                else if (etBirthdate.getText().toString().trim().equals(""))
                    Toast.makeText(Add_Members.this, "Birthdate is required", Toast.LENGTH_SHORT).show();
                else {
                    // parseDate fills parsedDay, parsedMonth and parsedYear according to
                    // myDateFormate; they are then put back together day-first whatever the
                    // display order.
                    parseDate(etBirthdate.getText().toString().trim());

                    String strDay = parsedDay;
                    String strMonth = parsedMonth;
                    String strYear = parsedYear;
                    // E.g. in MM-dd-yyyy, "12/31/2020" parses to day 31, month 12 and year 2020,
                    // giving "31-12-2020".
                    String strDate = strDay + "-" + strMonth + "-" + strYear;

                    // If no separator was recognised, all three parts are empty, "--" fails to
                    // parse and the invalid-date toast is shown.
                    boolean isDateEntered = isValidDate(strDate);

                    if (isDateEntered) {

                        //insertOrUpdate
                        if (pos == -1) {
                            //insert
                            SetGet_Age_Calc sg = new SetGet_Age_Calc();
                            // The parts are stored as typed, e.g. "5" rather than "05"; fillData
                            // reads them back as ints and pads them again.
                            sg.setName(etName.getText().toString());
                            sg.setbYear(strYear);
                            sg.setbMonth(strMonth);
                            sg.setbDay(strDay);
                            sg.setOccasion(myOccation);

                            db.INSERTUSERINFO(sg);

                            // A full reload rather than a local insert, so the new row gets its
                            // age, next date and sorted position.
                            fillData();
                            etName.setText("");
                            etBirthdate.setText("");
                            etName.requestFocus();

                            Toast.makeText(Add_Members.this, "Data added successfully", Toast.LENGTH_SHORT).show();

                        } else {
                            SetGet_Age_Calc sg = new SetGet_Age_Calc();
                            // Keeping the existing id makes updateData change that record instead
                            // of adding a new one.
                            sg.setId(sgArray.get(pos).getId());
                            sg.setName(etName.getText().toString());
                            sg.setbYear(strYear);
                            sg.setbMonth(strMonth);
                            sg.setbDay(strDay);
                            sg.setOccasion(myOccation);

                            db.updateData(sg);
                            fillData();
                            Toast.makeText(Add_Members.this, "Data updated successfully", Toast.LENGTH_SHORT).show();

                        }
                        //:insertOrUpdate

                    } else {
                        // The hint uses the preferred format in upper case, e.g. "Enter a valid
                        // date: DD-MM-YYYY".
                        Toast.makeText(Add_Members.this, "Enter a valid date: " + selectedDateFormate.toUpperCase(), Toast.LENGTH_SHORT).show();

                    }

                }
            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

            }
        });

        // The dialog's views already exist, so the calendar listener below can still be attached
        // after show().
        builder.show();


        // Opens the date picker at the date already typed, or at today when that date cannot be
        // read.
        ivCalander1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //<get existing date
                //call parseDate method, this will parse date in parsedDay, parsedMonth,parsedYear,
                try {
                    // parseDate swallows its own errors, so a short or empty entry leaves parts as
                    // "" and parseInt below throws.
                    parseDate(etBirthdate.getText().toString());

                    // E.g. "12-05" in dd-MM-yyyy leaves parsedYear as "", so parseInt throws and
                    // the catch falls back to today's date.
                    day1 = Integer.parseInt(parsedDay);
                    month1 = Integer.parseInt(parsedMonth);
                    year1 = Integer.parseInt(parsedYear);
                } catch (Exception e) {
                    // calender class's instance and get current date , month and year from calender
                    final Calendar c = Calendar.getInstance();
                    day1 = c.get(Calendar.DAY_OF_MONTH); //current day
                    // Today's month is made one-based here so that both paths give a one-based
                    // month before the shared decrement below.
                    month1 = c.get(Calendar.MONTH) + 1; //January is 0, current month
                    year1 = c.get(Calendar.YEAR); // current year
                }
                //</get existing date

                month1--;
                // After the decrement month1 is zero-based, as DatePickerDialog expects, e.g. a
                // typed "08" becomes 7.
                try {
                    dpd1.updateDate(year1, month1, day1);
                } catch (Exception e) {

                }

                // The fragment reads the static year1, month1 and day1 set just above when it
                // creates its dialog.
                DialogFragment newFragment = new SelectDateFragment1();
                newFragment.show(getSupportFragmentManager(), "DatePicker");

            }
        });

    }

    /**
     * Builds the display string in the preferred order with the preferred separator, e.g. "2017",
     * "08", "08" with yyyy-MM-dd and "/" gives "2017/08/08"; an unknown format falls back to day
     * first.
     */
    private static String createDate(String strYear, String strMonth, String strDay) {
        String strDate = "";
        //to display in dialog
        if (myDateFormate.equals("dd-MM-yyyy")) {
            strDate = strDay + seprator + strMonth + seprator + strYear;
        } else if (myDateFormate.equals("MM-dd-yyyy")) {
            strDate = strMonth + seprator + strDay + seprator + strYear;
        } else if (myDateFormate.equals("yyyy-MM-dd")) {
            strDate = strYear + seprator + strMonth + seprator + strDay;
        } else {
            strDate = strDay + seprator + strMonth + seprator + strYear;
        }
        return strDate;
    }

    /**
     * Returns true only when the string parses as a real dd-MM-yyyy date.
     */
    public boolean isValidDate(String strDate) {
        boolean isSetDate = false;

        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        // Strict parsing rejects impossible dates such as "31-02-2020", which lenient parsing
        // would roll forward into March.
        sdf.setLenient(false);
        // we will now try to parse the string into date form
        try {
            // Parse errors are caught below, so a bad date gives false instead of an exception.
            sdf.parse(strDate.trim());
            // if the date is true. it WILL NOT throw parse exception.(Exception) and go to next step.........
            isSetDate = true;
        } catch (ParseException e) {
            isSetDate = false;
            e.printStackTrace();
        }

        return isSetDate;
    }

    /**
     * Writes the three parsedX fields, which callers read right after the call; they are reset to
     * "" first so that no value from a previous call survives.
     */
    private void parseDate(String strDate) {
        parsedDay = "";
        parsedMonth = "";
        parsedYear = "";

        try {
            String strList[];
            // The switch has no default, so an unrecognised myDateFormate leaves all three parts
            // empty.
            switch (myDateFormate) {
                case "dd-MM-yyyy":
                    // Separators are tried in the order "-", "/", "."; mixed input such as
                    // "12-05/2020" splits on "-" into two pieces, so the third index throws, the
                    // catch ends the method and the year stays "".
                    if (strDate.contains("-")) {
                        strList = strDate.split("-");
                        parsedDay = strList[0];
                        parsedMonth = strList[1];
                        parsedYear = strList[2];
                    } else if (strDate.contains("/")) {
                        strList = strDate.split("/");
                        parsedDay = strList[0];
                        parsedMonth = strList[1];
                        parsedYear = strList[2];
                    } else if (strDate.contains(".")) {
                        // The dot is escaped because split takes a regular expression, where an
                        // unescaped "." would match every character.
                        strList = strDate.split("\\.");
                        parsedDay = strList[0];
                        parsedMonth = strList[1];
                        parsedYear = strList[2];
                    }
                    // The fields are assigned one by one, so a failure on the last index keeps the
                    // parts already assigned.
                    break;

                case "MM-dd-yyyy":
                    if (strDate.contains("-")) {
                        strList = strDate.split("-");
                        parsedMonth = strList[0];
                        parsedDay = strList[1];
                        parsedYear = strList[2];
                    } else if (strDate.contains("/")) {
                        strList = strDate.split("/");
                        parsedMonth = strList[0];
                        parsedDay = strList[1];
                        parsedYear = strList[2];
                    } else if (strDate.contains(".")) {
                        strList = strDate.split("\\.");
                        parsedMonth = strList[0];
                        parsedDay = strList[1];
                        parsedYear = strList[2];
                    }
                    break;
                case "yyyy-MM-dd":
                    if (strDate.contains("-")) {
                        strList = strDate.split("-");
                        parsedYear = strList[0];
                        parsedMonth = strList[1];
                        parsedDay = strList[2];
                    } else if (strDate.contains("/")) {
                        strList = strDate.split("/");
                        parsedYear = strList[0];
                        parsedMonth = strList[1];
                        parsedDay = strList[2];
                    } else if (strDate.contains(".")) {
                        strList = strDate.split("\\.");
                        parsedYear = strList[0];
                        parsedMonth = strList[1];
                        parsedDay = strList[2];
                    }
                    break;
            }
        } catch (Exception e) {
        }
    }

    //DatePickerDialog1
    public static class SelectDateFragment1 extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        /**
         * The month is already zero-based here, because the icon listener decremented month1
         * before showing the fragment.
         */
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // creating a new instance of the DatePickerDialog and returning it
            return new DatePickerDialog(getActivity(), this, year1, month1, day1);
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // The picker's month is zero-based, hence +1; the padded parts are shown in the user's
            // format. The watcher does not add a separator here, because the new length, e.g. 10,
            // is not one of its trigger lengths.
            etBirthdate.setText(createDate(df.format(year), df.format(month + 1), df.format(day)));

        }
    }

    /**
     * Rebuilds sgArray from every database row: each row becomes a new SetGet_Age_Calc that
     * updateDisplay and remainingdays fill and append. The list is then sorted by the saved choice
     * and the adapter is notified. An empty table hides the list and shows llNoData. An exception
     * stops the rebuild, and the rows appended so far stay in the list.
     */
    private void fillData() {
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
            sgArray.clear();

            // The cursor is read by column name, so the table must have ID, name, Occasion, year,
            // month and day columns.
            Cursor c = db.getAllData();
            // An empty cursor skips the loop entirely, and do/while is safe after moveToFirst only
            // because the count was checked.
            if (c.getCount() > 0) {
                myRecyclerView.setVisibility(View.VISIBLE);
                llNoData.setVisibility(View.GONE);

                c.moveToFirst();
                do {
                    // sg is a field because updateDisplay and remainingdays fill it without a
                    // parameter; a new instance per row keeps the list entries distinct.
                    sg = new SetGet_Age_Calc();

                    sg.setId(c.getInt(c.getColumnIndexOrThrow("ID")));
                    sg.setName(c.getString(c.getColumnIndexOrThrow("name")));

                    // Rows with no occasion are treated as Birthday.
                    if (c.getString(c.getColumnIndexOrThrow("Occasion")) == null)
                        sg.setOccasion("Birthday");
                    else
                        sg.setOccasion(c.getString(c.getColumnIndexOrThrow("Occasion")));

                    int Byear = c.getInt(c.getColumnIndexOrThrow("year"));
                    int Bmonth = c.getInt(c.getColumnIndexOrThrow("month"));
                    int Bday = c.getInt(c.getColumnIndexOrThrow("day"));

                    // setDate normalises the stored numbers, so the text stored in birthDate and
                    // the Date in myBirthDate match.
                    String strDate = setDate(Bday, Bmonth, Byear);
                    sg.setBirthDate(strDate);
                    Date date = dateFormat.parse(strDate);
                    sg.setMyBirthDate(date);

                    // now call updateDisplay to fill birth weekday, age, next birthday etc.
                    updateDisplay(Bday, Bmonth, Byear);

                } while (c.moveToNext());
            } else {
                myRecyclerView.setVisibility(View.GONE);
                llNoData.setVisibility(View.VISIBLE);
            }
            // The cursor is closed before sorting, which needs only sgArray.
            c.close();
            // The saved sort choice is reapplied on each reload, so new and edited rows land in
            // sorted order.
            POJO_Sorting(selectedradiogroupno_sort);
            mAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //------------------------------------------------------------------------------------------------------------------------------------

    // formats the given day, month and year as dd-MM-yyyy
    public String setDate(int birthday, int birthmonth, int birthyear) {
        // Formats the given parts as dd-MM-yyyy text.
        String strDate = "";

        Calendar cal = Calendar.getInstance();
        // Calendar months are zero-based, hence -1; the default lenient Calendar rolls invalid
        // values, e.g. day 31 of month 2 in 2021 becomes 03-03-2021.
        cal.set(birthyear, birthmonth - 1, birthday);

        // The time of day from getInstance() is dropped by the day-level format.
        strDate = dateFormat.format(cal.getTime()); //in formate, eg.-  08-08-2017

        return strDate;
    }

    /**
     * Fills sg with the birth weekday, the padded birth parts and the age in years, months and
     * days, then hands off to remainingdays. If anything fails before that call, the catch means
     * sg is never appended and the row is missing from the list.
     */
    @SuppressWarnings("ResourceType")
    private void updateDisplay(int birthdayOFMonth, int birthdayMonth, int birthdayYear) {

        String todaysDate;
        String BDDate;
        Date date1;
        Date date2;

        try {
            // Builds e.g. "8-8-2017" without padding; SimpleDateFormat parsing accepts one-digit
            // fields when separators divide them.
            todaysDate = tDate.getDate() + "-" + (tDate.getMonth() + 1) + "-" + simpleDateformat.format(tDate);

            // Same day-month-year order as dateFormat so that both strings parse with it.
            BDDate = birthdayOFMonth + "-" + birthdayMonth + "-" + birthdayYear;

            // Both dates pass through the same format, so both are midnight and the period has no
            // leftover hours.
            date1 = dateFormat.parse(todaysDate);
            date2 = dateFormat.parse(BDDate);

            Period diff;

            // The earlier date is passed first, so the period is never negative; a future date
            // also gives a positive "age".
            if (date1.compareTo(date2) < 0) {
                diff = calcDiff(date1, date2);
            } else {
                diff = calcDiff(date2, date1);

            }
            int years = diff.getYears();
            int months = diff.getMonths();
            // Joda's standard period splits days into weeks, so weeks are folded back in, e.g. 2
            // weeks and 3 days give 17 days.
            int days = diff.getDays() + (diff.getWeeks() * 7);

            //Birthweekday
            SimpleDateFormat sdf = new SimpleDateFormat("EEE"); //gives day of week like: Sat
            // Pattern "EEE" gives the short weekday name in the default locale, such as "Sat".
            try {
                String BirthWeekDay = sdf.format(date2);
                sg.setbWeekDay(BirthWeekDay);

            } catch (Exception e) {
            }

            // e.g. 2017, 8 and 3 are stored as "2017", "08" and "03"; these padded strings go to
            // Age_Calc and into the share text.
            sg.setbYear(df.format(birthdayYear));
            sg.setbMonth(df.format(birthdayMonth));
            sg.setbDay(df.format(birthdayOFMonth));

            sg.setAgeYear(df.format(years));
            sg.setAgeMonth(df.format(months));
            sg.setAgeDay(df.format(days));

            // Must run last: it fills the next-date fields and is the step that appends sg to
            // sgArray.
            remainingdays(date2);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works out the next anniversary of date2 from today and stores its weekday and the months and
     * days left in sg. The final add runs outside the try, so sg is appended even when this
     * calculation fails.
     */
    public void remainingdays(Date date2) {

        //ddmm format
        String birthDateFormatddmm;
        String tDateFormatddmm;

        //now date
        Date date1;
        // tDate is today at midnight, set in onCreate.
        date1 = tDate;

        //date2=used as birthdate...
        Date nextBirthday = null;

        try {
            // Only day and month are kept, so the year plays no part in the comparison; parsing
            // "dd-MM" gives dates in the default year 1970.
            tDateFormatddmm = ddmmDateformat.format(date1);
            birthDateFormatddmm = ddmmDateformat.format(date2); //08-09

            //comparing only two values ie. currentDay & birthdateday, eg: 26may < 8may
            Calendar currentDay = Calendar.getInstance();
            // E.g. today "26-05" is after a birthday of "08-05", so the next one falls next year.
            currentDay.setTime(ddmmDateformat.parse(tDateFormatddmm));

            Calendar birthDate = Calendar.getInstance();
            birthDate.setTime(ddmmDateformat.parse(birthDateFormatddmm));

            //birthday already passed this year, so the next one is next year
            if (currentDay.after(birthDate)) {
                // Today is after this year's date, so the next one is in the following year.
                int yearFormate = (Integer.parseInt(simpleDateformat.format(date1))) + 1;

                String nextBirthdayFormate = date2.getDate() + "-" + (date2.getMonth() + 1) + "-" + yearFormate;

                // dateFormat is lenient, so a 29 February birthday in a non-leap year rolls
                // forward, e.g. "29-2-2018" parses as 01-03-2018.
                nextBirthday = dateFormat.parse(nextBirthdayFormate);

            } else {
                // A date later today or equal to today stays in the current year; on the day
                // itself the difference below is zero.
                int yearFormate = Integer.parseInt(simpleDateformat.format(date1));

                String nextBirthdayFormate = date2.getDate() + "-" + (date2.getMonth() + 1) + "-" + yearFormate;

                nextBirthday = dateFormat.parse(nextBirthdayFormate);
            }

            SimpleDateFormat sdf = new SimpleDateFormat("EEE"); //gives day of week like: Sat
            try {
                String nextBirthWeekDay = sdf.format(nextBirthday);
                sg.setNextBirthWeekDay(nextBirthWeekDay);

            } catch (Exception e) {
            }

            Period diff;

            // Earlier date first, so months and days are never negative.
            if (date1.compareTo(nextBirthday) < 0) {
                diff = calcDiff(date1, nextBirthday);
            } else {
                diff = calcDiff(nextBirthday, date1);
            }

            // The next date lies within a year, so only months and days are read; weeks are folded
            // into days as in updateDisplay.
            int remainMonth = diff.getMonths();
            int remainDays = diff.getDays() + (diff.getWeeks() * 7);

            sg.setnBMonth(df.format(remainMonth));
            sg.setnBDay(df.format(remainDays));


        } catch (Exception e) {
            e.printStackTrace();
        }
        // The single place where a row enters sgArray during fillData.
        sgArray.add(sg);
    }

    /**
     * Turns both dates into Joda DateTime values and returns the period between them with the
     * standard split into years, months, weeks, days and time; callers fold the weeks back into
     * days.
     */
    private Period calcDiff(Date startDate, Date endDate) {
        DateTime start = (startDate == null) ? null : new DateTime(startDate);
        DateTime end = (endDate == null) ? null : new DateTime(endDate);
        return new Period(start, end);
    }


    //------------------------------------------------------------------------------------------------------------------------------------


    //. . . . . . . Sort dialog
    private void sortDilog() {
        // Single-choice list of the four sort options.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Sort By");

        // The current choice is preselected, and the tapped index is passed on to sortNow
        // unchanged.
        builder.setSingleChoiceItems(values, selectedradiogroupno_sort, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int item) {
                switch (item) {
                    case 0:
                        sortNow(0);
                        break;
                    case 1:
                        sortNow(1);
                        break;
                    case 2:
                        sortNow(2);
                        break;
                    case 3:
                        sortNow(3);
                        break;
                }
                // The dialog closes as soon as an option is picked, with no confirm step.
                alertDialog1.dismiss();
            }
        });

        alertDialog1 = builder.create();
        alertDialog1.show();

    }

    /**
     * Makes the choice current, persists it and reorders the list the adapter is showing.
     */
    private void sortNow(int sortNumber) {
        SharedPreferences.Editor editSort = myPrefs.edit();
        selectedradiogroupno_sort = sortNumber;
        editSort.putInt("selectedradiogroupno_sort", sortNumber);
        // commit writes the preference synchronously, so the choice is saved before the list is
        // re-sorted.
        editSort.commit();
        POJO_Sorting(sortNumber);

        try {
            mAdapter.notifyDataSetChanged();
        } catch (Exception e) {
        }
    }

    //---------
    public void POJO_Sorting(int sno) {
        // Copies the list into an array, sorts it with MyComparater chosen by key string and
        // writes it back into the same list object, so the adapter's reference stays valid.
        SetGet_Age_Calc[] sgArray_temp = new SetGet_Age_Calc[sgArray.size()];

        try {
            for (int i = 0; i < sgArray.size(); i++) {
                sgArray_temp[i] = sgArray.get(i);
            }
        } catch (Exception e) {
        }

        // Arrays.sort on objects is stable, so entries that compare equal keep their previous
        // order; any sno outside 0 to 3 leaves the order unchanged.
        if (sno == 0)//sorted by name ascending
            Arrays.sort(sgArray_temp, new MyComparater("NameComparator"));
        else if (sno == 1)    //sorted by name decending
            Arrays.sort(sgArray_temp, new MyComparater("NameComparatorReverseOrder"));
        else if (sno == 2)    //sorted by date ascending
            Arrays.sort(sgArray_temp, new MyComparater("DateComparator"));
        else if (sno == 3)//sorted by date decending
            Arrays.sort(sgArray_temp, new MyComparater("DateComparatorReverseOrder"));

        // Clearing and refilling in place, rather than assigning a new list, keeps the adapter and
        // this activity on one shared list.
        sgArray.clear();
        Collections.addAll(sgArray, sgArray_temp);
    }
//. . . . . . . /sort
    //------------------------------------------------------------------------------------------------------------------------------------

    private void createAdvertise() {
        // The banner container is hidden rather than left empty when there is no network.
        llAdvertise = findViewById(R.id.llAdvertise);

        if (InternetConnection.isNetworkConnected(this)) {
            createAdmobBanner();
        } else
            llAdvertise.setVisibility(View.GONE);
    }

    private void createAdmobBanner() {

        // The ad view is created in code and added to llAdvertise, with its unit id taken from a
        // string resource.
        mAdView = new AdView(this);
        mAdView.setAdUnitId(getString(R.string.Banner_ID));
        llAdvertise.addView(mAdView);

        AdRequest adRequest = new AdRequest.Builder().build();
        // The size comes from the screen width in dp, worked out in getAdSize.
        AdSize adSize = getAdSize();
        mAdView.setAdSize(adSize);
        mAdView.loadAd(adRequest);

        // A failed load hides the container, so no empty space stays on screen.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                llAdvertise.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Releases the banner, which holds this activity.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Converts the screen width to dp for an adaptive anchored banner.
     */
    private AdSize getAdSize() {
        // Use the full screen width in dp as the ad width.

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // E.g. 1080 px at density 3.0 gives an ad width of 360 dp.
        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
    //------------------------------------------------------------------------------------------------------------------------------------
    //. . . . . . . Class for ActionMode.Callback
    //------------------------------------------------------------------------------------------------------------------------------------

    private void enableActionMode(int position) {
        // Only the first selection starts the mode; later calls just toggle rows.
        if (actionMode == null) {
            // start the action mode in activity. while in long press, your title will change to '1 selected'
            actionMode = startSupportActionMode(actionModeCallback);
        }
        toggleSelection(position);
    }

    /**
     * Flips one row's selection in the adapter, then either ends the mode when nothing is left
     * selected or updates the title.
     */
    private void toggleSelection(int position) {
        mAdapter.toggleSelection(position);
        int count = mAdapter.getSelectedItemCount();

        // Deselecting the last row closes the mode, and onDestroyActionMode clears the rest of the
        // selection state.
        if (count == 0) {
            actionMode.finish();
            actionMode = null;
        } else {
            // The title shows selected over total, e.g. "2/7".
            actionMode.setTitle(count + "/" + sgArray.size());
            actionMode.invalidate();
        }
    }

    /**
     * Acts as a toggle: the first press selects all rows and the second clears them and closes the
     * mode.
     */
    private void selectAll() {
        if (!selectAll) {
            mAdapter.selectAll();
            int count = mAdapter.getSelectedItemCount();
            actionMode.setTitle(count + "/" + sgArray.size());
            actionMode.invalidate();
            selectAll = true;
        } else {
            mAdapter.unselectAll();
            selectAll = false;
            actionMode.finish();
            actionMode = null;
        }
    }

    private void deleteRows() {

        //<Delete dialog------------->
        // Get selected rows
        final List selectedItemPositions = mAdapter.getSelectedItems();

        // Asks for confirmation before anything is removed from the list or the database.
        final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(Add_Members.this);
        builder.setTitle("Delete");
        builder.setMessage("Are you sure you want to delete this dates?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog1, int id) {
                // Each position is turned into an id before later removals, and walking backwards
                // keeps lower positions pointing at the same entries when higher ones are removed
                // first.
                for (int i = selectedItemPositions.size() - 1; i >= 0; i--) {
                    // The id, not the position, decides what is removed from sgArray, the
                    // adapter's temporary array and the database.
                    int temp_id = sgArray.get((Integer) selectedItemPositions.get(i)).getId();

                    // here we have provided id of database column =1,2,3
                    for (int j = 0; j < sgArray.size(); j++) {
                        if (sgArray.get(j).getId() == temp_id) {
                            sgArray.remove(j);
                            break;
                        }
                    }
                    // Keeps the adapter's temporary array, which fillTmpArray fills when search
                    // opens, in step with sgArray and the table.
                    mAdapter.removeTempArray(temp_id);
                    db.deleteData(temp_id);

                }
                mAdapter.notifyDataSetChanged();

                // finish() also runs onDestroyActionMode, which clears the selection and sets
                // actionMode to null.
                actionMode.finish();
                actionMode = null;

                dialog1.dismiss();
            }
        });

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog1, int id) {
                dialog1.dismiss();
            }
        });

        builder.show();
        //</Delete dialog------------->
    }

    /**
     * Shares the name, birth date and age of one row as plain text through ACTION_SEND.
     */
    private void shareAge(int position) {

        String strBirthDate = "";
        // The date uses the stored padded parts in the preferred order, always with "-" rather
        // than the chosen separator; an unknown format leaves it empty.
        if (myDateFormate.equals("dd-MM-yyyy")) {
            strBirthDate = sgArray.get(position).getbDay() + "-" + sgArray.get(position).getbMonth() + "-" + sgArray.get(position).getbYear();
        } else if (myDateFormate.equals("MM-dd-yyyy")) {
            strBirthDate = sgArray.get(position).getbMonth() + "-" + sgArray.get(position).getbDay() + "-" + sgArray.get(position).getbYear();
        } else if (myDateFormate.equals("yyyy-MM-dd")) {
            strBirthDate = sgArray.get(position).getbYear() + "-" + sgArray.get(position).getbMonth() + "-" + sgArray.get(position).getbDay();
        }

        // E.g. "Age: 05 years 03 months & 17 days old", using the padded age strings from
        // updateDisplay.
        String message = sgArray.get(position).getName() + "\n\n"
                + "Birthdate: " + strBirthDate + "\n\n"
                + "Age: " + sgArray.get(position).getAgeYear() + " years " + sgArray.get(position).getAgeMonth() + " months & " + sgArray.get(position).getAgeDay() + " days old";

        // The intent is started directly, with no chooser wrapped around it.
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
        sendIntent.putExtra(Intent.EXTRA_TEXT, message);
        startActivity(sendIntent);
    }


    /**
     * Adds the separator while a date is typed: after two digits and again after the month in
     * day-first or month-first formats, or after the year and month in yyyy-MM-dd.
     */
    private TextWatcher generalTextWatcher = new TextWatcher() {
        int prevL = 0;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // The length before the edit lets afterTextChanged tell typing apart from deleting.
            prevL = s.toString().length();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Appending here re-enters the watcher, but then the length grows from 2 to 3 (or 5 to
            // 6), which is not a trigger length, so it does not loop.
            int textLength = editable.length();

            if (myDateFormate.equals("yyyy-MM-dd")) {
                // In yyyy-MM-dd, typing "2017" gives "2017-" and then "2017-08" gives "2017-08-".
                if (prevL < textLength && (textLength == 4 || textLength == 7)) {
                    editable.append(seprator);
                }
            } else {
                // Typing "08" gives "08-" and "08-08" gives "08-08-"; deleting shrinks the text
                // and adds nothing, and a pasted "08082017" reaches length 8 at once and gets no
                // separators.
                if (prevL < textLength && (textLength == 2 || textLength == 5)) {
                    editable.append(seprator);
                }
            }
        }
    };


    //--------------------------------------------------------------------------------------------------------------------------------------------
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_add_members, menu);

        // The search box is restyled in code: white text, a translucent hint and custom search and
        // close icons.
        MenuItem item = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);

        EditText searchEditText = searchView.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(getResources().getColor(R.color.white));
        searchEditText.setHintTextColor(Color.parseColor("#77ffffff"));
        searchEditText.setHint("Search name");

        ImageView searchIcon = searchView.findViewById(R.id.search_button);
        searchIcon.setImageResource(R.drawable.ic_search);
        ImageView closeIcon = searchView.findViewById(R.id.search_close_btn);
        closeIcon.setImageResource(R.drawable.ic_close);


        // Opening search first fills the adapter's temporary array, which the filter calls below
        // work from.
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAdapter.fillTmpArray();
            }
        });

        //setOnQueryTextListener
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            // Filter errors are ignored, and returning true marks the query as handled here.
            @Override
            public boolean onQueryTextSubmit(String query) {
                try {
                    mAdapter.filter(query);
                } catch (Exception e) {
                }
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Selection is kept by position, which the new filter changes, so it ends here.
                if (actionMode != null) actionMode.finish();
                try {
                    mAdapter.filter(newText);
                } catch (Exception e) {
                }
                return true;
            }
        });
        // The parent's return value decides whether the menu is shown.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        switch (id) {
            case R.id.action_sort:
                sortDilog();
                return true;

            // Settings and backup both open the Settings screen and mark that this activity should
            // reload on return.
            case R.id.action_settings:
                bGoingToSettings = true;
                Intent i = new Intent(Add_Members.this, Settings.class);
                Add_Members.this.startActivity(i);
                return true;

            case R.id.action_backup:
                bGoingToSettings = true;
                Intent i1 = new Intent(Add_Members.this, Settings.class);
                Add_Members.this.startActivity(i1);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Preferences such as date format, separator and theme are read only in onCreate, so the
        // activity restarts itself to apply changes made in Settings.
        if (bGoingToSettings) {
            finish();
            startActivity(getIntent());
        }
    }

    //--------------------------------------------------------------------------------------------------------------------------------------------
    private class ActionModeCallback implements ActionMode.Callback {

        /**
         * Supplies the delete and select-all menu for selection mode and routes its clicks to
         * deleteRows and selectAll.
         */
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.menu_action_mode, menu);
            return true;
        }

        /**
         * Returning false tells the framework the menu did not change on invalidate().
         */
        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        /**
         * Returning false for unknown items lets the mode ignore them.
         */
        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {

            switch (item.getItemId()) {
                case R.id.action_delete:
                    // delete all the selected rows
                    deleteRows();
                    return true;

                case R.id.action_select_all:
                    // select or unselect all rows
                    selectAll();
                    return true;

                default:
                    return false;
            }
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Runs however the mode ends, including the back button, so the selection, the
            // select-all flag and the static actionMode are always reset.
            mAdapter.unselectAll();
            selectAll = false;
            actionMode = null;
        }
    }

}
