/*
 * Stand-in for the Google Mobile Ads SDK, which is not served here and is not rebuilt: only the
 * classes and members the app calls. It never has an ad to give, as with no ad network.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public class AdLoader {
    final AdListener[] listener = new AdListener[1];

    public void loadAd(AdRequest adRequest) {
        LoadAdError.failLater(listener);
    }

    public static class Builder {
        final AdLoader adLoader = new AdLoader();

        public Builder(Context context, String adUnitId) {
        }

        // No native ad is ever handed to the listener.
        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener onNativeAdLoadedListener) {
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions nativeAdOptions) {
            return this;
        }

        public Builder withAdListener(AdListener adListener) {
            adLoader.listener[0] = adListener;
            return this;
        }

        public AdLoader build() {
            return adLoader;
        }
    }
}
