/*
 * Checks the planet age screen: the day, month and year fields, Calculate, and nine planet cards
 * that share the same result and compare views. Expected Earth values come from java.time on the
 * real date. The other planets divide those Earth days by the ratios the screen itself displays,
 * formatted like the screen with DecimalFormat "##.##". Missing fields are reported one at a time
 * in day, month, year order, and an impossible date leaves the results at 0.
 */
package com.pellania.agecalc.activity;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import com.pellania.agecalc.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.DecimalFormat;
import java.time.LocalDate;
import java.time.Period;
import java.time.temporal.ChronoUnit;

@RunWith(RobolectricTestRunner.class)
public class Other_PlanetTest {
    /**
     * The nine cards in screen order; each one includes the same child ids, so lookups go through
     * the card first.
     */
    private static final int[] CARDS = {R.id.layoutMercury, R.id.layoutVenus, R.id.layoutEarth, R.id.layoutMars,
            R.id.layoutJupiter, R.id.layoutSaturn, R.id.layoutUranus, R.id.layoutNeptune, R.id.layoutPluto};

    @Before
    public void setUp() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }

    private static Other_Planet open() {
        return Robolectric.buildActivity(Other_Planet.class).setup().get();
    }

    /**
     * Appends digit by digit as typing does, so the focus moves between the fields.
     */
    private static void type(EditText et, String digits) {
        for (char c : digits.toCharArray()) et.append(String.valueOf(c));
    }

    /**
     * Looks the id up inside the given card, since every card has its own tvYears, tvDays and
     * compare views.
     */
    private static String card(Other_Planet a, int card, int id) {
        return ((TextView) a.findViewById(card).findViewById(id)).getText().toString();
    }

    @Test
    public void calculatesAgeOnEachPlanet() {
        Other_Planet a = open();
        EditText day = a.findViewById(R.id.etDay), month = a.findViewById(R.id.etMonth), year = a.findViewById(R.id.etYear);
        // Focus has to start on the day field for the auto-advance checks below.
        day.requestFocus();
        type(day, "01");
        // Two digits in day move the focus to month, and two in month move it to year.
        assertTrue(month.hasFocus());
        type(month, "01");
        assertTrue(year.hasFocus());
        type(year, "2000");
        a.findViewById(R.id.tvCalculate).performClick();

        LocalDate birth = LocalDate.of(2000, 1, 1), now = LocalDate.now();
        // The days between 1 January 2000 and today are the base for every planet.
        long days = ChronoUnit.DAYS.between(birth, now);
        // Shows up to two decimals with no trailing zeros, for example 10.5 rather than 10.50.
        DecimalFormat df = new DecimalFormat("##.##");
        assertEquals(Period.between(birth, now).getYears() + " " + days,
                card(a, R.id.layoutEarth, R.id.tvYears) + " " + card(a, R.id.layoutEarth, R.id.tvDays));
        // Mercury: years = days / 87.97 and days = days / 58.6, the same ratios its compare line
        // shows.
        assertEquals(df.format(days / 87.97) + " " + df.format(days / 58.6),
                card(a, R.id.layoutMercury, R.id.tvYears) + " " + card(a, R.id.layoutMercury, R.id.tvDays));
        assertEquals(df.format(days / 90520.0) + " " + df.format(days / 6.39),
                card(a, R.id.layoutPluto, R.id.tvYears) + " " + card(a, R.id.layoutPluto, R.id.tvDays));
        assertEquals("1 Mercurian Year = 87.97 Earth Days", card(a, R.id.layoutMercury, R.id.tvYearsCompare));
        // Earth's two compare rows are GONE and empty, while every other card's rows are visible
        // and have text.
        for (int c : CARDS) {
            for (int id : new int[]{R.id.tvYearsCompare, R.id.tvDaysCompare}) {
                View v = a.findViewById(c).findViewById(id);
                boolean earth = c == R.id.layoutEarth;
                assertEquals(earth ? View.GONE : View.VISIBLE, v.getVisibility());
                assertEquals(earth, card(a, c, id).isEmpty());
            }
        }
    }

    @Test
    public void missingOrInvalidDateIsRejected() {
        Other_Planet a = open();
        EditText day = a.findViewById(R.id.etDay), month = a.findViewById(R.id.etMonth), year = a.findViewById(R.id.etYear);
        View calc = a.findViewById(R.id.tvCalculate);
        calc.performClick();
        // Each missing field is named in turn: day, then month, then year.
        assertEquals("Birth Day is Required", ShadowToast.getTextOfLatestToast());
        day.setText("31");
        calc.performClick();
        assertEquals("Birth Month is Required", ShadowToast.getTextOfLatestToast());
        month.setText("02");
        calc.performClick();
        assertEquals("Birth Year is Required", ShadowToast.getTextOfLatestToast());
        year.setText("2000");
        // All fields are filled with 31-02-2000, but February 2000 has 29 days, so the screen
        // toasts Invalid Date and Earth's days stay 0.
        calc.performClick();
        assertEquals("Invalid Date", ShadowToast.getTextOfLatestToast());
        assertEquals("0", ((TextView) a.findViewById(R.id.layoutEarth).findViewById(R.id.tvDays)).getText().toString());
    }
}
