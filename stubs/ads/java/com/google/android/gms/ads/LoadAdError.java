/*
 * Stand-in for the Google Mobile Ads SDK, which is not served here and is not rebuilt: only the
 * classes and members the app calls. It never has an ad to give, as with no ad network.
 */
package com.google.android.gms.ads;

public class LoadAdError {
    /** The code an ad request gets when there is no ad to give. */
    public static final int ERROR_CODE_NO_FILL = 3;

    final int code;
    final String message;

    LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return code + ": " + message;
    }

    /** Tells the listener, on the main thread after the caller has set it, that no ad came. */
    static void failLater(final AdListener[] listener) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener[0] != null) {
                    listener[0].onAdFailedToLoad(new LoadAdError(ERROR_CODE_NO_FILL, "No ad to show."));
                }
            }
        });
    }
}
