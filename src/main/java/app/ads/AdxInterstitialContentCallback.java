/*
 * Follows an AdX interstitial after it is shown. Showing, or failing to show, clears AdManager's
 * static AdX loading flag. Dismissal also clears retry and at once requests the next ad through
 * the manager and context held by the load callback.
 */
package app.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

class AdxInterstitialContentCallback extends FullScreenContentCallback {
    final AdxInterstitialLoadCallback loadCallback;

    AdxInterstitialContentCallback(AdxInterstitialLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
        AdManager.adxInterstitialLoading = false;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
        AdManager.adxInterstitialLoading = false;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        AdManager.adxInterstitialLoading = false;
        AdManager.adxInterstitialRetry = false;
        // Both flags are cleared first because loadAdxInterstitial skips the request while loading
        // is set.
        loadCallback.adManager.loadAdxInterstitial(loadCallback.context);
    }
}
