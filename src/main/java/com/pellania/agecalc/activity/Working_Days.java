/*
 * Counts the days between two entered dates, split by weekday, and turns them into working and
 * non-working days using the checked weekdays and a holiday count. Dates are typed, with the
 * separator inserted automatically, or chosen in two static date-picker fragments that write back
 * through static fields. The stored date order and separator govern both reading and writing of
 * the text. Calculate runs parseDate and isValidDate on both fields, then updateDisplay walks the
 * range day by day to fill the weekday counters, which workingdays combines with the checkbox
 * state. The activity also applies the stored theme, shows an adaptive banner when a network is
 * up, and handles an options menu; returning from Settings recreates the activity so changed
 * preferences are read again.
 */
package com.pellania.agecalc.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.pellania.agecalc.R;
import com.pellania.agecalc.extra.InternetConnection;
import com.pellania.agecalc.extra.MyOptionMenu;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Working_Days extends AppCompatActivity {

    /**
     * Static so that the static date-picker fragments, which hold no reference to this activity,
     * can write the picked date into them; each onCreate points them at the new views.
     */
    static EditText etTodayDate, etBirthDate;
    TextView tvTodayWeekDay, tvBirthWeekDay, tvNextBirthWeekDay;
    TextView tvCalculate, tvClear;
    ImageView ivCalander1, ivCalander2;

    DatePickerDialog dpd1, dpd2;
    /**
     * Output slots of parseDate, reset to empty and refilled on every call, so a caller must copy
     * them before parsing the second field, as the calculate handler does.
     */
    String parsedDay, parsedMonth, parsedYear;

    /**
     * dateFormat is the fixed internal day-month-year pattern: parseDate reorders any input into
     * day, month and year, and updateDisplay and getWeekDay rejoin them with "-" in that order
     * before parsing, whatever display order the user chose.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy"), simpleDateformat = new SimpleDateFormat("yyyy"), ddmmDateformat = new SimpleDateFormat("dd-MM");
    DecimalFormat df1 = new DecimalFormat("00");

    CheckBox cbIncludeEndDate, cbMonday, cbTuesday, cbWednesday, cbThursday, cbFriday, cbSaturday, cbSunday;

    TextView tvMonday, tvTuesday, tvWednesday, tvThursday, tvFriday, tvSaturday, tvSunday, tvTotalDays, tvWorkingDays, tvNonWorkingDays;
    EditText etHoliday;

    SharedPreferences myPrefs, countPref;
    SharedPreferences.Editor editorAdControl;
    int bannerCount;

    FrameLayout llAdvertise;

    /**
     * Today's date as zero-padded strings with a 1-based month, e.g. "05", "03", "2024"; the
     * calendar buttons fall back to these when a field cannot be parsed.
     */
    String todayDay, todayMonth, todayYear;

    /**
     * Per-weekday day counts from the last updateDisplay run; workingdays reads them, so ticking a
     * weekday box re-totals without walking the dates again. They hold 0 until a calculation runs.
     */
    int monday, tuesday, wednesday, thursday, friday, saturday, sunday;

    /**
     * Set when Settings is opened; onRestart checks it to recreate the activity.
     */
    Boolean bGoingToSettings = false;

    boolean isDarkTheme;

    MyOptionMenu mom = new MyOptionMenu(this);

    /**
     * Pattern "00" gives at least two digits: 5 becomes "05", while 2024 stays "2024".
     */
    static DecimalFormat df = new DecimalFormat("00");

    private AdView mAdView;
    /**
     * myDateFormate picks the part order for parsing, building and auto-inserting separators;
     * selectedDateFormate only feeds hints and error texts; seprator goes between the parts.
     * Static because createDate and the fragments are static.
     */
    static String myDateFormate, selectedDateFormate, seprator;
    /**
     * Start date of each picker dialog. The calendar click handler sets them, with a 0-based
     * month, before showing the fragment, because onCreateDialog reads them and the static
     * fragment classes can reach only static state.
     */
    private static int year1, month1, day1, year2, month2, day2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme choice is applied before setContentView, so the layout is inflated with the
        // right night mode.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(Working_Days.this);

        isDarkTheme = sharedPreferences.getBoolean("DAYNIGHT_THEME", false);
        if (isDarkTheme) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }

        setContentView(R.layout.act_working_days);

        Toolbar toolbar = findViewById(R.id.toolbar); // Attaching the layout to the toolbar object
        setSupportActionBar(toolbar);
        getSupportActionBar().setElevation(0);
        toolbar.setBackgroundResource(R.drawable.bg_blue_gradient_inside);

        // Status and navigation bar colours need API 21; older devices keep their default bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            Drawable gradient_layout = getResources().getDrawable(R.drawable.bg_blue_gradient);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.statusbar_color));
            window.setNavigationBarColor(getResources().getColor(android.R.color.transparent));
            window.setBackgroundDrawable(gradient_layout);
        }

        etTodayDate = findViewById(R.id.etTodayDate);
        etBirthDate = findViewById(R.id.etBirthDate);

        tvTodayWeekDay = findViewById(R.id.tvTodayWeekDay);
        tvBirthWeekDay = findViewById(R.id.tvBirthWeekDay);

        tvCalculate = findViewById(R.id.tvCalculate);
        tvClear = findViewById(R.id.tvClear);

        ivCalander1 = findViewById(R.id.ivCalendar1);
        ivCalander2 = findViewById(R.id.ivCalendar2);

        cbIncludeEndDate = findViewById(R.id.cbIncludeEndDate);
        cbMonday = findViewById(R.id.cbMonday);
        cbTuesday = findViewById(R.id.cbTuesday);
        cbWednesday = findViewById(R.id.cbWednesday);
        cbThursday = findViewById(R.id.cbThursday);
        cbFriday = findViewById(R.id.cbFriday);
        cbSaturday = findViewById(R.id.cbSaturday);
        cbSunday = findViewById(R.id.cbSunday);

        tvMonday = findViewById(R.id.tvMonday);
        tvTuesday = findViewById(R.id.tvTuesday);
        tvWednesday = findViewById(R.id.tvWednesday);
        tvThursday = findViewById(R.id.tvThursday);
        tvFriday = findViewById(R.id.tvFriday);
        tvSaturday = findViewById(R.id.tvSaturday);
        tvSunday = findViewById(R.id.tvSunday);

        tvTotalDays = findViewById(R.id.tvTotalDays);
        tvWorkingDays = findViewById(R.id.tvWorkingDays);
        tvNonWorkingDays = findViewById(R.id.tvNonWorkingDays);

        etHoliday = findViewById(R.id.etHolidays);

        // Date format and separator come from the app's named preference file, defaulting to
        // day-first and "-"; they decide how text in both fields is read and written.
        myPrefs = getSharedPreferences(getString(R.string.preference_file_key), MODE_PRIVATE);

        myDateFormate = myPrefs.getString("myDateFormate", "dd-MM-yyyy");
        selectedDateFormate = myPrefs.getString("selectedDateFormate", "dd-MM-yyyy");
        seprator = myPrefs.getString("mySeprator", "-");

        // The hint shows the pattern in capitals, e.g. "DD-MM-YYYY".
        etTodayDate.setHint(selectedDateFormate.toUpperCase());
        etBirthDate.setHint(selectedDateFormate.toUpperCase());

        Calendar c = Calendar.getInstance();
        todayDay = df.format(c.get(Calendar.DAY_OF_MONTH));
        // Calendar.MONTH is 0-based (January is 0), so 1 is added to get a 1-based month string.
        todayMonth = df.format((c.get(Calendar.MONTH)) + 1);
        todayYear = df.format(c.get(Calendar.YEAR));

        ivCalander1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clears earlier validation errors on both fields before a date is picked.
                etTodayDate.setError(null);
                etBirthDate.setError(null);
                // If the field is empty or malformed, parseDate leaves a part empty and
                // Integer.valueOf throws, so the picker opens on today instead.
                try {
                    parseDate(etTodayDate.getText().toString());
                    day1 = Integer.valueOf(parsedDay);
                    month1 = Integer.valueOf(parsedMonth);
                    year1 = Integer.valueOf(parsedYear);
                } catch (Exception e) {
                    day1 = Integer.valueOf(todayDay);
                    month1 = Integer.valueOf(todayMonth);
                    year1 = Integer.valueOf(todayYear);
                }
                // DatePickerDialog takes a 0-based month, so a typed "03" (March) becomes 2.
                month1 = month1 - 1;
                try {
                    dpd1.updateDate(year1, month1, day1);
                } catch (Exception e) {
                    // Do nothing
                }

                // Must follow the assignments above, because the fragment builds its dialog from
                // year1, month1 and day1.
                DialogFragment newFragment = new SelectDateFragment1();
                newFragment.show(getSupportFragmentManager(), "DatePicker");
            }
        });

        // Same steps as the first calendar button, but for the second field and year2, month2 and
        // day2.
        ivCalander2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                etTodayDate.setError(null);
                etBirthDate.setError(null);
                try {
                    parseDate(etBirthDate.getText().toString());
                    day2 = Integer.valueOf(parsedDay);
                    month2 = Integer.valueOf(parsedMonth);
                    year2 = Integer.valueOf(parsedYear);
                } catch (Exception e) {
                    day2 = Integer.valueOf(todayDay);
                    month2 = Integer.valueOf(todayMonth);
                    year2 = Integer.valueOf(todayYear);
                }
                month2 = month2 - 1;
                try {
                    dpd2.updateDate(year2, month2, day2);
                } catch (Exception e) {
                    // Do nothing
                }

                DialogFragment newFragment = new SelectDateFragment2();
                newFragment.show(getSupportFragmentManager(), "DatePicker");
            }
        });

        // Calculating working days with button
        tvCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The empty-field checks come first; in that case nothing below runs and the
                // keyboard stays open.
                if (etTodayDate.getText().toString().trim().equals("")) {
                    Toast.makeText(Working_Days.this, "Today's Date is Required", Toast.LENGTH_SHORT).show();
                } else if (etBirthDate.getText().toString().trim().equals("")) {
                    Toast.makeText(Working_Days.this, "Birth Date is Required", Toast.LENGTH_SHORT).show();
                } else {

                    // Each parse overwrites the shared parsed fields, so the first date's parts
                    // are copied before the second field is parsed.
                    parseDate(etTodayDate.getText().toString().trim());
                    String tDay = parsedDay, tMonth = parsedMonth, tYear = parsedYear;

                    parseDate(etBirthDate.getText().toString().trim());
                    String bDay = parsedDay, bMonth = parsedMonth, bYear = parsedYear;

                    // Parts are joined in day-month-year order for the strict check, so
                    // "31-02-2023" is rejected; the second date is only checked once the first
                    // passes.
                    if (!isValidDate(tDay + "-" + tMonth + "-" + tYear)) {
                        etTodayDate.setError("Enter a valid date: " + selectedDateFormate.toUpperCase());
                        etTodayDate.requestFocus();
                        resetOnInvalidDate("today");
                    } else {
                        if (!isValidDate(bDay + "-" + bMonth + "-" + bYear)) {
                            etBirthDate.setError("Enter a valid date: " + selectedDateFormate.toUpperCase());
                            etBirthDate.requestFocus();
                            resetOnInvalidDate("birth");
                        } else {
                            // Weekday labels and counts are refreshed only when both dates pass.
                            tvTodayWeekDay.setText(getWeekDay(tYear, tMonth, tDay));
                            tvBirthWeekDay.setText(getWeekDay(bYear, bMonth, bDay));
                            updateDisplay();
                        }
                    }

                    // The keyboard is hidden after any attempt with both fields filled, valid or
                    // not.
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(etTodayDate.getWindowToken(), 0);
                    imm.hideSoftInputFromWindow(etBirthDate.getWindowToken(), 0);
                }
            }
        });

        // Clearing fields
        tvClear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                clearAll();
            }
        });

        // The end-date option shifts the range by one day, so it triggers a full recount instead
        // of only a re-total.
        cbIncludeEndDate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                try {
                    updateDisplay();
                } catch (Exception e) {
                }
            }
        });

        // Weekday boxes only change which cached counts are summed, so they call workingdays and
        // do not recount.
        cbMonday.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                workingdays();
            }
        });

        cbTuesday.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                workingdays();
            }
        });

        cbWednesday.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                workingdays();
            }
        });

        cbThursday.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                workingdays();
            }
        });

        cbFriday.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                workingdays();
            }
        });

        cbSaturday.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                workingdays();
            }
        });

        cbSunday.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                workingdays();
            }
        });

        // One watcher serves both fields; it works from the current text length alone.
        etTodayDate.addTextChangedListener(generalTextWatcher);
        etBirthDate.addTextChangedListener(generalTextWatcher);

        // Create advertisement banner
        createAdvertise();
    }

    /**
     * Returns true only when an active network exists and reports itself connected; no active
     * network gives false.
     */
    public boolean isNetworkAvailable(final Context context) {
        final ConnectivityManager connectivityManager = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
    }

    /**
     * Counts every day of the range between the two fields by weekday, then shows the counts,
     * their total and, through workingdays, the working and non-working days. Any exception is
     * caught and printed; views set before it keep their new values.
     */
    private void updateDisplay() {

        try {
            parseDate(etTodayDate.getText().toString().trim());
            // Integer.valueOf drops leading zeros, so "05" becomes 5 and the rebuilt text reads
            // like "5-3-2024", which the "dd-MM-yyyy" parser still accepts.
            int tDay = Integer.valueOf(parsedDay), tMonth = Integer.valueOf(parsedMonth), tYear = Integer.valueOf(parsedYear);

            parseDate(etBirthDate.getText().toString().trim());
            int bDay = Integer.valueOf(parsedDay), bMonth = Integer.valueOf(parsedMonth), bYear = Integer.valueOf(parsedYear);

            String tFullDate, bFullDate;
            tFullDate = String.valueOf(tDay) + "-" + String.valueOf(tMonth) + "-" + String.valueOf(tYear);
            bFullDate = String.valueOf(bDay) + "-" + String.valueOf(bMonth) + "-" + String.valueOf(bYear);

            Date tDate = dateFormat.parse(tFullDate);
            Date bDate = dateFormat.parse(bFullDate);

            // Both calendars hold midnight of the parsed dates, so adding whole days keeps the
            // comparisons date-only.
            Calendar today = Calendar.getInstance();
            today.setTime(tDate);

            Calendar birthDate = Calendar.getInstance();
            birthDate.setTime(bDate);

            // Make sure "today" holds the later date
            if (!today.after(birthDate)) {
                // The swap lets the dates be entered in either order; equal dates are unaffected.
                today.setTime(bDate);
                birthDate.setTime(tDate);
            }

            // The counters are reset on each run so they reflect only this range.
            monday = 0;
            tuesday = 0;
            wednesday = 0;
            thursday = 0;
            friday = 0;
            saturday = 0;
            sunday = 0;

            // The loop counts from the earlier date inclusive up to the later date exclusive, and
            // moving the later date on by one day counts it too. Monday to Wednesday gives Monday
            // and Tuesday (2) without the option and 3 with it.
            if (cbIncludeEndDate.isChecked()) {
                today.add(Calendar.DATE, 1);
            }

            // birthDate moves forward one day per pass until it reaches today, and each day adds
            // to exactly one weekday counter, so a range of n days takes n passes.
            while (today.after(birthDate)) {

                if (birthDate.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY)
                    monday++;
                if (birthDate.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY)
                    tuesday++;
                if (birthDate.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY)
                    wednesday++;
                if (birthDate.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY)
                    thursday++;
                if (birthDate.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY)
                    friday++;
                if (birthDate.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY)
                    saturday++;
                if (birthDate.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY)
                    sunday++;
                birthDate.add(Calendar.DATE, 1);
            }

            tvMonday.setText(String.valueOf(monday));
            tvTuesday.setText(String.valueOf(tuesday));
            tvWednesday.setText(String.valueOf(wednesday));
            tvThursday.setText(String.valueOf(thursday));
            tvFriday.setText(String.valueOf(friday));
            tvSaturday.setText(String.valueOf(saturday));
            tvSunday.setText(String.valueOf(sunday));

            // The sum of the seven counters equals the number of days walked.
            int totalDays = monday + tuesday + wednesday + thursday + friday + saturday + sunday;
            tvTotalDays.setText(String.valueOf(totalDays));

            // Must run after tvTotalDays is set, because workingdays reads the total back from
            // that view to get the non-working count.
            workingdays();

            // Equal dates show zero everywhere, overriding the single day the end-date option
            // would count; this runs after workingdays so it overwrites that output.
            if (bDate.compareTo(tDate) == 0 || tDate.compareTo(bDate) == 0) {
                tvMonday.setText("0");
                tvTuesday.setText("0");
                tvWednesday.setText("0");
                tvThursday.setText("0");
                tvFriday.setText("0");
                tvSaturday.setText("0");
                tvSunday.setText("0");
                tvTotalDays.setText("0");
                tvWorkingDays.setText("0");
                tvNonWorkingDays.setText("0");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sums the cached counts of the checked weekdays, subtracts holidays with a floor of zero, and
     * sets non-working days as total minus working, both read from the views. For example, with a
     * total of 10 and Monday to Friday checked at 2, 2, 2, 2 and 1 the sum is 9; 3 holidays give 6
     * working and 4 non-working days, and 12 holidays give 0 working and 10 non-working days.
     */
    private void workingdays() {

        int workingdays = 0;
        if (cbMonday.isChecked()) {
            workingdays = workingdays + monday;
        }

        if (cbTuesday.isChecked()) {
            workingdays = workingdays + tuesday;
        }

        if (cbWednesday.isChecked()) {
            workingdays = workingdays + wednesday;
        }

        if (cbThursday.isChecked()) {
            workingdays = workingdays + thursday;
        }

        if (cbFriday.isChecked()) {
            workingdays = workingdays + friday;
        }

        if (cbSaturday.isChecked()) {
            workingdays = workingdays + saturday;
        }

        if (cbSunday.isChecked()) {
            workingdays = workingdays + sunday;
        }

        // An empty holiday field means no deduction.
        if (etHoliday.getText().toString().trim().equals("")) {
            tvWorkingDays.setText(String.valueOf(workingdays));
        } else {
            int tmp = workingdays - Integer.parseInt(etHoliday.getText().toString());
            // Holidays beyond the working count floor the result at 0 instead of going negative.
            if (tmp < 0) {
                tmp = 0;
            }
            tvWorkingDays.setText(String.valueOf(tmp));
        }

        // The non-working count is derived from the displayed texts, so tvTotalDays and
        // tvWorkingDays must already be up to date.
        tvNonWorkingDays.setText(String.valueOf(Integer.parseInt(tvTotalDays.getText().toString()) - Integer.parseInt(tvWorkingDays.getText().toString())));
    }

    /**
     * "today" clears the first field's weekday label and any other value clears the second's. The
     * holidays and all outputs are zeroed in both cases, while the other label and the counter
     * fields keep their values.
     */
    private void resetOnInvalidDate(String from) {

        if (from.equals("today")) {
            tvTodayWeekDay.setText("");
        } else {
            tvBirthWeekDay.setText("");
        }

        etHoliday.setText("");
        tvMonday.setText("0");
        tvTuesday.setText("0");
        tvWednesday.setText("0");
        tvThursday.setText("0");
        tvFriday.setText("0");
        tvSaturday.setText("0");
        tvSunday.setText("0");
        tvTotalDays.setText("0");
        tvWorkingDays.setText("0");
        tvNonWorkingDays.setText("0");
    }

    /**
     * Emptying the date fields fires the watcher, but it appends nothing because the text shrinks.
     * The weekday labels are left as they are.
     */
    private void clearAll() {

        etTodayDate.setText("");
        etBirthDate.setText("");
        etHoliday.setText("");
        tvMonday.setText("0");
        tvTuesday.setText("0");
        tvWednesday.setText("0");
        tvThursday.setText("0");
        tvFriday.setText("0");
        tvSaturday.setText("0");
        tvSunday.setText("0");
        tvTotalDays.setText("0");
        tvWorkingDays.setText("0");
        tvNonWorkingDays.setText("0");

        try {
            dpd1.updateDate(Integer.parseInt(todayYear), Integer.parseInt(todayMonth), Integer.parseInt(todayDay));
        } catch (Exception e) {
            // Do nothing
        }

        try {
            dpd2.updateDate(Integer.parseInt(todayYear), Integer.parseInt(todayMonth), Integer.parseInt(todayDay));
        } catch (Exception e) {
            // Do nothing
        }
        Toast.makeText(Working_Days.this, getResources().getString(R.string.reset_msg), Toast.LENGTH_SHORT).show();
    }

    /**
     * A fresh non-lenient parser on each call rejects impossible dates such as "30-02-2023" or
     * month 13, and any text with an empty part; a ParseException returns false.
     */
    public boolean isValidDate(String dateToValidate) {

        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        sdf.setLenient(false);
        try {
            // if not valid, it will throw ParseException
            sdf.parse(dateToValidate.trim());
        } catch (ParseException e) {
            return false;
        }
        return true;
    }

    /**
     * Rejoins the parts in day-month-year order, parses them with dateFormat and formats with
     * "EEE" through Android DateFormat, giving the short weekday name in the device locale (e.g.
     * "Mon" in English). Any failure returns an empty string.
     */
    private String getWeekDay(String year, String month, String day) {

        try {
            String tDate;

            tDate = day + "-" + month + "-" + year;
            Date tNewDate = dateFormat.parse(tDate);
            return (String) DateFormat.format("EEE", tNewDate);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Picker for the first field: it opens at year1, month1 and day1 and writes the chosen date
     * back through the static etTodayDate. Picker months are 0-based, hence month + 1.
     */
    public static class SelectDateFragment1 extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return new DatePickerDialog(getActivity(), this, year1, month1, day1);
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // For example, choosing 5 March 2024 (month 2) with day-first order and "/" writes
            // "05/03/2024".
            etTodayDate.setText(createDate(df.format(year), df.format(month + 1), df.format(day)));
        }
    }

    /**
     * Same as the first picker, but reads year2, month2 and day2 and writes into etBirthDate.
     */
    public static class SelectDateFragment2 extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return new DatePickerDialog(getActivity(), this, year2, month2, day2);
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            etBirthDate.setText(createDate(df.format(year), df.format(month + 1), df.format(day)));
        }
    }

    /**
     * Joins the parts in the stored order with the separator; an unrecognised format falls back to
     * day-first. "yyyy-MM-dd" with "." turns 2024, "03", "05" into "2024.03.05".
     */
    private static String createDate(String year, String month, String day) {
        if (myDateFormate.equals("dd-MM-yyyy")) {
            return day + seprator + month + seprator + year;
        } else if (myDateFormate.equals("MM-dd-yyyy")) {
            return month + seprator + day + seprator + year;
        } else if (myDateFormate.equals("yyyy-MM-dd")) {
            return year + seprator + month + seprator + day;
        } else {
            return day + seprator + month + seprator + year;
        }
    }

    /**
     * Splits on the first of "-", "/" or "." found, whatever the stored separator, and assigns the
     * parts by the stored order. Text with no separator, or an unrecognised format, leaves all
     * three empty. Text with too few parts sets the leading ones before the index exception is
     * swallowed: "12-05" in day-first order gives day "12", month "05" and year "". Callers notice
     * failure through Integer.valueOf or isValidDate.
     */
    private void parseDate(String date) {

        parsedDay = "";
        parsedMonth = "";
        parsedYear = "";
        try {
            if (myDateFormate.equals("dd-MM-yyyy")) {
                if (date.contains("-")) {
                    String[] dateSplit = date.split("-");
                    parsedDay = dateSplit[0];
                    parsedMonth = dateSplit[1];
                    parsedYear = dateSplit[2];
                } else if (date.contains("/")) {
                    String[] dateSplit = date.split("/");
                    parsedDay = dateSplit[0];
                    parsedMonth = dateSplit[1];
                    parsedYear = dateSplit[2];
                } else if (date.contains(".")) {
                    // split takes a regex, so "." is escaped; unescaped it would match every
                    // character.
                    String[] dateSplit = date.split("\\.");
                    parsedDay = dateSplit[0];
                    parsedMonth = dateSplit[1];
                    parsedYear = dateSplit[2];
                }
            } else if (myDateFormate.equals("MM-dd-yyyy")) {
                if (date.contains("-")) {
                    String[] dateSplit = date.split("-");
                    parsedMonth = dateSplit[0];
                    parsedDay = dateSplit[1];
                    parsedYear = dateSplit[2];
                } else if (date.contains("/")) {
                    String[] dateSplit = date.split("/");
                    parsedMonth = dateSplit[0];
                    parsedDay = dateSplit[1];
                    parsedYear = dateSplit[2];
                } else if (date.contains(".")) {
                    String[] dateSplit = date.split("\\.");
                    parsedMonth = dateSplit[0];
                    parsedDay = dateSplit[1];
                    parsedYear = dateSplit[2];
                }
            } else if (myDateFormate.equals("yyyy-MM-dd")) {
                if (date.contains("-")) {
                    String[] dateSplit = date.split("-");
                    parsedYear = dateSplit[0];
                    parsedMonth = dateSplit[1];
                    parsedDay = dateSplit[2];
                } else if (date.contains("/")) {
                    String[] dateSplit = date.split("/");
                    parsedYear = dateSplit[0];
                    parsedMonth = dateSplit[1];
                    parsedDay = dateSplit[2];
                } else if (date.contains(".")) {
                    String[] dateSplit = date.split("\\.");
                    parsedYear = dateSplit[0];
                    parsedMonth = dateSplit[1];
                    parsedDay = dateSplit[2];
                }
            }
        } catch (Exception e) {
        }
    }

    // Inserts the separator automatically while a date is typed
    private TextWatcher generalTextWatcher = new TextWatcher() {
        // Length before each edit, recorded in beforeTextChanged. Comparing it with the length
        // afterwards tells typing from deleting, so backspacing over a separator does not bring it
        // back.
        int prevL = 0;

        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            prevL = s.toString().length();
        }

        // When the text grows to length 2 or 5 (4 or 7 for year-first), the separator is appended:
        // typing "0", "5" gives "05-", then "03" gives "05-03-". The append fires the watcher
        // again, but the new length of 3 or 6 matches no trigger, so it stops.
        public void afterTextChanged(Editable edit) {
            int len = edit.length();
            if (myDateFormate.equals("yyyy-MM-dd")) {
                if (prevL < len && (len == 4 || len == 7)) {
                    edit.append(seprator);
                }
            } else {
                if (prevL < len && (len == 2 || len == 5)) {
                    edit.append(seprator);
                }
            }
        }
    };

    /**
     * The banner is requested only when a network is up; otherwise the container is set to GONE
     * and takes no space.
     */
    private void createAdvertise() {

        // Find the ad view in the layout
        llAdvertise = findViewById(R.id.llAdvertise);

        if (InternetConnection.isNetworkConnected(this)) {
            createAdmobBanner();
        } else {
            llAdvertise.setVisibility(View.GONE);
        }
    }

    /**
     * The banner is built in code so its size can follow the screen width; a failed load hides the
     * container.
     */
    private void createAdmobBanner() {
        mAdView = new AdView(this);
        mAdView.setAdUnitId(getString(R.string.Banner_ID));
        llAdvertise.addView(mAdView);

        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = getAdSize();

        // The ad size must be set before loadAd is called.
        mAdView.setAdSize(adSize);
        mAdView.loadAd(adRequest);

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

    private AdSize getAdSize() {
        // Determine the screen width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;

        // Adaptive banners take their width in dp, which is the pixel width divided by density:
        // 1080 px at density 2.75 gives 392 dp.
        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    // Options Menu Start

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_settings:
                // Marks the trip to Settings so that onRestart reloads the activity.
                bGoingToSettings = true;
                startActivity(new Intent(Working_Days.this, Settings.class));
                return true;
            case R.id.action_feedback:
                mom.feedbackToApplication();
                return true;
            case R.id.action_moreapps:
                mom.moreApplication();
                return true;
            case R.id.action_privacypolicy:
                // Opens the privacy-policy address stored in resources with whatever app handles
                // ACTION_VIEW for it.
                Intent browserIntent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.privacy_policy)));
                startActivity(browserIntent1);
                return true;
            case R.id.action_rate:
                mom.rateToApplication();
                return true;
            case R.id.action_share:
                mom.shareApplication();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    // Options Menu End

    @Override
    public void onRestart() {
        super.onRestart();

        // After a visit to Settings the activity finishes and starts again with the same intent,
        // so onCreate rereads the theme, date format and separator. Values typed into the fields
        // are not kept.
        if (bGoingToSettings) {
            finish();
            startActivity(getIntent());
        }
    }
}
