/*
 * Drives Add_Days by typing a date and year, month and day offsets, then clicking Calculate. Each
 * test checks the new date, its weekday and whether the result block shows. Errors are read from
 * the toast and from the date field's error text. The format test writes its preferences and then
 * rebuilds the activity so that the new instance reads them.
 */
package com.pellania.agecalc.activity;

import static org.junit.Assert.*;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import com.pellania.agecalc.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Add_DaysTest {
    Add_Days a;

    @Before
    public void open() {
        // Forces the light theme, so the activity does not depend on the host's night setting.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        a = Robolectric.buildActivity(Add_Days.class).setup().get();
    }

    private String text(int id) { return ((TextView) a.findViewById(id)).getText().toString(); }

    private void calc(String date, String y, String m, String d) {
        ((TextView) a.findViewById(R.id.etBirthDate)).setText(date);
        ((TextView) a.findViewById(R.id.etYears)).setText(y);
        ((TextView) a.findViewById(R.id.etMonths)).setText(m);
        ((TextView) a.findViewById(R.id.etDays)).setText(d);
        a.findViewById(R.id.tvCalculate).performClick();
    }

    @Test
    public void addsAndSubtracts() {
        // The expected value adds months before days with clamping. 30-01-2021 plus one month
        // clamps to 28-02, and one day more gives 01-03-2021, a Monday.
        calc("30-01-2021", "0", "1", "1");
        assertEquals("01-03-2021", text(R.id.tvNewDate));
        assertEquals("Monday", text(R.id.tvNewWeekDay));
        assertEquals(View.VISIBLE, a.findViewById(R.id.llAge).getVisibility());
        // Empty year and month fields count as zero. Minus 10 days from 05-01-2021 crosses back
        // into 2020.
        calc("05-01-2021", "", "", "-10");
        assertEquals("26-12-2020", text(R.id.tvNewDate));
        assertEquals("Saturday", text(R.id.tvNewWeekDay));
    }

    @Test
    public void resultFollowsChosenFormat() {
        a.getSharedPreferences(a.getString(R.string.preference_file_key),
                Context.MODE_PRIVATE).edit().putString("myDateFormate", "MM-dd-yyyy")
                .putString("mySeprator", "/").putString("selectedDateFormate", "MM/dd/yyyy").commit();
        a = Robolectric.buildActivity(Add_Days.class).setup().get();
        calc("01/30/2021", "0", "1", "1");
        assertEquals("03/01/2021", text(R.id.tvNewDate));
    }

    @Test
    public void emptyAndInvalidDate() {
        // An empty date raises a toast and leaves the result block hidden.
        calc("", "0", "1", "1");
        assertEquals("Date is Required", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, a.findViewById(R.id.llAge).getVisibility());
        // A valid run first fills the results, so the invalid 31-02 is seen to reset them to
        // dashes.
        calc("30-01-2021", "0", "1", "1");
        calc("31-02-2021", "0", "1", "1");
        assertEquals("Enter a valid date: DD-MM-YYYY", ((TextView) a.findViewById(R.id.etBirthDate)).getError().toString());
        assertEquals("-", text(R.id.tvNewDate));
        assertEquals("-", text(R.id.tvNewWeekDay));
    }

    @Test
    public void calendarPicksDate() {
        ((TextView) a.findViewById(R.id.etBirthDate)).setText("15-08-2020");
        // The picker opens on the typed date; month 7 is August, since DatePicker months count
        // from 0.
        DatePickerDialog d = DatePickers.open(a, R.id.ivCalendar);
        assertEquals(7, d.getDatePicker().getMonth());
        DatePickers.pick(d, 2021, 0, 30);
        assertEquals("30-01-2021", text(R.id.etBirthDate));
    }

    @Test
    public void clearEmptiesAndHides() {
        calc("30-01-2021", "1", "1", "1");
        a.findViewById(R.id.tvClear).performClick();
        // Clear empties all four inputs, not just the date.
        for (int id : new int[]{R.id.etBirthDate, R.id.etYears, R.id.etMonths, R.id.etDays})
            assertEquals("", text(id));
        assertEquals(View.GONE, a.findViewById(R.id.llAge).getVisibility());
    }
}
