package com.pellania.agecalc.activity;

import android.app.Application;

import com.pellania.agecalc.extra.AppOpenManager;

/**
 * The application: holds the app-open ad helper whose flag the screens set before they leave the
 * app on purpose.
 */
public class MyApplication extends Application {

    public AppOpenManager appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();
        appOpenManager = new AppOpenManager();
    }
}
