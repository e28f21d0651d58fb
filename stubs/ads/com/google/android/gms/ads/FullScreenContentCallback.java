// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): only the members this app calls. No network.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdDismissedFullScreenContent() {
    }

    /**
     * The stand-in's own: a full-screen ad's show reports it shown, then dismissed on the main
     * looper, and logs it under the tag "Ads".
     */
    public static void show(FullScreenContentCallback callback, String what) {
        android.util.Log.i("Ads", "shown: " + what);
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
            new android.os.Handler(android.os.Looper.getMainLooper()).post(callback::onAdDismissedFullScreenContent);
        }
    }
}
