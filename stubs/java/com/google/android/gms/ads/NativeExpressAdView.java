// Stand-in for the Google Mobile Ads SDK (no service here).
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeExpressAdView extends FrameLayout {
    private final InterstitialAd ad;

    public NativeExpressAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ad = new InterstitialAd(context);
    }

    public void setAdListener(AdListener adListener) {
        ad.setAdListener(adListener);
    }

    /**
     * Loading here only forwards to the stub interstitial, which always posts a no-fill failure to
     * the listener and never shows an ad, unlike the real SDK view, which requests and renders
     * one.
     */
    public void loadAd(AdRequest request) {
        ad.loadAd(request);
    }
}
