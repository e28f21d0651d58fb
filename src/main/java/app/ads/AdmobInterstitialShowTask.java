/*
 * Calls showAdmobInterstitial with the activity and context carried by the delay runnable.
 */
package app.ads;

class AdmobInterstitialShowTask implements Runnable {
    final AdmobInterstitialDelay delay;

    AdmobInterstitialShowTask(AdmobInterstitialDelay delay) {
        this.delay = delay;
    }

    @Override
    public void run() {
        delay.adManager.showAdmobInterstitial(delay.activity, delay.context);
    }
}
