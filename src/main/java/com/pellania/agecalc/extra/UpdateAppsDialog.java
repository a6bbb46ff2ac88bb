package com.pellania.agecalc.extra;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.pellania.agecalc.BuildConfig;
import com.pellania.agecalc.R;

/**
 * Offers the update when the web service has told of a newer version of this app than this one.
 */
public class UpdateAppsDialog {

    Context mContext;

    public UpdateAppsDialog(Context mContext) {
        this.mContext = mContext;
    }

    public void myAlertDialog() {
        int latestVersionCode = mContext.getSharedPreferences(mContext.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
                .getInt("latestVersionCode", 0);
        if (latestVersionCode <= BuildConfig.VERSION_CODE) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("Update available");
        builder.setMessage("A new version of " + mContext.getString(R.string.app_name) + " is available.");
        builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The app's store page, as the menu's rate action opens it
                new MyOptionMenu((Activity) mContext).rateToApplication();
            }
        });
        builder.setNegativeButton("Later", null);
        builder.show();
    }
}
