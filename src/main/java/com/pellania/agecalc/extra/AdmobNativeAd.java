/*
 * Binds a loaded native ad's headline, body and call-to-action texts into an already inflated
 * native ad view. The layout must hold ad_headline and ad_body as text views and ad_call_to_action
 * as a button, or the casts below fail.
 */
package com.pellania.agecalc.extra;

import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.pellania.agecalc.R;

/**
 * Fills the ad_native_large layout with a loaded native ad.
 */
public class AdmobNativeAd {

    public void creatNativeLargeAdView(NativeAd nativeAd, NativeAdView adView) {
        // The asset views are registered first because the lines below read them back through the
        // getters.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        adView.setNativeAd(nativeAd);
    }
}
