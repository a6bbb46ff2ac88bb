package com.pellania.agecalc.extra;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.pellania.agecalc.R;
import com.pellania.agecalc.activity.MainActivity;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Fetches the recommended apps and this app's latest version code from the web service, off the
 * main thread. The answer is kept in the preferences ("moreapps", "latestVersionCode") and the home
 * screen's grid is refilled on the main thread. A failed fetch leaves what was kept before.
 */
public class GetWebserviceData {

    public GetWebserviceData(final Context context) {
        final SharedPreferences myPrefs = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        final String address = context.getString(R.string.webservice_url) + "?package=" + context.getPackageName();

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream in = new URL(address).openStream();
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        body.write(buffer, 0, n);
                    }
                    in.close();

                    JSONObject answer = new JSONObject(body.toString(StandardCharsets.UTF_8.name()));
                    myPrefs.edit()
                            .putString("moreapps", answer.getJSONArray("moreapps").toString())
                            .putInt("latestVersionCode", answer.getInt("version_code"))
                            .commit();

                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            MainActivity.fillArrayList();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
