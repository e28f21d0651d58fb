/*
 * Reports whether the device has a usable active network through one eagerly created shared
 * instance, and lets ad requests go ahead only on that check. Each isOnline call refreshes the
 * connectivity manager and the connected flag stored on the instance.
 */
package app.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class AdConsentChecker {
    ConnectivityManager conMgr;
    boolean connected = false;

    /**
     * Returns the shared instance; the context is not used.
     */
    public static AdConsentChecker getInstance(Context context) {
        return instance;
    }

    private static AdConsentChecker instance = new AdConsentChecker();

    public boolean isOnline(Context context) {
        try {
            conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
            if (activeNetwork != null && activeNetwork.isAvailable() && activeNetwork.isConnected()) {
                connected = true;
            } else {
                connected = false;
            }
            return connected;
        } catch (Exception e) {
            System.out.println("CheckConnectivity Exception: " + e.getMessage());
            Log.v("connectivity", e.toString());
        }
        // Reached only after an exception, so the result is whatever the last successful call
        // stored, or false before any call succeeds.
        return connected;
    }

    /**
     * Ads are requested only when the device is online.
     */
    public boolean canShowAds(Context context) {
        return isOnline(context);
    }

}
