/*
 * Runs the launch from the splash screen to the menu under Robolectric. An HttpServer from
 * ConfigServer answers the splash's configuration request on a fixed port, from a properties file
 * of package=line entries. The splash stores the fields of the app's line in the default
 * preferences, which AppOpenManager and the splash ad then follow. Start.launch builds the splash,
 * and Start.runUntilStarted runs the looper for up to the given milliseconds, returning the
 * started intent or null. Offline tests clear the active network so no request is sent.
 */
package elnoren.studio.ninemensmorris;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.Permission;
import java.time.Duration;
import java.util.Collections;

import adconfig.ConfigServer;

/** The launch through the splash, the remote ad configuration and the storage permission. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * Every key a full served configuration must store; the served test checks that each one is
     * present.
     */
    private static final String[] KEYS = {"isSplash", "ABanner", "AFull", "ANative", "AReward", "isABanner",
            "isAFull", "isAnative", "isAreward", "FBanner", "FFull", "FNative", "FNativeBanner", "isFBanner",
            "isFFull", "isFNative", "isFNativeBanner", "AdxBanner", "AdxFull", "AdxNative", "isAdxBanner",
            "isAdxFull", "isAdxNative", "AdOpen", "isAdOpen", "AllBanner", "AllFull", "AllNative", "HomeNative",
            "HomeFull", "BackNative", "isBackShow", "SettingNative", "SettingFull", "IntroFull", "IntroNative",
            "isFailLoad", "SaveFull", "SaveNative", "Reward", "isClickShowFull"};

    private HttpServer server;
    private Context app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        Start.resetAds();
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
    }

    @After
    public void stopServer() {
        // Offline tests never start a server.
        if (server != null) {
            // Stopping with no delay frees the fixed port for the next test's server.
            server.stop(0);
        }
    }

    /** Serves the given configuration line for the app's package, or the stand-in's own data file. */
    private void serve(String line) throws Exception {
        Path data = ConfigServer.DATA;
        if (line != null) {
            // The file holds one entry, keyed by the app's package name, for the splash to look
            // up.
            data = Files.createTempFile("configs", ".properties");
            Files.write(data, (app.getPackageName() + "=" + line + "\n").getBytes(StandardCharsets.UTF_8));
        }
        server = ConfigServer.start(ConfigServer.PORT, data);
    }

    /** Launches the app and runs it until the splash starts the menu; returns how long that took. */
    private long launchToMenu() throws Exception {
        Activity splash = Start.launch().get();
        // Timing starts after the splash is built, so the result measures the splash's wait alone.
        long start = android.os.SystemClock.uptimeMillis();
        Intent menu = Start.runUntilStarted(30_000);
        assertEquals(DokuzTasActivity.class.getName(), menu.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        Start.open(menu);
        // Half a second of looper time lets the menu's ads answer before adShown is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return android.os.SystemClock.uptimeMillis() - start;
    }

    private static boolean adShown(String what) {
        return ShadowLog.getLogsForTag("Ads").stream().anyMatch(item -> item.msg.equals("shown: " + what));
    }

    /** No network: the splash sends no request that could outlive the test. */
    private void goOffline() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void offlineLaunchOpensTheMenuAfterTheDelay() throws Exception {
        goOffline();
        // Before any configuration, the app-open unit id is the one from resources.
        assertEquals(app.getString(R.string.AOpen), App.appOpenManager.getAdUnitId());
        // No test device ids are set on the ads SDK.
        assertEquals(Collections.emptyList(),
                com.google.android.gms.ads.MobileAds.getRequestConfiguration().getTestDeviceIds());

        ActivityController<? extends Activity> controller = Start.launch();
        Activity splash = controller.get();
        assertTrue(splash instanceof SplashScreenActivity);
        // Nothing starts in the first 3800 ms but something does within 400 ms more, so the menu
        // opens between 3.8 and 4.2 seconds.
        assertNull(Start.runUntilStarted(3_800));
        assertNotNull(Start.runUntilStarted(400));
        assertTrue(splash.isFinishing());
        // Offline, no configuration arrives, so nothing is stored.
        assertTrue(prefs.getAll().isEmpty());
        // The closed splash's progress dots leave nothing running.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        // A next scheduled time of zero means the looper holds no pending task.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void backOnTheSplashCancelsTheLaunch() throws Exception {
        goOffline();
        Activity splash = Start.launch().get();
        SecurityManager before = System.getSecurityManager();
        // checkExit throws instead of letting System.exit end the test JVM. checkPermission is
        // emptied so every other check passes, including setting the manager back.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            splash.onBackPressed();
            fail("back did not exit");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            // Restored in finally, so a failed assertion cannot leave exits blocked for later
            // tests.
            System.setSecurityManager(before);
        }
        assertTrue(splash.isFinishing());
        // Nothing starts even after six seconds: the cancelled splash never opens the menu.
        assertNull(Start.runUntilStarted(6_000));
    }

    @Test
    public void storagePermissionIsAskedAndAGrantToasts() throws Exception {
        goOffline();
        SplashScreenActivity splash = (SplashScreenActivity) Start.launch().get();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(splash).getLastRequestedPermission().requestedPermissions[0]);
        // Request code 1 with result 0, PackageManager.PERMISSION_GRANTED, answers the splash's
        // request.
        splash.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{0});
        assertEquals(app.getString(R.string.permission_granted_now_you_can_access_write_external_storage_),
                ShadowToast.getTextOfLatestToast());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With the permission already granted, the splash asks for nothing.
        assertNull(shadowOf(Start.launch().get()).getLastRequestedPermission());
    }

    @Test
    public void servedConfigurationIsStoredAndTheSplashAdShown() throws Exception {
        serve(null);
        // The served launch still waits at least 4000 ms before the menu.
        assertTrue(launchToMenu() >= 4_000);
        for (String key : KEYS) {
            assertTrue(key, prefs.contains(key));
        }
        assertEquals("tripple", prefs.getString("isSplash", null));
        assertEquals("served-fb-native-banner", prefs.getString("FNativeBanner", null));
        assertTrue(prefs.getBoolean("isBackShow", false));
        assertEquals("watch", prefs.getString("Reward", null));
        // The app-open manager takes the served AdOpen unit id.
        assertEquals("served-admob-app-open", App.appOpenManager.getAdUnitId());
        assertTrue(adShown("interstitial served-admob-interstitial"));
    }

    @Test
    public void blankFieldsTakeTheirDefaults() throws Exception {
        // Empty fields are stored as their defaults, taken from resources or fixed words.
        serve("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@false");
        launchToMenu();
        assertEquals("none", prefs.getString("isSplash", null));
        assertEquals(app.getString(R.string.ABanner), prefs.getString("ABanner", null));
        assertEquals(app.getString(R.string.AOpen), prefs.getString("AdOpen", null));
        assertEquals(false, prefs.getBoolean("isAFull", true));
        assertEquals("none", prefs.getString("AllBanner", null));
        assertEquals("nowatch", prefs.getString("Reward", null));
        // "isAdOpen" is false, so app-open ads are turned off.
        assertEquals("", App.appOpenManager.getAdUnitId());
    }

    @Test
    public void aShortOrFailedAnswerStillOpensTheMenu() throws Exception {
        serve("admob@unit");
        launchToMenu();
        // A line with too few fields is not stored at all.
        assertTrue(prefs.getAll().isEmpty());
        server.stop(0);
        // A data file with no entry for the package also stores nothing, and the menu still opens.
        server = ConfigServer.start(ConfigServer.PORT, Files.createTempFile("none", ".properties"));
        launchToMenu();
        assertTrue(prefs.getAll().isEmpty());
    }

    @Test
    public void splashModesAlternateBetweenLaunches() throws Exception {
        String line = new String(Files.readAllBytes(ConfigServer.DATA), StandardCharsets.UTF_8);
        // indexOf finds the "=" of "=tripple@"; adding 8 skips "=tripple" and keeps the "@". The
        // served line is therefore the data file's own line with its first field changed to
        // "both". Backslash-newline pairs, the properties line continuations, are removed so the
        // line is whole.
        serve("both" + line.substring(line.indexOf("=tripple@") + 8).replace("\\\n", "").trim());
        launchToMenu();
        assertTrue(adShown("interstitial served-admob-interstitial"));
        assertTrue(!adShown("interstitial served-adx-interstitial"));
        // The second launch takes the other turn and shows the AdX interstitial.
        launchToMenu();
        assertTrue(adShown("interstitial served-adx-interstitial"));
    }
}
