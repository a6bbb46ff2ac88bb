/*
 * Home screen that applies the saved day/night mode before inflating, links six tiles to feature
 * screens, shows a theme chooser on first run, fills a grid of recommended apps from a JSON string
 * kept in preferences, and loads one large native ad. Each tile starts its screen and then shows
 * the interstitial held by AdmobAdLoad when one exists, after setting clearCurrentActivity on the
 * application's appOpenManager; the grid and privacy-policy links set the same flag before leaving
 * the app. myPrefs, moreappsArray, myAdapter and recomCardView are static so the static
 * fillArrayList can refill the grid, but they are only usable after onCreate has set them. After a
 * trip to settings the activity relaunches itself so onCreate reads the theme preference again.
 */
package com.pellania.agecalc.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.pellania.agecalc.R;
import com.pellania.agecalc.extra.AdmobAdLoad;
import com.pellania.agecalc.extra.AdmobNativeAd;
import com.pellania.agecalc.extra.ExpandableHeightGridView;
import com.pellania.agecalc.extra.GetWebserviceData;
import com.pellania.agecalc.extra.InternetConnection;
import com.pellania.agecalc.extra.MyOptionMenu;
import com.pellania.agecalc.extra.RecomndedAppsAdapter;
import com.pellania.agecalc.extra.SetGet_Recomnded;
import com.pellania.agecalc.extra.UpdateAppsDialog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {

    /**
     * Set in configRecomdedApps; fillArrayList reads it, so it must be set before that method
     * runs.
     */
    static SharedPreferences myPrefs;

    /**
     * Index into the dialog's items array: 0 for Light, 1 for Dark.
     */
    int checkedItem = 0;
    boolean isDarkTheme;
    Intent activityIntent;


    /**
     * Static so that fillArrayList can make the card visible once entries exist.
     */
    static CardView recomCardView;
    CardView adCardView;
    LinearLayout llAgeCalculator,llAgeOnOtherPlanet,llAddMemebers,llAddDays,llWorkingDays, llAgeComparator;
    LinearLayout llAdvertise;
    ScrollView sv;



    /**
     * Cleared and refilled in place by fillArrayList; the adapter holds this same list object, so
     * notifyDataSetChanged is enough to show new entries.
     */
    public static ArrayList<SetGet_Recomnded> moreappsArray = new ArrayList<SetGet_Recomnded>();
    public static RecomndedAppsAdapter myAdapter;
    ExpandableHeightGridView gv;

    MyOptionMenu mom = new MyOptionMenu(this);


    /**
     * Latest loaded native ad, kept so it can be destroyed when a newer one arrives or in
     * onDestroy.
     */
    private NativeAd nativeAdmobAd;
    private LinearLayout adView;
    AdmobNativeAd loadNativeAd;


    /**
     * Set when settings is opened and checked in onRestart; a relaunched instance starts again
     * with false.
     */
    Boolean bGoingToSettings = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {


        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);

        // Apply Day/Night theme
        isDarkTheme =  prefs.getBoolean("DAYNIGHT_THEME", false);
        // The night mode is set before super.onCreate and setContentView, so the views inflate
        // with the chosen mode.
        if(isDarkTheme){
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }else{
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }

        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setElevation(0);


        toolbar.setBackgroundColor(getResources().getColor(R.color.statusbar_color));

// Gradient
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            Drawable background;
            background = getResources().getDrawable(R.drawable.bg_blue_gradient);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.statusbar_color));
            window.setNavigationBarColor(getResources().getColor(android.R.color.transparent));
            window.setBackgroundDrawable(background);
        }



        llAgeCalculator = findViewById(R.id.llAgeCalculator);
        llAgeOnOtherPlanet = findViewById(R.id.llAgeOnOtherPlanet);
        llAddMemebers = findViewById(R.id.llAddMemebers);
        llAddDays = findViewById(R.id.llAddDays);
        llWorkingDays = findViewById(R.id.llWorkingDays);
        llAgeComparator = findViewById(R.id.llAgeComparator);


        sv = findViewById(R.id.sv1);
        // Starts the page scrolled to its top.
        sv.fullScroll(ScrollView.FOCUS_UP);



        llAgeCalculator.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                // Only this tile adds the "From" extra with the value "Main". Each tile starts its
                // screen first and then shows the interstitial, setting the appOpenManager flag
                // before show.
                activityIntent = new Intent(MainActivity.this,Age_Calc.class).putExtra("From","Main");
                startActivity(activityIntent);
                if (AdmobAdLoad.mInterstitialAd != null) {

                    ((MyApplication)getApplicationContext())
                            .appOpenManager.clearCurrentActivity  =true;
                    AdmobAdLoad.mInterstitialAd.show(MainActivity.this);
                }


            }

        });

        llAgeOnOtherPlanet.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {



                activityIntent = new Intent(MainActivity.this,Other_Planet.class);
                startActivity(activityIntent);
                if (AdmobAdLoad.mInterstitialAd != null) {

                    ((MyApplication)getApplicationContext())
                            .appOpenManager.clearCurrentActivity = true;
                    AdmobAdLoad.mInterstitialAd.show(MainActivity.this);
                }

            }

        });


        llAddMemebers.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                activityIntent = new Intent(MainActivity.this,Add_Members.class);
                startActivity(activityIntent);
                if (AdmobAdLoad.mInterstitialAd != null) {

                    ((MyApplication)getApplicationContext())
                            .appOpenManager.clearCurrentActivity = true;
                    AdmobAdLoad.mInterstitialAd.show(MainActivity.this);
                }


            }

        });



        llAddDays.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                activityIntent = new Intent(MainActivity.this,Add_Days.class);
                startActivity(activityIntent);
                if (AdmobAdLoad.mInterstitialAd != null) {

                    ((MyApplication)getApplicationContext())
                            .appOpenManager.clearCurrentActivity = true;
                    AdmobAdLoad.mInterstitialAd.show(MainActivity.this);
                }


            }

        });



        llWorkingDays.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                activityIntent = new Intent(MainActivity.this,Working_Days.class);
                startActivity(activityIntent);
                if (AdmobAdLoad.mInterstitialAd != null) {

                    ((MyApplication)getApplicationContext())
                            .appOpenManager.clearCurrentActivity = true;
                    AdmobAdLoad.mInterstitialAd.show(MainActivity.this);
                }

            }

        });


        llAgeComparator.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {



                activityIntent = new Intent(MainActivity.this,Age_Comparator.class);
                startActivity(activityIntent);
                if (AdmobAdLoad.mInterstitialAd != null) {

                    ((MyApplication)getApplicationContext())
                            .appOpenManager.clearCurrentActivity = true;
                    AdmobAdLoad.mInterstitialAd.show(MainActivity.this);
                }


            }

        });








        // A missing key defaults to true, so the dialog appears until its Done button stores
        // false.
        boolean firstRun = prefs.getBoolean("FirstTime", true);
        if (firstRun) {
            showSelectThemeDialog();
        }



        configRecomdedApps();

        createAdvertise();





    }

    /**
     * Not cancelable, so back presses and outside taps cannot dismiss it; only Done closes it.
     * Picking Dark stores DAYNIGHT_THEME true and relaunches the screen. Picking Light writes
     * nothing more, since on first run the preference defaults to false and the light mode already
     * applies.
     */
    private void showSelectThemeDialog() {

        AlertDialog.Builder  builder = new AlertDialog.Builder (this);

        builder.setTitle("Choose Theme");

        builder.setCancelable(false);

        final String[] items = {"Light","Dark"};

        if(isDarkTheme){
            checkedItem = 1;
        }else{
            checkedItem = 0;
        }

        // Select Theme
        builder.setSingleChoiceItems(items, checkedItem, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the index of the tapped item, so 1 means Dark.
                checkedItem = which;
            }
        });

        builder.setPositiveButton("Done", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Taken before finish so the same intent can start a fresh copy of this screen.
                Intent intent = getIntent();

                SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
                SharedPreferences.Editor edt;
                edt = sharedPref.edit();
                edt.putBoolean("FirstTime", false);
                edt.commit();


                if(checkedItem==1){
                    edt.putBoolean("DAYNIGHT_THEME", true);
                    edt.commit();
                    // Suppresses the transition animation for the relaunch; the new instance's
                    // onCreate reads DAYNIGHT_THEME as true and sets the night mode.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    finish();
                    startActivity(intent);
                }


            }
        });

        // create alert dialog
        AlertDialog alertDialog = builder.create();

        // show alert dialog
        alertDialog.show();
    }






    private void configRecomdedApps() {
        //Recomded Apps
        gv = findViewById(R.id.GridView1);

        gv.setExpanded(true);
        recomCardView = findViewById(R.id.recomCardView);

        myPrefs = getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        // Hides the card when the stored JSON has fewer than three characters, e.g. the default ""
        // (length 0) or "[]" (length 2).
        if (myPrefs.getString("moreapps", "").length() <= 2)
            recomCardView.setVisibility(View.GONE);
        else
            recomCardView.setVisibility(View.VISIBLE);

        new GetWebserviceData(this);

        new UpdateAppsDialog(this).myAlertDialog();

        // Fills the grid at once from whatever JSON is already stored in preferences.
        recomdedApp();

    }


    private void recomdedApp() {


        fillArrayList();

        // Created after fillArrayList, so until this line fillArrayList's notifyDataSetChanged
        // call fails and is ignored.
        myAdapter = new RecomndedAppsAdapter(this, moreappsArray);
        gv.setAdapter(myAdapter);

        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                ((MyApplication)getApplicationContext())
                        .appOpenManager.clearCurrentActivity = true;

                // The package name is appended to the store link.
                String packageName = moreappsArray.get(position).getPackageName();
                // setPackage limits the intent to the Play Store app; if no activity can handle
                // it, startActivity throws and the catch opens the same link with any app that
                // handles it.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id="
                            + packageName));
                    intent.setPackage("com.android.vending");
                    startActivity(intent);
                } catch (Exception e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse("https://play.google.com/store/apps/details?id="
                                    + packageName)));
                }


            }
        });




    }

    /**
     * Clears the list first so repeated calls do not pile up duplicates. An empty string or
     * malformed JSON throws, is printed, and leaves the list with only the entries parsed before
     * the error, unsorted.
     */
    public static void fillArrayList() {

        moreappsArray.clear();

        //Extracting data from preferences
        String myJson = myPrefs.getString("moreapps", "");

        try {
            JSONArray postsArray = new JSONArray(myJson);

            for (int i = 0; i < postsArray.length(); i++) {

                JSONObject postObject = postsArray.getJSONObject(i);

                SetGet_Recomnded recommendedApp = new SetGet_Recomnded();

                recommendedApp.setId(postObject.getInt("id"));
                recommendedApp.setMyID(postObject.getInt("my_id"));
                recommendedApp.setAppName(postObject.getString("app_name"));
                recommendedApp.setIconUrl(postObject.getString("app_icon"));
                recommendedApp.setPackageName(postObject.getString("package_name"));

                moreappsArray.add(recommendedApp);
            }

            // Uses SetGet_Recomnded's own Comparable ordering.
            Collections.sort(moreappsArray);

        } catch (Exception e) {

            e.printStackTrace();
        }

            // The empty catch ignores failures here, for example when myAdapter is still null.
            try {
                // Only shows the card; an empty list never hides it here.
                if (moreappsArray.size() > 0)
                    recomCardView.setVisibility(View.VISIBLE);
                myAdapter.notifyDataSetChanged();
           } catch (Exception e) {

          }



    }










    /**
     * Offline, the ad card is hidden, but the native ad request below is still made.
     */
    private void createAdvertise() {


        adCardView =findViewById(R.id.adCardView);

        llAdvertise =findViewById(R.id.llAdvertise);

        if(!InternetConnection.isNetworkConnected(this)){

            adCardView.setVisibility(View.GONE);

        }



// Google Native Ad

        createAdmobNativelarge();



    }

    public boolean isNetworkAvailable(Context context) {

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no active network, which this treats as
        // unavailable.
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
    }


    private void createAdmobNativelarge() {

        loadNativeAd = new AdmobNativeAd();

        // The ad unit ID comes from the Native_Large_ID string resource.
        AdLoader.Builder builder = new AdLoader.Builder(this, getResources().getString(R.string.Native_Large_ID));

        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {

            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                // Release the previously loaded ad before keeping the new one
                if (nativeAdmobAd != null) {
                    // Destroys the previous ad before keeping the new one, so only one is held at
                    // a time.
                    nativeAdmobAd.destroy();
                }
                nativeAdmobAd = nativeAd;

                // Inflated with no parent; addView then places it inside llAdvertise.
                NativeAdView adView = (NativeAdView) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.ad_native_large, null);

                loadNativeAd.creatNativeLargeAdView(nativeAd, adView);
                llAdvertise.addView(adView);



            }
        });

        // Video assets in the native ad start muted.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);

        // Both callbacks only call the parent class, so a failed load leaves the container
        // unchanged.
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
            }
        }).build();

        adLoader.loadAd(new AdRequest.Builder().build());

    }

    @Override
    protected void onDestroy() {
        // Releases the last loaded native ad, which holds this activity.
        if (nativeAdmobAd != null) {
            // Releases the last loaded native ad, which holds a reference to this activity.
            nativeAdmobAd.destroy();
        }
        super.onDestroy();
    }




    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled item returns true to mark the event consumed; other items go to the parent
        // class.
        switch (item.getItemId()) {


            case R.id.action_settings:

                // Makes onRestart relaunch this screen when the user comes back from settings.
                bGoingToSettings = true;

                startActivity(new Intent(MainActivity.this, Settings.class));
                return true;


            case R.id.action_share:
                mom.shareApplication();
                return true;

            case R.id.action_rate:
                mom.rateToApplication();
                return true;

            case R.id.action_feedback:
                mom.feedbackToApplication();
                return true;

            case R.id.action_moreapps:
                mom.moreApplication();
                return true;

            case R.id.action_privacypolicy:

                ((MyApplication)getApplicationContext())
                        .appOpenManager.clearCurrentActivity = true;

                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.privacy_policy))));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }




    @Override
    public void onRestart() {

        super.onRestart();

        // Finishes and restarts with the same intent, so the new instance's onCreate reads the
        // theme preference again.
        if(bGoingToSettings){
            finish();
            startActivity(getIntent());
        }

    }


}
