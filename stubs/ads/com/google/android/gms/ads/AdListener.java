// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): only the members this app calls. No network.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdImpression() {
    }
}
