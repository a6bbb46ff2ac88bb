/*
 * Shows how old the user is on each planet from Mercury to Pluto, measured from a birth date typed
 * into three fields. onCreate binds nine copies of one planet card layout, records today's date
 * and wires the input fields and the Calculate button. A click validates the date, then
 * calculate() parses both dates and calcDiff() writes Earth years and days plus each planet's
 * converted years and days into the cards. A banner ad is added below when a network is present,
 * and choosing settings makes the screen recreate itself on return so a changed theme takes
 * effect.
 */
package com.pellania.agecalc.activity;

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
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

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
import org.joda.time.Days;
import org.joda.time.Period;
import org.joda.time.Years;

/**
 * Screen activity; all state lives in view fields and the date-part strings, filled by onCreate
 * and the Calculate click.
 */
public class Other_Planet extends AppCompatActivity {
    EditText etDay, etMonth, etYear;
    /**
     * The "1" parts hold today's date, set once in onCreate; the "2" parts hold the raw text of
     * the birth date fields, set on each valid Calculate click.
     */
    String day1, day2, month1, month2, year1, year2;

    TextView tvMercuryTitle, tvVenusTitle, tvEarthTitle, tvMarsTitle, tvJupiterTitle, tvSaturnTitle, tvUranusTitle, tvNeptuneTitle, tvPlutoTitle;
    TextView tvMercuryDays, tvVenusDays, tvEarthDays, tvMarsDays, tvJupiterDays, tvSaturnDays, tvUranusDays, tvNeptuneDays, tvPlutoDays;
    TextView tvMercuryYears, tvVenusYears, tvEarthYears, tvMarsYears, tvJupiterYears, tvSaturnYears, tvUranusYears, tvNeptuneYears, tvPlutoYears;
    TextView tvMercuryBirthday, tvVenusBirthday, tvEarthBirthday, tvMarsBirthday, tvJupiterBirthday, tvSaturnBirthday, tvUranusBirthday, tvNeptuneBirthday, tvPlutoBirthday;
    TextView tvMercuryDaysCompare, tvVenusDaysCompare, tvEarthDaysCompare, tvMarsDaysCompare, tvJupiterDaysCompare, tvSaturnDaysCompare, tvUranusDaysCompare, tvNeptuneDaysCompare, tvPlutoDaysCompare;
    TextView tvMercuryYearsCompare, tvVenusYearsCompare, tvEarthYearsCompare, tvMarsYearsCompare, tvJupiterYearsCompare, tvSaturnYearsCompare, tvUranusYearsCompare, tvNeptuneYearsCompare, tvPlutoYearsCompare;
    ImageView ivMercury, ivVenus, ivEarth, ivMars, ivJupiter, ivSaturn, ivUranus, ivNeptune, ivPluto;
    LinearLayout llMercury, llVenus, llEarth, llMars, llJupiter, llSaturn, llUranus, llNeptune, llPluto;

    TextView tvCalculate;
    boolean isDarkTheme;
    /**
     * Created during field initialisation with this activity passed in; the menu handler delegates
     * the more-apps, rate, share and feedback items to it.
     */
    MyOptionMenu mom = new MyOptionMenu(this);
    /**
     * Shared parser for calculate(); it keeps the default lenient mode, while input has already
     * passed the strict check in isValidDate.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
    /**
     * Prints at most two fraction digits and drops trailing zeros; the integer part is not capped
     * by the pattern, so 10000 / 87.97 = 113.675... prints as "113.68".
     */
    DecimalFormat df = new DecimalFormat("##.##");
    /**
     * Set only when the settings screen is opened, and read by onRestart to decide whether to
     * rebuild this screen.
     */
    Boolean bGoingToSettings=false;

    SharedPreferences countPref;
    private AdView mAdView;
    FrameLayout llAdvertise;

    SharedPreferences.Editor editorAdControl;
    int bannerCount;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The night mode is chosen before setContentView so the layout inflates with the stored
        // theme; missing preference means light mode.
        isDarkTheme=PreferenceManager.getDefaultSharedPreferences(Other_Planet.this).getBoolean("DAYNIGHT_THEME",false);
        if (isDarkTheme){
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }else{
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }

        setContentView(R.layout.act_other_planet);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setElevation(0);
        getSupportActionBar().setTitle("Your Age on Other Planets");
        toolbar.setBackgroundColor(getResources().getColor(R.color.statusbar_color));
        // Status and navigation bar colours can only be set from API 21, so older devices keep the
        // toolbar colour alone.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            Window window = getWindow();
            Drawable background = getResources().getDrawable(R.drawable.bg_blue_gradient);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.statusbar_color));
            window.setNavigationBarColor(getResources().getColor(android.R.color.transparent));
            window.setBackgroundDrawable(background);
        }

        // Each planet card is the same included layout, so child views are found inside each
        // container; a lookup on the activity would return only the first card's views.
        llMercury = findViewById(R.id.layoutMercury);
        llVenus = findViewById(R.id.layoutVenus);
        llEarth = findViewById(R.id.layoutEarth);
        llMars = findViewById(R.id.layoutMars);
        llJupiter = findViewById(R.id.layoutJupiter);
        llSaturn = findViewById(R.id.layoutSaturn);
        llUranus = findViewById(R.id.layoutUranus);
        llNeptune = findViewById(R.id.layoutNeptune);
        llPluto = findViewById(R.id.layoutPluto);

        tvMercuryTitle = llMercury.findViewById(R.id.tvTitle);
        tvVenusTitle = llVenus.findViewById(R.id.tvTitle);
        tvEarthTitle = llEarth.findViewById(R.id.tvTitle);
        tvMarsTitle = llMars.findViewById(R.id.tvTitle);
        tvJupiterTitle = llJupiter.findViewById(R.id.tvTitle);
        tvSaturnTitle = llSaturn.findViewById(R.id.tvTitle);
        tvUranusTitle = llUranus.findViewById(R.id.tvTitle);
        tvNeptuneTitle = llNeptune.findViewById(R.id.tvTitle);
        tvPlutoTitle = llPluto.findViewById(R.id.tvTitle);

        tvMercuryDays = llMercury.findViewById(R.id.tvDays);
        tvVenusDays = llVenus.findViewById(R.id.tvDays);
        tvEarthDays = llEarth.findViewById(R.id.tvDays);
        tvMarsDays = llMars.findViewById(R.id.tvDays);
        tvJupiterDays = llJupiter.findViewById(R.id.tvDays);
        tvSaturnDays = llSaturn.findViewById(R.id.tvDays);
        tvUranusDays = llUranus.findViewById(R.id.tvDays);
        tvNeptuneDays = llNeptune.findViewById(R.id.tvDays);
        tvPlutoDays = llPluto.findViewById(R.id.tvDays);

        tvMercuryYears = llMercury.findViewById(R.id.tvYears);
        tvVenusYears = llVenus.findViewById(R.id.tvYears);
        tvEarthYears = llEarth.findViewById(R.id.tvYears);
        tvMarsYears = llMars.findViewById(R.id.tvYears);
        tvJupiterYears = llJupiter.findViewById(R.id.tvYears);
        tvSaturnYears = llSaturn.findViewById(R.id.tvYears);
        tvUranusYears = llUranus.findViewById(R.id.tvYears);
        tvNeptuneYears = llNeptune.findViewById(R.id.tvYears);
        tvPlutoYears = llPluto.findViewById(R.id.tvYears);

        tvMercuryBirthday = llMercury.findViewById(R.id.tvBirthdayDate);
        tvVenusBirthday = llVenus.findViewById(R.id.tvBirthdayDate);
        tvEarthBirthday = llEarth.findViewById(R.id.tvBirthdayDate);
        tvMarsBirthday = llMars.findViewById(R.id.tvBirthdayDate);
        tvJupiterBirthday = llJupiter.findViewById(R.id.tvBirthdayDate);
        tvSaturnBirthday = llSaturn.findViewById(R.id.tvBirthdayDate);
        tvUranusBirthday = llUranus.findViewById(R.id.tvBirthdayDate);
        tvNeptuneBirthday = llNeptune.findViewById(R.id.tvBirthdayDate);
        tvPlutoBirthday = llPluto.findViewById(R.id.tvBirthdayDate);

        tvMercuryDaysCompare = llMercury.findViewById(R.id.tvDaysCompare);
        tvVenusDaysCompare = llVenus.findViewById(R.id.tvDaysCompare);
        tvEarthDaysCompare = llEarth.findViewById(R.id.tvDaysCompare);
        tvMarsDaysCompare = llMars.findViewById(R.id.tvDaysCompare);
        tvJupiterDaysCompare = llJupiter.findViewById(R.id.tvDaysCompare);
        tvSaturnDaysCompare = llSaturn.findViewById(R.id.tvDaysCompare);
        tvUranusDaysCompare = llUranus.findViewById(R.id.tvDaysCompare);
        tvNeptuneDaysCompare = llNeptune.findViewById(R.id.tvDaysCompare);
        tvPlutoDaysCompare = llPluto.findViewById(R.id.tvDaysCompare);

        tvMercuryYearsCompare = llMercury.findViewById(R.id.tvYearsCompare);
        tvVenusYearsCompare = llVenus.findViewById(R.id.tvYearsCompare);
        tvEarthYearsCompare = llEarth.findViewById(R.id.tvYearsCompare);
        tvMarsYearsCompare = llMars.findViewById(R.id.tvYearsCompare);
        tvJupiterYearsCompare = llJupiter.findViewById(R.id.tvYearsCompare);
        tvSaturnYearsCompare = llSaturn.findViewById(R.id.tvYearsCompare);
        tvUranusYearsCompare = llUranus.findViewById(R.id.tvYearsCompare);
        tvNeptuneYearsCompare = llNeptune.findViewById(R.id.tvYearsCompare);
        tvPlutoYearsCompare = llPluto.findViewById(R.id.tvYearsCompare);

        // Earth is the reference planet, so its comparison lines are hidden and calcDiff never
        // fills them.
        tvEarthYearsCompare.setVisibility(View.GONE);
        tvEarthDaysCompare.setVisibility(View.GONE);

        ivMercury = llMercury.findViewById(R.id.ivPlanets);
        ivVenus = llVenus.findViewById(R.id.ivPlanets);
        ivEarth = llEarth.findViewById(R.id.ivPlanets);
        ivMars = llMars.findViewById(R.id.ivPlanets);
        ivJupiter = llJupiter.findViewById(R.id.ivPlanets);
        ivSaturn = llSaturn.findViewById(R.id.ivPlanets);
        ivUranus = llUranus.findViewById(R.id.ivPlanets);
        ivNeptune = llNeptune.findViewById(R.id.ivPlanets);
        ivPluto = llPluto.findViewById(R.id.ivPlanets);

        etDay = findViewById(R.id.etDay);
        etMonth = findViewById(R.id.etMonth);
        etYear = findViewById(R.id.etYear);

        tvCalculate=findViewById(R.id.tvCalculate);

        tvMercuryTitle.setText("MERCURY");
        tvVenusTitle.setText("VENUS");
        tvEarthTitle.setText("EARTH");
        tvMarsTitle.setText("MARS");
        tvJupiterTitle.setText("JUPITER");
        tvSaturnTitle.setText("SATURN");
        tvUranusTitle.setText("URANUS");
        tvNeptuneTitle.setText("NEPTUNE");
        tvPlutoTitle.setText("PLUTO");

        ivMercury.setImageResource(R.drawable.mercury);
        ivVenus.setImageResource(R.drawable.venus);
        ivEarth.setImageResource(R.drawable.earth);
        ivMars.setImageResource(R.drawable.mars);
        ivJupiter.setImageResource(R.drawable.jupiter);
        ivSaturn.setImageResource(R.drawable.saturn);
        ivUranus.setImageResource(R.drawable.uranus);
        ivNeptune.setImageResource(R.drawable.neptune);
        ivPluto.setImageResource(R.drawable.pluto);

        // Today's date is captured once, when the screen is created; Calendar months start at
        // zero, hence the +1 (March gives "3").
        Calendar cal=Calendar.getInstance();
        day1=String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
        month1= String.valueOf(cal.get(Calendar.MONTH)+1);
        year1=String.valueOf(cal.get(Calendar.YEAR));

        // Auto-advance: once the day field holds two characters, focus moves to the month field.
        etDay.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole field rather than the change arguments, so pasting or editing
                // inside a two-digit value also moves focus.
                if(etDay.getText().toString().length()>=2){
                    etMonth.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Same auto-advance from month to year after two characters.
        etMonth.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(etMonth.getText().toString().length()>=2){
                    etYear.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The year field is last, so at four characters the keyboard is closed instead of moving
        // focus.
        etYear.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(etYear.getText().toString().length()>=4){
                    View v = getCurrentFocus();
                    // getCurrentFocus can return null when no view has focus, so the keyboard is
                    // hidden only when a focused view supplies a window token.
                    if (v != null) {
                        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Checks empty fields in day, month, year order and shows one toast for the first missing
        // part only.
        tvCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (etDay.getText().toString().trim().equals("")) {
                    Toast.makeText(Other_Planet.this, "Birth Day is Required", Toast.LENGTH_SHORT).show();
                } else if (etMonth.getText().toString().trim().equals("")) {
                    Toast.makeText(Other_Planet.this, "Birth Month is Required", Toast.LENGTH_SHORT).show();
                }else if (etYear.getText().toString().trim().equals("")) {
                    Toast.makeText(Other_Planet.this, "Birth Year is Required", Toast.LENGTH_SHORT).show();
                } else {
                    day2 = etDay.getText().toString();
                    month2 = etMonth.getText().toString();
                    year2 = etYear.getText().toString();
                    // The strict check rejects impossible dates such as 31-02-2000 before any
                    // result is changed, so the cards keep their previous values.
                    if (isValidDate(day2 + "-" + month2 + "-" + year2)) {
                        calculate();

                    } else {
                        Toast.makeText(Other_Planet.this, "Invalid Date", Toast.LENGTH_SHORT).show();
                    }

                    // The keyboard is closed after both the valid and the invalid path.
                    View view = getCurrentFocus();
                    if (view != null) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }
            }
        });

        // Runs last so the ad container exists in the already inflated layout.
        createAdvertise();
    }

    /**
     * True only when the system reports an active network that is currently connected;
     * getActiveNetworkInfo returns null with no active network, which yields false.
     */
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return (connectivity.getActiveNetworkInfo() != null && connectivity.getActiveNetworkInfo().isConnected());
    }

    /**
     * Parses with a fresh non-lenient format so out-of-range fields fail; "32-01-2000" or
     * "10-13-2000" throw ParseException and give false.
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
     * Builds "d-M-yyyy" strings for today and the birth date, orders them so the earlier one comes
     * first and hands them to calcDiff; any parse failure is only printed, leaving the cards
     * unchanged.
     */
    private void calculate() {
        String date1 = "", date2 = "";
        try {
            date1 = day1 + "-" + month1 + "-" + year1 ;
            date2 = day2 + "-" + month2 + "-" + year2;

            Date dateSpecified1 = dateFormat.parse(date1);
            Date dateSpecified2 = dateFormat.parse(date2);

            // A result below zero means today is earlier than the entered date, that is a birth
            // date in the future; swapping keeps the difference positive in both cases, and equal
            // dates give zero.
            if (dateSpecified1.compareTo(dateSpecified2) < 0) {
                calcDiff(dateSpecified1, dateSpecified2,true);
            } else {

                calcDiff(dateSpecified2, dateSpecified1,true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts both dates to Joda DateTime in the default zone and builds a Period between them;
     * the on-screen values come from the year and day counts, not from that Period.
     */
    private Period calcDiff(Date startDate, Date endDate, boolean bday) {

        DateTime start = startDate == null ? null : new DateTime(startDate);
        DateTime end = endDate == null ? null : new DateTime(endDate);

        Period p = new Period(start, end);


        // calculate always passes true, so the cards are filled on every successful calculation.
        if (bday) {
            // yearsBetween counts only completed years, so 15-06-2000 to 14-06-2010 gives 9;
            // daysBetween gives whole days and drives every planet value below.
            int years=Years.yearsBetween(start,end).getYears();
            int days=Days.daysBetween(start,end).getDays();
            tvEarthYears.setText(String.valueOf(years));
            tvEarthDays.setText(String.valueOf(days));

            // Earth days divided by each planet's year length in Earth days
            tvMercuryYears.setText(df.format(Double.valueOf(days)/87.97));
            tvVenusYears.setText(df.format(Double.valueOf(days)/224.7));
            tvMarsYears.setText(df.format(Double.valueOf(days)/686.1999999999999));
            tvJupiterYears.setText(df.format(Double.valueOf(days)/4328.9));
            tvSaturnYears.setText(df.format(Double.valueOf(days)/10731.0));
            tvUranusYears.setText(df.format(Double.valueOf(days)/30660.0));
            tvNeptuneYears.setText(df.format(Double.valueOf(days)/59860.0));
            tvPlutoYears.setText(df.format(Double.valueOf(days)/90520.0));

            // Earth days divided by each planet's day length in Earth days
            tvMercuryDays.setText(df.format(Double.valueOf(days)/58.6));
            tvVenusDays.setText(df.format(Double.valueOf(days)/243));
            tvMarsDays.setText(df.format(Double.valueOf(days)/1.03));
            tvJupiterDays.setText(df.format(Double.valueOf(days)/.41));
            tvSaturnDays.setText(df.format(Double.valueOf(days)/.45));
            tvUranusDays.setText(df.format(Double.valueOf(days)/.72));
            tvNeptuneDays.setText(df.format(Double.valueOf(days)/.67));
            tvPlutoDays.setText(df.format(Double.valueOf(days)/6.39));

            // These reference lines are fixed text rewritten on every calculation and are not
            // derived from the divisors above.
            tvMercuryYearsCompare.setText("1 Mercurian Year = 87.97 Earth Days");
            tvVenusYearsCompare.setText("1 Venusian Year = 224.7 Earth Days");
            tvMarsYearsCompare.setText("1 Martian years = 1.88 Earth Years");
            tvJupiterYearsCompare.setText("1 Jovian years = 11.86 Earth Years");
            tvSaturnYearsCompare.setText("1 Saturnian years = 29.46 Earth Years");
            tvUranusYearsCompare.setText("1 Uranian years = 84.01 Earth Years");
            tvNeptuneYearsCompare.setText("1 Neptunian years = 164.79 Earth Years");
            tvPlutoYearsCompare.setText("1 Plutonian years = 248.59 Earth Years");

            tvMercuryDaysCompare.setText("1 Mercurian Day = 58.6 Earth Days");
            tvVenusDaysCompare.setText("1 Venusian Day = 243 Earth Days");
            tvMarsDaysCompare.setText("1 Martian Day = 1.03 Earth Days");
            tvJupiterDaysCompare.setText("1 Jovian Day = 0.41 Earth Days");
            tvSaturnDaysCompare.setText("1 Saturnian Day = 0.45 Earth Days");
            tvUranusDaysCompare.setText("1 Uranian Day = 0.72 Earth Days");
            tvNeptuneDaysCompare.setText("1 Neptunian Day = 0.67 Earth Days");
            tvPlutoDaysCompare.setText("1 Plutonian Day = 6.39 Earth Days");

        }

        return p;
    }

    /**
     * Looks up the ad container and adds a banner only when InternetConnection reports a
     * connection; otherwise the container is removed from the layout so it takes no space.
     */
    private void createAdvertise() {

        llAdvertise = findViewById(R.id.llAdvertise);
        if (InternetConnection.isNetworkConnected(Other_Planet.this)) {
            createAdmobBanner();

        } else {

            llAdvertise.setVisibility(View.GONE);
        }

    }

    private void createAdmobBanner() {


        // The banner is built in code with the unit id from resources and placed in the container
        // before it loads.
        mAdView = new AdView(this);
        mAdView.setAdUnitId(getString(R.string.Banner_ID));
        llAdvertise.addView(mAdView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        // The size is set before loadAd, since the Mobile Ads SDK needs both unit id and size
        // before a request.
        AdSize adSize = getAdSize();
        // Set the adSize (width and height).
        mAdView.setAdSize(adSize);
        mAdView.loadAd(adRequest);
        // A failed load hides the container so no empty ad area stays on screen.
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

    /**
     * Sizes an anchored adaptive banner to the full screen width in density-independent pixels.
     */
    private AdSize getAdSize() {
        // Determine the screen width to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Pixels divided by density gives dp, truncated by the cast: 1080 px at density 2.75 gives
        // 392.7, used as 392.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Uses the shared menu resource; returning true makes the menu shown.
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Each handled item returns true to mark the selection consumed; unknown ids fall through
        // to the default handling.
        switch (item.getItemId()){
            case R.id.action_moreapps:
                mom.moreApplication();
                return true;
            case R.id.action_rate:
                mom.rateToApplication();
                return true;
            case R.id.action_share:
                mom.shareApplication();
                return true;
            case R.id.action_feedback:
                mom.feedbackToApplication();
                return true;
            case R.id.action_privacypolicy:
                // Opens the privacy policy address from string resources in whatever app handles a
                // view intent for it.
                Intent i=new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.privacy_policy)));
                startActivity(i);
                return true;
            case R.id.action_settings:
                // The flag is set before leaving so onRestart knows to rebuild; the extra passes
                // "otherplanet" under the key "classname" to the settings screen.
                bGoingToSettings=true;
                startActivity(new Intent(this,Settings.class).putExtra("classname","otherplanet"));
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }

    }
    @Override
    public void onRestart(){
        super.onRestart();
        if(bGoingToSettings) {
            finish();
            startActivity(getIntent());
        }
    }
}
