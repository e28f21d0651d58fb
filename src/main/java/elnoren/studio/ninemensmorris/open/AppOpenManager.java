package elnoren.studio.ninemensmorris.open;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import elnoren.studio.ninemensmorris.App;

/**
 * Shows an app-open ad when the app comes back to the foreground, that is when an activity starts
 * while none was started. Without a loaded ad it loads one for the next time; after a dismissal it
 * loads the next. With an empty unit id it loads and shows nothing.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {
    private final App app;
    private final long firstShowAt;
    private final AdRequest adRequest;
    private final int orientation;
    private String adUnitId;
    private AppOpenAd appOpenAd;
    private boolean loading;
    private boolean showing;
    private int startedActivities;

    public AppOpenManager(App app, long initialDelay, String adUnitId, AdRequest adRequest, int orientation) {
        this.app = app;
        // Uses the boot-based clock, so a wall-clock change cannot move it. For example, built at
        // 5000 with a 3000 delay, nothing shows before 8000.
        this.firstShowAt = SystemClock.elapsedRealtime() + initialDelay;
        this.adUnitId = adUnitId;
        this.adRequest = adRequest;
        this.orientation = orientation;
        // Only activities started after this call are counted.
        app.registerActivityLifecycleCallbacks(this);
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    /** A new unit id drops the ad loaded for the old one and loads one for itself. */
    public void setAdUnitId(String adUnitId) {
        // A null id throws here, and the same id does nothing.
        if (!adUnitId.equals(this.adUnitId)) {
            this.adUnitId = adUnitId;
            appOpenAd = null;
            // Cleared so a new request starts even while one for the old id is still out; that
            // answer is dropped below.
            loading = false;
            loadAd();
        }
    }

    private void loadAd() {
        // At most one request is in flight and one ad held, and an empty id loads nothing.
        if (loading || appOpenAd != null || adUnitId.isEmpty()) {
            return;
        }
        loading = true;
        final String requestedUnitId = adUnitId;
        AppOpenAd.load(app, requestedUnitId, adRequest, orientation, new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                // An answer for a unit id that has since been replaced is dropped.
                if (requestedUnitId.equals(adUnitId)) {
                    loading = false;
                    appOpenAd = ad;
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                if (requestedUnitId.equals(adUnitId)) {
                    loading = false;
                }
            }
        });
    }

    private void showAd(Activity activity) {
        if (showing || adUnitId.isEmpty()) {
            return;
        }
        // Before the delay has passed, a held ad stays held and loadAd returns at once.
        if (appOpenAd == null || SystemClock.elapsedRealtime() < firstShowAt) {
            loadAd();
            return;
        }
        showing = true;
        AppOpenAd ad = appOpenAd;
        // Taken out before showing, so an ad shows once and the load after its dismissal may fetch
        // a new one.
        appOpenAd = null;
        // Set before show, so both ways a show ends clear the flag.
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                showing = false;
                loadAd();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                showing = false;
                loadAd();
            }
        });
        ad.show(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Only the step up from zero started activities shows an ad. Going between screens keeps
        // the count above zero, as the next starts before the last stops.
        if (startedActivities++ == 0) {
            showAd(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivities--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
