/*
 * Lets the user enter a start date in one of three day/month/year orders, add years, months and
 * days to it, and see the resulting date and weekday. Date text reaches the field either by
 * typing, where a text watcher inserts the separator, or from a date picker dialog fragment that
 * reads and writes the activity's static fields. On Calculate, parseDate splits the text into day,
 * month and year strings by the saved order, isValidDate checks them strictly, and calculation
 * applies the offsets with a Calendar. Preferences read in onCreate set the theme, field order,
 * separator and display pattern, and coming back from Settings restarts the activity so they take
 * effect. A banner ad is added only when a network connection is found.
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

/**
 * Most screen state lives in instance fields filled in onCreate; a few fields are static because
 * the nested picker fragment and the static createDate must reach them without an activity
 * reference.
 */
public class Add_Days extends AppCompatActivity {

    /**
     * Static so that SelectDateFragment1.onDateSet can write the picked date straight into the
     * field.
     */
    static EditText etBirthDate;
    EditText etYears, etMonths, etDays;
    ImageView ivCalander;
    TextView tvCalculate, tvClear, tvNewDate, tvNewWeekDay;
    LinearLayout llAge;

    /**
     * The formatter used to parse the entered date.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");

    /**
     * The initial date shown in the date picker
     */
    private static int month1;
    /**
     * Start values for the picker dialog; the click handler stores month1 zero-based, as
     * DatePickerDialog expects, by subtracting one after parsing.
     */
    private static int day1;
    private static int year1;
    /**
     * Pads to at least two digits, so 7 becomes "07"; a year keeps all its digits.
     */
    static DecimalFormat df = new DecimalFormat("00");


    /**
     * Filled by parseDate; an empty string means that part was not found in the entered text.
     */
    String parsedDay, parsedMonth, parsedYear;
    /**
     * Today's date as padded strings, used as the picker's fallback start date.
     */
    String todayDay, todayMonth, todayYear;
    int bannerCount;

    /**
     * Set when Settings is opened so that onRestart knows to rebuild the activity.
     */
    Boolean bGoingToSettings = false;
    MyOptionMenu mom = new MyOptionMenu(this);

    /**
     * The footer for banner advertise view
     */
    FrameLayout llAdvertise;

    /**
     * Declare objects of AdView used for displaying banner advertising
     */
    private AdView mAdView;

    SharedPreferences myPrefs;
    /**
     * myDateFormate fixes which part comes first when splitting and building date text,
     * selectedDateFormate is the SimpleDateFormat pattern for the hint and the result, and
     * seprator is what the watcher and createDate insert.
     */
    static String myDateFormate, selectedDateFormate, seprator;

    DatePickerDialog dpd1;

    SharedPreferences.Editor editorAdControl;
    SharedPreferences countPref;

    boolean isDarkTheme;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Apply the day/night theme chosen in the settings
        isDarkTheme = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("DAYNIGHT_THEME", false);
        // The night mode is set before super.onCreate so the layout is inflated with the chosen
        // theme.
        if (isDarkTheme) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }

        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.act_add_days);

        // To add action bar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setElevation(0);

        // to set blue gradient color to action bar
        toolbar.setBackgroundResource(R.drawable.bg_blue_gradient_inside);

        // System bar colors can only be set from API 21 on, so older devices keep their default
        // bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // color the system bars and window background
            Window window = getWindow();
            Drawable background = getResources().getDrawable(R.drawable.bg_blue_gradient);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.statusbar_color));
            window.setNavigationBarColor(getResources().getColor(android.R.color.transparent));
            window.setBackgroundDrawable(background);
        }

        etBirthDate = findViewById(R.id.etBirthDate);
        etYears = findViewById(R.id.etYears);
        etMonths = findViewById(R.id.etMonths);
        etDays = findViewById(R.id.etDays);

        ivCalander = findViewById(R.id.ivCalendar);
        tvCalculate = findViewById(R.id.tvCalculate);
        tvClear = findViewById(R.id.tvClear);
        tvNewDate = findViewById(R.id.tvNewDate);
        tvNewWeekDay = findViewById(R.id.tvNewWeekDay);
        llAge = findViewById(R.id.llAge);

        //get my saved preferences for date
        myPrefs = this.getSharedPreferences(getString(R.string.preference_file_key), MODE_PRIVATE);
        // These defaults apply until the user saves a choice in Settings.
        myDateFormate = myPrefs.getString("myDateFormate", "dd-MM-yyyy");
        selectedDateFormate = myPrefs.getString("selectedDateFormate", "dd-MM-yyyy");
        seprator = myPrefs.getString("mySeprator", "-");

        etBirthDate.setHint(selectedDateFormate.toUpperCase());


        // Today's values are captured once at creation and not refreshed while the screen stays
        // open.
        Calendar now = Calendar.getInstance();
        todayDay = df.format(now.get(Calendar.DAY_OF_MONTH));
        todayMonth = df.format(now.get(Calendar.MONTH) + 1);
        todayYear = df.format(now.get(Calendar.YEAR));

        ivCalander.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                etBirthDate.setError(null);
                try {
                    // Integer.valueOf throws on the empty strings parseDate leaves for unusable
                    // text, so, for example, "0503" falls back to today's date.
                    parseDate(etBirthDate.getText().toString());

                    day1 = Integer.valueOf(parsedDay);
                    month1 = Integer.valueOf(parsedMonth);
                    year1 = Integer.valueOf(parsedYear);

                } catch (Exception ex) {
                    day1 = Integer.valueOf(todayDay);
                    month1 = Integer.valueOf(todayMonth);
                    year1 = Integer.valueOf(todayYear);

                }
                // Converts to the zero-based month that DatePickerDialog uses; onDateSet adds the
                // one back.
                month1 = month1 - 1;
                try {
                    dpd1.updateDate(year1, month1, day1);
                } catch (Exception ex) {

                }

                // The new fragment reads year1, month1 and day1 when it builds its dialog.
                DialogFragment dateFragment1 = new SelectDateFragment1();
                dateFragment1.show(getSupportFragmentManager(), "DatePicker");
            }
        });

        tvCalculate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only blank input is rejected here; anything else goes to the parser and the
                // strict check.
                if (etBirthDate.getText().toString().trim().equals("")) {
                    Toast.makeText(Add_Days.this, "Date is Required", Toast.LENGTH_SHORT).show();
                } else {

                    parseDate(etBirthDate.getText().toString().trim());

                    String strDay = parsedDay;
                    String strMonth = parsedMonth;
                    String strYear = parsedYear;

                    // The parts are rejoined in day-month-year order whatever the saved order,
                    // because isValidDate uses a fixed pattern; "2021/02/31" under yyyy-MM-dd
                    // becomes "31-02-2021" and fails.
                    if (isValidDate(strDay + "-" + strMonth + "-" + strYear)) {
                        calculation();

                        llAge.setVisibility(View.VISIBLE);
                    } else {
                        etBirthDate.setError("Enter a valid date: " + selectedDateFormate.toUpperCase());
                        etBirthDate.requestFocus();
                        resetOnInvalidDate();
                    }

                    // The keyboard is hidden whether the date was valid or not.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(etBirthDate.getWindowToken(), 0);
                }

            }
        });

        tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                clearAll();
                llAge.setVisibility(View.GONE);
            }
        });

        etBirthDate.addTextChangedListener(generalTextWatcher);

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

    public boolean isValidDate(String dateToValidate) {

        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        // Non-lenient parsing rejects "31-02-2021" instead of rolling it over to 3 March.
        sdf.setLenient(false);

        try {

            //if not valid, it will throw ParseException
            sdf.parse(dateToValidate.trim());

            return true;
        } catch (ParseException e) {

            e.printStackTrace();
            return false;
        }

    }

    /**
     * Reparses the field itself rather than taking values from the click handler, so it always
     * works from the current text.
     */
    private void calculation() {
        try {
            parseDate(etBirthDate.getText().toString().trim());

            int day = Integer.valueOf(parsedDay);
            int month = Integer.valueOf(parsedMonth);
            int year = Integer.valueOf(parsedYear);

            // Integer.valueOf drops padding, so "05" becomes 5, and the default lenient dateFormat
            // still reads "5-3-2021" as 5 March 2021.
            String strDate = day + "-" + month + "-" + year;
            Date date = dateFormat.parse(strDate);


            Calendar cal = Calendar.getInstance();

            cal.setTime(date);

            // Offsets are added as years, then months, then days, and Calendar.add clamps the day,
            // so 31-01-2021 plus 1 month gives 28-02-2021, then plus 3 days gives 03-03-2021.
            // Negative numbers subtract. Text that is not a whole number throws, the catch below
            // swallows it, and the earlier result stays on screen.
            if (!etYears.getText().toString().trim().equals("")) {
                cal.add(Calendar.YEAR, Integer.parseInt(etYears.getText().toString()));
            }

            if (!etMonths.getText().toString().trim().equals("")) {
                cal.add(Calendar.MONTH, Integer.parseInt(etMonths.getText().toString()));
            }

            if (!etDays.getText().toString().trim().equals("")) {
                cal.add(Calendar.DATE, Integer.parseInt(etDays.getText().toString()));
            }

            // The result is written with the chosen pattern, e.g. "MM/dd/yyyy" gives 03/01/2021.
            SimpleDateFormat dateFormat2 = new SimpleDateFormat(selectedDateFormate);
            Date date2 = cal.getTime();

            tvNewDate.setText(dateFormat2.format(date2));

            // "EEEE" writes the full weekday name in the device's default locale.
            SimpleDateFormat simpleDateformat = new SimpleDateFormat("EEEE");
            String strWeekDay = simpleDateformat.format(date2);

            tvNewWeekDay.setText(strWeekDay);
        } catch (Exception e) {
        }
    }

    /**
     * Builds picker output in the saved part order with the saved separator, falling back to day
     * first for an unknown order; "2021", "03", "05" under MM-dd-yyyy with "/" gives "03/05/2021".
     */
    private static String createDate(String year, String month, String day) {

        String str = "";
        if (myDateFormate.equals("dd-MM-yyyy"))
            str = day + seprator + month + seprator + year;
        else if (myDateFormate.equals("MM-dd-yyyy"))
            str = month + seprator + day + seprator + year;
        else if (myDateFormate.equals("yyyy-MM-dd"))
            str = year + seprator + month + seprator + day;
        else
            str = day + seprator + month + seprator + year;

        return str;
    }
    private void parseDate(String aStrDate) {
        // Cleared first so that a failed or unmatched split never leaves values from an earlier
        // call.
        parsedDay = "";
        parsedMonth = "";
        parsedYear = "";

        try {
            // A saved order other than these three leaves all three parts empty.
            if (myDateFormate.equals("dd-MM-yyyy")) {
                // Any of the three separators is accepted whatever the saved one is; "-" is
                // checked first, and "." is escaped because split takes a regular expression. Text
                // such as "05-03" sets day and month, then throws on the third index, which the
                // catch swallows, so the year stays empty.
                if (aStrDate.contains("-")) {
                    String[] arrDate = aStrDate.split("-");

                    parsedDay = arrDate[0];
                    parsedMonth = arrDate[1];
                    parsedYear = arrDate[2];
                } else if (aStrDate.contains("/")) {
                    String[] arrDate = aStrDate.split("/");

                    parsedDay = arrDate[0];
                    parsedMonth = arrDate[1];
                    parsedYear = arrDate[2];
                } else if (aStrDate.contains(".")) {

                    String[] arrDate = aStrDate.split("\\.");

                    parsedDay = arrDate[0];
                    parsedMonth = arrDate[1];
                    parsedYear = arrDate[2];
                }
            } else if (myDateFormate.equals("MM-dd-yyyy")) {
                if (aStrDate.contains("-")) {
                    String[] arrDate = aStrDate.split("-");

                    parsedMonth = arrDate[0];
                    parsedDay = arrDate[1];
                    parsedYear = arrDate[2];
                } else if (aStrDate.contains("/")) {
                    String[] arrDate = aStrDate.split("/");

                    parsedMonth = arrDate[0];
                    parsedDay = arrDate[1];
                    parsedYear = arrDate[2];
                } else if (aStrDate.contains(".")) {

                    String[] arrDate = aStrDate.split("\\.");

                    parsedMonth = arrDate[0];
                    parsedDay = arrDate[1];
                    parsedYear = arrDate[2];
                }
            } else if (myDateFormate.equals("yyyy-MM-dd")) {
                if (aStrDate.contains("-")) {
                    String[] arrDate = aStrDate.split("-");

                    parsedYear = arrDate[0];
                    parsedMonth = arrDate[1];
                    parsedDay = arrDate[2];
                } else if (aStrDate.contains("/")) {
                    String[] arrDate = aStrDate.split("/");

                    parsedYear = arrDate[0];
                    parsedMonth = arrDate[1];
                    parsedDay = arrDate[2];
                } else if (aStrDate.contains(".")) {

                    String[] arrDate = aStrDate.split("\\.");

                    parsedYear = arrDate[0];
                    parsedMonth = arrDate[1];
                    parsedDay = arrDate[2];
                }
            }


        } catch (Exception ex) {
        }
    }

    /**
     * Only the outputs are reset; the entered date and offsets stay so the user can correct them.
     */
    private void resetOnInvalidDate() {
        tvNewDate.setText("-");
        tvNewWeekDay.setText("-");
    }

    /**
     * Hides the keyboard from every input, empties them, resets outputs and clears the error mark.
     */
    private void clearAll() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etBirthDate.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(etYears.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(etMonths.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(etDays.getWindowToken(), 0);

        etBirthDate.setText("");
        etYears.setText("");
        etMonths.setText("");
        etDays.setText("");

        tvNewDate.setText("-");
        tvNewWeekDay.setText("-");
        etBirthDate.setError(null);

        try{
        dpd1.updateDate(Integer.parseInt(todayDay), Integer.parseInt(todayMonth), Integer.parseInt(todayYear));}
        catch (Exception ex) {

        }

        Toast.makeText(this, "Reseting Successfull", Toast.LENGTH_SHORT).show();

    }

    /**
     * The banner is only created with a connection; otherwise the footer is hidden so it takes no
     * space.
     */
    private void createAdvertise() {
        llAdvertise = findViewById(R.id.llAdvertise);

        // To know weather there is internet connection or not
        boolean connected = InternetConnection.isNetworkConnected(this);

        if (connected) {
            createAdmobBanner();
        } else {
            llAdvertise.setVisibility(View.GONE);
        }

    }
    /**
     * The AdView is attached to the footer and given its size before loadAd is called, since an ad
     * cannot load without a size.
     */
    private void createAdmobBanner() {
        // Create the adView.
        mAdView = new AdView(this);
        mAdView.setAdUnitId(getString(R.string.Banner_ID));

        // Add the AdView to the view hierarchy.
        llAdvertise.addView(mAdView);

        AdRequest adRequest = new AdRequest.Builder().build();

        AdSize adSize = getAdSize();
        // Set the adSize in the AdView.
        mAdView.setAdSize(adSize);
        mAdView.loadAd(adRequest);

        // A failed request hides the footer so no blank strip remains.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError errorCode) {
                // Hide the banner area when an ad request fails.
                super.onAdFailedToLoad(errorCode);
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
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts pixels to density-independent units, so a 1080-pixel-wide screen at density
        // 2.75 gives a width of 392.
        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
    // date picker

    public static class SelectDateFragment1 extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        /**
         * Builds a new dialog each time it is shown, starting from the static year1, month1 and
         * day1 set by the calendar click handler.
         */
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Start the picker at the date prepared before showing the dialog

            return new DatePickerDialog(getActivity(), this,year1, month1, day1);
        }
        /**
         * Turns the zero-based month back into 1-based and pads each part, so year 2021, month 2,
         * day 5 becomes "2021", "03", "05" before createDate orders them.
         */
        public void onDateSet(DatePicker view, int myYear, int myMonth, int myDay) {
            etBirthDate.setText(createDate(df.format(myYear), df.format(myMonth + 1), df.format(myDay)));
        }
    }

    /**
     * Implementing the overidden methods for Main Menu
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled item returns true to consume the selection; anything else goes to the
        // superclass.
        switch (item.getItemId()) {
            case R.id.action_share:
                mom.shareApplication();
                return true;

            case R.id.action_feedback:
                mom.feedbackToApplication();
                return true;

            case R.id.action_rate:
                mom.rateToApplication();
                return true;

            case R.id.action_moreapps:
                mom.moreApplication();
                return true;

            case R.id.action_settings:
                // The flag lets onRestart rebuild this screen after Settings so new preferences
                // apply.
                bGoingToSettings = true;
                Intent i = new Intent(this, Settings.class);

                startActivity(i);

                return true;

            case R.id.action_privacypolicy:
                Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(this.getResources().getString(R.string.privacy_policy)));
                startActivity(webIntent);

                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
    @Override
    public void onRestart() {
        super.onRestart();

        // Finishing and restarting with the same intent runs onCreate again, which rereads the
        // theme, date order, separator and pattern.
        if (bGoingToSettings) {
            finish();
            startActivity(Add_Days.this.getIntent());
        }

    }

    // Watches the date field and inserts the separator automatically
    private TextWatcher generalTextWatcher = new TextWatcher() {
        // Text length before the current edit, set by beforeTextChanged.
        int prevL = 0;

        @Override
        public void afterTextChanged(Editable arg0) {

            int len = arg0.length();

            if (myDateFormate.equals("yyyy-MM-dd")) {
                // A separator is appended only when the text grew to a separator position: typing
                // "05" gives "05-" and "05-03" gives "05-03-". The append runs the watcher again,
                // but the length is then 3 or 6, so no second separator is added; deleting never
                // appends.
                if (prevL < len && (len == 4 || len == 7)) {
                    arg0.append(seprator);
                }
            } else {
                if (prevL < len && (len == 2 || len == 5)) {
                    arg0.append(seprator);
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1,
                                      int arg2, int arg3) {
            // Records the length before the edit so afterTextChanged can tell typing from
            // deleting.
            prevL = arg0.toString().length();

        }

        @Override
        public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                  int arg3) {

        }

    };


}
