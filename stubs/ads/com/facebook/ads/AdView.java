// Stand-in for Facebook Audience Network (an ad service, not rebuilt here): only the members this app calls. No network.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** A banner: a plain empty view that loads through the stand-in. */
public class AdView extends View implements Ad {
    private final String placementId;

    /**
     * The size is dropped here, so the view takes only its layout size.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
    }

    public AdViewLoadConfigBuilder buildLoadAdConfig() {
        return new AdViewLoadConfigBuilder();
    }

    public void loadAd(AdViewLoadConfig config) {
        Ad.answer(this, placementId, config.listener, () -> { });
    }

    public static class AdViewLoadConfig {
        final AdListener listener;

        AdViewLoadConfig(AdListener listener) {
            this.listener = listener;
        }
    }

    public static class AdViewLoadConfigBuilder {
        private AdListener listener;

        public AdViewLoadConfigBuilder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public AdViewLoadConfig build() {
            return new AdViewLoadConfig(listener);
        }
    }
}
