/*
 * Follows an Admob interstitial after it is shown. Showing, or failing to show, clears AdManager's
 * static loading flag. Dismissal also clears retry and at once requests the next ad through the
 * manager and context held by the load callback.
 */
package app.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

class AdmobInterstitialContentCallback extends FullScreenContentCallback {
    final AdmobInterstitialLoadCallback loadCallback;

    AdmobInterstitialContentCallback(AdmobInterstitialLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
        AdManager.admobInterstitialLoading = false;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
        AdManager.admobInterstitialLoading = false;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        AdManager.admobInterstitialLoading = false;
        AdManager.admobInterstitialRetry = false;
        // Both flags are cleared first because loadAdmobInterstitial skips the request while
        // loading is set.
        loadCallback.adManager.loadAdmobInterstitial(loadCallback.context);

    }
}
