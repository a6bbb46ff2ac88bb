/*
 * Routes a PreferenceActivity's content and lifecycle calls through one AppCompatDelegate, created
 * lazily, so that AppCompat themes and widgets apply there. In onCreate the delegate acts before
 * the platform. In every other forwarded callback the platform's step runs first, then the
 * delegate's.
 */
package com.pellania.agecalc.other;

import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceActivity;

import androidx.appcompat.app.AppCompatDelegate;

/**
 * A PreferenceActivity that hands its content and lifecycle to an AppCompatDelegate, so that the
 * AppCompat theme and toolbar work in it.
 */
public abstract class AppCompatPreferenceActivity extends PreferenceActivity {

    private AppCompatDelegate mDelegate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The view factory has to be installed before super.onCreate inflates anything, because a
        // LayoutInflater accepts only one factory.
        getDelegate().installViewFactory();
        getDelegate().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        getDelegate().onPostCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The layout goes only through the delegate, which inflates it into its own content area.
        // Calling super too would set the content twice.
        getDelegate().setContentView(layoutResID);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        getDelegate().onPostResume();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        getDelegate().onConfigurationChanged(newConfig);
    }

    @Override
    protected void onStop() {
        super.onStop();
        getDelegate().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getDelegate().onDestroy();
    }

    private AppCompatDelegate getDelegate() {
        if (mDelegate == null) {
            // Null means no AppCompatCallback, so the delegate reports no action mode events back
            // to this activity.
            mDelegate = AppCompatDelegate.create(this, null);
        }
        return mDelegate;
    }
}
