/*
 * Shows the privacy policy page in a WebView with JavaScript enabled. Loading progress appears as
 * a percentage in a text view, and a toast appears when a page finishes. Back moves through the
 * WebView's history first and closes the activity only when there is no earlier page.
 */
package device.info.device.tester;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class PrivacyPolicyActivity extends AppCompatActivity {

    public WebView webView;
    public Button acceptButton;
    public String policyUrl;
    public Context appContext;
    public TextView loadingText;

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()){
            webView.goBack();
        }
        else {
            super.onBackPressed();
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);

        // The application context is kept for the toasts raised from the WebView callbacks.
        appContext = getApplicationContext();

        policyUrl = "https://policy.example/privacy-policy";

        RelativeLayout relativeLayout = findViewById(R.id.rl);
        loadingText = findViewById(R.id.tv);
        acceptButton = findViewById(R.id.btn);
        webView = findViewById(R.id.web_view);

        // Setting a WebViewClient keeps followed links inside this WebView instead of handing them
        // to a browser. That is what gives Back a history to walk.
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Fires for each page the view finishes loading, including links followed inside
                // it, so the toast can appear more than once.
                Toast.makeText(appContext,"Web Page Loaded",Toast.LENGTH_SHORT).show();
            }
        });
        webView.setWebChromeClient(new WebChromeClient()
        {
            @Override
            public void onProgressChanged(WebView view, int newProgress)
            {
                // newProgress runs from 0 to 100. At 100 the percentage text is replaced by "Page
                // Loaded.".
                loadingText.setText("Page loading : "+newProgress+"%");
                if (newProgress == 100){
                    loadingText.setText("Page Loaded.");
                }
            }
        });


        webView.getSettings().setJavaScriptEnabled(true);
        // method to load URL on webView
        webView.loadUrl(policyUrl);
        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }
}
