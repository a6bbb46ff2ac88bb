package com.pellania.agecalc.extra;

import com.google.android.gms.ads.interstitial.InterstitialAd;

/**
 * Holds the interstitial ad shown on tile taps; null while none is loaded.
 */
public class AdmobAdLoad {

    public static InterstitialAd mInterstitialAd = null;
}
