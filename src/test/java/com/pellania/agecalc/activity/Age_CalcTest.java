/*
 * Drives the age screen through Robolectric as a user would: typing dates, tapping Calculate and
 * Clear, using the calendar icons and the share menu, and opening it from the dates list with a
 * name and birth date. setUp pins both the Java and Joda default time zones to UTC, and tearDown
 * restores them, so the hour, minute and second totals are fixed. The fixed dates 18-12-2026 and
 * 15-05-1990 give exact expected figures. The next birthday and the dates-list case are checked
 * against LocalDate.now(). Date formats come from the shared preference file, which one test
 * writes before the screen opens.
 */
package com.pellania.agecalc.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import com.pellania.agecalc.R;

import org.joda.time.DateTimeZone;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class Age_CalcTest {
    /**
     * The application context, used to build intents and to reach the preference file that holds
     * the date format keys.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * The default zone saved in setUp, so tearDown can put it back for tests that run later in the
     * same JVM.
     */
    private TimeZone tz;

    @Before
    public void setUp() {
        // The default night mode is static, so it is forced to light here and no dark mode left by
        // another test carries over.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        // hours, minutes and seconds of an age must not depend on the machine's daylight saving
        tz = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        DateTimeZone.setDefault(DateTimeZone.UTC);
    }

    @After
    public void tearDown() { TimeZone.setDefault(tz); DateTimeZone.setDefault(DateTimeZone.forTimeZone(tz)); }

    /**
     * setup() runs create, start, resume and visible, so views exist and click listeners are
     * attached before the test touches them.
     */
    private Age_Calc open(Intent i) { return Robolectric.buildActivity(Age_Calc.class, i).setup().get(); }

    private Age_Calc openMain() { return open(new Intent(ctx, Age_Calc.class).putExtra("From", "Main")); }

    private static String text(Activity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }

    private static void type(Activity a, int id, String digits) {
        EditText et = a.findViewById(id);
        et.setText("");
        for (char c : digits.toCharArray()) et.append(String.valueOf(c));
    }

    /**
     * Uses the JVM's default locale, so expected weekday and month names are in the same language
     * as the formatted text under test.
     */
    private static String fmt(LocalDate d, String p) { return d.format(DateTimeFormatter.ofPattern(p, Locale.getDefault())); }

    /**
     * Sets both fields whole, skipping the per-keystroke formatting, then taps Calculate; the text
     * must already be in the dd-MM-yyyy layout.
     */
    private static void calc(Activity a, String today, String birth) {
        ((EditText) a.findViewById(R.id.etTodayDate)).setText(today);
        ((EditText) a.findViewById(R.id.etBirthDate)).setText(birth);
        a.findViewById(R.id.tvCalculate).performClick();
    }

    @Test
    public void calculatesAgeFromTypedBirthDate() {
        Age_Calc a = openMain();
        LocalDate now = LocalDate.now();
        assertEquals(fmt(now, "dd-MM-yyyy"), text(a, R.id.etTodayDate));

        ((EditText) a.findViewById(R.id.etTodayDate)).setText("18-12-2026");
        type(a, R.id.etBirthDate, "15051990");
        assertEquals("15-05-1990", text(a, R.id.etBirthDate));
        a.findViewById(R.id.tvCalculate).performClick();

        // 15-05-1990 to 18-12-2026 is 36 years up to 15-05-2026, then 7 months to 15-12 and 3 more
        // days; each part is padded to two digits.
        assertEquals("36 07 03 Fri Tue", text(a, R.id.tvYears) + " " + text(a, R.id.tvMonths) + " "
                + text(a, R.id.tvDays) + " " + text(a, R.id.tvTodayWeekDay) + " " + text(a, R.id.tvBirthWeekDay));
        // Totals: 36*12+7 = 439 months; 36 years hold 36*365+9 leap days = 13149 days, plus 217
        // days from 15 May to 18 Dec gives 13366 days, which is 1909 whole weeks; 13366*24 =
        // 320784 hours, *60 = 19247040 minutes, *60 = 1154822400 seconds.
        assertEquals("36 439 1909 13366 320784 19247040 1154822400", text(a, R.id.tvAgeYears) + " "
                + text(a, R.id.tvAgeMonths) + " " + text(a, R.id.tvAgeWeeks) + " " + text(a, R.id.tvAgeDays) + " "
                + text(a, R.id.tvAgeHours) + " " + text(a, R.id.tvAgeMinutes) + " " + text(a, R.id.tvAgeSeconds));

        // the next birthday is counted from the real today
        LocalDate next = LocalDate.of(now.getYear(), 5, 15);
        // If this year's 15 May has passed, the next birthday falls next year; on 15 May itself it
        // stays today, so the months and days are 00 00.
        if (next.isBefore(now)) next = next.plusYears(1);
        Period p = Period.between(now, next);
        assertEquals(String.format("%02d %02d %s", p.getMonths(), p.getDays(), fmt(next, "EEEE")),
                text(a, R.id.tvBMonth) + " " + text(a, R.id.tvBDay) + " " + text(a, R.id.tvNextBirthWeekDay));
        assertEquals(View.VISIBLE, a.findViewById(R.id.cvNextBirthday).getVisibility());
        // The upcoming birthdays list starts at the next one, and the tenth row is nine years
        // after it.
        assertEquals(fmt(next, "dd MMM yyyy,   EEEE"), text(a, R.id.tvNextDate1));
        assertEquals(fmt(next.plusYears(9), "dd MMM yyyy,   EEEE"), text(a, R.id.tvNextDate10));
    }

    @Test
    public void emptyOrInvalidBirthDateIsRejected() {
        Age_Calc a = openMain();
        // With the birth field empty, Calculate only shows a toast.
        a.findViewById(R.id.tvCalculate).performClick();
        assertEquals("Birth Date is Required", ShadowToast.getTextOfLatestToast());

        // A valid calculation first fills the results, so the next step shows that an invalid date
        // clears them rather than leaving the old figures.
        calc(a, "18-12-2026", "15-05-1990");
        // 31 February does not exist: the field gets the error text, the results go back to 0 and
        // the next-birthday card is hidden.
        calc(a, "18-12-2026", "31-02-2000");
        assertEquals("Enter a valid date: DD-MM-YYYY",
                ((EditText) a.findViewById(R.id.etBirthDate)).getError().toString());
        assertEquals("0 0 0 0", text(a, R.id.tvYears) + " " + text(a, R.id.tvMonths) + " "
                + text(a, R.id.tvDays) + " " + text(a, R.id.tvAgeDays));
        assertEquals(View.GONE, a.findViewById(R.id.cvNextBirthday).getVisibility());
    }

    @Test
    public void calendarPicksDateInChosenFormat() {
        // Committed before openMain so the screen opens with them: stored pattern yyyy-MM-dd,
        // shown pattern yyyy/MM/dd and separator "/".
        ctx.getSharedPreferences(ctx.getString(R.string.preference_file_key), Context.MODE_PRIVATE).edit()
                .putString("myDateFormate", "yyyy-MM-dd").putString("selectedDateFormate", "yyyy/MM/dd")
                .putString("mySeprator", "/").commit();
        Age_Calc a = openMain();
        // Digits typed in year-month-day order come out with the chosen separator.
        type(a, R.id.etBirthDate, "19900515");
        assertEquals("1990/05/15", text(a, R.id.etBirthDate));

        DatePickerDialog d = DatePickers.open(a, R.id.ivCalendar2);
        DatePicker dp = d.getDatePicker();
        // The picker opens on the field's date; DatePicker months count from 0, so 4 is May.
        assertEquals("1990 4 15", dp.getYear() + " " + dp.getMonth() + " " + dp.getDayOfMonth());
        // Month 2 here is March, so the field reads 2001/03/04 in the shown pattern.
        DatePickers.pick(d, 2001, 2, 4);
        assertEquals("2001/03/04", text(a, R.id.etBirthDate));

        // an empty field opens the picker on today
        ((EditText) a.findViewById(R.id.etTodayDate)).setText("");
        dp = DatePickers.open(a, R.id.ivCalendar1).getDatePicker();
        // Adds 1 to turn the picker's 0-based month into LocalDate's 1-based one.
        assertEquals(LocalDate.now(), LocalDate.of(dp.getYear(), dp.getMonth() + 1, dp.getDayOfMonth()));
    }

    @Test
    public void clearResetsTheScreen() {
        Age_Calc a = openMain();
        calc(a, "18-12-2026", "15-05-1990");
        // Clear empties the birth field and puts today back to the real date, even though it was
        // set to 18-12-2026; it also zeroes results, hides the card and toasts reset_msg.
        a.findViewById(R.id.tvClear).performClick();
        assertEquals("", text(a, R.id.etBirthDate));
        assertEquals(fmt(LocalDate.now(), "dd-MM-yyyy"), text(a, R.id.etTodayDate));
        assertEquals("0 0", text(a, R.id.tvYears) + " " + text(a, R.id.tvAgeDays));
        assertEquals(View.GONE, a.findViewById(R.id.cvNextBirthday).getVisibility());
        assertEquals(ctx.getString(R.string.reset_msg), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareAgeSendsTheAge() {
        Age_Calc a = openMain();
        calc(a, "18-12-2026", "15-05-1990");
        // The share text is built from the birth field as typed and the padded years, months and
        // days of the last calculation.
        shadowOf(a).clickMenuItem(R.id.action_shareAge);
        Intent sent = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("My Birthdate is 15-05-1990\n\nI am 36years 07months & 03days old.\n\n",
                sent.getStringExtra(Intent.EXTRA_TEXT));

        // after Clear there is no age to share
        a.findViewById(R.id.tvClear).performClick();
        shadowOf(a).clickMenuItem(R.id.action_shareAge);
        // After Clear the share still starts an intent, but its text is "No data found".
        assertEquals("No data found", shadowOf(a).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void openedFromMyDatesShowsNameAndAge() {
        // Opened from "Add_Members" with the name and birth parts as string extras; the screen
        // calculates straight away and uses the name as its title.
        Age_Calc a = open(new Intent(ctx, Age_Calc.class).putExtra("From", "Add_Members").putExtra("Name", "Anna")
                .putExtra("BYear", "1990").putExtra("BMonth", "05").putExtra("BDay", "15"));
        assertEquals("Anna", a.getSupportActionBar().getTitle().toString());
        Period p = Period.between(LocalDate.of(1990, 5, 15), LocalDate.now());
        // The years, months and days follow the real clock, while the birth weekday of 15-05-1990
        // is fixed as Tuesday.
        assertEquals(String.format("%02d %02d %02d Tue", p.getYears(), p.getMonths(), p.getDays()),
                text(a, R.id.tvYears) + " " + text(a, R.id.tvMonths) + " " + text(a, R.id.tvDays) + " "
                        + text(a, R.id.tvBirthWeekDay));
    }
}
