/*
 * Runs the launch screen: it may request storage permission, fetches a remote ad configuration,
 * stores it in the default SharedPreferences and then starts DokuzTasActivity. fetchAdConfig posts
 * the package name to a server, splits the reply on '@' into positional fields and writes each one
 * with a fallback. It then reloads interstitials and prepares the splash ad, and every callback
 * path, like the offline path, schedules a 4-second launch task. The launch waits for two
 * conditions, the delay having run and the window having focus, and fires on whichever comes last.
 * Before finishing, rotateSplashAdType starts the configured splash interstitial and, for mixed
 * modes, saves which network to use next time.
 */
package elnoren.studio.ninemensmorris;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import app.ads.AdManager;
import app.core.AdConsentChecker;
import cz.msebera.android.httpclient.Header;

public class SplashScreenActivity extends Activity {
    /**
     * Launch gate: DelayedLaunchTask sets delayElapsed and onWindowFocusChanged sets
     * hasWindowFocus, and whichever of the two happens second starts the game. Example: if a
     * permission dialog holds focus when the 4 s delay runs, the task only sets delayElapsed, and
     * the launch happens once the dialog closes and focus returns.
     */
    boolean hasWindowFocus = false, delayElapsed = false;
    Context context;
    Handler delayHandler;
    Runnable launchTask;
    private SharedPreferences prefs;
    /**
     * One editor shared by fetchAdConfig and rotateSplashAdType. Edits put by one stay pending
     * until any commit on this editor, including a commit made by the other.
     */
    SharedPreferences.Editor prefsEditor;
    /**
     * Built with the application context. It loads interstitials after a successful fetch and
     * starts the splash interstitial in rotateSplashAdType.
     */
    AdManager adManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on during the wait; onStop and onDestroy clear the flag again.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash_act);
        this.context = this;
        // Both gate flags start false on each creation, so a recreated activity waits for a fresh
        // delay and fresh focus.
        this.delayElapsed = false;
        this.hasWindowFocus = false;

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefsEditor = prefs.edit();
        adManager = new AdManager(getApplicationContext());

        // Runs only on API 22 and above, and only when write access is missing; the check looks at
        // the write permission alone, though read is requested too.
        if (Build.VERSION.SDK_INT > 21 && !hasStoragePermission()) {
            this.requestStoragePermissions();
        }
        this.delayHandler = new Handler();
        // The handler and task must exist before fetchAdConfig runs, because its offline branch
        // posts the task at once.
        this.launchTask = new DelayedLaunchTask();
        this.fetchAdConfig();
    }

    private boolean hasStoragePermission() {
        // Only WRITE_EXTERNAL_STORAGE is checked, by its literal permission string.
        return ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
    }

    private void requestStoragePermissions() {
        // Two separate requests, with codes 2 and 1. onRequestPermissionsResult reacts only to
        // code 1, the write request.
        ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 2);
        ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only a grant of the write request shows a toast. A denial or the read result changes
        // nothing, and the launch goes ahead either way because it does not depend on the
        // permission.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this.context, R.string.permission_granted_now_you_can_access_write_external_storage_, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        this.hasWindowFocus = hasFocus;
        // Launches here when the delay already ran while the window had no focus; without this
        // branch the splash would stay up after focus returns. It keeps the same start, rotate,
        // finish order as DelayedLaunchTask.
        if (this.delayElapsed && hasFocus) {
            startActivity(new Intent(this, DokuzTasActivity.class));
            rotateSplashAdType();
            finish();
        }
    }

    private void postLaunchDelay() {
        // The only place the launch task is posted. It runs on the thread that created the handler
        // in onCreate, after 4000 ms.
        this.delayHandler.postDelayed(this.launchTask, 4000L);
    }

    @Override
    public void onBackPressed() {
        try {
            // Removing the pending task stops it from starting the game after the user has backed
            // out. Any exception is swallowed, so the exit still goes ahead.
            this.delayHandler.removeCallbacks(this.launchTask);
        } catch (Exception ignored) {
        }
        finish();
        System.exit(0);
    }

    class DelayedLaunchTask implements Runnable {
        DelayedLaunchTask() {
        }

        @Override
        public void run() {
            // Starts the game only while the window has focus; otherwise delayElapsed lets
            // onWindowFocusChanged do it later.
            if (SplashScreenActivity.this.hasWindowFocus) {
                SplashScreenActivity.this.startActivity(new Intent(SplashScreenActivity.this, DokuzTasActivity.class));
                // Rotation runs after startActivity and before finish, so the next splash network
                // is stored while this activity is still alive.
                rotateSplashAdNow(SplashScreenActivity.this);
                SplashScreenActivity.this.finish();
            }
            // Recorded after the focus check, so a focus gain from this point on launches through
            // onWindowFocusChanged.
            SplashScreenActivity.this.delayElapsed = true;
        }
    }

    @Override
    protected void onStop() {
        // Clearing the flag on stop lets the device sleep if the user leaves before the launch.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        System.gc();
        getWindow().clearFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );
        super.onDestroy();
    }

    /**
     * These static forwarders let the anonymous response handler and the inner task reach the
     * private methods; they add no logic.
     */
    static void scheduleLaunch(SplashScreenActivity activity) {
        activity.postLaunchDelay();
    }

    static void prepareSplashAdNow(SplashScreenActivity activity) {
        activity.prepareSplashAd();
    }

    static void rotateSplashAdNow(SplashScreenActivity activity) {
        activity.rotateSplashAdType();
    }


    // Fetches the ad configuration and stores it in the shared preferences
    private void fetchAdConfig() {
        // When offline, the request is skipped, the configuration stored by earlier runs is kept,
        // and the code goes straight to the delayed launch.
        if (AdConsentChecker.getInstance(getApplicationContext()).isOnline(getApplicationContext())) {
            AsyncHttpClient client = new AsyncHttpClient();
            RequestParams params = new RequestParams();
            params.put("PName", getPackageName());
            // The host comes from the base string resource. The request is a plain-HTTP POST whose
            // only parameter, PName, is this package name.
            String url = getResources().getString(R.string.base) + "mairengamestudio.php";
            client.post("http://" + url, params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    // The reply is decoded with the platform default charset and split on '@' into
                    // 41 positional fields, indexes 0 to 40, in the order listed below.
                    // String.split drops trailing empty fields, so a reply whose last fields are
                    // blank gives a shorter array. Any index past its end throws, and the catch
                    // still schedules the launch, but the fields put before that stay uncommitted
                    // on the shared editor.
                    try {
                        //splash@Abanner@aFull@aNative@rewardApp@isABanner@isAFull@isAnative@isAreward@
                        // fBanner@fFull@fNative@fNativeBanner@isFBanner@isFFull@isFNative@isFNativeBanner@
                        // adxBanner@adxFull@adxNative@isAdxBanner@isAdxFull@isAdxNative@
                        // AdOpen@isAdOpen@AllBanner@AllFull@AllNative@HomeNative@HomeFull@BackNative@isBackShow@SettingNative@SettingFull@IntroFull@IntroNative@aLoadFail@saveFull@saveNative@reward@isClickShowFull@
                        String[] strDataArr = new String(responseBody).split("@");
                        // splash config settings
                        if (!strDataArr[0].trim().equals("")) {
                            // Empty fields fall back by kind: unit ids take the matching string
                            // resource, is-flags take false, placement fields take "none" and
                            // Reward takes "nowatch". A blank splash mode becomes "none", which
                            // matches no network in prepareSplashAd or rotateSplashAdType.
                            prefsEditor.putString("isSplash", strDataArr[0].trim());
                        } else {
                            prefsEditor.putString("isSplash", "none");
                        }
                        //admob ids
                        if (!strDataArr[1].trim().equals("")) {
                            prefsEditor.putString("ABanner", strDataArr[1].trim());
                        } else {
                            prefsEditor.putString("ABanner", getResources().getString(R.string.ABanner));
                        }
                        if (!strDataArr[2].trim().equals("")) {
                            prefsEditor.putString("AFull", strDataArr[2].trim());
                        } else {
                            prefsEditor.putString("AFull", getResources().getString(R.string.AFull));
                        }
                        if (!strDataArr[3].trim().equals("")) {
                            prefsEditor.putString("ANative", strDataArr[3].trim());
                        } else {
                            prefsEditor.putString("ANative", getResources().getString(R.string.ANative));
                        }
                        if (!strDataArr[4].trim().equals("")) {
                            prefsEditor.putString("AReward", strDataArr[4].trim());
                        } else {
                            prefsEditor.putString("AReward", getResources().getString(R.string.AReward));
                        }
                        if (!strDataArr[5].trim().equals("")) {
                            // Boolean.parseBoolean gives true only for "true" in any letter case,
                            // so a value such as "1" or "yes" is stored as false.
                            prefsEditor.putBoolean("isABanner", Boolean.parseBoolean(strDataArr[5].trim()));
                        } else {
                            prefsEditor.putBoolean("isABanner", false);
                        }
                        if (!strDataArr[6].trim().equals("")) {
                            prefsEditor.putBoolean("isAFull", Boolean.parseBoolean(strDataArr[6].trim()));
                        } else {
                            prefsEditor.putBoolean("isAFull", false);
                        }
                        if (!strDataArr[7].trim().equals("")) {
                            prefsEditor.putBoolean("isAnative", Boolean.parseBoolean(strDataArr[7].trim()));
                        } else {
                            prefsEditor.putBoolean("isAnative", false);
                        }
                        if (!strDataArr[8].trim().equals("")) {
                            prefsEditor.putBoolean("isAreward", Boolean.parseBoolean(strDataArr[8].trim()));
                        } else {
                            prefsEditor.putBoolean("isAreward", false);
                        }
                        //facebook ids
                        if (!strDataArr[9].trim().equals("")) {
                            prefsEditor.putString("FBanner", strDataArr[9].trim());
                        } else {
                            prefsEditor.putString("FBanner", getResources().getString(R.string.FBanner));
                        }
                        if (!strDataArr[10].trim().equals("")) {
                            prefsEditor.putString("FFull", strDataArr[10].trim());
                        } else {
                            prefsEditor.putString("FFull", getResources().getString(R.string.FFull));
                        }
                        if (!strDataArr[11].trim().equals("")) {
                            prefsEditor.putString("FNative", strDataArr[11].trim());
                        } else {
                            prefsEditor.putString("FNative", getResources().getString(R.string.FNative));
                        }
                        if (!strDataArr[12].trim().equals("")) {
                            prefsEditor.putString("FNativeBanner", strDataArr[12].trim());
                        } else {
                            prefsEditor.putString("FNativeBanner", getResources().getString(R.string.FNativeBanner));
                        }
                        if (!strDataArr[13].trim().equals("")) {
                            prefsEditor.putBoolean("isFBanner", Boolean.parseBoolean(strDataArr[13].trim()));
                        } else {
                            prefsEditor.putBoolean("isFBanner", false);
                        }
                        if (!strDataArr[14].trim().equals("")) {
                            prefsEditor.putBoolean("isFFull", Boolean.parseBoolean(strDataArr[14].trim()));
                        } else {
                            prefsEditor.putBoolean("isFFull", false);
                        }
                        if (!strDataArr[15].trim().equals("")) {
                            prefsEditor.putBoolean("isFNative", Boolean.parseBoolean(strDataArr[15].trim()));
                        } else {
                            prefsEditor.putBoolean("isFNative", false);
                        }
                        if (!strDataArr[16].trim().equals("")) {
                            prefsEditor.putBoolean("isFNativeBanner", Boolean.parseBoolean(strDataArr[16].trim()));
                        } else {
                            prefsEditor.putBoolean("isFNativeBanner", false);
                        }
                        //adx ids
                        if (!strDataArr[17].trim().equals("")) {
                            prefsEditor.putString("AdxBanner", strDataArr[17].trim());
                        } else {
                            prefsEditor.putString("AdxBanner", getResources().getString(R.string.AdxBanner));
                        }
                        if (!strDataArr[18].trim().equals("")) {
                            prefsEditor.putString("AdxFull", strDataArr[18].trim());
                        } else {
                            prefsEditor.putString("AdxFull", getResources().getString(R.string.AdxFull));
                        }
                        if (!strDataArr[19].trim().equals("")) {
                            prefsEditor.putString("AdxNative", strDataArr[19].trim());
                        } else {
                            prefsEditor.putString("AdxNative", getResources().getString(R.string.AdxNative));
                        }
                        if (!strDataArr[20].trim().equals("")) {
                            prefsEditor.putBoolean("isAdxBanner", Boolean.parseBoolean(strDataArr[20].trim()));
                        } else {
                            prefsEditor.putBoolean("isAdxBanner", false);
                        }
                        if (!strDataArr[21].trim().equals("")) {
                            prefsEditor.putBoolean("isAdxFull", Boolean.parseBoolean(strDataArr[21].trim()));
                        } else {
                            prefsEditor.putBoolean("isAdxFull", false);
                        }
                        if (!strDataArr[22].trim().equals("")) {
                            prefsEditor.putBoolean("isAdxNative", Boolean.parseBoolean(strDataArr[22].trim()));
                        } else {
                            prefsEditor.putBoolean("isAdxNative", false);
                        }
                        //appopen
                        if (!strDataArr[23].trim().equals("")) {
                            prefsEditor.putString("AdOpen", strDataArr[23].trim());
                        } else {
                            prefsEditor.putString("AdOpen", getResources().getString(R.string.AOpen));
                        }
                        if (!strDataArr[24].trim().equals("")) {
                            prefsEditor.putBoolean("isAdOpen", Boolean.parseBoolean(strDataArr[24].trim()));
                        } else {
                            prefsEditor.putBoolean("isAdOpen", false);
                        }
                        if (!strDataArr[25].trim().equals("")) {
                            prefsEditor.putString("AllBanner", strDataArr[25].trim());
                        } else {
                            prefsEditor.putString("AllBanner","none");
                        }
                        if (!strDataArr[26].trim().equals("")) {
                            prefsEditor.putString("AllFull", strDataArr[26].trim());
                        } else {
                            prefsEditor.putString("AllFull","none");
                        }
                        if (!strDataArr[27].trim().equals("")) {
                            prefsEditor.putString("AllNative", strDataArr[27].trim());
                        } else {
                            prefsEditor.putString("AllNative","none");
                        }
                        //home native
                        if (!strDataArr[28].trim().equals("")) {
                            prefsEditor.putString("HomeNative", strDataArr[28].trim());
                        } else {
                            prefsEditor.putString("HomeNative","none");
                        }
                        //home full
                        if (!strDataArr[29].trim().equals("")) {
                            prefsEditor.putString("HomeFull", strDataArr[29].trim());
                        } else {
                            prefsEditor.putString("HomeFull","none");
                        }
                        //back native
                        if (!strDataArr[30].trim().equals("")) {
                            prefsEditor.putString("BackNative", strDataArr[30].trim());
                        } else {
                            prefsEditor.putString("BackNative","none");
                        }
                        //backshow
                        if (!strDataArr[31].trim().equals("")) {
                            prefsEditor.putBoolean("isBackShow", Boolean.parseBoolean(strDataArr[31].trim()));
                        } else {
                            prefsEditor.putBoolean("isBackShow", false);
                        }
                        //setting native
                        if (!strDataArr[32].trim().equals("")) {
                            prefsEditor.putString("SettingNative", strDataArr[32].trim());
                        } else {
                            prefsEditor.putString("SettingNative","none");
                        }
                        //setting full
                        if (!strDataArr[33].trim().equals("")) {
                            prefsEditor.putString("SettingFull", strDataArr[33].trim());
                        } else {
                            prefsEditor.putString("SettingFull","none");
                        }
                        //intro full
                        if (!strDataArr[34].trim().equals("")) {
                            prefsEditor.putString("IntroFull", strDataArr[34].trim());
                        } else {
                            prefsEditor.putString("IntroFull","none");
                        }
                        //intro native
                        if (!strDataArr[35].trim().equals("")) {
                            prefsEditor.putString("IntroNative", strDataArr[35].trim());
                        } else {
                            prefsEditor.putString("IntroNative","none");
                        }
                        if (!strDataArr[36].trim().equals("")) {
                            // Field 36 is stored under the key isFailLoad.
                            prefsEditor.putBoolean("isFailLoad", Boolean.parseBoolean(strDataArr[36].trim()));
                        } else {
                            prefsEditor.putBoolean("isFailLoad", false);
                        }
                        //save full
                        if (!strDataArr[37].trim().equals("")) {
                            prefsEditor.putString("SaveFull", strDataArr[37].trim());
                        } else {
                            prefsEditor.putString("SaveFull","none");
                        }
                        //save native
                        if (!strDataArr[38].trim().equals("")) {
                            prefsEditor.putString("SaveNative", strDataArr[38].trim());
                        } else {
                            prefsEditor.putString("SaveNative","none");
                        }
                        if (!strDataArr[39].trim().equals("")) {
                            prefsEditor.putString("Reward", strDataArr[39].trim());
                        } else {
                            prefsEditor.putString("Reward", "nowatch");
                        }
                        if (!strDataArr[40].trim().equals("")) {
                            prefsEditor.putBoolean("isClickShowFull", Boolean.parseBoolean(strDataArr[40].trim()));
                        } else {
                            prefsEditor.putBoolean("isClickShowFull", false);
                        }

                        // Written before the app-open block below, which reads isAdOpen and AdOpen
                        // back from prefs and so needs the new values in place.
                        prefsEditor.commit();
                        prefsEditor.apply();

                        //app open initializations code
                        if (prefs.getBoolean("isAdOpen", false)) {
                            // When app-open is enabled, the unit id is replaced only if it differs
                            // from the raw, untrimmed field 23 text. The stored value is the
                            // trimmed field or the AOpen resource. When disabled, the id is set to
                            // an empty string.
                            if (!(App.appOpenManager.getAdUnitId()).equals(strDataArr[23])) {
                                App.appOpenManager.setAdUnitId(prefs.getString("AdOpen",getResources().getString(R.string.AOpen)));
                            }
                        } else {
                            App.appOpenManager.setAdUnitId("");
                        }
                        //interstitial initializations code
                        adManager.loadFacebookInterstitial(getApplicationContext());
                        // Each network's interstitial load is requested after the commit, whatever
                        // the splash mode.
                        adManager.loadAdmobInterstitial(getApplicationContext());
                        adManager.loadAdxInterstitial(getApplicationContext());

                        //prepare splash config start code
                        prepareSplashAdNow(SplashScreenActivity.this);
                        // The splash ad is prepared before the 4-second countdown is posted.
                        SplashScreenActivity.scheduleLaunch(SplashScreenActivity.this);
                    } catch (Exception e) {
                        // Any exception in parsing or setup still leads to the delayed launch, so
                        // a bad reply does not stop the game from starting.
                        SplashScreenActivity.scheduleLaunch(SplashScreenActivity.this);
                    }
                }

                // A failed request, whatever its status, still schedules the launch, using the
                // configuration stored by earlier runs.
                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    //splash failed continue lauch
                    SplashScreenActivity.scheduleLaunch(SplashScreenActivity.this);
                }
            });
        } else {
            this.postLaunchDelay();
        }
    }

    // Prepares the splash interstitial(s) for the configured network(s)
    private void prepareSplashAd() {
        // Reads the mode saved by fetchAdConfig; "blank" is only the default for a missing key.
        // Mixed modes prepare each of their networks: "both" is admob and adx, "ad-fb" is admob
        // and fb, and "tripple" is all three. Any other value, such as "none", prepares nothing.
        if (prefs.getString("isSplash", "blank").equals("admob")) {
            adManager.scheduleAdmobInterstitial(SplashScreenActivity.this, SplashScreenActivity.this);
        } else if (prefs.getString("isSplash", "blank").equals("fb")) {
            adManager.scheduleFacebookInterstitial(SplashScreenActivity.this, SplashScreenActivity.this);
        } else if (prefs.getString("isSplash", "blank").equals("adx")) {
            adManager.scheduleAdxInterstitial(SplashScreenActivity.this, SplashScreenActivity.this);
        } else if (prefs.getString("isSplash", "blank").equals("both")) {
            adManager.scheduleAdmobInterstitial(SplashScreenActivity.this, SplashScreenActivity.this);
            adManager.scheduleAdxInterstitial(SplashScreenActivity.this, SplashScreenActivity.this);
        } else if (prefs.getString("isSplash", "blank").equals("ad-fb")) {
            adManager.scheduleAdmobInterstitial(SplashScreenActivity.this, SplashScreenActivity.this);
            adManager.scheduleFacebookInterstitial(SplashScreenActivity.this, SplashScreenActivity.this);
        } else if (prefs.getString("isSplash", "blank").equals("tripple")) {
            adManager.scheduleAdxInterstitial(SplashScreenActivity.this, SplashScreenActivity.this);
            adManager.scheduleAdmobInterstitial(SplashScreenActivity.this, SplashScreenActivity.this);
            adManager.scheduleFacebookInterstitial(SplashScreenActivity.this, SplashScreenActivity.this);
        }
    }

    // Starts the splash ad and, for mixed modes, alternates the network for the next launch
    private void rotateSplashAdType() {
        // Called once per launch, just before this activity finishes, even when this run's fetch
        // failed, so it uses whatever mode is stored. Single-network modes start the same
        // interstitial every time and write nothing.
        if (prefs.getString("isSplash", "blank").equals("admob")) {
            adManager.startAdmobInterstitialDelay();
        } else if (prefs.getString("isSplash", "blank").equals("fb")) {
            adManager.startFacebookInterstitialDelay();
        } else if (prefs.getString("isSplash", "blank").equals("adx")) {
            adManager.startAdxInterstitialDelay();
        } else if (prefs.getString("isSplash", "blank").equals("both")) {
            // isSplashAds alternates. With the default true, the first launch starts admob and
            // stores false; the next starts adx and stores true, and so on.
            if (!prefs.getBoolean("isSplashAds", true)) {
                adManager.startAdxInterstitialDelay();
                prefsEditor.putBoolean("isSplashAds", true);
            } else {
                adManager.startAdmobInterstitialDelay();
                prefsEditor.putBoolean("isSplashAds", false);
            }
            prefsEditor.commit();
            prefsEditor.apply();
        } else if (prefs.getString("isSplash", "blank").equals("ad-fb")) {
            // Same alternation with fb in place of adx. The flag is shared with "both", so
            // switching between the two modes continues from the stored value.
            if (!prefs.getBoolean("isSplashAds", true)) {
                adManager.startFacebookInterstitialDelay();
                prefsEditor.putBoolean("isSplashAds", true);
            } else {
                adManager.startAdmobInterstitialDelay();
                prefsEditor.putBoolean("isSplashAds", false);
            }
            prefsEditor.commit();
            prefsEditor.apply();
        } else if (prefs.getString("isSplash", "blank").equals("tripple")) {
            // Cycles admob, adx, fb and back to admob, starting at admob when the key is missing.
            // An unmatched stored value starts nothing and is left unchanged, though the editor is
            // still committed.
            if (prefs.getString("isSplashAdsData", "admob").equals("admob")) {
                adManager.startAdmobInterstitialDelay();
                prefsEditor.putString("isSplashAdsData", "adx");
            } else if (prefs.getString("isSplashAdsData", "admob").equals("adx")) {
                adManager.startAdxInterstitialDelay();
                prefsEditor.putString("isSplashAdsData", "fb");
            } else if (prefs.getString("isSplashAdsData", "admob").equals("fb")) {
                adManager.startFacebookInterstitialDelay();
                prefsEditor.putString("isSplashAdsData", "admob");
            }
            prefsEditor.commit();
            prefsEditor.apply();
        }
    }
}
