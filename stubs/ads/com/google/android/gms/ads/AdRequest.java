// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): only the members this app calls. No network.
package com.google.android.gms.ads;

/** An ad request; the stand-in carries nothing. */
public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
