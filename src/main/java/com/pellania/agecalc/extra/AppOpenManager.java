package com.pellania.agecalc.extra;

/**
 * The app-open ad helper. The screens set clearCurrentActivity before they leave the app for the
 * store, a share sheet or an interstitial, so that coming back shows no app-open ad. No app-open
 * ad is loaded here: the ads SDK is the stand-in in stubs/ads, which never has an ad to give.
 */
public class AppOpenManager {

    public boolean clearCurrentActivity = false;
}
