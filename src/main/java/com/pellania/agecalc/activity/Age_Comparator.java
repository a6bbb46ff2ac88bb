/*
 * Compares two people's dates of birth, typed or picked from a calendar, and shows who is older
 * and by how many years, months and days. Each date field is split by parseDate in the user's
 * preferred field order, checked by isValidDate, and passed to updateDisplay, which takes a Joda
 * Period between the two dates and renders it as HTML. The activity shares state with its two
 * static picker fragments through static fields: each calendar click handler stores the start date
 * in static fields before showing a fragment, and the fragment writes the chosen date back into a
 * static EditText. A banner ad and an options menu are also set up, and returning from Settings
 * recreates the screen.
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
import android.text.Html;
import android.text.TextWatcher;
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
import android.widget.LinearLayout;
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

import org.joda.time.DateTime;
import org.joda.time.Period;

public class Age_Comparator extends AppCompatActivity {

    /**
     * Static so the static picker fragments can write into them; updateDisplay treats the first as
     * the first person's date and the second as the second person's.
     */
    static EditText etTodayDate, etBirthDate;
    TextView tvCalculate, tvClear, tvAgeDifferenece;
    ImageView ivCalander1, ivCalander2;
    /**
     * Start date for the first picker, static because SelectDateFragment1 reads it in
     * onCreateDialog; the click handler stores the month zero-based.
     */
    private static int year1;
    private static int month1;
    private static int day1;
    /**
     * Start date for the second picker, read the same way by SelectDateFragment2.
     */
    private static int year2;
    private static int month2;
    private static int day2;
    private AdView mAdView;
    FrameLayout llAdvertise;
    LinearLayout llAgeDiff;

    /**
     * Used by updateDisplay to turn the rebuilt day-month-year string into a Date; it is lenient
     * by default, so it relies on isValidDate having checked the same date first.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
    SimpleDateFormat simpleDateformat = new SimpleDateFormat("yyyy");
    SimpleDateFormat ddmmDateformat = new SimpleDateFormat("dd-MM");
    DecimalFormat df1 = new DecimalFormat("00");
    /**
     * Static two-digit formatter shared with the static fragments: 5 becomes "05" and 2021 stays
     * "2021".
     */
    static DecimalFormat df = new DecimalFormat("00");
    /**
     * Today's date as zero-padded strings, used as the picker start whenever a field can't be
     * parsed.
     */
    String todayDay, todayMonth, todayYear;

    boolean isDarkTheme;

    Context con;
    SharedPreferences myPrefs;
    DatePickerDialog dpd1, dpd2;
    int bannerCount;
    SharedPreferences.Editor editorAdControl;
    SharedPreferences countPref;
    EditText etFirstName, etSecondName;

    /**
     * Output slots of parseDate; callers must copy them before the next call overwrites them.
     */
    String parsedDay;
    String parsedMonth;
    String parsedYear;
    /**
     * myDateFormate decides field order for parsing and building dates, selectedDateFormate only
     * feeds hints and error text, and seprator is what the watcher and createDate insert; static
     * so createDate can read them.
     */
    static String myDateFormate;
    static String selectedDateFormate;
    static String seprator;
    /**
     * Set when Settings is opened and read by onRestart to decide whether to recreate the screen.
     */
    Boolean bGoingToSettings = false;
    MyOptionMenu mom = new MyOptionMenu(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Night mode is applied before setContentView so the layout inflates with the chosen
        // theme.
        isDarkTheme = PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean("DAYNIGHT_THEME", false);
        // Set night mode from preference
        if (isDarkTheme) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
        setContentView(R.layout.act_age_diff);

        Toolbar toolbar1 = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar1);
        getSupportActionBar().setElevation(0);
        toolbar1.setBackgroundResource(R.drawable.bg_blue_gradient_inside);

        // set status bar color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            Drawable background = getResources().getDrawable(R.drawable.bg_blue_gradient);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.statusbar_color));
            window.setNavigationBarColor(getResources().getColor(android.R.color.transparent));
            window.setBackgroundDrawable(background);
        }

        etFirstName = findViewById(R.id.etFName);
        etSecondName = findViewById(R.id.etSName);
        etTodayDate = findViewById(R.id.etTodayDate);
        etBirthDate = findViewById(R.id.etBirthDate);
        tvAgeDifferenece = findViewById(R.id.tvAgeDifferenece);
        tvCalculate = findViewById(R.id.tvCalculate);
        tvClear = findViewById(R.id.tvClear);
        ivCalander1 = findViewById(R.id.ivCalendar1);
        ivCalander2 = findViewById(R.id.ivCalendar2);
        llAgeDiff = findViewById(R.id.llAge);


        con = Age_Comparator.this;

        // The three date preferences are read once here, so changes made in Settings only take
        // effect after onRestart recreates the activity.
        myPrefs = getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        myDateFormate = myPrefs.getString("myDateFormate", "dd-MM-yyyy");
        selectedDateFormate = myPrefs.getString("selectedDateFormate", "dd-MM-yyyy");
        seprator = myPrefs.getString("mySeprator", "-");
        etTodayDate.setHint(selectedDateFormate.toUpperCase());
        etBirthDate.setHint(selectedDateFormate.toUpperCase());


        final Calendar c0 = Calendar.getInstance();
        // Calendar.MONTH counts from 0, hence the +1 to match the 1 to 12 months typed in the
        // fields.
        todayDay = df.format(c0.get(Calendar.DATE));
        todayMonth = df.format(c0.get(Calendar.MONTH) + 1);
        todayYear = df.format(c0.get(Calendar.YEAR));

        ivCalander1.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                etTodayDate.setError(null);
                etBirthDate.setError(null);
                // parseDate itself never throws, but Integer.valueOf("") does when the field is
                // empty or has no recognised separator, so the picker then opens on today.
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

                // DatePickerDialog counts months from 0, so a typed "03" becomes 2 here.
                month1 = month1 - 1;

                try {
                    dpd1.updateDate(year1, month1, day1);
                } catch (Exception e) {

                }
                // The fragment reads year1, month1 and day1 in onCreateDialog, so they must be set
                // before show, as done above.
                DialogFragment newFragment = new SelectDateFragment1();

                newFragment.show(getSupportFragmentManager(), "DatePicker");
            }
        });
        ivCalander2.setOnClickListener(new View.OnClickListener() {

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

                // Same zero-based month shift as for the first picker.
                month2 = month2 - 1;

                try {
                    dpd2.updateDate(year2, month2, day2);
                } catch (Exception e) {

                }
                // Reads year2, month2 and day2, which must be set first.
                DialogFragment newFragment = new SelectDateFragment2();

                newFragment.show(getSupportFragmentManager(), "DatePicker");
            }
        });

        tvCalculate.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Blank fields are reported with a toast before any parsing, so parseDate only
                // sees non-blank text here.
                if (etTodayDate.getText().toString().trim().equals("")) {
                    Toast.makeText(Age_Comparator.this, "Today's Date is Required", Toast.LENGTH_SHORT).show();
                } else if (etBirthDate.getText().toString().trim().equals("")) {
                    Toast.makeText(Age_Comparator.this, "Birth Date is Required", Toast.LENGTH_SHORT).show();
                } else {
                    // parseDate writes to shared fields, so the first date's pieces are copied to
                    // locals before the second call overwrites them.
                    parseDate(etTodayDate.getText().toString().trim());
                    String td = parsedDay;
                    String tm = parsedMonth;
                    String ty = parsedYear;
                    parseDate(etBirthDate.getText().toString().trim());
                    String bd = parsedDay;
                    String bm = parsedMonth;
                    String by = parsedYear;

                    // Rebuilt in day-month-year order whatever the preferred order, because
                    // isValidDate accepts only that pattern; e.g. year-first "2020/02/30" becomes
                    // "30-02-2020" and is rejected.
                    if (!isValidDate(td + "-" + tm + "-" + ty)) {
                        etTodayDate.setError("Enter a valid date: " + selectedDateFormate.toUpperCase());
                        etTodayDate.requestFocus();
                        resetOnInvalidDate();
                    } else if (!isValidDate(bd + "-" + bm + "-" + by)) {
                        etBirthDate.setError("Enter a valid date: " + selectedDateFormate.toUpperCase());
                        etBirthDate.requestFocus();
                        resetOnInvalidDate();
                    } else {
                        updateDisplay();
                    }
                    // The keyboard is hidden whether or not the dates were valid.
                    InputMethodManager inputManager = (InputMethodManager)
                            getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(etTodayDate.getWindowToken(), 0);
                    inputManager.hideSoftInputFromWindow(etBirthDate.getWindowToken(), 0);
                }
            }
        });

        tvClear.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                clearAll();
            }
        });

        etTodayDate.addTextChangedListener(generalTextWatcher);
        etBirthDate.addTextChangedListener(generalTextWatcher);
        createAdvertise();

    }


    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
    }


    /***
     * If Date is Invalid
     */
    private void resetOnInvalidDate() {
        // Hides the previous result so an old difference isn't left showing beside the error.
        llAgeDiff.setVisibility(View.GONE);
    }

    /***
     * Clear All Data
     */
    private void clearAll() {
        // Hides the keyboard, empties both names and dates, and hides the result panel, then
        // confirms with a toast.
        InputMethodManager inputManager = (InputMethodManager)
                con.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(etTodayDate.getWindowToken(), 0);
        inputManager.hideSoftInputFromWindow(etBirthDate.getWindowToken(), 0);
        llAgeDiff.setVisibility(View.GONE);
        etFirstName.setText("");
        etSecondName.setText("");
        etTodayDate.setText("");
        etBirthDate.setText("");
        try {
            dpd1.updateDate(Integer.parseInt(todayYear), Integer.parseInt(todayMonth),
                    Integer.parseInt(todayDay));
        } catch (Exception e) {

        }
        try {
            dpd2.updateDate(Integer.parseInt(todayYear), Integer.parseInt(todayMonth),
                    Integer.parseInt(todayDay));
        } catch (Exception e) {

        }
        Toast.makeText(con, getResources().getString(R.string.reset_msg), Toast.LENGTH_SHORT).show();
    }

    /***
     * Validate Dates
     */
    public boolean isValidDate(String input) {
        // Strict parsing rejects out-of-range fields such as 31-04-2021, which a lenient parser
        // would roll into May; an incomplete string such as "--" throws ParseException and gives
        // false.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        dateFormat.setLenient(false);
        try {
            dateFormat.parse(input.trim());
        } catch (ParseException pe) {
            return false;
        }
        return true;
    }

    /***
     * Calculate Age Difference
     */
    private void updateDisplay() {
        try {
            parseDate(etTodayDate.getText().toString().trim());
            // Integer.valueOf drops leading zeros ("05" becomes 5); the unpadded string still
            // parses with dateFormat.
            int td = Integer.valueOf(parsedDay);
            int tm = Integer.valueOf(parsedMonth);
            int ty = Integer.valueOf(parsedYear);

            parseDate(etBirthDate.getText().toString().trim());
            int bd = Integer.valueOf(parsedDay);
            int bm = Integer.valueOf(parsedMonth);
            int by = Integer.valueOf(parsedYear);

            String date1 = String.valueOf(td) + "-" + String.valueOf(tm) + "-" + String.valueOf(ty);
            String date2 = String.valueOf(bd) + "-" + String.valueOf(bm) + "-" + String.valueOf(by);
            Date endDate, startDate;
            endDate = dateFormat.parse(date1);
            startDate = dateFormat.parse(date2);
            String olderPerson = "";
            //calculating age difference
            Period diff;
            // An earlier first date means the first person was born first and is older; the period
            // always runs from earlier to later so its fields are not negative. Equal dates take
            // the else branch and show the second person older by zeros.
            if (endDate.compareTo(startDate) < 0) {
                diff = calcDiff(endDate, startDate, true);
                olderPerson = "First";
            } else {
                diff = calcDiff(startDate, endDate, true);
                olderPerson = "Second";
            }

            int yy = diff.getYears();
            int mm = diff.getMonths();
            // Joda's standard period type splits days into weeks and days, so weeks are folded
            // back; e.g. 01-01-1990 to 15-03-1992 gives 2 years, 2 months, 2 weeks, 0 days, shown
            // as 02 Years 02 Months 14 Days.
            int dd = diff.getWeeks() * 7 + diff.getDays();

            String fpName = "First Person";
            String spName = "Second Person";
            // Blank names fall back to generic labels; non-blank names are used as typed, without
            // trimming.
            if (!etFirstName.getText().toString().trim().equals("")) {
                fpName = etFirstName.getText().toString();
            }
            if (!etSecondName.getText().toString().trim().equals("")) {
                spName = etSecondName.getText().toString();
            }

            String txt1 = "";
            String txt2 = "";
            if (olderPerson.equals("First")) {
                // getColor returns the packed colour int, which is written into the markup in
                // decimal form.
                txt1 = "<font color='" + getResources().getColor(R.color.txtValue) + "'>"
                        + fpName + " is" + "</font><br/>";
                txt2 = "<font color='" + getResources().getColor(R.color.txtValue) + "'>"
                        + "Older Than " + spName + "</font>";
            } else if (olderPerson.equals("Second")) {
                txt1 = "<font color='" + getResources().getColor(R.color.txtValue) + "'>"
                        + spName + " is" + "</font><br/>";
                txt2 = "<font color='" + getResources().getColor(R.color.txtValue) + "'>"
                        + "Older Than " + fpName + "</font>";
            }

            String yy1, mm1, dd1;
            // df pads values below 10 to two digits and prints larger values in full.
            yy1 = "<big><font color='" + getResources().getColor(R.color.txtBlue) + "'>" + df.format(yy) + "</font></big>";
            mm1 = "<big><font color='" + getResources().getColor(R.color.txtBlue) + "'>" + df.format(mm) + "</font></big>";
            dd1 = "<big><font color='" + getResources().getColor(R.color.txtBlue) + "'>" + df.format(dd) + "</font></big>";

            String yText, mText, dText;
            yText = "<font color='" + getResources().getColor(R.color.txtValue) + "'>" + " Years  " + "</font>";
            mText = "<font color='" + getResources().getColor(R.color.txtValue) + "'>" + " Months  " + "</font>";
            dText = "<font color='" + getResources().getColor(R.color.txtValue) + "'>" + " Days" + "</font><br/>";
            // SPANNABLE keeps the spans built by Html.fromHtml editable on the TextView.
            tvAgeDifferenece.setText(
                    Html.fromHtml(
                            txt1
                                    + yy1 + yText
                                    + mm1 + mText
                                    + dd1 + dText
                                    + txt2), TextView.BufferType.SPANNABLE);
            llAgeDiff.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Period calcDiff(Date startDate, Date endDate, boolean hmsFlag) {
        // Both dates become Joda instants in the default time zone and Period splits the span into
        // calendar fields; an end before the start would give negative fields, which is why
        // updateDisplay orders the arguments.
        DateTime start = (startDate == null) ? null : new DateTime(startDate);
        DateTime end = (endDate != null) ? new DateTime(endDate) : null;
        return new Period(start, end);
    }

    /***
     * Create Date as per selected format
     */
    private static String createDate(String yy, String mm, String dd) {
        // Joins the pieces in the preferred order with the chosen separator; e.g. "2021", "03",
        // "05" with MM-dd-yyyy and "/" gives "03/05/2021". An unknown format falls back to day
        // first.
        String date = "";
        if (myDateFormate.equals("dd-MM-yyyy")) {
            date = dd + seprator + mm + seprator + yy;
        } else if (myDateFormate.equals("MM-dd-yyyy")) {
            date = mm + seprator + dd + seprator + yy;
        } else if (myDateFormate.equals("yyyy-MM-dd")) {
            date = yy + seprator + mm + seprator + dd;
        } else {
            date = dd + seprator + mm + seprator + yy;
        }
        return date;
    }

    private void parseDate(String inputDate) {
        // Reset first so a failed parse never leaves the previous call's values behind.
        parsedDay = "";
        parsedMonth = "";
        parsedYear = "";
        try {
            // The separator is found by testing "-", then "/", then "." whatever the preferred one
            // is; the dot is escaped because split takes a regex. Fewer than three pieces throws
            // an index error that is caught, leaving earlier pieces set, e.g. "12-05" gives day
            // "12", month "05" and an empty year. An unknown format leaves all three empty.
            if (myDateFormate.equals("dd-MM-yyyy")) {
                if (inputDate.contains("-")) {
                    String data[] = inputDate.split("-");
                    parsedDay = data[0];
                    parsedMonth = data[1];
                    parsedYear = data[2];
                } else if (inputDate.contains("/")) {
                    String data[] = inputDate.split("/");
                    parsedDay = data[0];
                    parsedMonth = data[1];
                    parsedYear = data[2];
                } else if (inputDate.contains(".")) {
                    String data[] = inputDate.split("\\.");
                    parsedDay = data[0];
                    parsedMonth = data[1];
                    parsedYear = data[2];
                }
            } else if (myDateFormate.equals("MM-dd-yyyy")) {
                if (inputDate.contains("-")) {
                    String data[] = inputDate.split("-");
                    parsedMonth = data[0];
                    parsedDay = data[1];
                    parsedYear = data[2];
                } else if (inputDate.contains("/")) {
                    String data[] = inputDate.split("/");
                    parsedMonth = data[0];
                    parsedDay = data[1];
                    parsedYear = data[2];
                } else if (inputDate.contains(".")) {
                    String data[] = inputDate.split("\\.");
                    parsedMonth = data[0];
                    parsedDay = data[1];
                    parsedYear = data[2];
                }
            } else if (myDateFormate.equals("yyyy-MM-dd")) {
                if (inputDate.contains("-")) {
                    String data[] = inputDate.split("-");
                    parsedYear = data[0];
                    parsedMonth = data[1];
                    parsedDay = data[2];
                } else if (inputDate.contains("/")) {
                    String data[] = inputDate.split("/");
                    parsedYear = data[0];
                    parsedMonth = data[1];
                    parsedDay = data[2];
                } else if (inputDate.contains(".")) {
                    String data[] = inputDate.split("\\.");
                    parsedYear = data[0];
                    parsedMonth = data[1];
                    parsedDay = data[2];
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * TextWatcher for adding separator symbol
     **/
    private TextWatcher generalTextWatcher = new TextWatcher() {
        // Text length just before each edit, so afterTextChanged can tell growth from deletion.
        int prevL = 0;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            prevL = s.toString().length();
        }

        public void afterTextChanged(Editable et) {

            // When typing grows the text to the end of a field, a separator is appended: after 2
            // and 5 characters for day- or month-first, after 4 and 7 for year-first, so typing
            // "1" then "2" gives "12-". The append re-enters this watcher, but length then goes
            // from 2 to 3, so no second separator is added; deleting never adds one because the
            // length shrinks.
            int len = et.length();

            if (myDateFormate.equals("yyyy-MM-dd")) {
                if (prevL < len) {
                    if (len == 4 || len == 7) {
                        et.append(seprator);
                    }
                }
            } else {
                if (prevL < len) {
                    if (len == 2 || len == 5) {
                        et.append(seprator);
                    }
                }
            }
        }
    };

    /**
     * Create admob banner
     */
    private void createAdvertise() {
        llAdvertise = findViewById(R.id.llAdvertise);
        // The banner is built only when a network is connected; otherwise its container is hidden
        // so it takes no space.
        if (InternetConnection.isNetworkConnected(Age_Comparator.this)) {
            createAdmobBanner();
        } else {
            llAdvertise.setVisibility(View.GONE);
        }
    }

    /**
     * Admob Banner
     */
    private void createAdmobBanner() {
        // The ad view is created in code and added to the container; its size is set before
        // loadAd, which needs it.
        mAdView = new com.google.android.gms.ads.AdView(this);
        mAdView.setAdUnitId(getString(R.string.Banner_ID));
        llAdvertise.addView(mAdView);

        AdRequest adRequest = new AdRequest.Builder()
                .build();
        AdSize adSize = getAdSize();
        mAdView.setAdSize(adSize);
        mAdView.loadAd(adRequest);

        // On a failed load the container is hidden so no empty gap remains.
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
        // Width in density-independent pixels is pixels divided by density, truncated; e.g. 1080
        // pixels at density 2.75 gives 392.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
    float density = outMetrics.density;
    int adWidth = (int) (widthPixels / density);
    // Get adaptive ad size and return for setting on the ad view.
    return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
            this, adWidth);
    }

    /**
     * TodayDate Picker Class
     */
    public static class SelectDateFragment1 extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Opens on the static date the click handler stored, with the month already
            // zero-based.
            return new DatePickerDialog(getActivity(), this, year1, month1, day1);
        }

        public void onDateSet(DatePicker view, int yy, int mm, int dd) {
            // The month is shifted back to 1 to 12 and padded; e.g. picking 5 March 2021 with
            // dd-MM-yyyy and "-" sets "05-03-2021". The new text is ten characters long, so the
            // watcher adds no separator.
            etTodayDate.setText(createDate(df.format(yy), df.format(mm + 1), df.format(dd)));
        }
    }

    /**
     * Birth Date Picker Class
     */
    public static class SelectDateFragment2 extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Opens on the static date stored by the second click handler.
            return new DatePickerDialog(getActivity(), this, year2, month2, day2);
        }

        public void onDateSet(DatePicker view, int yy, int mm, int dd) {
            // Same conversion as the first picker, written into the second date field.
            etBirthDate.setText(createDate(df.format(yy), df.format(mm + 1), df.format(dd)));
        }
    }

    /***
     * Android Menu Region
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_settings:
                // Marks that Settings was opened so onRestart rebuilds the screen on return.
                bGoingToSettings = true;
                // The extra tells Settings which screen opened it.
                Intent intent = new Intent(this, Settings.class).putExtra("classname", "AgeDiff");
                startActivity(intent);
                return true;
            case R.id.action_rate:
                // Rate, share, more-apps and feedback actions are delegated to MyOptionMenu.
                mom.rateToApplication();
                return true;
            case R.id.action_share:
                mom.shareApplication();
                return true;
            case R.id.action_moreapps:
                mom.moreApplication();
                return true;
            case R.id.action_feedback:
                mom.feedbackToApplication();
                return true;
            case R.id.action_privacypolicy:
                // Opens the privacy policy address from resources in a viewer app.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.privacy_policy))));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Reload Activity After Theme Change
     */
    @Override
    public void onRestart() {
        super.onRestart();
        // Returning from Settings finishes this instance and starts a fresh one with the same
        // intent, so onCreate re-reads theme and date-format preferences; other restarts keep the
        // current state.
        if (bGoingToSettings) {
            finish();
            startActivity(getIntent());
        }
    }


}
