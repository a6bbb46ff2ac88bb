/*
 * Calculates the gap between a "today" date and a birth date that the user types or picks in a
 * chosen field order. It shows the result as years, months and days, as totals in each unit, as
 * the wait until the next birthday, and as the next ten birthdays with their weekdays. Field text
 * goes through parseDate, which fills three shared parsed fields, and isValidDate checks them in a
 * fixed day-month-year form. Only then do updateDisplay, calcDiff, remainingdays and
 * upComingBirthdays fill the views, in that order. The format and separator come from preferences
 * and sit in static fields, so the static picker fragments can format their results through
 * createDate. A text watcher inserts separators while typing, and a banner ad is added only when a
 * network is present.
 */
package com.pellania.agecalc.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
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
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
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
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.Hours;
import org.joda.time.Minutes;
import org.joda.time.Months;
import org.joda.time.Period;
import org.joda.time.Seconds;
import org.joda.time.Weeks;
import org.joda.time.Years;

/**
 * Settings changed on the settings screen take effect because onRestart recreates the activity,
 * and the new onCreate rereads the theme, format and separator.
 */
public class Age_Calc extends AppCompatActivity {

    /**
     * Static so the static SelectDateFragment classes can write the picked date straight into
     * these fields.
     */
    static EditText etTodayDate, etBirthDate;
    TextView tvTodayWeekDay,tvNextBirthWeekDay;
    TextView tvBirthWeekDay;
    TextView tvAgeYears,tvAgeMonths,tvAgeWeeks,tvAgeDays,tvAgeHours,tvAgeMinutes,tvAgeSeconds;
    TextView tvDays,tvMonths, tvYears,tvBMonth, tvBDay,tvCalculate, tvClear;
    TextView tvNextDate1,tvNextDate2,tvNextDate3,tvNextDate4,tvNextDate5,tvNextDate6,tvNextDate7,tvNextDate8,tvNextDate9,tvNextDate10;
    /**
     * todayDay, todayMonth and todayYear hold the real current date, zero-padded, and are set once
     * in onCreate; the parsed fields are the output slots of parseDate and are overwritten by
     * every call.
     */
    String todayDay, todayMonth, todayYear, parsedDay, parsedMonth,parsedYear;
    ImageView ivCalander1,ivCalander2;
    /**
     * Pads to two digits, so 7 becomes "07"; larger numbers such as a four-digit year pass through
     * unchanged.
     */
    static DecimalFormat df = new DecimalFormat("00");
    CardView cvNextBirthday;
    DatePickerDialog dpd1,dpd2;
    /**
     * Seeds for the two pickers, with the month 0-based once a click handler has run; they are
     * static because the fragments read them in onCreateDialog.
     */
    private static int year1, month1, day1;
    private static int year2, month2, day2;

    /**
     * Always day-month-year, whatever the display format, because dates are rebuilt in this order
     * after parseDate; SimpleDateFormat is lenient by default, so out-of-range fields roll over
     * instead of failing.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
    SimpleDateFormat simpleDateformat = new SimpleDateFormat("yyyy");
    SimpleDateFormat ddmmDateformat = new SimpleDateFormat("dd-MM");
    DecimalFormat df1 = new DecimalFormat("00");
    /**
     * Read by createDate, parseDate and the text watcher; defaults are "dd-MM-yyyy" and "-".
     */
    static String myDateFormate, selectedDateFormate,seprator;
    SharedPreferences myPrefs;
    /**
     * Set when the settings screen is opened, so onRestart knows to rebuild the screen.
     */
    Boolean bGoingToSettings = false;
    MyOptionMenu mom = new MyOptionMenu(this);
    boolean isDarkTheme;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // for dark mode
        isDarkTheme = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("DAYNIGHT_THEME", false);
        // The night mode is chosen before setContentView, so the layout inflates with the matching
        // day or night resources.
        if (isDarkTheme) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
        setContentView(R.layout.act_age_calc1);

        //For set Toolbar as ActionBar: Step1
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        //For set ThemeColor for ActionBar: Step2
        getSupportActionBar().setElevation(0);
        toolbar.setBackgroundColor(getResources().getColor(R.color.statusbar_color));

        //For Set StatusbarColor: Step3
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            Drawable background = this.getResources().getDrawable(R.drawable.bg_blue_gradient);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.statusbar_color));
            window.setNavigationBarColor(getResources().getColor(android.R.color.transparent));
            window.setBackgroundDrawable(background);
        }

        etTodayDate =  findViewById(R.id.etTodayDate);
        etBirthDate = findViewById(R.id.etBirthDate);
        tvTodayWeekDay = findViewById(R.id.tvTodayWeekDay);
        tvBirthWeekDay = findViewById(R.id.tvBirthWeekDay);
        tvNextBirthWeekDay = findViewById(R.id.tvNextBirthWeekDay);
        tvDays = findViewById(R.id.tvDays);
        tvMonths = findViewById(R.id.tvMonths);
        tvYears =  findViewById(R.id.tvYears);
        tvBMonth =  findViewById(R.id.tvBMonth);
        tvBDay =  findViewById(R.id.tvBDay);
        tvAgeYears =  findViewById(R.id.tvAgeYears);
        tvAgeMonths = findViewById(R.id.tvAgeMonths);
        tvAgeWeeks = findViewById(R.id.tvAgeWeeks);
        tvAgeDays = findViewById(R.id.tvAgeDays);
        tvAgeHours = findViewById(R.id.tvAgeHours);
        tvAgeMinutes = findViewById(R.id.tvAgeMinutes);
        tvAgeSeconds = findViewById(R.id.tvAgeSeconds);
        tvCalculate =  findViewById(R.id.tvCalculate);
        tvClear =  findViewById(R.id.tvClear);

        tvNextDate1 =  findViewById(R.id.tvNextDate1);
        tvNextDate2 =  findViewById(R.id.tvNextDate2);
        tvNextDate3 =  findViewById(R.id.tvNextDate3);
        tvNextDate4 =  findViewById(R.id.tvNextDate4);
        tvNextDate5 =  findViewById(R.id.tvNextDate5);
        tvNextDate6 =  findViewById(R.id.tvNextDate6);
        tvNextDate7 =  findViewById(R.id.tvNextDate7);
        tvNextDate8 =  findViewById(R.id.tvNextDate8);
        tvNextDate9 =  findViewById(R.id.tvNextDate9);
        tvNextDate10 =  findViewById(R.id.tvNextDate10);
        ivCalander1 = findViewById(R.id.ivCalendar1);
        ivCalander2 = findViewById(R.id.ivCalendar2);
        cvNextBirthday = findViewById(R.id.cvNextBirthday);


        myPrefs = getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        // getting date formate value from sharedPreferences

        myDateFormate = myPrefs.getString("myDateFormate","dd-MM-yyyy");
        selectedDateFormate = myPrefs.getString("selectedDateFormate","dd-MM-yyyy");
        seprator = myPrefs.getString("mySeprator","-");
        // The hint shows the chosen pattern upper-cased, for example "DD-MM-YYYY".
        etTodayDate.setHint(selectedDateFormate.toUpperCase());
        etBirthDate.setHint(selectedDateFormate.toUpperCase());

        // set current date/month/year as today's date
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is 0-based, hence the +1 on the next line; every part is padded by df.
        todayDay = df.format(calendar.get(Calendar.DAY_OF_MONTH));
        todayMonth = df.format(calendar.get(Calendar.MONTH)+1);
        todayYear = df.format(calendar.get(Calendar.YEAR));
        // The today field is filled in the user's chosen order and separator.
        etTodayDate.setText(createDate(todayYear,todayMonth,todayDay));
        tvTodayWeekDay.setText(getWeekDay(todayYear,todayMonth,todayDay));

        // if date is coming from Add_MemberList
        if (getIntent().getExtras().getString("From").equals("Add_Members")) {

            (getSupportActionBar()).setTitle(getIntent().getExtras().getString("Name"));
            // The birth parts arrive as three extras and are joined in the chosen order, so the
            // calculation below can parse them the same way as typed input.
            etBirthDate.setText(createDate(getIntent().getExtras().getString("BYear"), getIntent().getExtras().getString("BMonth"), getIntent().getExtras().getString("BDay")));
            tvBirthWeekDay.setText(getWeekDay(todayYear,todayMonth,todayDay));
            ageCalculation();
        }

        ivCalander1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etTodayDate.setError(null);
                etBirthDate.setError(null);
                try{
                    parseDate(etTodayDate.getText().toString());
                    // If the field is empty or malformed, parseDate leaves "" and Integer.valueOf
                    // throws, so the catch seeds the picker with the current date instead.
                    day1 = Integer.valueOf(parsedDay);
                    month1 = Integer.valueOf(parsedMonth);
                    year1 = Integer.valueOf(parsedYear);
                }catch (Exception e){
                    day1 = Integer.valueOf(todayDay);
                    month1 = Integer.valueOf(todayMonth);
                    year1 = Integer.valueOf(todayYear);
                }

                // DatePickerDialog expects a 0-based month, so 5 (May) becomes 4.
                month1 = month1 -1;
                try {
                    dpd1.updateDate(year1, month1, day1);
                }catch (Exception e){}
                // The fragment reads year1, month1 and day1 when it builds its dialog, so they
                // must be set before show is called.
                DialogFragment Date = new SelectDateFragment1();
                Date.show(getSupportFragmentManager(), "DatePicker");
            }
        });

        ivCalander2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etTodayDate.setError(null);
                etBirthDate.setError(null);
                try{
                    // Same seeding as the today picker, but from the birth field into the second
                    // set of statics.
                    parseDate(etBirthDate.getText().toString());
                    day2 = Integer.valueOf(parsedDay);
                    month2 = Integer.valueOf(parsedMonth);
                    year2 = Integer.valueOf(parsedYear);
                }catch (Exception e){
                    day2 = Integer.valueOf(todayDay);
                    month2 = Integer.valueOf(todayMonth);
                    year2 = Integer.valueOf(todayYear);
                }

                month2 = month2 -1;
                try {
                    dpd2.updateDate(year2, month2, day2);
                }catch (Exception e){}
                DialogFragment Date = new SelectDateFragment2();
                Date.show(getSupportFragmentManager(), "DatePicker");
            }
        });

        tvCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ageCalculation();
            }
        });

        tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearAll();
            }
        });

        etTodayDate.addTextChangedListener(generalTextWatcher);
        etBirthDate.addTextChangedListener(generalTextWatcher);
        createAdvertise();

    }

    /**
     * Checks for empty fields first, each with its own toast. It then parses and validates the
     * today date before the birth date, so only the first invalid field gets the error and reset.
     * Only when both are valid does it fill the weekdays and run updateDisplay.
     */
    private void ageCalculation() {
        if (etTodayDate.getText().toString().trim().equals("")) {
            Toast.makeText(Age_Calc.this, "Today's Date is Required", Toast.LENGTH_SHORT).show();
        }
        else if (etBirthDate.getText().toString().trim().equals("")) {
            Toast.makeText(Age_Calc.this, "Birth Date is Required", Toast.LENGTH_SHORT).show();
        }
        else {
            // These locals shadow the fields of the same names, so the fields keep the real
            // current date for clearAll and the picker fallbacks.
            parseDate(etTodayDate.getText().toString().trim());
            String todayDay = parsedDay;
            String todayMonth = parsedMonth;
            String todayYear = parsedYear;
            parseDate(etBirthDate.getText().toString().trim());
            String birthDay = parsedDay;
            String birthMonth = parsedMonth;
            String birthYear = parsedYear;

            // Rebuilt as day-month-year whatever the display order, because parseDate has already
            // sorted the parts; a field parseDate could not split gives "--", which fails.
            if(isValidDate(todayDay+"-"+todayMonth+"-"+todayYear)){
                if (isValidDate(birthDay+"-"+birthMonth+"-"+birthYear)){

                    tvTodayWeekDay.setText(getWeekDay(todayYear,todayMonth,todayDay));
                    tvBirthWeekDay.setText(getWeekDay(birthYear,birthMonth,birthDay));
                    updateDisplay();
                }
                else{
                    etBirthDate.setError("Enter a valid date: " +selectedDateFormate.toUpperCase());
                    etBirthDate.requestFocus();
                    resetOnInvalidDate("birth");
                }
            }
            else{
                etTodayDate.setError("Enter a valid date: " +selectedDateFormate.toUpperCase());
                etTodayDate.requestFocus();
                resetOnInvalidDate("today");
            }
            // The keyboard is hidden on both the valid and the invalid path.
            InputMethodManager imm =(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(etTodayDate.getWindowToken(),0);
            imm.hideSoftInputFromWindow(etBirthDate.getWindowToken(),0);
        }
    }

    /**
     * Any argument other than "today" clears the birth weekday; every count goes back to "0" and
     * the upcoming-birthday card is hidden.
     */
    private void resetOnInvalidDate(String v) {
        if(v.equals("today"))tvTodayWeekDay.setText("");
        else tvBirthWeekDay.setText("");
        tvYears.setText("0");
        tvMonths.setText("0");
        tvDays.setText("0");
        tvBMonth.setText("0");
        tvBDay.setText("0");
        tvAgeYears.setText("0");
        tvAgeMonths.setText("0");
        tvAgeDays.setText("0");
        tvAgeWeeks.setText("0");
        tvAgeHours.setText("0");
        tvAgeMinutes.setText("0");
        tvAgeSeconds.setText("0");
        cvNextBirthday.setVisibility(View.GONE);
    }

    /**
     * Restores the screen to its start state: the counts are zeroed, and the today field is
     * refilled from the stored current date, not left empty.
     */
    private void clearAll() {
        InputMethodManager imm =(InputMethodManager)Age_Calc.this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etTodayDate.getWindowToken(),0);
        imm.hideSoftInputFromWindow(etBirthDate.getWindowToken(),0);

        etTodayDate.setText("");
        etBirthDate.setText("");

        tvYears.setText("0");
        tvMonths.setText("0");
        tvDays.setText("0");
        tvBMonth.setText("0");
        tvBDay.setText("0");
        tvAgeYears.setText("0");
        tvAgeMonths.setText("0");
        tvAgeDays.setText("0");
        tvAgeWeeks.setText("0");
        tvAgeHours.setText("0");
        tvAgeMinutes.setText("0");
        tvAgeSeconds.setText("0");
        tvBirthWeekDay.setText("");
        etTodayDate.setError(null);
        etBirthDate.setError(null);
        try {
            dpd1.updateDate(Integer.parseInt(todayYear),Integer.parseInt(todayMonth), Integer.parseInt(todayDay));
        }catch (Exception e){}
        try {
            dpd2.updateDate(Integer.parseInt(todayYear), Integer.parseInt(todayMonth), Integer.parseInt(todayDay));
        }catch (Exception e){}
        // The text watcher sees this as a jump from length 0 to the full date, not a length of 2,
        // 4, 5 or 7, so no extra separator is added.
        etTodayDate.setText(createDate(todayYear,todayMonth,todayDay));
        cvNextBirthday.setVisibility(View.GONE);
        tvNextBirthWeekDay.setText("");
        Toast.makeText(Age_Calc.this, getResources().getString(R.string.reset_msg), Toast.LENGTH_SHORT).show();
    }

    /**
     * Parses strictly in day-month-year, so day 31 in month 04 or month 13 throws ParseException
     * and returns false instead of rolling over.
     */
    public boolean isValidDate(String inDate) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        dateFormat.setLenient(false);
        try {
            dateFormat.parse(inDate.trim());
        } catch (ParseException pe) {
            pe.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Parses both fields again and orders them so the Period is never negative. It prints the
     * years, months and days of the gap, then hands the birth date to remainingdays. Any parse
     * failure is only logged, and the views keep their old values.
     */
    private void updateDisplay() {
        try {

            parseDate(etTodayDate.getText().toString().trim());
            int fromDay = Integer.valueOf(parsedDay);
            int fromMonth = Integer.valueOf(parsedMonth);
            int fromYear = Integer.valueOf(parsedYear);

            parseDate(etBirthDate.getText().toString().trim());
            int toDay1 = Integer.valueOf(parsedDay);
            int toMonth1 = Integer.valueOf(parsedMonth);
            int toYear1 = Integer.valueOf(parsedYear);

            // String.valueOf drops the padding, so "07" becomes 7; the "dd-MM-yyyy" parser still
            // accepts one-digit day and month fields.
            String fromDate = String.valueOf(fromDay) + "-" + String.valueOf(fromMonth) + "-" + String.valueOf(fromYear);
            String toDate1 = String.valueOf(toDay1) + "-" + String.valueOf(toMonth1) + "-" + String.valueOf(toYear1);

            Date fromDate1 = dateFormat.parse(fromDate);
            Date toDate2 = dateFormat.parse(toDate1);

            Period diff = null;
            // The earlier date goes first, so a birth date after the today date gives the same
            // positive result.
            if (fromDate1.compareTo(toDate2) < 0) {
                diff = calcDiff(fromDate1, toDate2,true);
            } else {
                diff = calcDiff(toDate2, fromDate1,true);
            }

            int years = diff.getYears();
            int months = diff.getMonths();
            // The standard Period splits days into weeks, so the weeks are folded back: 2 weeks
            // and 3 days shows as 17.
            int days = diff.getDays() + (diff.getWeeks() * 7);

            tvYears.setText(df.format(years));
            tvMonths.setText(df.format(months));
            tvDays.setText(df.format(days));
            remainingdays(toDate2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts both dates to Joda DateTime and returns the Period between them. With isToHours
     * true it also writes the total years, months, weeks, days, hours, minutes and seconds into
     * the totals views. remainingdays passes false, so its call leaves those views alone.
     */
    private Period calcDiff(Date date1s, Date date2s,boolean isToHours) {
        DateTime date1 = null;
        DateTime date2 = null;
        if(date1s==null) date1 = null;
        else date1 = new DateTime (date1s);
        if(date2s==null) date2 = null;
        else date2 = new DateTime (date2s);
        Period period = new Period(date1, date2);

        if(isToHours){
            tvAgeYears.setText(String.valueOf(Years.yearsBetween(date1, date2).getYears()));
            tvAgeMonths.setText(String.valueOf(Months.monthsBetween(date1, date2).getMonths()));
            tvAgeWeeks.setText(String.valueOf(Weeks.weeksBetween(date1, date2).getWeeks()));
            tvAgeDays.setText(String.valueOf(Days.daysBetween(date1, date2).getDays()));
            tvAgeHours.setText(String.valueOf(Hours.hoursBetween(date1, date2).getHours()));
            // Seconds overflow an int after about 68 years (2,147,483,647 s ÷ 31,536,000 s per
            // year ≈ 68), and then the catch shows "NA"; minutes get the same guard.
            try { tvAgeMinutes.setText(String.valueOf(Minutes.minutesBetween(date1, date2).getMinutes()));}catch (Exception e){tvAgeMinutes.setText("NA");}
            try { tvAgeSeconds.setText(String.valueOf(Seconds.secondsBetween(date1, date2).getSeconds()));}catch (Exception e){tvAgeSeconds.setText("NA");}}

        return period;
    }

    /**
     * Finds the next birthday from the month and day of the given birth date, shows its weekday
     * and the months and days left, then lists the following birthdays. Every failure is only
     * logged.
     */
    public void remainingdays(Date date) {

        try {
            Date currentDate = null;

            String currentMonthDay = "";
            String DOBMonthDay = "";

            Calendar mToday = null;
             Calendar mBdayDate = null;

            final Date todayDate = new Date();

            // Only day and month survive this format and parse round trip, so both calendars land
            // in the same default year and compare by month and day alone.
            currentMonthDay = ddmmDateformat.format(todayDate);
            DOBMonthDay = ddmmDateformat.format(date);

            mToday = Calendar.getInstance();
            mToday.setTime(ddmmDateformat.parse(currentMonthDay));

            mBdayDate = Calendar.getInstance();
            mBdayDate.setTime(ddmmDateformat.parse(DOBMonthDay));

            try{
                // The round trip through "dd-MM-yyyy" drops the time of day, so currentDate is
                // midnight today and the gap counts whole days.
                String sdate=dateFormat.format(todayDate);
                currentDate= dateFormat.parse(sdate);

            }catch(Exception e)
            {
                e.printStackTrace();
            }


            final Date mBirthdayDate ;
            int mday=date.getDate();
            int mmonth=(date.getMonth()+1);
            int myear ;


            // For example, if today is 10-06 and the birthday is 05-03, the birthday has passed,
            // so the next one is next year; when both are equal, it is this year and the gap is
            // zero.
            if (mToday.after(mBdayDate)) {
                myear=Integer.parseInt(simpleDateformat.format(todayDate))+1;
            }
            else
            {
                myear=Integer.parseInt(simpleDateformat.format(todayDate));
            }


            String mBirthday=String.valueOf(mday)+"-"+String.valueOf(mmonth)+"-"+String.valueOf(myear);
            // The lenient field parser rolls a 29-2 birthday in a non-leap year over to 1 March.
            mBirthdayDate= dateFormat.parse(mBirthday);

            // This local df shadows the two-digit field df and gives the full weekday name.
            SimpleDateFormat df = new SimpleDateFormat("EEEE");
            try {
                String dayOfTheWeek = df.format(mBirthdayDate);
                tvNextBirthWeekDay.setText(dayOfTheWeek);
            }catch (Exception e){}

            Period diff = null;
            // The else branch only runs when both dates are equal, since the next birthday is
            // never before midnight today.
            if (currentDate.compareTo(mBirthdayDate) < 0) {
                diff = calcDiff(currentDate, mBirthdayDate,false);
            } else {
                diff = calcDiff(mBirthdayDate, currentDate,false);
            }


            int bmonth = diff.getMonths();
            // Weeks are folded into days as in updateDisplay.
            int bday = diff.getDays() + (diff.getWeeks() * 7);


            tvBMonth.setText(df1.format(bmonth));
            tvBDay.setText(df1.format(bday));


            //for upcoming birhtdays
            upComingBirthdays(mBirthdayDate);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Lists this birthday and the nine after it. Each entry is the birthday plus i years,
     * formatted "dd MMM yyyy" and paired with its full weekday name.
     */
    private void upComingBirthdays(Date mBirthdayDate) {

        cvNextBirthday.setVisibility(View.VISIBLE);

        List<String> upcomingbirthday=new ArrayList<>();
        List<String> weekdays=new ArrayList<>();

        for (int i=0;i<10;i++) {
            try {
                Calendar cal = Calendar.getInstance();
                cal.setTime(mBirthdayDate);
                // Adding whole years keeps the day and month.
                cal.add(Calendar.YEAR, i);
                Date date = new Date(cal.getTimeInMillis());

                String dateFormat = "dd MMM yyyy";
                String stringdate = new SimpleDateFormat(dateFormat).format(date);

                upcomingbirthday.add(stringdate);
                weekdays.add((String) DateFormat.format("EEEE", date));
            }
            catch (Exception e){

            }

        }

        // If an iteration failed, the list is shorter and get throws IndexOutOfBoundsException,
        // which the caller remainingdays catches, so the views after it stay unchanged.
        tvNextDate1.setText(upcomingbirthday.get(0)+",   "+weekdays.get(0));
        tvNextDate2.setText(upcomingbirthday.get(1)+",   "+weekdays.get(1));
        tvNextDate3.setText(upcomingbirthday.get(2)+",   "+weekdays.get(2));
        tvNextDate4.setText(upcomingbirthday.get(3)+",   "+weekdays.get(3));
        tvNextDate5.setText(upcomingbirthday.get(4)+",   "+weekdays.get(4));
        tvNextDate6.setText(upcomingbirthday.get(5)+",   "+weekdays.get(5));
        tvNextDate7.setText(upcomingbirthday.get(6)+",   "+weekdays.get(6));
        tvNextDate8.setText(upcomingbirthday.get(7)+",   "+weekdays.get(7));
        tvNextDate9.setText(upcomingbirthday.get(8)+",   "+weekdays.get(8));
        tvNextDate10.setText(upcomingbirthday.get(9)+",   "+weekdays.get(9));


    }


    /**
     * Returns the short weekday name, such as "Mon", for day-month-year parts, or "" if they do
     * not parse.
     */
    private String getWeekDay(String todayYear, String todayMonth, String todayDay) {
        String dayOfTheWeek ="";
        try {
            String date = todayDay + "-" + todayMonth + "-" + todayYear;
            dayOfTheWeek = (String) DateFormat.format("EEE", dateFormat.parse(date));

        }catch (Exception e){}
        return dayOfTheWeek;
    }


    // builds the date text in the selected date format
    private static String createDate(String year,String month,String day) {
        // For example, with "MM-dd-yyyy" and separator "/", year "1990", month "03" and day "07"
        // give "03/07/1990"; an unknown format falls back to day first.
        if (myDateFormate.equals("dd-MM-yyyy")) {
            return  day+seprator+month+seprator+year;
        }
        else  if (myDateFormate.equals("MM-dd-yyyy")) {
            return  month+seprator+day+seprator+year;
        }
        else  if (myDateFormate.equals("yyyy-MM-dd")) {
            return  year+seprator+month+seprator+day;
        }
        return  day+seprator+month+seprator+year;
    }

    //on each text change
    private TextWatcher generalTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Records the length before the edit, so afterTextChanged can tell typing from
            // deleting.
            prevL = s.toString().length();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // One watcher instance serves both fields, so this length is shared; edits happen one
        // field at a time.
        int prevL = 0;
        @Override
        public void afterTextChanged(Editable s) {
            // Appends the separator only when the text grew and reached the end of a day or month
            // field, so deleting never adds one back. For example, typing "1" then "2" gives
            // length 2 and the text becomes "12-". The append calls this method again with prevL 2
            // and length 3, which matches nothing, so it stops there.
            int l = s.length();
            if(myDateFormate.equals("yyyy-MM-dd")) {
                // Year-first input needs the separator after 4 and 7 characters, where the other
                // orders need it after 2 and 5.
                if (prevL < l && (l == 4 || l == 7)) {

                    s.append(seprator);
                }
            }else {
                if (prevL < l && (l == 2 || l == 5)) {
                    s.append(seprator);
                }
            }
        }
    };



    /**
     * Splits a date string into parsedDay, parsedMonth and parsedYear in the order set by
     * myDateFormate. It tries "-", then "/", then "." whatever separator is configured.
     */
    private void parseDate(String date) {

        // Cleared first, so a failed parse never leaves parts from the previous call.
        parsedDay="";
        parsedMonth="";
        parsedYear="";

        try {
            if(myDateFormate.equals("dd-MM-yyyy")){
                if(date.contains("-")) {
                    // Too few parts throw ArrayIndexOutOfBoundsException, and the catch below
                    // swallows it; parts assigned before that keep their values, so "12-05" leaves
                    // day "12", month "05" and year "".
                    String[] arr = date.split("-");
                    parsedDay=arr[0];
                    parsedMonth=arr[1];
                    parsedYear=arr[2];
                }
                else if (date.contains("/")) {
                    String[] arr = date.split("/");
                    parsedDay=arr[0];
                    parsedMonth=arr[1];
                    parsedYear=arr[2];
                }
                else if (date.contains(".")) {
                    // split takes a regular expression, so the dot is escaped; an unescaped "."
                    // would match every character.
                    String[] arr = date.split("\\.");
                    parsedDay=arr[0];
                    parsedMonth=arr[1];
                    parsedYear=arr[2];
                }
            }


          else if(myDateFormate.equals("MM-dd-yyyy")){
                if(date.contains("-")) {
                    String[] arr = date.split("-");
                    parsedMonth=arr[0];
                    parsedDay=arr[1];
                    parsedYear=arr[2];
                }
                else if (date.contains("/")) {
                    String[] arr = date.split("/");
                    parsedMonth=arr[0];
                    parsedDay=arr[1];
                    parsedYear=arr[2];
                }
                else if (date.contains(".")) {
                    String[] arr = date.split("\\.");
                    parsedMonth=arr[0];
                    parsedDay=arr[1];
                    parsedYear=arr[2];
                }
            }

            else if(myDateFormate.equals("yyyy-MM-dd")){
                if(date.contains("-")) {
                    String[] arr = date.split("-");
                    parsedYear=arr[0];
                    parsedMonth=arr[1];
                    parsedDay=arr[2];
                }
                else if (date.contains("/")) {
                    String[] arr = date.split("/");
                    parsedYear=arr[0];
                    parsedMonth=arr[1];
                    parsedDay=arr[2];
                }
                else if (date.contains(".")) {
                    String[] arr = date.split("\\.");
                    parsedYear=arr[0];
                    parsedMonth=arr[1];
                    parsedDay=arr[2];
                }
            }

        }catch (Exception e) {}


    }

    /**
     * Picker for the today field; it is static, so it reaches the activity only through the static
     * seeds, the static field and createDate.
     */
    public static class SelectDateFragment1 extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            return new DatePickerDialog(getActivity(), this, year1, month1, day1);
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {

            // The picker gives a 0-based month, so it is raised by one and every part is padded
            // before formatting in the chosen order.
            etTodayDate.setText(createDate(df.format(year), df.format(month+1), df.format(day)));

        }
    }


    /**
     * Same as the first picker, but seeded from year2, month2 and day2 and writing into the birth
     * field.
     */
    public static class SelectDateFragment2 extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            return new DatePickerDialog(getActivity(), this, year2, month2, day2);
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {

            etBirthDate.setText(createDate(df.format(year), df.format(month+1), df.format(day)));

        }
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_share,menu);
        return true;
    }

    /**
     * Most items go to MyOptionMenu; the privacy item opens the URL stored in a string resource,
     * and settings passes "agecalc" as the calling screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_feedback:
                mom.feedbackToApplication();
                return true;
            case R.id.action_moreapps:
                mom.moreApplication();
                return true;
            case R.id.action_share:
                mom.shareApplication();
                return true;
            case R.id.action_rate:
                mom.rateToApplication();
                return true;
            case R.id.action_privacypolicy:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.privacy_policy))));
                return true;
            case R.id.action_settings:
                // Read in onRestart to rebuild the screen with the new settings.
                bGoingToSettings = true;
                Intent i1=new Intent(this,Settings.class);
                i1.putExtra("classname","agecalc");
                startActivity(i1);
                return true;

            case R.id.action_shareAge:
                ((MyApplication) getApplicationContext()).appOpenManager.clearCurrentActivity = true;
                // Shares the values currently displayed, not a fresh calculation.
                shareAge();
                return true;


            default:return super.onOptionsItemSelected(item);
        }
    }

    private void shareAge() {
        String info="";
        // "0+" matches both "0" and the padded "00", so the message is "No data found" only while
        // all three values are zero.
        if(tvYears.getText().toString().trim().matches("0+") && tvMonths.getText().toString().trim().matches("0+") && tvDays.getText().toString().trim().matches("0+")){
            info="No data found";
        }
        else {
            info="My Birthdate is "+ etBirthDate.getText().toString().trim()+"\n\n" +
                    "I am "+tvYears.getText()+"years "+tvMonths.getText()+"months & "+tvDays.getText()+"days old.\n\n";
        }
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
        sendIntent.putExtra(Intent.EXTRA_TEXT, info);
        startActivity(sendIntent);
    }

    //for Banner Admob
    FrameLayout llAdvertise;
    private com.google.android.gms.ads.AdView mAdView;

    /**
     * The banner is only created when a network is present; otherwise its container is hidden so
     * it takes no space.
     */
    private void createAdvertise() {
        llAdvertise = findViewById(R.id.llAdvertise);
        if (InternetConnection.isNetworkConnected(Age_Calc.this)) {
            createAdmobBanner();
        }
        else
            llAdvertise.setVisibility(View.GONE);
    }

    /**
     * Adds a new AdView to the container, sizes it to the screen width and loads one request; the
     * container is hidden if loading fails.
     */
    private void createAdmobBanner() {

        mAdView = new AdView(this);
        mAdView.setAdUnitId(getString(R.string.Banner_ID));
        llAdvertise.addView(mAdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = getAdSize();
        mAdView.setAdSize(adSize);
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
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

    // adaptive banner size for the current screen width
    private AdSize getAdSize() {
        // Converts the screen width to density-independent pixels for the adaptive size; for
        // example, 1080 px at density 2.75 gives 392 dp after truncation.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);

    }

    @Override
    public void onRestart(){
        super.onRestart();
        // finish followed by starting the same intent recreates the activity with the same extras,
        // so onCreate rereads the preferences changed in settings.
        if(bGoingToSettings){
            finish();
            startActivity(getIntent());
        }
    }
}
