/*
 * Calls showAdxInterstitial with the activity and context carried by the delay runnable.
 */
package app.ads;

class AdxInterstitialShowTask implements Runnable {
    final AdxInterstitialDelay delay;

    AdxInterstitialShowTask(AdxInterstitialDelay delay) {
        this.delay = delay;
    }

    @Override
    public void run() {
        delay.adManager.showAdxInterstitial(delay.activity, delay.context);
    }
}
