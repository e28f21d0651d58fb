// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): only the members this app calls. No network.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** A banner: a plain empty view that loads through the stand-in. */
public class AdView extends View {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Unlike the real view, a missing size passes.
     */
    public void loadAd(AdRequest request) {
        LoadAdError.answer(adUnitId, () -> {
            adListener.onAdLoaded();
            adListener.onAdImpression();
        }, adListener::onAdFailedToLoad);
    }
}
