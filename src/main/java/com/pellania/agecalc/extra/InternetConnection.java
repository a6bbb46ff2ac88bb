package com.pellania.agecalc.extra;

import android.content.Context;
import android.net.ConnectivityManager;

public class InternetConnection {

    /**
     * True only when an active network exists and reports itself connected.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
    }
}
