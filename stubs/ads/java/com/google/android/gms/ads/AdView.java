/*
 * Stand-in for the Google Mobile Ads SDK, which is not served here and is not rebuilt: only the
 * classes and members the app calls. It never has an ad to give, as with no ad network.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    final AdListener[] listener = new AdListener[1];
    String adUnitId;
    AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        listener[0] = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        LoadAdError.failLater(listener);
    }

    /** Drops the listener, so a destroyed banner is told nothing more. */
    public void destroy() {
        listener[0] = null;
    }
}
