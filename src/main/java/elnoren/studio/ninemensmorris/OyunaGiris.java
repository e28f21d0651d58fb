/*
 * Game screen: keeps the display on, builds MorrisBoardView from the hint and sound settings and
 * makes it the whole content, then preloads interstitials and shows a progress dialog. On back it
 * stops the sounds and the game thread and may show an interstitial before finishing. The AllFull
 * preference decides which networks onCreate preloads and which one onBackPressed shows, and the
 * rotation state is kept in the default preferences.
 */
package elnoren.studio.ninemensmorris;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import app.ads.AdManager;

public class OyunaGiris extends Activity {
	private static final String TAG = OyunaGiris.class.getSimpleName();
	MorrisBoardView boardView;
	/**
	 * Public static, so other classes can reach the settings file opened here after onCreate.
	 */
	public static SharedPreferences settings;
	public static ProgressDialog loadingDialog;

	SharedPreferences prefs;
	SharedPreferences.Editor editor;
	AdManager adManager;


	/**
	 * Preloads every network the mode can show: one for admob, fb or adx, two for both and ad-fb,
	 * three for tripple. Any other value, including the blank default, loads none.
	 */
	private void loadFullAd() {
		if (prefs.getString("AllFull", "blank").equals("admob"))
		{
			adManager.loadAdmobInterstitial(OyunaGiris.this);
		}
		else if (prefs.getString("AllFull", "blank").equals("fb"))
		{
			adManager.loadFacebookInterstitial(OyunaGiris.this);
		}
		else if (prefs.getString("AllFull", "blank").equals("adx"))
		{
			adManager.loadAdxInterstitial(OyunaGiris.this);
		}
		else
		{
			if (prefs.getString("AllFull", "blank").equals("both"))
			{
				adManager.loadAdmobInterstitial(OyunaGiris.this);
				adManager.loadAdxInterstitial(OyunaGiris.this);
			}
			else if (prefs.getString("AllFull", "blank").equals("ad-fb"))
			{
				adManager.loadAdmobInterstitial(OyunaGiris.this);
				adManager.loadFacebookInterstitial(OyunaGiris.this);
			}
			else if (prefs.getString("AllFull", "blank").equals("tripple"))
			{
				adManager.loadAdxInterstitial(OyunaGiris.this);
				adManager.loadAdmobInterstitial(OyunaGiris.this);
				adManager.loadFacebookInterstitial(OyunaGiris.this);
			}
		}

	}

	/**
	 * Single-network modes show directly and save nothing. both and ad-fb alternate on AllFullAds
	 * and start with admob, since the flag defaults to true; tripple cycles admob, adx, fb on
	 * AllFullAdsData.
	 */
	private void showFullAd() {
		if (prefs.getString("AllFull", "blank").equals("admob"))
		{
			adManager.showAdmobInterstitial(OyunaGiris.this, OyunaGiris.this);
		}
		else if (prefs.getString("AllFull", "blank").equals("fb"))
		{
			adManager.showFacebookInterstitial(OyunaGiris.this);
		}
		else if (prefs.getString("AllFull", "blank").equals("adx"))
		{
			adManager.showAdxInterstitial(OyunaGiris.this, OyunaGiris.this);
		}
		else
		{
			if (prefs.getString("AllFull", "blank").equals("both"))
			{
				if (prefs.getBoolean("AllFullAds", true) == false)
				{
					adManager.showAdxInterstitial(OyunaGiris.this, OyunaGiris.this);
					editor.putBoolean("AllFullAds", true);
				}
				else
				{
					adManager.showAdmobInterstitial(OyunaGiris.this, OyunaGiris.this);
					editor.putBoolean("AllFullAds", false);
				}

			}
			else if (prefs.getString("AllFull", "blank").equals("ad-fb"))
			{
				if (prefs.getBoolean("AllFullAds", true) == false)
				{
					adManager.showFacebookInterstitial(OyunaGiris.this);
					editor.putBoolean("AllFullAds", true);
				}
				else
				{
					adManager.showAdmobInterstitial(OyunaGiris.this, OyunaGiris.this);
					editor.putBoolean("AllFullAds", false);
				}

			}
			else if (prefs.getString("AllFull", "blank").equals("tripple"))
			{
				if (prefs.getString("AllFullAdsData", "admob").equals("admob"))
				{
					adManager.showAdmobInterstitial(OyunaGiris.this, OyunaGiris.this);
					editor.putString("AllFullAdsData", "adx");
				}
				else if (prefs.getString("AllFullAdsData", "admob").equals("adx"))
				{
					adManager.showAdxInterstitial(OyunaGiris.this, OyunaGiris.this);
					editor.putString("AllFullAdsData", "fb");
				}
				else if (prefs.getString("AllFullAdsData", "admob").equals("fb"))
				{
					adManager.showFacebookInterstitial(OyunaGiris.this);
					editor.putString("AllFullAdsData", "admob");
				}

			}
			else
			{
				// An unknown mode shows nothing and saves no rotation state.
				return;
			}
			editor.commit();
			editor.apply();
		}
	}




	@Override
	public void onBackPressed() {
		try
		{
			if (boardView.getSoundsEnabled())
				boardView.soundPlayer.release();

			// Only clears the flag, so the render loop ends after its current pass.
			boardView.gameThread.setRunning(false);
			// isBackShow defaults to false, so no interstitial appears until that key is set to
			// true.
			if(prefs.getBoolean("isBackShow",false))
				showFullAd();
			// If any step above throws, finish is skipped and the screen stays open.
			finish();
		}catch (Exception e) {
			Log.d(TAG, e.toString());
		}
		
	}

	@SuppressLint("WrongConstant")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature (Window.FEATURE_NO_TITLE);
		getWindow ().setFlags (WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		settings = getSharedPreferences("AYARLAR_KAYIT_DOSYASI", MODE_PRIVATE);
		// Both flags default to true, the same defaults the settings screen uses.
		boardView = new MorrisBoardView(this, settings.getBoolean("bilgiMesajlari", true), settings.getBoolean("sesler", true));
		setContentView(boardView);

		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		editor = prefs.edit();
		adManager = new AdManager(getApplicationContext());
		loadFullAd();

		// Cancelable, so the back key can dismiss it; it is stored in the public static field,
		// where code outside this activity can reach it.
		loadingDialog = ProgressDialog.show(this, "", "Y\u00fckleniyor...", false, true);
		Log.d(TAG, "View eklendi.");
	}

	@Override
	public void onDestroy() {
		Log.d(TAG, "Destroying..");
		super.onDestroy();
	}

	@Override
	public void onStop() {
		Log.d(TAG, "Stopping..");
		super.onStop();
	}
}
