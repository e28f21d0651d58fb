package elnoren.studio.ninemensmorris;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;

/**
 * The app's start: the launcher activity resolved from the manifest, given window focus, and the
 * main looper run until the menu is started and set up; each screen reached is printed. Run with
 * the stand-in configuration server up: see the README.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /** Clears the interstitial guards that AdManager keeps in static fields across tests. */
    static void resetAds() {
        app.ads.AdManager.admobInterstitialLoading = false;
        app.ads.AdManager.admobInterstitialRetry = false;
        app.ads.AdManager.adxInterstitialLoading = false;
        app.ads.AdManager.adxInterstitialRetry = false;
        app.ads.AdManager.facebookInterstitialLoading = false;
        app.ads.AdManager.facebookInterstitialRetry = false;
    }

    /** Starts the manifest's MAIN/LAUNCHER activity as Android does, with window focus. */
    static ActivityController<? extends Activity> launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The query is limited to this app's package and the first match is taken, so an empty
        // result throws.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
        main.setClassName(app, launchers.get(0).activityInfo.name);
        ActivityController<? extends Activity> controller =
                Robolectric.buildActivity(Class.forName(main.getComponent().getClassName()).asSubclass(Activity.class), main).setup();
        // Focus is given after setup, so onWindowFocusChanged sees a resumed, visible activity.
        controller.windowFocusChanged(true);
        return controller;
    }

    /**
     * Runs the main looper, letting real time pass for answers from the network, until an activity
     * of the app has been started or maxMillis of looper time have passed; returns its intent or
     * null. Intents for other apps (the system's permission dialog) are passed over.
     */
    static Intent runUntilStarted(long maxMillis) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // Looper time moves 100 ms a round. A maxMillis of 20_000 gives 201 rounds: about 20.1 s
        // of looper time and 5 s of real sleep.
        for (long t = 0; t <= maxMillis; t += 100) {
            // Drains the queue. Intents with no component, such as the permission dialog, are
            // dropped, not kept.
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null) {
                    return next;
                }
            }
            // The real sleep lets network threads post their answers before the looper runs.
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return null;
    }

    /** Starts and sets up the activity that the intent names. */
    static ActivityController<? extends Activity> open(Intent intent) throws Exception {
        // Needs an explicit intent naming an Activity subclass; otherwise it throws.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
    }

    static String describe(Activity activity) {
        StringBuilder out = new StringBuilder("== " + activity.getClass().getSimpleName() + " ==\n");
        describe(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void describe(View view, StringBuilder out) {
        // A hidden or gone view hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only the first matching kind is printed. A TextView with empty text falls through to the
        // later checks, and children are visited either way.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ImageView && view.getContentDescription() != null) {
            out.append("  [").append(view.getContentDescription()).append("]\n");
        } else if (view instanceof DotsProgressBar) {
            out.append("  (progress dots)\n");
        } else if (view.getId() == R.id.adContainer) {
            // The ad container is taken to be a ViewGroup; its child count shows whether an ad
            // view was added.
            out.append("  (ad container: ").append(((ViewGroup) view).getChildCount()).append(" ad view)\n");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void start() throws Exception {
        Activity splash = launch().get();
        System.out.print(describe(splash));
        Intent menuIntent = runUntilStarted(20_000);
        if (menuIntent == null) {
            throw new AssertionError("the splash started no screen");
        }
        Activity menu = open(menuIntent).get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        System.out.print(describe(menu));
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads")) {
            System.out.println("  ad " + item.msg);
        }
    }
}
