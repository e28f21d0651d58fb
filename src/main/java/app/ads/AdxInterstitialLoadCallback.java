/*
 * Receives one AdX interstitial load result. Success stores the ad in AdManager's static field and
 * attaches a content callback that uses this object for its manager and context; loading stays set
 * until the ad is shown. Failure clears the stored ad and the loading flag and sets retry for the
 * next schedule or show call.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

class AdxInterstitialLoadCallback extends InterstitialAdLoadCallback {
    final AdManager adManager;
    final Context context;

    AdxInterstitialLoadCallback(AdManager adManager, Context context) {
        this.adManager = adManager;
        this.context = context;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        super.onAdLoaded(interstitialAd);
        AdManager.adxInterstitial = interstitialAd;
        AdManager.adxInterstitial.setFullScreenContentCallback(
                new AdxInterstitialContentCallback(this));
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        AdManager.adxInterstitial = null;
        AdManager.adxInterstitialLoading = false;
        AdManager.adxInterstitialRetry = true;
    }
}
