/*
 * Runnable stored by scheduleFacebookInterstitial and posted by startFacebookInterstitialDelay. It
 * passes FacebookInterstitialShowTask to the activity's UI thread, carrying the manager, activity
 * and context.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;

class FacebookInterstitialDelay implements Runnable {
    final AdManager adManager;
    final Activity activity;
    final Context context;

    FacebookInterstitialDelay(AdManager adManager, Activity activity, Context context) {
        this.adManager = adManager;
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new FacebookInterstitialShowTask(this));
    }
}
