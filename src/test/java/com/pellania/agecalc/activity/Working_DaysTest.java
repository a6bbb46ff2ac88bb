/*
 * Drives the Working_Days screen under Robolectric. Each test builds a fresh activity, types a
 * start date, an end date and a holiday count, taps Calculate, and reads the ten result labels
 * back as one space-separated string. The tests cover weekday counts for December 2026, the
 * end-date and weekday check boxes, holidays above the working days, date validation, both
 * calendar pickers and Clear.
 */
package com.pellania.agecalc.activity;

import static org.junit.Assert.*;

import android.widget.CheckBox;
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
public class Working_DaysTest {
    /**
     * Seven weekday counts come first, then total, working and non-working days, so counts(7)
     * reads only the last three.
     */
    static final int[] COUNTS = {R.id.tvMonday, R.id.tvTuesday, R.id.tvWednesday, R.id.tvThursday, R.id.tvFriday,
            R.id.tvSaturday, R.id.tvSunday, R.id.tvTotalDays, R.id.tvWorkingDays, R.id.tvNonWorkingDays};
    Working_Days a;

    @Before
    public void open() {
        // The default night mode is static, so it is fixed before each activity is built and every
        // test starts from the same setting.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        a = Robolectric.buildActivity(Working_Days.class).setup().get();
    }

    private TextView tv(int id) { return a.findViewById(id); }

    private String counts() { return counts(0); }

    private String counts(int from) {
        StringBuilder b = new StringBuilder();
        for (int i = from; i < COUNTS.length; i++) b.append(tv(COUNTS[i]).getText()).append(' ');
        return b.toString().trim();
    }

    /**
     * Despite their ids, etTodayDate takes the start and etBirthDate the end of the range.
     */
    private void calc(String from, String to, String holidays) {
        tv(R.id.etTodayDate).setText(from);
        tv(R.id.etBirthDate).setText(to);
        tv(R.id.etHolidays).setText(holidays);
        tv(R.id.tvCalculate).performClick();
    }

    @Test
    public void countsDecemberAndReactsToTicks() {
        // 1 to 31 December 2026 without the end date is 30 days starting on a Tuesday: Mon 4 + Tue
        // 5 + Wed 5 + Thu 4 + Fri 4 gives 22 working days, leaving 8.
        calc("01-12-2026", "31-12-2026", "");
        assertEquals("4 5 5 4 4 4 4 30 22 8", counts());
        assertEquals("Tue", tv(R.id.tvTodayWeekDay).getText().toString());
        assertEquals("Thu", tv(R.id.tvBirthWeekDay).getText().toString());
        // Two holidays move days from working to non-working: 22 - 2 = 20 and 8 + 2 = 10.
        calc("01-12-2026", "31-12-2026", "2");
        assertEquals("30 20 10", counts(7));
        ((CheckBox) a.findViewById(R.id.cbIncludeEndDate)).setChecked(true);
        assertEquals("4 5 5 5 4 4 4 31 21 10", counts());
        ((CheckBox) a.findViewById(R.id.cbFriday)).setChecked(false);
        assertEquals("31 17 14", counts(7));
    }

    @Test
    public void holidaysAboveWorkingDaysFloorAtZero() {
        // Reversed dates still count 30 days, and 50 holidays exceed the 22 working days, so
        // working days stop at 0 and all 30 are non-working.
        calc("31-12-2026", "01-12-2026", "50");
        assertEquals("30 0 30", counts(7));
    }

    @Test
    public void missingAndInvalidDates() {
        calc("", "31-12-2026", "");
        assertEquals("Today's Date is Required", ShadowToast.getTextOfLatestToast());
        calc("01-12-2026", "", "");
        assertEquals("Birth Date is Required", ShadowToast.getTextOfLatestToast());
        // A valid calculation comes first, so the zeros after the bad date show that earlier
        // results are reset.
        calc("01-12-2026", "31-12-2026", "");
        calc("01-12-2026", "32-12-2026", "");
        assertEquals("Enter a valid date: DD-MM-YYYY", tv(R.id.etBirthDate).getError().toString());
        assertEquals("0 0 0 0 0 0 0 0 0 0", counts());
        // 30 February is rejected too, so days past the end of the month fail, not only days above
        // 31.
        calc("30-02-2026", "31-12-2026", "");
        assertEquals("Enter a valid date: DD-MM-YYYY", tv(R.id.etTodayDate).getError().toString());
    }

    @Test
    public void calendarsPickDates() {
        int[][] pairs = {{R.id.ivCalendar1, R.id.etTodayDate}, {R.id.ivCalendar2, R.id.etBirthDate}};
        for (int[] p : pairs) {
            // Month 11 gives 12 in the text because DatePicker months count from 0.
            DatePickers.pick(DatePickers.open(a, p[0]), 2026, 11, 1);
            assertEquals("01-12-2026", tv(p[1]).getText().toString());
        }
    }

    @Test
    public void clearZeroesEverything() {
        calc("01-12-2026", "31-12-2026", "2");
        tv(R.id.tvClear).performClick();
        assertEquals("0 0 0 0 0 0 0 0 0 0", counts());
        // Joining the three fields checks in one assertion that all of them are empty.
        assertEquals("", tv(R.id.etTodayDate).getText().toString() + tv(R.id.etBirthDate).getText() + tv(R.id.etHolidays).getText());
    }
}
