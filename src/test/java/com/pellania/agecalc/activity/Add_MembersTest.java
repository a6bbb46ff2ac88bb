/*
 * Exercises the saved-dates screen: adding through the floating button's dialog, editing,
 * selecting and deleting in action mode, searching and sorting. Rows are read after a forced
 * measure and layout of the RecyclerView. Several tests reopen the activity to show that a change
 * was stored, not just displayed. actionMode is static, so setUp clears it before each test.
 * Expected ages come from AGE, counted up to today, so they hold on any run date.
 */
package com.pellania.agecalc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.pellania.agecalc.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Add_MembersTest {

    @Before
    public void setUp() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        Add_Members.actionMode = null;
    }

    private Add_Members open() {
        return Robolectric.buildActivity(Add_Members.class).setup().get();
    }

    /** Fills the open Add/Update dialog, typing the date digit by digit, and presses its button. */
    private void fill(String name, String digits, int occasion) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) d.findViewById(R.id.etName)).setText(name);
        EditText date = d.findViewById(R.id.etBirthDate);
        date.setText("");
        // One character at a time makes each keystroke its own text change, as real typing does; a
        // single setText would be one change.
        for (char ch : digits.toCharArray()) date.append(String.valueOf(ch));
        d.findViewById(occasion).performClick();
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs whatever the screen posted after the button press, before the test reads the
        // list.
        ShadowLooper.idleMainLooper();
    }

    private void add(Add_Members a, String name, String digits) {
        a.findViewById(R.id.fab).performClick();
        fill(name, digits, R.id.llBirthday);
    }

    private View row(Add_Members a, int i) {
        RecyclerView rv = a.findViewById(R.id.myRecyclerView);
        ShadowLooper.idleMainLooper();
        // A test RecyclerView has no real size, so it is given exact 1080 by 4000 pixel bounds and
        // laid out. Without layout no holders are bound and findViewHolderForAdapterPosition
        // returns null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    private String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private int image(View row) {
        // Identifies the row's type icon by the drawable resource it was created from, which
        // Robolectric records.
        return shadowOf(((ImageView) row.findViewById(R.id.ivDateType)).getDrawable()).getCreatedFromResId();
    }

    private static final Period AGE = Period.between(LocalDate.of(1990, 1, 15), LocalDate.now());

    private List<String> names(Add_Members a) {
        List<String> out = new ArrayList<>();
        // The count comes from the adapter, so it reflects any active search filter.
        int n = ((RecyclerView) a.findViewById(R.id.myRecyclerView)).getAdapter().getItemCount();
        for (int i = 0; i < n; i++) out.add(text(row(a, i), R.id.tvNameMain));
        return out;
    }

    @Test
    public void addsDateAndListsItAfterReopening() {
        Add_Members a = open();
        assertEquals(View.VISIBLE, a.findViewById(R.id.llNoData).getVisibility());
        a.findViewById(R.id.fab).performClick();
        assertEquals("Add Date", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        fill("Ann", "15011990", R.id.llAnniversary);

        // A fresh instance, so the row must come from storage rather than the first screen's
        // memory.
        View r = row(open(), 0);
        assertEquals("Ann", text(r, R.id.tvNameMain));
        assertEquals("15-01-1990, Mon", text(r, R.id.tvEventDate));
        // Each part is zero-padded to two digits, with two spaces around each unit and two
        // trailing spaces.
        assertEquals(String.format("%02d  Years   %02d  Months   %02d  Days  ", AGE.getYears(), AGE.getMonths(),
                AGE.getDays()), text(r, R.id.tvAge));
        assertEquals(R.drawable.anniversary, image(r));
    }

    @Test
    public void rejectsMissingNameAndBadDate() {
        Add_Members a = open();
        // An empty name and the impossible 31-02-2000 are both refused by toast and stored
        // nowhere, so the placeholder stays.
        add(a, "", "15011990");
        assertEquals("Name is required", ShadowToast.getTextOfLatestToast());
        add(a, "Ann", "31022000");
        assertEquals("Enter a valid date: DD-MM-YYYY", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, a.findViewById(R.id.llNoData).getVisibility());
    }

    @Test
    public void rowOpensAgeCalcAndShareSharesAge() {
        Add_Members a = open();
        add(a, "Ann", "15011990");
        row(a, 0).findViewById(R.id.ivSelectIcon).performClick();
        assertEquals(String.format("Ann\n\nBirthdate: 15-01-1990\n\nAge: %02d years %02d months & %02d days old",
                AGE.getYears(), AGE.getMonths(), AGE.getDays()),
                shadowOf(a).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
        // Outside selection, tapping a row opens Age_Calc with the source screen and the birth
        // parts as strings, the month padded to "01".
        row(a, 0).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Age_Calc.class.getName(), i.getComponent().getClassName());
        assertEquals(Arrays.asList("Add_Members", "Ann", "1990", "01", "15"), Arrays.asList(i.getStringExtra("From"),
                i.getStringExtra("Name"), i.getStringExtra("BYear"), i.getStringExtra("BMonth"), i.getStringExtra("BDay")));
    }

    @Test
    public void editUpdatesTheRow() {
        Add_Members a = open();
        add(a, "Ann", "15011990");
        row(a, 0).findViewById(R.id.ivEdit).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Update Data", shadowOf(d).getTitle().toString());
        View form = d.findViewById(android.R.id.content);
        assertEquals("Ann 15-01-1990", text(form, R.id.etName) + " " + text(form, R.id.etBirthDate));
        fill("Anne", "20021991", R.id.llOther);

        // Reopening shows that the edit replaced the row rather than adding one.
        a = open();
        assertEquals(Arrays.asList("Anne"), names(a));
        assertEquals("20-02-1991, Wed", text(row(a, 0), R.id.tvEventDate));
        assertEquals(R.drawable.other, image(row(a, 0)));
    }

    @Test
    public void deletesSelectedRows() {
        Add_Members a = open();
        for (String n : new String[]{"A", "B", "C"}) add(a, n, "15011990");
        // The title counts selected rows over all rows.
        row(a, 0).performLongClick();
        assertEquals("1/3", Add_Members.actionMode.getTitle());
        Add_Members.actionMode.getMenu().performIdentifierAction(R.id.action_select_all, 0);
        assertEquals("3/3", Add_Members.actionMode.getTitle());
        // While the mode is on, a tap toggles a row. Here B is deselected, so the delete removes A
        // and C.
        row(a, 1).performClick();
        assertEquals("2/3", Add_Members.actionMode.getTitle());
        Add_Members.actionMode.getMenu().performIdentifierAction(R.id.action_delete, 0);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The confirm dialog is an AppCompat one, so ShadowDialog finds it. The check on a new
        // instance shows the rows left storage too.
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("B"), names(a));
        assertEquals(Arrays.asList("B"), names(open()));
    }

    @Test
    public void longPressSelectsOnceAndSelectAllWorksAfterBack() {
        Add_Members a = open();
        for (String n : new String[]{"A", "B", "C"}) add(a, n, "15011990");
        // consumed, so releasing the finger does not also tap the row (which would unselect it)
        assertTrue(row(a, 0).performLongClick());
        assertEquals("1/3", Add_Members.actionMode.getTitle());

        Add_Members.actionMode.getMenu().performIdentifierAction(R.id.action_select_all, 0);
        View decor = a.getWindow().getDecorView();
        // Back, sent as a key down and up, ends the mode and must null the static field. A fresh
        // long press then starts a new mode whose select-all still counts all three.
        decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertNull(Add_Members.actionMode);
        row(a, 2).performLongClick();
        Add_Members.actionMode.getMenu().performIdentifierAction(R.id.action_select_all, 0);
        assertEquals("3/3", Add_Members.actionMode.getTitle());
    }

    @Test
    public void searchNarrowsByName() {
        Add_Members a = open();
        for (String n : new String[]{"Anna", "Bob", "Joanne"}) add(a, n, "15011990");
        SearchView sv = (SearchView) ((Toolbar) a.findViewById(R.id.toolbar)).getMenu()
                .findItem(R.id.action_search).getActionView();
        sv.findViewById(R.id.search_button).performClick();
        row(a, 1).performLongClick();
        // Matching ignores case and looks anywhere in the name: AN matches Anna and Joanne but not
        // Bob.
        sv.setQuery("AN", false);
        assertEquals(Arrays.asList("Anna", "Joanne"), names(a));
        // the selection of Bob does not pass to Joanne, who now stands in his place
        assertNull(Add_Members.actionMode);
        assertFalse(row(a, 1).isActivated());
        sv.setQuery("", false);
        assertEquals(3, names(a).size());
    }

    @Test
    public void sortsByNameAndDateAndKeepsTheChoice() {
        Add_Members a = open();
        add(a, "Bob", "01022000");
        add(a, "anna", "31012000");
        add(a, "Carl", "15061990");
        // Added as Bob, anna, Carl but listed anna, Bob, Carl: a case-sensitive order would put
        // the capitals before anna.
        assertEquals(Arrays.asList("anna", "Bob", "Carl"), names(a));
        // The dialog order is name ascending, name descending, date oldest first, date newest
        // first. anna's 31-01-2000 sorts one day before Bob's 01-02-2000, which a day-only compare
        // would reverse.
        String[][] expected = {{"anna", "Bob", "Carl"}, {"Carl", "Bob", "anna"},
                {"Carl", "anna", "Bob"}, {"Bob", "anna", "Carl"}};
        for (int i = 0; i < 4; i++) {
            shadowOf(a).clickMenuItem(R.id.action_sort);
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(i);
            assertEquals(Arrays.asList(expected[i]), names(a));
        }
        // The last choice still applies on a fresh instance, so it is stored.
        assertEquals(Arrays.asList(expected[3]), names(open()));
    }
}
