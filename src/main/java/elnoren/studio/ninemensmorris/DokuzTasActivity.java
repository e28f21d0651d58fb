/*
 * Main menu: sets up a full-screen portrait window, records the display metrics in a public static
 * field for other screens, shows a banner ad and connects four buttons to the game, help and
 * settings screens and to closing. A privacy button opens a popup menu that leads to the privacy
 * policy screen or the store rating page. The AllBanner preference chooses the banner network, and
 * the rotation state is kept in the same default preferences.
 */
package elnoren.studio.ninemensmorris;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdSize;

import app.ads.AdManager;

public class DokuzTasActivity extends Activity {
	private static final String TAG = DokuzTasActivity.class.getSimpleName();
	ImageButton privacyButton;
	/**
	 * Set in onCreate and null until this activity has been created.
	 */
	public static DisplayMetrics displayMetrics;
	ImageButton playButton;
	ImageButton helpButton;
	ImageButton settingsButton;
	ImageButton exitButton;
	SharedPreferences prefs;
	SharedPreferences.Editor editor;
	AdManager adManager;

	/**
	 * Uses the same selection scheme as the settings screen's native ads, on the AllBanner,
	 * AllBannerAds and AllBannerAdsData keys: one network for admob, fb or adx, two alternating
	 * for both and ad-fb, three in turn for tripple, and a hidden container for any other value.
	 * Facebook banners use the 90 dp height and the other networks use the standard banner size.
	 */
	private void loadBannerAd(RelativeLayout adContainer) {
		if (prefs.getString("AllBanner", "blank").equals("admob")) {
			adManager.loadAdmobBanner(getApplicationContext(), adContainer, AdSize.BANNER, false);
		} else if (prefs.getString("AllBanner", "blank").equals("fb")) {
			adManager.loadFacebookBanner(getApplicationContext(), adContainer, false, com.facebook.ads.AdSize.BANNER_HEIGHT_90);
		} else if (prefs.getString("AllBanner", "blank").equals("adx")) {
			adManager.loadAdxBanner(getApplicationContext(), adContainer, AdSize.BANNER, false);

		} else {
			if (prefs.getString("AllBanner", "blank").equals("both")) {
				// AllBannerAds defaults to true, so the first launch takes the admob branch and
				// stores false, and each later launch flips the flag.
				if (prefs.getBoolean("AllBannerAds", true) == false) {
					adManager.loadAdxBanner(getApplicationContext(), adContainer, AdSize.BANNER, false);
					editor.putBoolean("AllBannerAds", true);
				} else {
					adManager.loadAdmobBanner(getApplicationContext(), adContainer, AdSize.BANNER, false);
					editor.putBoolean("AllBannerAds", false);
				}
			} else if (prefs.getString("AllBanner", "blank").equals("ad-fb")) {
				if (prefs.getBoolean("AllBannerAds", true) == false) {
					adManager.loadFacebookBanner(getApplicationContext(), adContainer, false, com.facebook.ads.AdSize.BANNER_HEIGHT_90);
					editor.putBoolean("AllBannerAds", true);
				} else {
					adManager.loadAdmobBanner(getApplicationContext(), adContainer, AdSize.BANNER, false);
					editor.putBoolean("AllBannerAds", false);
				}
			} else if (prefs.getString("AllBanner", "blank").equals("tripple")) {
				// The next network is stored before the load, in the order admob, adx, fb, then
				// admob again.
				if (prefs.getString("AllBannerAdsData", "admob").equals("admob")) {
					editor.putString("AllBannerAdsData", "adx");
					adManager.loadAdmobBanner(getApplicationContext(), adContainer, AdSize.BANNER, false);
				} else if (prefs.getString("AllBannerAdsData", "admob").equals("adx")) {
					editor.putString("AllBannerAdsData", "fb");
					adManager.loadAdxBanner(getApplicationContext(), adContainer, AdSize.BANNER, false);
				} else if (prefs.getString("AllBannerAdsData", "admob").equals("fb")) {
					editor.putString("AllBannerAdsData", "admob");
					adManager.loadFacebookBanner(getApplicationContext(), adContainer, false, com.facebook.ads.AdSize.BANNER_HEIGHT_90);
				}
				editor.apply();
				editor.commit();
				return;
			} else {
				// GONE rather than INVISIBLE, so the empty slot takes no layout space.
				adContainer.setVisibility(View.GONE);
				return;
			}
			// Reached only by both and ad-fb, because the tripple branch saves and returns above.
			editor.commit();
			editor.apply();
		}
	}

	@SuppressLint("WrongConstant")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			requestWindowFeature (Window.FEATURE_NO_TITLE);
			getWindow ().setFlags (WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			displayMetrics = new DisplayMetrics();
			// Measured before setContentView, from the default display rather than from this
			// window.
			getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
			setContentView(R.layout.activity_main);
			prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			editor = prefs.edit();
			adManager = new AdManager(getApplicationContext());
			RelativeLayout adContainer = findViewById(R.id.adContainer);
			loadBannerAd(adContainer);
			playButton = findViewById(R.id.btn_yeni_oyun);
			helpButton = findViewById(R.id.btn_nasil_oynanir);
			settingsButton = findViewById(R.id.btn_ayarlar);
			exitButton = findViewById(R.id.btn_cikis);
			privacyButton = findViewById(R.id.privacy);
			privacyButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					openPrivacyMenu(DokuzTasActivity.this);
				}
			});

		} catch (Exception e) {
			Log.d(TAG, e.toString());
			e.printStackTrace();
		}

		playButton.setOnClickListener(new PlayClickListener());
		helpButton.setOnClickListener(new HelpClickListener());
		settingsButton.setOnClickListener(new SettingsClickListener());
		exitButton.setOnClickListener(new ExitClickListener());
	}

	/**
	 * Static entry point that forwards to the given activity's private popup builder.
	 */
	static void openPrivacyMenu(DokuzTasActivity activity) {
		activity.showPopupMenu();
	}
	
	private void showPopupMenu() {
		// The menu is anchored to the privacy button, so it opens next to it.
		PopupMenu popupMenu = new PopupMenu(DokuzTasActivity.this, privacyButton);
		MenuInflater menuInflater = popupMenu.getMenuInflater();
		menuInflater.inflate(R.menu.popupmenu, popupMenu.getMenu());
		popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				int itemId = item.getItemId();
				// R.id.privacy names both the button and this menu item, and here it is compared
				// only with menu item ids.
				if (itemId == R.id.privacy) {
					startActivity(new Intent(getApplicationContext(), PrivacyPolicyActivity.class));
					return true;
				} else if (itemId == R.id.rate) {
					// Opens this package's store page through a market-scheme intent; if no
					// installed app handles that scheme, startActivity throws
					// ActivityNotFoundException.
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
					return true;
				} else {
					// Returning false leaves unknown items to the default handling.
					return false;
				}
			}
		});
		popupMenu.show();
	}
	
	@Override
	public void onStop() {
		Log.d(TAG, "Stopping..");
		super.onStop();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}

	class HelpClickListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			Intent helpActivityIntent = new Intent(view.getContext(), NasilOynanirActivity.class);
			// All three launches use request code 0, and this class handles no results.
			startActivityForResult(helpActivityIntent, 0);
		}
	}

	class PlayClickListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			Intent oyuntahtasiActivityIntent = new Intent(view.getContext(), OyunaGiris.class);
			startActivityForResult(oyuntahtasiActivityIntent, 0);
		}
	}

	class SettingsClickListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			Intent ayarlarActivityIntent = new Intent(view.getContext(), AyarlarActivity.class);
			startActivityForResult(ayarlarActivityIntent, 0);
		}
	}

	class ExitClickListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			// Finishing the launcher screen closes only this activity; the process may stay alive.
			finish();
		}
	}
}
