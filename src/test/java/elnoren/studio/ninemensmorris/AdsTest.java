/*
 * Checks which ad each screen shows for given preferences. Each test writes the preferences the ad
 * code reads, builds a screen with Robolectric and idles the main looper so the ad answers. It
 * then reads the class of the first view in the screen's ad container, and counts full-screen ads
 * from "shown: " lines under the "Ads" log tag. setUp calls Start.resetAds before each test.
 * configure only adds or overwrites keys, so values from earlier calls in the same test stay in
 * force.
 */
package elnoren.studio.ninemensmorris;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import app.ads.AdManager;

/** Banner, native, interstitial and app-open ads, as the preferences of the configuration pick them. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        Start.resetAds();
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** Stores preferences as the remote configuration would: key, value, key, value... */
    private void configure(Object... keysAndValues) {
        SharedPreferences.Editor editor = prefs.edit();
        // Keys and values alternate, so an odd count runs past the end of the array.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            if (keysAndValues[i + 1] instanceof Boolean) {
                editor.putBoolean((String) keysAndValues[i], (Boolean) keysAndValues[i + 1]);
            } else {
                editor.putString((String) keysAndValues[i], (String) keysAndValues[i + 1]);
            }
        }
        // commit writes before it returns, so the next screen opened reads the new values.
        editor.commit();
    }

    private static void idle() {
        // Advances the looper clock by 100 ms and runs whatever is due by then, so ad callbacks
        // posted with a short delay also run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The ad container of a newly opened screen, once its ad has answered. */
    private static RelativeLayout adContainer(Class<? extends Activity> screen) {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        idle();
        return activity.findViewById(R.id.adContainer);
    }

    /** The class of the ad shown in the screen's container, or "hidden". */
    private static String adIn(Class<? extends Activity> screen) {
        RelativeLayout container = adContainer(screen);
        if (container.getVisibility() != View.VISIBLE || container.getChildCount() == 0) {
            return "hidden";
        }
        // The two networks' banner views share a simple name, so the full class name tells them
        // apart.
        return container.getChildAt(0).getClass().getName();
    }

    private static long shown(String what) {
        return ShadowLog.getLogsForTag("Ads").stream().filter(item -> item.msg.equals("shown: " + what)).count();
    }

    private static void goOffline() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void menuShowsABanner() {
        configure("AllBanner", "admob", "isABanner", true);
        assertEquals(com.google.android.gms.ads.AdView.class.getName(), adIn(DokuzTasActivity.class));
    }

    @Test
    public void bannerModesRotateBetweenLaunches() {
        // The AdX switch is off, so its turn shows as hidden.
        configure("AllBanner", "both", "isABanner", true, "isAdxBanner", false, "isFBanner", true);
        // Under "both", three launches give admob, then the AdX turn (hidden here), then admob
        // again.
        assertEquals(com.google.android.gms.ads.AdView.class.getName(), adIn(DokuzTasActivity.class));
        assertEquals("hidden", adIn(DokuzTasActivity.class));
        assertEquals(com.google.android.gms.ads.AdView.class.getName(), adIn(DokuzTasActivity.class));

        configure("AllBanner", "ad-fb", "AllBannerAds", true);
        assertEquals(com.google.android.gms.ads.AdView.class.getName(), adIn(DokuzTasActivity.class));
        assertEquals(com.facebook.ads.AdView.class.getName(), adIn(DokuzTasActivity.class));

        // "tripple" cycles admob, AdX, Facebook; the AdX switch is still off from the first
        // configure, so its turn is hidden.
        configure("AllBanner", "tripple");
        assertEquals(com.google.android.gms.ads.AdView.class.getName(), adIn(DokuzTasActivity.class));
        assertEquals("hidden", adIn(DokuzTasActivity.class));
        assertEquals(com.facebook.ads.AdView.class.getName(), adIn(DokuzTasActivity.class));
        // After the cycle, the stored AllBannerAdsData is expected to read admob.
        assertEquals("admob", prefs.getString("AllBannerAdsData", null));
    }

    @Test
    public void switchesUnknownModesFailuresAndConsentHideTheBanner() {
        configure("AllBanner", "admob", "isABanner", false);
        assertEquals("hidden", adIn(DokuzTasActivity.class));
        configure("AllBanner", "none", "isABanner", true);
        assertEquals("hidden", adIn(DokuzTasActivity.class));
        // isABanner is still true from the line above, so only the empty unit id hides this
        // banner.
        configure("AllBanner", "admob", "ABanner", "");
        assertEquals("hidden", adIn(DokuzTasActivity.class));
        configure("AllBanner", "fb", "isFBanner", true, "FBanner", "");
        assertEquals("hidden", adIn(DokuzTasActivity.class));
        // A real unit id with the switch on would show, so only the missing network hides it.
        configure("AllBanner", "admob", "ABanner", "unit");
        goOffline();
        assertEquals("hidden", adIn(DokuzTasActivity.class));
    }

    @Test
    public void settingsShowANativeAd() {
        configure("AllNative", "admob", "isAnative", true);
        RelativeLayout container = adContainer(AyarlarActivity.class);
        NativeAdView ad = (NativeAdView) container.getChildAt(0);
        // The headline names the admob native unit that answered; the body view is expected to be
        // gone.
        assertEquals("Ad for admob-native-unit", ((TextView) ad.findViewById(R.id.ad_headline)).getText().toString());
        assertEquals(View.GONE, ad.findViewById(R.id.ad_body).getVisibility());
    }

    @Test
    public void nativeModesRotateAndAFacebookErrorFallsBackToAdmob() {
        configure("AllNative", "ad-fb", "isAnative", true, "isFNative", true);
        assertEquals(NativeAdView.class.getName(), adIn(AyarlarActivity.class));
        assertEquals(View.class.getName(), adIn(AyarlarActivity.class));

        // With an empty Facebook unit id and isFailLoad on, the failure falls back to an admob
        // native ad.
        configure("AllNative", "fb", "FNative", "", "isFailLoad", true);
        assertEquals(NativeAdView.class.getName(), adIn(AyarlarActivity.class));
        // With isFailLoad off, the same failure leaves the container hidden.
        configure("isFailLoad", false);
        assertEquals("hidden", adIn(AyarlarActivity.class));
        // isAnative is still true from the first configure, so the empty admob unit id alone hides
        // the ad.
        configure("AllNative", "admob", "ANative", "");
        assertEquals("hidden", adIn(AyarlarActivity.class));
    }

    @Test
    public void backFromTheGameShowsAnInterstitial() throws Exception {
        configure("AllFull", "admob", "isAFull", true, "isBackShow", true);
        DokuzTasActivity menu = Robolectric.buildActivity(DokuzTasActivity.class).setup().get();
        menu.findViewById(R.id.btn_yeni_oyun).performClick();
        // Play starts the game screen, which Start.open builds from the started intent.
        OyunaGiris game = (OyunaGiris) Start.open(shadowOf(menu).getNextStartedActivity()).get();
        idle();
        game.onBackPressed();
        idle();
        // One interstitial was logged for the back press, and the game still finishes.
        assertEquals(1, shown("interstitial admob-interstitial-unit"));
        assertTrue(game.isFinishing());

        configure("isBackShow", false);
        game = Robolectric.buildActivity(OyunaGiris.class).setup().get();
        idle();
        game.onBackPressed();
        idle();
        // With isBackShow off the count stays at one: no second interstitial was shown.
        assertEquals(1, shown("interstitial admob-interstitial-unit"));
    }

    @Test
    public void aFailedInterstitialLoadIsRetriedBeforeTheNextShow() {
        Activity activity = Robolectric.buildActivity(DokuzTasActivity.class).setup().get();
        AdManager ads = new AdManager(activity);
        // An empty interstitial unit id makes the load fail, which sets the retry flag and clears
        // the loading flag.
        configure("isAFull", true, "AFull", "");
        ads.loadAdmobInterstitial(activity);
        idle();
        assertTrue(AdManager.admobInterstitialRetry);
        assertFalse(AdManager.admobInterstitialLoading);

        configure("AFull", "served");
        // Scheduling with a retry pending clears the flag at once; the retried load then uses the
        // new unit id.
        ads.scheduleAdmobInterstitial(activity, activity);
        assertFalse(AdManager.admobInterstitialRetry);
        idle();
        ads.startAdmobInterstitialDelay();
        idle();
        assertEquals(1, shown("interstitial served"));
    }

    @Test
    public void appOpenAdShowsOnReturnToTheForeground() {
        ActivityController<DokuzTasActivity> menu = Robolectric.buildActivity(DokuzTasActivity.class).setup();
        idle();
        // The first start finds no loaded ad, so AppOpenManager only starts a load.
        assertEquals(0, shown("app open admob-app-open-unit"));
        menu.pause().stop();
        // Stop brings the started count back to 0, so this start counts as a return to the
        // foreground and shows the loaded ad.
        menu.restart().resume();
        idle();
        assertEquals(1, shown("app open admob-app-open-unit"));
        // After the dismissal the next ad was loaded, and a new unit id replaces it.
        App.appOpenManager.setAdUnitId("served");
        idle();
        menu.pause().stop();
        menu.restart().resume();
        // The ad loaded for the new id during the idle above is the one shown.
        assertEquals(1, shown("app open served"));

        // An empty unit id makes both loading and showing return early, so the total stays at two
        // app-open shows.
        App.appOpenManager.setAdUnitId("");
        idle();
        menu.pause().stop();
        menu.restart().resume();
        idle();
        assertEquals(2, ShadowLog.getLogsForTag("Ads").stream().filter(item -> item.msg.startsWith("shown: app open ")).count());
    }
}
