/*
 * Settings screen with two checkable options, sounds and hint messages, read from a private
 * preferences file and written back to it, plus a native ad slot. onCreate builds the list and
 * restores both checks, and onBackPressed writes them and closes the screen, so the back key is
 * the only way the checks are saved. The AllNative value in the default preferences chooses the
 * native ad network, and the rotation state between visits is stored there too.
 */
package elnoren.studio.ninemensmorris;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import app.ads.AdManager;

public class AyarlarActivity extends Activity {

	private static final String TAG = NasilOynanirActivity.class.getSimpleName();
	SharedPreferences settings;
	ListView optionList;
	SharedPreferences.Editor editor;
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	AdManager adManager;

	/**
	 * Picks the native ad network from AllNative. The values admob, fb and adx load that network
	 * directly; both and ad-fb alternate two networks through the AllNativeAds flag; tripple
	 * cycles three through AllNativeAdsData. Any other value, including the blank default, hides
	 * the container. The rotation state is written back so the next visit uses the next network.
	 */
	private void showNativeAd(RelativeLayout nativeAdContainer) {
		if (prefs.getString("AllNative", "blank").equals("admob")) {
			adManager.loadAdmobNative(getApplicationContext(), AyarlarActivity.this, nativeAdContainer, false);
		} else if (prefs.getString("AllNative", "blank").equals("fb")) {
			adManager.loadFacebookNative(getApplicationContext(), AyarlarActivity.this, nativeAdContainer);

		} else if (prefs.getString("AllNative", "blank").equals("adx")) {
			adManager.loadAdxNative(getApplicationContext(), AyarlarActivity.this, nativeAdContainer, false);

		} else {
			if (prefs.getString("AllNative", "blank").equals("both")) {
				// The flag defaults to true, so the first visit takes the admob branch and stores
				// false, and the next visit takes the adx branch and stores true.
				if (prefs.getBoolean("AllNativeAds", true) == false) {
					adManager.loadAdxNative(getApplicationContext(), AyarlarActivity.this, nativeAdContainer, false);
					prefsEditor.putBoolean("AllNativeAds", true);
				} else {
					adManager.loadAdmobNative(getApplicationContext(), AyarlarActivity.this, nativeAdContainer, false);
					prefsEditor.putBoolean("AllNativeAds", false);
				}
			} else if (prefs.getString("AllNative", "blank").equals("ad-fb")) {
				if (prefs.getBoolean("AllNativeAds", true) == false) {
					adManager.loadFacebookNative(getApplicationContext(), AyarlarActivity.this, nativeAdContainer);
					prefsEditor.putBoolean("AllNativeAds", true);
				} else {
					adManager.loadAdmobNative(getApplicationContext(), AyarlarActivity.this, nativeAdContainer, false);
					prefsEditor.putBoolean("AllNativeAds", false);
				}

			} else if (prefs.getString("AllNative", "blank").equals("tripple")) {
				// The next network is stored before the load, in the order admob, adx, fb, then
				// admob again; a stored value outside these three loads nothing.
				if (prefs.getString("AllNativeAdsData", "admob").equals("admob")) {
					prefsEditor.putString("AllNativeAdsData", "adx");
					adManager.loadAdmobNative(getApplicationContext(), AyarlarActivity.this, nativeAdContainer, false);
				} else if (prefs.getString("AllNativeAdsData", "admob").equals("adx")) {
					prefsEditor.putString("AllNativeAdsData", "fb");
					adManager.loadAdxNative(getApplicationContext(), AyarlarActivity.this, nativeAdContainer, false);
				} else if (prefs.getString("AllNativeAdsData", "admob").equals("fb")) {
					prefsEditor.putString("AllNativeAdsData", "admob");
					adManager.loadFacebookNative(getApplicationContext(), AyarlarActivity.this, nativeAdContainer);
				}
				prefsEditor.apply();
				prefsEditor.commit();
				return;
			} else {
				// No known mode is set, so the empty slot takes no layout space.
				nativeAdContainer.setVisibility(View.GONE);
				return;
			}
			prefsEditor.commit();
			prefsEditor.apply();
		}
	}

	class ItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Only scrolls to the tapped row; the check itself toggles through the list's
			// multiple-choice mode.
			optionList.setSelection(position);
		}
	}

	/**
	 * Saves the checks by row index, so row 0 of ayar_listesi must be the sounds option and row 1
	 * the hints option.
	 */
	@Override
	public void onBackPressed() {
		try {
			editor = settings.edit();
			
			//sesler
			editor.putBoolean("sesler", optionList.isItemChecked(0));
			
			//ipuçları
			editor.putBoolean("bilgiMesajlari", optionList.isItemChecked(1));
			
			editor.commit();
			// finish is skipped if saving throws, which leaves the screen open.
			finish();
		}catch (Exception e) {
			Log.d(TAG, e.toString());
		}
		
		 
	}

	String options[];
	@SuppressLint("WrongConstant")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			// requestWindowFeature must run before setContentView below.
			requestWindowFeature (Window.FEATURE_NO_TITLE);
			getWindow ().setFlags (WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			setContentView(R.layout.ayarlar);
			prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			// One editor is kept for the rotation writes in showNativeAd.
			prefsEditor = prefs.edit();
			adManager = new AdManager(getApplicationContext());
			RelativeLayout nativeAdContainer = findViewById(R.id.adContainer);
			showNativeAd(nativeAdContainer);
			options = getResources().getStringArray(R.array.ayar_listesi);

			optionList = findViewById(R.id.ayarlar_list_view);
			// Each row is drawn with white text and a custom check-mark drawable.
			optionList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_checked, options) {
				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					View view = super.getView(position, convertView, parent);
					CheckedTextView textView = view.findViewById(android.R.id.text1);
					textView.setTextColor(Color.WHITE);
					textView.setCheckMarkDrawable(R.drawable.tickxml);
					return view;
				}
			});
			// Each option is checked independently.
			optionList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
			// The file and keys are shared with OyunaGiris, and both options default to true.
			settings = getSharedPreferences("AYARLAR_KAYIT_DOSYASI", MODE_PRIVATE);
			optionList.setItemChecked(0, settings.getBoolean("sesler", true));
			optionList.setItemChecked(1, settings.getBoolean("bilgiMesajlari", true));
		} catch (Exception e) {
			Log.d(TAG, e.toString());
		}

		optionList.setOnItemClickListener(new ItemClickListener());
	}

	@Override
	public void onDestroy() {
		try {
			Log.d(TAG, "Destroying..");
			super.onDestroy();
		}catch (Exception e) {
			Log.d(TAG, e.toString());
		}
		
	}

	@Override
	public void onPause() {
		try {
			super.onPause();	
		}catch (Exception e) {
			
		}
	}
		
}
