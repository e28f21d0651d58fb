/*
 * Starts the application by setting the Mobile Ads request configuration and then creating the
 * app-open ad manager once per process, stored in a static field so other code can reach it.
 */
package elnoren.studio.ninemensmorris;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import java.util.Arrays;
import java.util.List;

import elnoren.studio.ninemensmorris.open.AppOpenManager;

import app.config.AdConfig;

public class App extends Application {

    public App() {
            init(this);
    }

    /**
     * Called from the constructor before any context is attached; its body is empty.
     */
    public void init(App app) {

    }

    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(context);
    }

    public static AppOpenManager appOpenManager;
    private static SharedPreferences prefs;

    @Override
    public void onCreate() {
        super.onCreate();
        List<String> testDeviceIds = Arrays.asList();
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        // Applied before the manager below builds its first request, with an empty list of test
        // devices.
        MobileAds.setRequestConfiguration(configuration);
        prefs = PreferenceManager.getDefaultSharedPreferences(App.this);
        // The ad unit id comes from the AdOpen key in the default preferences and falls back to
        // the R.string.AOpen resource when that key is absent.
        appOpenManager = new AppOpenManager(
                this,
                AdConfig.appOpenSetting,
                prefs.getString("AdOpen", getResources().getString(R.string.AOpen)),
                new AdRequest.Builder().build(), 1);
    }
}
