/*
 * Calls showFacebookInterstitial with only the delay runnable's context, since that show call
 * takes no activity.
 */
package app.ads;

class FacebookInterstitialShowTask implements Runnable {
    final FacebookInterstitialDelay delay;

    FacebookInterstitialShowTask(FacebookInterstitialDelay delay) {
        this.delay = delay;
    }

    @Override
    public void run() {
        delay.adManager.showFacebookInterstitial(delay.context);
    }
}
