/*
 * Exercises the main screen: its tiles, the first-run theme chooser, the options menu, the
 * recommended-apps grid and the update dialog. Most tests commit FirstTime=false before starting,
 * so the chooser dialog does not appear; the two chooser tests leave it unset. Tests that need the
 * web service start WebServiceStub on the webservice_url string with a data folder, and
 * stopWebService shuts it down after each test. Work done off the main thread is awaited with
 * waitFor, which polls a condition while idling the main looper so that posted results reach the
 * views.
 */
package com.pellania.agecalc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;

import com.pellania.agecalc.R;
import com.pellania.agecalc.stubs.WebServiceStub;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    Context context;
    SharedPreferences prefs;
    /**
     * Set only by the tests that need the service; it stays null otherwise, which stopWebService
     * checks.
     */
    HttpServer webService;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // The default preferences hold FirstTime and DAYNIGHT_THEME; other keys, such as
        // latestVersionCode, live in the preference_file_key file.
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }

    @After
    public void stopWebService() {
        // A stop delay of 0 ends the server at once, so a later test can serve on the same
        // address.
        if (webService != null) webService.stop(0);
    }

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Makes up to 200 tries 25 ms apart, about five seconds in all; each sleep lets background
     * threads run, and each idle runs what they posted. The final assertTrue fails the test if the
     * condition never held.
     */
    private void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.call());
    }

    @Test
    public void tilesOpenTheirScreensWithoutAnAd() {
        // Skips the theme chooser, so the only started activities are those the tiles open.
        prefs.edit().putBoolean("FirstTime", false).commit();
        MainActivity main = start();
        int[] tiles = {R.id.llAgeCalculator, R.id.llAgeOnOtherPlanet, R.id.llAddMemebers, R.id.llAddDays, R.id.llWorkingDays, R.id.llAgeComparator};
        Class<?>[] screens = {Age_Calc.class, Other_Planet.class, Add_Members.class, Add_Days.class, Working_Days.class, Age_Comparator.class};
        for (int i = 0; i < tiles.length; i++) {
            main.findViewById(tiles[i]).performClick();
            Intent opened = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
            // Only the first tile, the age screen, is checked for the "From"="Main" extra.
            if (i == 0) assertEquals("Main", opened.getStringExtra("From"));
            // No interstitial is loaded, so none is shown over the screen.
            assertNull(shadowOf(main).getNextStartedActivity());
        }
        // Opening the tiles shows no dialog either.
        assertNull(ShadowDialog.getLatestDialog());

        // With the web service down the recommended card stays hidden; the ad card gets no ad.
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, main.findViewById(R.id.recomCardView).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.adCardView).getVisibility());
        // The ad card stays visible, but its advertise area holds no view.
        assertEquals(0, ((ViewGroup) main.findViewById(R.id.llAdvertise)).getChildCount());
    }

    @Test
    public void themeChooserLightKeepsLightAndComesNoMore() {
        MainActivity main = start();
        // With FirstTime unset, the chooser shows on the first start.
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(chooser.isShowing());
        // Positive with the default choice keeps the light theme.
        chooser.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(prefs.getBoolean("FirstTime", true));
        assertFalse(prefs.getBoolean("DAYNIGHT_THEME", false));
        // Light needs no restart, so the screen stays.
        assertFalse(main.isFinishing());

        // Forgets recorded dialogs, so the next check sees only what the second start shows.
        ShadowDialog.reset();
        start();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void themeChooserDarkRestartsInDarkTheme() {
        MainActivity main = start();
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        // Row 1 is the dark choice, as the assertions that follow show.
        chooser.getListView().performItemClick(null, 1, 1);
        chooser.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(prefs.getBoolean("DAYNIGHT_THEME", false));
        // Choosing dark finishes the screen and starts MainActivity again.
        assertTrue(main.isFinishing());
        Intent restart = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());

        // Built from that restart intent, the new screen's configuration is in night mode.
        MainActivity dark = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        assertEquals(Configuration.UI_MODE_NIGHT_YES, dark.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
    }

    @Test
    public void menuActionsStartTheirIntents() {
        prefs.edit().putBoolean("FirstTime", false).commit();
        // The controller is kept so it can later drive pause, stop and restart on the same screen.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        String storePage = "https://play.google.com/store/apps/details?id=com.pellania.agecalc";

        shadowOf(main).clickMenuItem(R.id.action_share);
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share text carries the app's store page address.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(storePage));

        shadowOf(main).clickMenuItem(R.id.action_rate);
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals(storePage, rate.getDataString());
        // Rate opens the same page and targets the store app's package directly.
        assertEquals("com.android.vending", rate.getPackage());

        shadowOf(main).clickMenuItem(R.id.action_feedback);
        Intent feedback = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, feedback.getAction());
        // Feedback goes as a mailto to feedback_email, with app_name as the subject.
        assertEquals("mailto:" + main.getString(R.string.feedback_email), feedback.getDataString());
        assertEquals(main.getString(R.string.app_name), feedback.getStringExtra(Intent.EXTRA_SUBJECT));

        shadowOf(main).clickMenuItem(R.id.action_moreapps);
        assertEquals(main.getString(R.string.more_apps), shadowOf(main).getNextStartedActivity().getDataString());

        shadowOf(main).clickMenuItem(R.id.action_privacypolicy);
        assertEquals(main.getString(R.string.privacy_policy), shadowOf(main).getNextStartedActivity().getDataString());

        // Settings, then back with the dark theme switched on: the screen is made again.
        shadowOf(main).clickMenuItem(R.id.action_settings);
        assertEquals(Settings.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The flag is changed after Settings opens, as if it had been switched there.
        prefs.edit().putBoolean("DAYNIGHT_THEME", true).commit();
        // Coming back (restart) with the preference changed makes the screen finish and start
        // itself again in dark mode.
        controller.pause().stop().restart();
        assertTrue(main.isFinishing());
        Intent again = shadowOf(main).getNextStartedActivity();
        MainActivity dark = Robolectric.buildActivity(MainActivity.class, again).setup().get();
        assertEquals(Configuration.UI_MODE_NIGHT_YES, dark.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
    }

    @Test
    public void recommendedAppsFromTheWebService() throws Exception {
        prefs.edit().putBoolean("FirstTime", false).commit();
        // Serves the files in stubs/webservice/data, a path relative to the test run's working
        // directory.
        webService = WebServiceStub.start(new File("stubs/webservice/data"), context.getString(R.string.webservice_url));
        MainActivity main = start();
        final GridView grid = main.findViewById(R.id.GridView1);
        // The grid fills only once the service answers off the main thread, so waitFor polls for
        // the four items.
        waitFor(() -> grid.getAdapter().getCount() == 4);
        assertEquals(View.VISIBLE, main.findViewById(R.id.recomCardView).getVisibility());

        String[] inMyIdOrder = {"Simple Calculator", "Quick Notes", "Unit Converter", "Countdown Timer"};
        for (int i = 0; i < 4; i++) {
            // Each row view is made with no recycled view; icons load later, so each one is polled
            // until it is set.
            final View item = grid.getAdapter().getView(i, null, grid);
            assertEquals(inMyIdOrder[i], ((TextView) item.findViewById(R.id.tvAppName)).getText().toString());
            waitFor(() -> ((ImageView) item.findViewById(R.id.ivAppIcon)).getDrawable() != null);
        }

        // Position 1 is Quick Notes, whose store page opens.
        grid.performItemClick(null, 1, 1);
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=com.pellania.notes", store.getDataString());
        // The click also sets clearCurrentActivity on the app-open manager, and no dialog appears.
        assertTrue(((MyApplication) main.getApplication()).appOpenManager.clearCurrentActivity);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void updateDialogOnTheStartAfterTheServiceToldOfANewerVersion() throws Exception {
        prefs.edit().putBoolean("FirstTime", false).commit();
        // A temporary data folder with only catalogue.json, giving version_code 58 and an empty
        // app list.
        File data = Files.createTempDirectory("webservice").toFile();
        Files.write(new File(data, "catalogue.json").toPath(), "{\"version_code\": 58, \"moreapps\": []}".getBytes());
        webService = WebServiceStub.start(data, context.getString(R.string.webservice_url));

        start();
        final SharedPreferences myPrefs = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        // The first start only stores latestVersionCode once the service answers, and shows no
        // dialog yet.
        waitFor(() -> myPrefs.getInt("latestVersionCode", 0) == 58);
        assertNull(ShadowDialog.getLatestDialog());

        // The second start reads the stored code and shows the update dialog; its positive button
        // opens the store page.
        MainActivity main = start();
        AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(update);
        assertTrue(update.isShowing());
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("https://play.google.com/store/apps/details?id=com.pellania.agecalc", shadowOf(main).getNextStartedActivity().getDataString());
    }
}
