/*
 * Tests the settings screen: its toolbar, the date format dialog, the dark theme toggle, and
 * backup and restore of saved dates. setUp points MediaStoreStandIn at a temporary media folder
 * before building the screen, so backups can be read back from there. Preference rows are tapped
 * through click, dates go straight into DB_Add_Members, and restore feeds a picked document back
 * as an activity result. Backups are JSON arrays with name, year, month, day and Occasion keys,
 * and restoring adds only the rows not already stored.
 */
package com.pellania.agecalc.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.preference.Preference;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import com.pellania.agecalc.R;
import com.pellania.agecalc.other.SetGet_Age_Calc;
import com.pellania.agecalc.stubs.MediaStoreStandIn;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.SequenceInputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Fresh folders for each test, deleted afterwards, so no backup file carries over between
     * tests.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    Settings s;
    File media;

    @Before
    public void setUp() throws Exception {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        media = tmp.newFolder("media");
        // Installed before the screen is built, so the screen writes its backups into media from
        // the start.
        MediaStoreStandIn.install(media);
        s = Robolectric.buildActivity(Settings.class).setup().get();
    }

    /** Taps the row of the preference with this key. */
    private void click(String key) {
        // Clicks each row whose Preference key matches, using that row's own view; an unknown key
        // clicks nothing. Idling afterwards lets dialogs and toasts appear.
        ListView l = s.getListView();
        for (int i = 0; i < l.getCount(); i++) {
            if (key.equals(((Preference) l.getItemAtPosition(i)).getKey())) {
                l.performItemClick(l.getAdapter().getView(i, null, l), i, i);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * Every row gets the same month, day and occasion; only the name and year differ.
     */
    private void addDate(String name, String year) {
        SetGet_Age_Calc c = new SetGet_Age_Calc();
        c.setName(name); c.setbYear(year); c.setbMonth("5"); c.setbDay("15"); c.setOccasion("Birthday");
        new DB_Add_Members(s).INSERTUSERINFO(c);
    }

    private int rows() {
        return new DB_Add_Members(s).getAllData().getCount();
    }

    private String backupFile() throws Exception {
        // Reads the fixed backup path under the media folder as UTF-8.
        return new String(Files.readAllBytes(new File(media, "Documents/AgeCalc/agebackup.txt").toPath()), "UTF-8");
    }

    private void restore(Uri picked) {
        // Tapping restore must start an ACTION_OPEN_DOCUMENT request for a result; the test
        // answers it with RESULT_OK and the picked uri, as the document picker would.
        click("RESTORE_KEY");
        Intent pick = shadowOf(s).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
        shadowOf(s).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
    }

    @Test
    public void toolbarOnTopAndBackArrowFinishes() {
        // The list view sits three levels below the root, and child 0 of the root is the toolbar.
        ViewGroup root = (ViewGroup) s.getListView().getParent().getParent().getParent();
        Toolbar bar = (Toolbar) root.getChildAt(0);
        assertEquals("Settings", bar.getTitle().toString());
        // The navigation arrow is the toolbar's ImageButton, and clicking it finishes the screen.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ImageButton) bar.getChildAt(i).performClick();
        }
        assertTrue(s.isFinishing());
    }

    @Test
    public void dateFormatPickedIsStoredAndUsed() {
        click("DATE_FORMATS");
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The dialog lists nine formats, with the first checked by default.
        assertEquals(9, items.getCount());
        assertEquals(0, items.getCheckedItemPosition());
        // Row 4 is MM/dd/yyyy: the stored pattern uses '-', and the separator and shown pattern
        // are stored as well.
        items.performItemClick(items.getAdapter().getView(4, null, items), 4, 4);
        assertEquals("Change date format (MM/dd/yyyy)", s.findPreference("DATE_FORMATS").getSummary());
        SharedPreferences p = s.getSharedPreferences(s.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        assertEquals("MM-dd-yyyy", p.getString("myDateFormate", null));
        assertEquals("/", p.getString("mySeprator", null));
        assertEquals("MM/dd/yyyy", p.getString("selectedDateFormate", null));

        // A new age screen picks up the format: its hint is in capitals and today's date is in
        // MM/dd/yyyy.
        Age_Calc a = Robolectric.buildActivity(Age_Calc.class, new Intent().putExtra("From", "Main")).setup().get();
        EditText today = a.findViewById(R.id.etTodayDate);
        assertEquals("MM/DD/YYYY", today.getHint().toString());
        assertEquals(new SimpleDateFormat("MM/dd/yyyy").format(new Date()), today.getText().toString());

        // Settings opened again shows the chosen format, checked in the dialog
        s = Robolectric.buildActivity(Settings.class).setup().get();
        // A reopened settings screen reads the stored format back for both the summary and the
        // checked row.
        assertEquals("Change date format (MM/dd/yyyy)", s.findPreference("DATE_FORMATS").getSummary());
        click("DATE_FORMATS");
        assertEquals(4, ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getCheckedItemPosition());
    }

    @Test
    public void darkThemeOnThenOff() {
        // One click turns dark on, and screens built afterwards are in night mode.
        click("DAYNIGHT_THEME");
        Add_Days a = Robolectric.buildActivity(Add_Days.class).setup().get();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals(Configuration.UI_MODE_NIGHT_YES, a.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);

        // A second click turns it off again.
        click("DAYNIGHT_THEME");
        a = Robolectric.buildActivity(Add_Days.class).setup().get();
        assertEquals(Configuration.UI_MODE_NIGHT_NO, a.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
    }

    @Test
    public void backupWritesSavedDatesAsJson() throws Exception {
        // The rows are inserted in this order, and they appear in the same order in the backup.
        addDate("Ann", "1990");
        addDate("Bob", "2001");
        click("BACKUP_KEY");
        assertEquals("Data backed up to /Documents/AgeCalc/agebackup.txt", ShadowToast.getTextOfLatestToast());
        JSONArray a = new JSONArray(backupFile());
        assertEquals(2, a.length());
        assertEquals("Ann", a.getJSONObject(0).getString("name"));
        assertEquals("2001", a.getJSONObject(1).getString("year"));
        assertEquals("Birthday", a.getJSONObject(1).getString("Occasion"));
    }

    @Test
    public void backupNeedsDatesAndReplacesEarlierFile() throws Exception {
        // With no rows, backup only shows a toast and creates no Documents folder.
        click("BACKUP_KEY");
        assertEquals("No data found in my dates to backup", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(media, "Documents").exists());

        addDate("Ann", "1990");
        addDate("Bob", "2001");
        click("BACKUP_KEY");
        // Id 2 is Bob, the second row inserted, as the absence of Bob below confirms.
        new DB_Add_Members(s).deleteData(2);
        click("BACKUP_KEY");
        // The second backup replaces the first: one entry, no Bob, and a single file in the
        // folder.
        assertEquals(1, new JSONArray(backupFile()).length());
        assertFalse(backupFile().contains("Bob"));
        assertEquals(1, new File(media, "Documents/AgeCalc").list().length);
    }

    @Test
    public void restoreAddsMissingRows() throws Exception {
        addDate("Ann", "1990");
        File f = tmp.newFile("b.txt");
        // Ann is already stored and Bob is new, so the restore ends with 2 rows, not 3.
        Files.write(f.toPath(), ("[{\"name\":\"Ann\",\"year\":\"1990\",\"month\":\"5\",\"day\":\"15\",\"Occasion\":\"Birthday\"},"
                + "{\"name\":\"Bob\",\"year\":\"2001\",\"month\":\"12\",\"day\":\"1\",\"Occasion\":\"Wedding\"}]").getBytes());
        restore(Uri.fromFile(f));
        assertEquals("Data restored successfully.", ShadowToast.getTextOfLatestToast());
        assertEquals(2, rows());

        // a document provider that hands the file over in two parts
        byte[] json = "[{\"name\":\"Cid\",\"year\":\"1985\",\"month\":\"3\",\"day\":\"9\",\"Occasion\":\"Other\"}]".getBytes();
        Uri doc = Uri.parse("content://documents/backup.txt");
        // The provider's stream is joined from a 10-byte part and the rest; the restored row shows
        // the whole stream was read, not only its first part.
        shadowOf(s.getContentResolver()).registerInputStream(doc, new SequenceInputStream(
                new ByteArrayInputStream(json, 0, 10), new ByteArrayInputStream(json, 10, json.length - 10)));
        restore(doc);
        assertEquals("Data restored successfully.", ShadowToast.getTextOfLatestToast());
        assertEquals(3, rows());
    }

    @Test
    public void restoreOfOwnBackupTwiceAddsNothingAndBadFileRefused() throws Exception {
        addDate("Ann", "1990");
        addDate("Bob", "2001");
        click("BACKUP_KEY");
        // Empties the table so the restore starts from nothing.
        new DB_Add_Members(s).deleteAll();
        File backup = new File(media, "Documents/AgeCalc/agebackup.txt");
        restore(Uri.fromFile(backup));
        // A second restore of the same file finds both rows already there and adds none.
        restore(Uri.fromFile(backup));
        assertEquals(2, rows());

        File bad = tmp.newFile("bad.txt");
        Files.write(bad.toPath(), "not a backup".getBytes());
        // Text that is not a JSON array gets a toast and leaves the row count unchanged.
        restore(Uri.fromFile(bad));
        assertEquals("Invalide file", ShadowToast.getTextOfLatestToast());
        assertEquals(2, rows());
    }
}
