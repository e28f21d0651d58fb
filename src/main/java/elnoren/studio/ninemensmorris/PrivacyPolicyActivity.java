/*
 * Shows the privacy policy in a WebView. It loads the online page when AdConsentChecker reports a
 * connection and a bundled asset page otherwise. A progress dialog is shown before either load and
 * dismissed by the WebViewClient when the page finishes, and load errors are shown as a toast.
 */
package elnoren.studio.ninemensmorris;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import app.core.AdConsentChecker;

public class PrivacyPolicyActivity extends Activity {
    ProgressDialog progressDialog;
    ImageView backButton;
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        // Cancelable, so the user can close the dialog if the page is slow to finish.
        progressDialog = new ProgressDialog(this, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(true);
        backButton = findViewById(R.id.fback);
        webView = findViewById(R.id.webView1);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header back image acts like the system back key and closes this screen.
                onBackPressed();
            }
        });
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Captured because inside the anonymous WebViewClient below, this refers to the client,
        // not the activity the toast needs.
        final Activity activity = PrivacyPolicyActivity.this;
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished (WebView view, String url) {
                progressDialog.dismiss();
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,final String failingUrl) {
                // This handler shows only the error description and does not dismiss the progress
                // dialog itself.
                Toast.makeText(activity,description,Toast.LENGTH_SHORT).show();
            }
        });

        // Online policy when connected, bundled copy otherwise
        if (AdConsentChecker.getInstance(getApplicationContext()).isOnline(getApplicationContext())){
            progressDialog.show();
            webView.loadUrl("https://mairengamestudio.blogspot.com/2018/01/privacy-policy.html");
        } else {
            progressDialog.show();
            // The asset page loads without a network, and the long toast still asks the user to
            // connect for the online version.
            webView.loadUrl("file:///android_asset/Privacypolicy.html");
            Toast.makeText(getApplicationContext(), "Please connect to internet! ", Toast.LENGTH_LONG).show();
        }
    }
}
