/*
 * Loads and places Admob, AdX and Facebook ads in banner, native and interstitial formats. Each
 * loader checks AdConsentChecker.canShowAds, then a per-format preference flag, and reads the ad
 * unit id from preferences with a string resource as fallback. Most loaders make the container
 * transparent, empty it and hide it when either check fails. Interstitial state lives in static
 * loading and retry flags shared with the callback classes, which clear loading and set retry on
 * failure. Showing takes two calls: a schedule method stores a delay runnable, and the matching
 * start method posts it to the main looper, which ends in the show method.
 */
package app.ads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdViewAttributes;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import app.core.AdConsentChecker;
import elnoren.studio.ninemensmorris.R;

public class AdManager {
    /**
     * Default SharedPreferences of the constructor's context; holds each format's enable flag
     * (such as isABanner) and ad unit id (such as ABanner), and both are read again on every call.
     */
    SharedPreferences prefs;
    /**
     * Cleared by a failed Admob native load and never set back to true in this class. While it is
     * false, later successful loads hide the container instead of showing the ad.
     */
    public boolean admobNativeVisible = true;
    /**
     * Same role as admobNativeVisible, for the AdX native loader.
     */
    public boolean adxNativeVisible = true;

    // Admob
    static InterstitialAd admobInterstitial;
    /**
     * Static, so it is shared by every AdManager. It is set when an Admob interstitial request
     * starts and cleared by the load-failure, shown, failed-to-show and dismissed callbacks. A
     * successful load leaves it set, so further loadAdmobInterstitial calls do nothing until the
     * ad has been shown.
     */
    public static boolean admobInterstitialLoading;
    private Handler admobHandler;
    /**
     * Set by AdmobInterstitialLoadCallback when a load fails. Schedule, show and dismissal paths
     * clear it; a successful load does not.
     */
    public static boolean admobInterstitialRetry;
    /**
     * Stored by scheduleAdmobInterstitial and posted by startAdmobInterstitialDelay; it stays null
     * until the first schedule call on this manager.
     */
    private Runnable admobRunnable;
    NativeAdView admobNativeView;
    /**
     * Set at the start of each loadAdmobNative call and read by that call's callbacks. Callbacks
     * of an earlier request that finish after a later call therefore act on the later container.
     */
    RelativeLayout admobNativeContainer;

    // AdX
    static InterstitialAd adxInterstitial;
    /**
     * Same role as admobInterstitialLoading, for AdX interstitials.
     */
    public static boolean adxInterstitialLoading;
    private Handler adxHandler;
    /**
     * Same role as admobInterstitialRetry, set by AdxInterstitialLoadCallback on failure.
     */
    public static boolean adxInterstitialRetry;
    private Runnable adxRunnable;
    NativeAdView adxNativeView;
    /**
     * Same sharing as admobNativeContainer: each loadAdxNative call overwrites it before its
     * callbacks run.
     */
    RelativeLayout adxNativeContainer;

    // Facebook
    static com.facebook.ads.InterstitialAd facebookInterstitial;
    /**
     * Set when a Facebook interstitial request starts and cleared only by dismissal or by the
     * retry paths in scheduleFacebookInterstitial and showFacebookInterstitial; an error leaves it
     * set.
     */
    public static boolean facebookInterstitialLoading;
    private Handler facebookHandler;
    /**
     * Set by the Facebook listener on error and cleared on a successful load, on dismissal and in
     * the retry paths.
     */
    public static boolean facebookInterstitialRetry;
    private Runnable facebookRunnable;

    public AdManager(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Converts the default display's width from pixels to dp and asks the SDK for an anchored
     * adaptive banner of that width in the current orientation. For example, 1080 px at density
     * 2.75 gives 392.7, which the cast truncates to 392 dp.
     */
    private AdSize getAdaptiveBannerSize(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float widthPixels = outMetrics.widthPixels;
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
    }

    /**
     * Puts an Admob banner in container, aligned to the top when placement is true and to the
     * bottom otherwise, and centered horizontally; its size comes from getAdaptiveBannerSize. The
     * view is added only after it has loaded, replacing anything already in container. On a load
     * failure, a disabled flag or missing consent, the container is hidden, made transparent and
     * emptied.
     */
    public void loadAdmobBanner(Context context, RelativeLayout container,
                                AdSize adSize, boolean placement) {
        if (AdConsentChecker.getInstance(context).canShowAds(context)) {
            // The flag defaults to false, so no banner is requested until the preference is set.
            if (prefs.getBoolean("isABanner", false)) {
                AdView adView = new AdView(context);
                // Unit id from preferences, falling back to the bundled string resource when the
                // key is absent.
                adView.setAdUnitId(prefs.getString("ABanner", context.getResources().getString(R.string.ABanner)));
                adView.setAdSize(getAdaptiveBannerSize(context));

                AdRequest adRequest = new AdRequest.Builder().build();

                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        // Emptying first leaves exactly one banner in the container even if it
                        // held an earlier view.
                        container.removeAllViews();
                        container.addView(adView);
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        container.setVisibility(View.GONE);
                        container.setBackgroundColor(Color.TRANSPARENT);
                        container.removeAllViews();
                    }
                });
                adView.loadAd(adRequest);
                // Params are set on the view before it is added. addView in onAdLoaded keeps
                // RelativeLayout params as they are, so the top or bottom rule takes effect.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(placement ? RelativeLayout.ALIGN_PARENT_TOP : RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                adView.setLayoutParams(params);

            } else {
                container.setVisibility(View.GONE);
                container.setBackgroundColor(Color.TRANSPARENT);
                container.removeAllViews();
            }
        } else {
            container.setVisibility(View.GONE);
            container.setBackgroundColor(Color.TRANSPARENT);
            container.removeAllViews();
        }
    }

    /**
     * Starts one Admob interstitial request unless consent, the isAFull flag or the loading guard
     * blocks it. The result arrives in AdmobInterstitialLoadCallback, which stores the ad or sets
     * the retry flag. Nothing is hidden or reported when a check fails.
     */
    public void loadAdmobInterstitial(Context context) {
        if (AdConsentChecker.getInstance(context).canShowAds(context)) {
            if (prefs.getBoolean("isAFull", false)) {
                if (!admobInterstitialLoading) {
                    // Set before the asynchronous load, so a second call made before the callback
                    // runs returns without a duplicate request.
                    admobInterstitialLoading = true;
                    AdRequest adRequest = new AdRequest.Builder().build();

                    InterstitialAd.load(context, prefs.getString("AFull",
                                    context.getResources().getString(R.string.AFull))
                            , adRequest, new AdmobInterstitialLoadCallback(this, context));

                }
            }
        }
    }

    /**
     * Prepares the runnable that startAdmobInterstitialDelay posts but shows nothing itself. If
     * the last load failed, both flags are reset and a new request goes out, so an ad can be ready
     * for a later show.
     */
    public void scheduleAdmobInterstitial(Activity activity, Context context) {
        try {
            admobRunnable = new AdmobInterstitialDelay(this, activity, context);
            if (admobInterstitialRetry) {
                // Loading is cleared first because loadAdmobInterstitial returns early while it is
                // set.
                admobInterstitialLoading = false;
                admobInterstitialRetry = false;
                loadAdmobInterstitial(context);
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Requests one Admob native ad and inflates the banner or full layout for it, filled by
     * fillNativeAdViews. The container's content is replaced with that view only while
     * admobNativeVisible is true. Otherwise, and on a load failure, a disabled flag or missing
     * consent, the container is made transparent, emptied and hidden. Both Facebook native loaders
     * also call this as their fallback.
     */
    public void loadAdmobNative(Context context, Activity activity, RelativeLayout container, boolean isBanner) {
        admobNativeContainer = container;
        if (AdConsentChecker.getInstance(context).canShowAds(context)) {
            if (prefs.getBoolean("isAnative", false)) {
                AdLoader.Builder builder = new AdLoader.Builder(context, prefs.getString("ANative",
                        context.getResources().getString(R.string.ANative)));

                builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        LayoutInflater inflater = activity.getLayoutInflater();
                        admobNativeView = (NativeAdView) inflater.inflate(isBanner ? R.layout.native_banner_ads : R.layout.native_full_ads,
                                null);
                        fillNativeAdViews(nativeAd, admobNativeView, isBanner);
                        // The container is emptied in both branches, so an earlier ad never stays
                        // next to or instead of the new result.
                        admobNativeContainer.removeAllViews();
                        if (admobNativeVisible) {
                            admobNativeContainer.addView(admobNativeView);
                        } else {
                            admobNativeContainer.setBackgroundColor(Color.TRANSPARENT);
                            admobNativeContainer.removeAllViews();
                            admobNativeContainer.setVisibility(View.GONE);
                        }

                    }
                });
                builder.withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        // Failure turns admobNativeVisible off, so later loads through this
                        // manager stay hidden.
                        admobNativeVisible = false;
                        admobNativeContainer.setBackgroundColor(Color.TRANSPARENT);
                        admobNativeContainer.removeAllViews();
                        admobNativeContainer.setVisibility(View.GONE);
                    }
                });
                AdLoader adLoader = builder.build();
                adLoader.loadAd(new AdRequest.Builder().build());
            } else {
                container.setBackgroundColor(Color.TRANSPARENT);
                container.removeAllViews();
                container.setVisibility(View.GONE);
            }
        } else {
            container.setBackgroundColor(Color.TRANSPARENT);
            container.removeAllViews();
            container.setVisibility(View.GONE);
        }
    }

    /**
     * Same flow as loadAdmobBanner with the isAdxBanner flag and AdxBanner unit, but with the
     * fixed standard AdSize.BANNER instead of an adaptive size.
     */
    public void loadAdxBanner(Context context, RelativeLayout container,
                              AdSize adSize, boolean placement) {
        if (AdConsentChecker.getInstance(context).canShowAds(context)) {
            if (prefs.getBoolean("isAdxBanner", false)) {
                AdView adView = new AdView(context);
                adView.setAdUnitId(prefs.getString("AdxBanner", context.getResources().getString(R.string.AdxBanner)));
                adView.setAdSize(AdSize.BANNER);

                AdRequest adRequest = new AdRequest.Builder().build();

                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        container.removeAllViews();
                        container.addView(adView);
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        container.setVisibility(View.GONE);
                        container.setBackgroundColor(Color.TRANSPARENT);
                        container.removeAllViews();
                    }
                });
                adView.loadAd(adRequest);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(placement ? RelativeLayout.ALIGN_PARENT_TOP : RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                adView.setLayoutParams(params);

            } else {
                container.setVisibility(View.GONE);
                container.setBackgroundColor(Color.TRANSPARENT);
                container.removeAllViews();
            }
        } else {
            container.setVisibility(View.GONE);
            container.setBackgroundColor(Color.TRANSPARENT);
            container.removeAllViews();
        }
    }

    /**
     * Same guard and flow as loadAdmobInterstitial, using the isAdxFull flag, the AdxFull unit and
     * AdxInterstitialLoadCallback.
     */
    public void loadAdxInterstitial(Context context) {
        if (AdConsentChecker.getInstance(context).canShowAds(context)) {
            if (prefs.getBoolean("isAdxFull", false)) {
                if (!adxInterstitialLoading) {
                    adxInterstitialLoading = true;
                    AdRequest adRequest = new AdRequest.Builder().build();
                    InterstitialAd.load(context, prefs.getString("AdxFull",
                                    context.getResources().getString(R.string.AdxFull))
                            , adRequest, new AdxInterstitialLoadCallback(this, context));

                }
            }
        }
    }

    /**
     * Same as scheduleAdmobInterstitial for AdX: stores the runnable for startAdxInterstitialDelay
     * and resets the flags and reloads after a failed load.
     */
    public void scheduleAdxInterstitial(Activity activity, Context context) {
        try {
            adxRunnable = new AdxInterstitialDelay(this, activity, context);
            if (adxInterstitialRetry) {
                adxInterstitialLoading = false;
                adxInterstitialRetry = false;
                loadAdxInterstitial(context);
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Same flow as loadAdmobNative with the isAdxNative flag, the AdxNative unit and the adx
     * fields, including the adxNativeVisible gate.
     */
    @SuppressLint("MissingPermission")
    public void loadAdxNative(Context context, Activity activity, RelativeLayout container, boolean isBanner) {
        adxNativeContainer = container;
        if (AdConsentChecker.getInstance(context).canShowAds(context)) {
            if (prefs.getBoolean("isAdxNative", false)) {
                AdLoader.Builder builder = new AdLoader.Builder(context,
                        prefs.getString("AdxNative",
                                context.getResources().getString(R.string.AdxNative)));
                builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        LayoutInflater inflater = activity.getLayoutInflater();
                        adxNativeView = (NativeAdView) inflater.inflate(isBanner ? R.layout.native_banner_ads : R.layout.native_full_ads,
                                null);
                        fillNativeAdViews(nativeAd, adxNativeView, isBanner);
                        adxNativeContainer.removeAllViews();
                        if (adxNativeVisible) {
                            adxNativeContainer.addView(adxNativeView);
                        } else {
                            adxNativeContainer.setBackgroundColor(Color.TRANSPARENT);
                            adxNativeContainer.removeAllViews();
                            adxNativeContainer.setVisibility(View.GONE);
                        }
                    }
                });
                builder.withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        // Once cleared, later successful AdX native loads hide the container
                        // instead of showing the ad.
                        adxNativeVisible = false;
                        adxNativeContainer.setBackgroundColor(Color.TRANSPARENT);
                        adxNativeContainer.removeAllViews();
                        adxNativeContainer.setVisibility(View.GONE);

                    }
                });
                AdLoader adLoader = builder.build();
                adLoader.loadAd(new AdRequest.Builder().build());
            } else {
                container.setBackgroundColor(Color.TRANSPARENT);
                container.removeAllViews();
                container.setVisibility(View.GONE);
            }
        } else {
            container.setBackgroundColor(Color.TRANSPARENT);
            container.removeAllViews();
            container.setVisibility(View.GONE);
        }
    }

    /**
     * Adds a Facebook banner of the given size to container at once and then loads it. On load the
     * container gets a fixed background color; on error it is made transparent, emptied and
     * hidden. Unlike the other loaders, a disabled isFBanner flag or missing consent leaves the
     * container untouched. Any exception during setup is swallowed.
     */
    public void loadFacebookBanner(Context context, RelativeLayout container, boolean placement, com.facebook.ads.AdSize size) {
        if (AdConsentChecker.getInstance(context).canShowAds(context)) {
            if (prefs.getBoolean("isFBanner", false)) {
                try {
                    com.facebook.ads.AdView bannerAd = new com.facebook.ads.AdView(context.getApplicationContext(), prefs.getString("FBanner",
                            context.getResources().getString(R.string.FBanner)), size);
                    container.removeAllViews();
                    container.addView(bannerAd);
                    // The cast holds because addView into a RelativeLayout gives the banner
                    // RelativeLayout.LayoutParams, so the view must be added before this line.
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bannerAd.getLayoutParams();
                    if (placement) {
                        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    } else {
                        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    }
                    com.facebook.ads.AdListener listener = new com.facebook.ads.AdListener() {
                        @Override
                        public void onError(Ad ad, AdError adError) {
                            container.setBackgroundColor(Color.TRANSPARENT);
                            container.removeAllViews();
                            container.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            container.setBackgroundColor(Color.parseColor("#557efa"));

                        }

                        @Override
                        public void onAdClicked(Ad ad) {

                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }
                    };
                    com.facebook.ads.AdView.AdViewLoadConfig loadAdConfig = bannerAd.buildLoadAdConfig().withAdListener(listener).build();
                    bannerAd.loadAd(loadAdConfig);
                    // Setting the modified params again makes the layout apply the new alignment
                    // rule.
                    bannerAd.setLayoutParams(params);
                } catch (Exception ignored) {

                }
            }
        }
    }

    /**
     * Creates a new Facebook interstitial object each time a request starts, replacing the static
     * reference, and loads it with a listener that tracks the retry flag. Dismissal clears both
     * flags and loads the next ad right away. An error leaves loading set, so further calls here
     * do nothing until a schedule or show call sees retry and clears both flags.
     */
    public void loadFacebookInterstitial(Context context) {
        if (AdConsentChecker.getInstance(context).canShowAds(context)) {
            if (prefs.getBoolean("isFFull", false)) {
                if (!facebookInterstitialLoading) {
                    facebookInterstitialLoading = true;
                    facebookInterstitial = new com.facebook.ads.InterstitialAd(context, prefs.getString("FFull",
                            context.getResources().getString(R.string.FFull)));
                    InterstitialAdListener listener = new InterstitialAdListener() {
                        @Override
                        public void onError(Ad ad, AdError adError) {
                            facebookInterstitialRetry = true;
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            facebookInterstitialRetry = false;
                        }

                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            facebookInterstitialLoading = false;
                            facebookInterstitialRetry = false;
                            loadFacebookInterstitial(context);

                        }

                        @Override
                        public void onAdClicked(Ad ad) {

                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }
                    };
                    facebookInterstitial.loadAd(facebookInterstitial.buildLoadAdConfig().withAdListener(listener).build());
                }
            }
        }
    }

    /**
     * Unlike the Admob and AdX versions, this checks consent before storing the runnable. Without
     * consent, facebookRunnable keeps its previous value (null on a new manager), and
     * startFacebookInterstitialDelay posts that value.
     */
    public void scheduleFacebookInterstitial(Activity activity, Context context) {

        try {
            if (AdConsentChecker.getInstance(context).canShowAds(context)) {
                facebookRunnable = new FacebookInterstitialDelay(this, activity, context);
                if (facebookInterstitialRetry) {
                    facebookInterstitialLoading = false;
                    facebookInterstitialRetry = false;
                    loadFacebookInterstitial(context);
                }
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Loads a Facebook native ad and renders it with the SDK template into container at full width
     * and a fixed height of 800 pixels. On error, if isFailLoad is set, it falls back to
     * loadAdmobNative with the full, non-banner layout in the same container; otherwise the
     * container is hidden.
     */
    public void loadFacebookNative(Context context, Activity activity, RelativeLayout container) {
        if (AdConsentChecker.getInstance(context).canShowAds(context)) {
            if (prefs.getBoolean("isFNative", false)) {
                com.facebook.ads.NativeAd nativeAd = new com.facebook.ads.NativeAd(context, prefs.getString("FNative",
                        context.getResources().getString(R.string.FNative)));

                NativeAdListener listener = new NativeAdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Fall back to the Admob native ad when configured
                        if (prefs.getBoolean("isFailLoad", false)) {
                            // The fallback still goes through loadAdmobNative's own consent and
                            // isAnative checks and takes over admobNativeContainer.
                            loadAdmobNative(context, activity, container, false);
                        } else {
                            container.setBackgroundColor(Color.TRANSPARENT);
                            container.removeAllViews();
                            container.setVisibility(View.GONE);

                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        container.removeAllViews();
                        View adView = com.facebook.ads.NativeAdView.render(activity, nativeAd);
                        container.addView(adView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 800));
                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }

                    @Override
                    public void onMediaDownloaded(Ad ad) {

                    }
                };


                nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(listener).build());
            } else {
                container.setBackgroundColor(Color.TRANSPARENT);
                container.removeAllViews();
                container.setVisibility(View.GONE);
            }
        } else {
            container.setBackgroundColor(Color.TRANSPARENT);
            container.removeAllViews();
            container.setVisibility(View.GONE);
        }
    }

    /**
     * Loads a Facebook native banner and renders it with the given template type and fixed colors:
     * white background, black text, and a blue button with white text. It is aligned to the top
     * when placement is true and to the bottom otherwise. Error and disabled cases match
     * loadFacebookNative.
     */
    public void loadFacebookNativeBanner(Context context, Activity activity, RelativeLayout container,
                                         com.facebook.ads.NativeBannerAdView.Type type, boolean placement) {
        if (AdConsentChecker.getInstance(context).canShowAds(context)) {
            if (prefs.getBoolean("isFNativeBanner", false)) {
                NativeBannerAd nativeBannerAd = new NativeBannerAd(context, prefs.getString("FNativeBanner",
                        context.getResources().getString(R.string.FNativeBanner)));

                NativeAdListener listener = new NativeAdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Fall back to the Admob native ad when configured
                        if (prefs.getBoolean("isFailLoad", false)) {
                            // Uses the banner layout (isBanner true), unlike the full layout in
                            // loadFacebookNative's fallback.
                            loadAdmobNative(context, activity, container, true);
                        } else {
                            container.setBackgroundColor(Color.TRANSPARENT);
                            container.removeAllViews();
                            container.setVisibility(View.GONE);

                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        container.removeAllViews();
                        NativeAdViewAttributes attributes = new NativeAdViewAttributes(context)
                                .setBackgroundColor(Color.WHITE)
                                .setTitleTextColor(Color.BLACK)
                                .setDescriptionTextColor(Color.BLACK)
                                .setButtonColor(Color.BLUE)
                                .setButtonTextColor(Color.WHITE);
                        View adView = NativeBannerAdView.render(activity, nativeBannerAd, type, attributes);
                        container.addView(adView);
                        // addView has just given the rendered view RelativeLayout.LayoutParams,
                        // which is what makes this cast and the alignment rules valid.
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) adView.getLayoutParams();
                        if (placement) {
                            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        } else {
                            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        }
                        adView.setLayoutParams(params);
                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }

                    @Override
                    public void onMediaDownloaded(Ad ad) {

                    }
                };
                nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(listener).build());
            } else {
                container.setBackgroundColor(Color.TRANSPARENT);
                container.removeAllViews();
                container.setVisibility(View.GONE);
            }
        } else {
            container.setBackgroundColor(Color.TRANSPARENT);
            container.removeAllViews();
            container.setVisibility(View.GONE);
        }

    }

    /**
     * Shows the stored Admob interstitial when isAFull is on and one exists. The reference is not
     * cleared after showing, only when a load fails; the next ad is requested by the dismissal
     * callback. If retry is still set from an earlier failure, the flags are reset and a new load
     * starts right after the show. Exceptions are swallowed.
     */
    public void showAdmobInterstitial(Activity activity, Context context) {
        try {
            if (prefs.getBoolean("isAFull", false)) {
                if (admobInterstitial != null) {
                    admobInterstitial.show(activity);
                    if (admobInterstitialRetry) {
                        admobInterstitialLoading = false;
                        admobInterstitialRetry = false;
                        loadAdmobInterstitial(context);
                    }
                }
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Posts the runnable stored by scheduleAdmobInterstitial to a new main-looper handler with a 1
     * ms delay. That runnable goes through Activity.runOnUiThread, which runs its task at once on
     * the main thread, and ends in showAdmobInterstitial. scheduleAdmobInterstitial must run first
     * for a show to happen.
     */
    public void startAdmobInterstitialDelay() {
        try {
            admobHandler = new Handler(Looper.getMainLooper());
            admobHandler.postDelayed(admobRunnable, 1);
        } catch (Exception ignored) {

        }
    }

    /**
     * Same as showAdmobInterstitial, using the isAdxFull flag, the stored AdX ad and the AdX
     * flags.
     */
    public void showAdxInterstitial(Activity activity, Context context) {
        try {
            if (prefs.getBoolean("isAdxFull", false)) {
                if (adxInterstitial != null) {
                    adxInterstitial.show(activity);
                    if (adxInterstitialRetry) {
                        adxInterstitialLoading = false;
                        adxInterstitialRetry = false;
                        loadAdxInterstitial(context);
                    }
                }
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Same as startAdmobInterstitialDelay, for the runnable stored by scheduleAdxInterstitial.
     */
    public void startAdxInterstitialDelay() {
        try {
            adxHandler = new Handler(Looper.getMainLooper());
            adxHandler.postDelayed(adxRunnable, 1);
        } catch (Exception ignored) {

        }
    }

    /**
     * Shows the Facebook interstitial only after consent, the isFFull flag, a non-null object and
     * isAdLoaded all pass. isAdLoaded matters because each load creates a new object that may
     * still be loading. The retry reload after showing matches the Admob path.
     */
    public void showFacebookInterstitial(Context context) {
        try {
            if (AdConsentChecker.getInstance(context).canShowAds(context)) {
                if (prefs.getBoolean("isFFull", false)) {
                    if (facebookInterstitial != null) {
                        if (facebookInterstitial.isAdLoaded()) {
                            facebookInterstitial.show();
                            if (facebookInterstitialRetry) {
                                facebookInterstitialLoading = false;
                                facebookInterstitialRetry = false;
                                loadFacebookInterstitial(context);
                            }
                        }
                    }
                }
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Same as startAdmobInterstitialDelay, for the runnable stored by
     * scheduleFacebookInterstitial.
     */
    public void startFacebookInterstitialDelay() {
        try {
            facebookHandler = new Handler(Looper.getMainLooper());
            facebookHandler.postDelayed(facebookRunnable, 1);
        } catch (Exception ignored) {

        }
    }

    /**
     * Binds the inflated layout's child views to the ad's assets and registers the ad with
     * setNativeAd last. Both layouts must contain every id below. The headline, call-to-action,
     * icon and rating views must be a TextView, Button, ImageView and RatingBar, or the casts
     * throw. Only the full layout needs ad_media. Each optional asset hides its view when the ad
     * lacks it and shows it otherwise.
     */
    private void fillNativeAdViews(NativeAd nativeAd, NativeAdView adView, boolean isBanner) {
        if (!isBanner) {
            adView.setMediaView(adView.findViewById(R.id.ad_media));
        }
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));


        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.GONE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.GONE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.GONE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.GONE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() != null) {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
        }
        // The rating is written when present, but the star view is hidden in every case.
        adView.getStarRatingView().setVisibility(View.GONE);


        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.GONE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Registered after every asset view is assigned and filled.
        adView.setNativeAd(nativeAd);

        nativeAd.getMediaContent().getVideoController();

    }

}
