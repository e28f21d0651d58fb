// Stand-in for Facebook Audience Network (an ad service, not rebuilt here): only the members this app calls. No network.
package com.facebook.ads;

public interface Ad {
    /**
     * The stand-in's own: answers a load on the main looper, with onAdLoaded when the placement id
     * is not empty and with onError otherwise.
     */
    static void answer(Ad ad, String placementId, AdListener listener, Runnable loaded) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
            if (placementId != null && !placementId.isEmpty()) {
                loaded.run();
                listener.onAdLoaded(ad);
            } else {
                listener.onError(ad, new AdError(1000, "Empty placement id"));
            }
        });
    }
}
