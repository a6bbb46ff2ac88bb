package com.pellania.agecalc.extra;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.pellania.agecalc.R;

/**
 * The options-menu actions every screen shares. It is built in a field initializer, before the
 * activity is created, so the constructor only keeps the activity.
 */
public class MyOptionMenu {

    Activity activity;

    public MyOptionMenu(Activity activity) {
        this.activity = activity;
    }

    private String storeLink() {
        return "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
    }

    public void shareApplication() {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        sendIntent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name) + "\n\n" + storeLink());
        activity.startActivity(sendIntent);
    }

    // The store app when there is one, else any handler of the link
    public void rateToApplication() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(storeLink()));
        intent.setPackage("com.android.vending");
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeLink())));
        }
    }

    public void feedbackToApplication() {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + activity.getString(R.string.feedback_email)));
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        activity.startActivity(intent);
    }

    public void moreApplication() {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.more_apps))));
    }
}
