// Stand-in for Facebook Audience Network (an ad service, not rebuilt here): only the members this app calls. No network.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeBannerAdView {
    /**
     * Here the type sets no height.
     */
    public static View render(Context context, NativeBannerAd nativeBannerAd, Type type, NativeAdViewAttributes attributes) {
        View view = new View(context);
        view.setBackgroundColor(attributes.backgroundColor);
        return view;
    }

    public enum Type {
        HEIGHT_50, HEIGHT_100, HEIGHT_120
    }
}
