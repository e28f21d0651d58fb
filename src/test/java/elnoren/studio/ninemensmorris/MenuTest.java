/*
 * Robolectric tests that drive the main menu, DokuzTasActivity, as a user would and follow each
 * screen it launches. Each test clicks a button or popup item, takes the intent the menu started
 * from Robolectric's record, builds that screen with Start.open and checks its views. The menu is
 * rebuilt before every test, and started intents are read from a queue in launch order, so reads
 * must follow clicks in the same order.
 */
package elnoren.studio.ninemensmorris;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** The menu and the screens it opens: the game, how to play, settings and the privacy policy. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    private DokuzTasActivity menu;

    @Before
    public void openMenu() {
        menu = Robolectric.buildActivity(DokuzTasActivity.class).setup().get();
    }

    /** Clicks the menu's button and returns what it started, checking the request code 0. */
    private Intent click(int buttonId) {
        menu.findViewById(buttonId).performClick();
        // Only startActivityForResult launches land here; if the button started nothing, started
        // is null and the next line fails with a NullPointerException.
        ShadowActivity.IntentForResult started = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals(0, started.requestCode);
        return started.intent;
    }

    private Intent popupItem(int itemId) {
        // One id names both the menu's anchor view and the popup's privacy item; the click shows
        // the popup, whose listener is then called directly with the item.
        menu.findViewById(R.id.privacy).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
        // Popup items launch with plain startActivity, so this reads the ordinary started queue
        // rather than the for-result one that click reads.
        return shadowOf(menu).getNextStartedActivity();
    }

    /**
     * Collects the text of every TextView under view, depth first, one per line; a layout holding
     * TextViews "A" and "B" gives "A\nB\n". Any other non-group view gives an empty string.
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    @Test
    public void buttonsAndPopupOpenTheirScreens() throws Exception {
        assertEquals(OyunaGiris.class.getName(), click(R.id.btn_yeni_oyun).getComponent().getClassName());
        assertEquals(AyarlarActivity.class.getName(), click(R.id.btn_ayarlar).getComponent().getClassName());
        assertEquals(PrivacyPolicyActivity.class.getName(), popupItem(R.id.privacy).getComponent().getClassName());
        Intent rate = popupItem(R.id.rate);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=elnoren.studio.ninemensmorris", rate.getDataString());
        menu.findViewById(R.id.btn_cikis).performClick();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void howToPlayShowsTheRules() throws Exception {
        Activity help = Start.open(click(R.id.btn_nasil_oynanir)).get();
        assertTrue(help instanceof NasilOynanirActivity);
        assertTrue(texts(help.findViewById(android.R.id.content)).contains(help.getString(R.string.how_to_play_rules)));
    }

    @Test
    public void settingsAreSavedOnBackAndReadBack() throws Exception {
        AyarlarActivity settings = (AyarlarActivity) Start.open(click(R.id.btn_ayarlar)).get();
        ListView options = settings.findViewById(R.id.ayarlar_list_view);
        assertEquals(2, options.getCount());
        assertTrue(options.isItemChecked(0) && options.isItemChecked(1));
        // Clicking position 0 unchecks the first option; getView only builds a row to pass as the
        // clicked view.
        options.performItemClick(options.getAdapter().getView(0, null, options), 0, 0);
        // Going back stores the choices, and the reopened screen below must show them.
        settings.onBackPressed();
        assertTrue(settings.isFinishing());

        ListView again = ((AyarlarActivity) Start.open(click(R.id.btn_ayarlar)).get()).findViewById(R.id.ayarlar_list_view);
        assertFalse(again.isItemChecked(0));
        assertTrue(again.isItemChecked(1));
        // The game's board reads the same stored values: the first option maps to sounds and the
        // second to info messages.
        OyunaGiris game = (OyunaGiris) Start.open(click(R.id.btn_yeni_oyun)).get();
        assertFalse(game.boardView.getSoundsEnabled());
        assertTrue(game.boardView.getInfoMessages());
    }

    @Test
    public void privacyPolicyOnlineAndOffline() throws Exception {
        // Robolectric's connectivity shadow reports an active network by default, so this is the
        // online path: a remote https page with a progress dialog shown until the page finishes.
        PrivacyPolicyActivity online = (PrivacyPolicyActivity) Start.open(popupItem(R.id.privacy)).get();
        WebView page = online.findViewById(R.id.webView1);
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("https://"));
        assertTrue(online.progressDialog.isShowing());
        // The shadow WebView never loads anything itself, so the finish callback is invoked by
        // hand.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        assertFalse(online.progressDialog.isShowing());
        online.findViewById(R.id.fback).performClick();
        assertTrue(online.isFinishing());

        ConnectivityManager connectivity = (ConnectivityManager) menu.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        PrivacyPolicyActivity offline = (PrivacyPolicyActivity) Start.open(popupItem(R.id.privacy)).get();
        assertEquals("file:///android_asset/Privacypolicy.html",
                shadowOf((WebView) offline.findViewById(R.id.webView1)).getLastLoadedUrl());
        assertEquals("Please connect to internet! ", ShadowToast.getTextOfLatestToast());
        // Opening the asset throws IOException if it is not bundled.
        RuntimeEnvironment.getApplication().getAssets().open("Privacypolicy.html").close();
    }
}
