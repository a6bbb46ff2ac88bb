/*
 * Checks the banner area (llAdvertise) on each of six screens in two network states, looking at it
 * right after onCreate. bannerArea builds a screen with only create() and the "From"="Main" extra,
 * so each assertion sees the area before the main looper has run anything the screen posted. With
 * a network, the area starts visible with an AdView as its first child and collapses once the
 * looper runs and no ad comes. With no active network, it is hidden at once and never gets a
 * child.
 */
package com.pellania.agecalc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.pellania.agecalc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Both tests loop over these screens, and the assertEquals calls pass the class name as their
     * message, so a failure names the screen.
     */
    static final Class<?>[] SCREENS = {Age_Calc.class, Other_Planet.class, Add_Members.class, Add_Days.class, Working_Days.class, Age_Comparator.class};

    private ViewGroup bannerArea(Class<?> screen) {
        @SuppressWarnings("unchecked")
        ActivityController<? extends Activity> controller = Robolectric.buildActivity((Class<? extends Activity>) screen, new Intent().putExtra("From", "Main"));
        return controller.create().get().findViewById(R.id.llAdvertise);
    }

    @Test
    public void everyScreenRequestsABannerAndCollapsesTheAreaWhenNoAdComes() {
        for (Class<?> screen : SCREENS) {
            ViewGroup area = bannerArea(screen);
            assertEquals(screen.getName(), View.VISIBLE, area.getVisibility());
            assertTrue(area.getChildAt(0) instanceof AdView);
            // Runs what the screen posted; only after this does the area turn GONE, the case where
            // no ad comes, so without it the last check would see VISIBLE.
            ShadowLooper.idleMainLooper();
            assertEquals(screen.getName(), View.GONE, area.getVisibility());
        }
    }

    @Test
    public void withoutANetworkTheAreaIsHiddenAtOnceAndNoAdIsAskedFor() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network info is how the connectivity shadow reports no network; it is set
        // before any screen is built, so every screen starts offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        for (Class<?> screen : SCREENS) {
            ViewGroup area = bannerArea(screen);
            assertEquals(screen.getName(), View.GONE, area.getVisibility());
            assertEquals(0, area.getChildCount());
        }
    }
}
