/*
 * Compares two people's ages on the comparator screen by filling its four fields, tapping
 * Calculate and reading back the result sentence. compare collapses whitespace in that sentence,
 * so assertions do not depend on the layout's spacing or line breaks. The older person is named
 * whichever field holds their date, and blank names fall back to First Person and Second Person.
 * Missing and invalid dates are checked through toasts, field errors and the llAge result area
 * being hidden.
 */
package com.pellania.agecalc.activity;

import static org.junit.Assert.*;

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
public class Age_ComparatorTest {
    Age_Comparator a;

    @Before
    public void open() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        // A fresh screen for each test, so every field starts empty.
        a = Robolectric.buildActivity(Age_Comparator.class).setup().get();
    }

    private TextView tv(int id) { return a.findViewById(id); }

    private String compare(String n1, String d1, String n2, String d2) {
        tv(R.id.etFName).setText(n1);
        tv(R.id.etTodayDate).setText(d1);
        tv(R.id.etSName).setText(n2);
        tv(R.id.etBirthDate).setText(d2);
        tv(R.id.tvCalculate).performClick();
        // Runs of whitespace, line breaks included, become one space, and the ends are trimmed.
        return tv(R.id.tvAgeDifferenece).getText().toString().replaceAll("\\s+", " ").trim();
    }

    private int shown() { return a.findViewById(R.id.llAge).getVisibility(); }

    @Test
    public void comparesAges() {
        // 15-05-1990 to 20-08-1992 is 2 years to 15-05-1992, then 3 months to 15-08 and 5 days.
        assertEquals("Ann is 02 Years 03 Months 05 Days Older Than Bob", compare("Ann", "15-05-1990", "Bob", "20-08-1992"));
        assertEquals(View.VISIBLE, shown());
        // Swapping the dates swaps who is older; the figures stay the same.
        assertEquals("Bob is 02 Years 03 Months 05 Days Older Than Ann", compare("Ann", "20-08-1992", "Bob", "15-05-1990"));
        // An empty name and a name of only a space both fall back to the default labels.
        assertEquals("First Person is 02 Years 03 Months 05 Days Older Than Second Person",
                compare("", "15-05-1990", " ", "20-08-1992"));
    }

    @Test
    public void missingAndInvalidDates() {
        compare("Ann", "", "Bob", "20-08-1992");
        assertEquals("Today's Date is Required", ShadowToast.getTextOfLatestToast());
        compare("Ann", "15-05-1990", "Bob", "");
        assertEquals("Birth Date is Required", ShadowToast.getTextOfLatestToast());
        // A valid comparison first makes llAge visible, so the GONE checks below show that invalid
        // input hides it.
        compare("Ann", "15-05-1990", "Bob", "20-08-1992");
        // Month 13 in the first date gives the error on etTodayDate.
        compare("Ann", "15-13-1990", "Bob", "20-08-1992");
        assertEquals("Enter a valid date: DD-MM-YYYY", tv(R.id.etTodayDate).getError().toString());
        assertEquals(View.GONE, shown());
        // 1991 is not a leap year, so 29 February is rejected in the second date.
        compare("Ann", "15-05-1990", "Bob", "29-02-1991");
        assertEquals("Enter a valid date: DD-MM-YYYY", tv(R.id.etBirthDate).getError().toString());
        assertEquals(View.GONE, shown());
    }

    @Test
    public void calendarsPickDates() {
        int[][] pairs = {{R.id.ivCalendar1, R.id.etTodayDate}, {R.id.ivCalendar2, R.id.etBirthDate}};
        for (int[] p : pairs) {
            // Picker month 4 is May, written as 15-05-1990 in the default dd-MM-yyyy layout.
            DatePickers.pick(DatePickers.open(a, p[0]), 1990, 4, 15);
            assertEquals("15-05-1990", tv(p[1]).getText().toString());
        }
    }

    @Test
    public void clearEmptiesAndHides() {
        compare("Ann", "15-05-1990", "Bob", "20-08-1992");
        tv(R.id.tvClear).performClick();
        assertEquals("", "" + tv(R.id.etFName).getText() + tv(R.id.etTodayDate).getText()
                + tv(R.id.etSName).getText() + tv(R.id.etBirthDate).getText());
        assertEquals(View.GONE, shown());
    }
}
