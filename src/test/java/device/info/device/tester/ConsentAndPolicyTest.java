/*
 * Robolectric tests of EuConsentActivity and PrivacyPolicyActivity. Consent is checked through the
 * ads choice stored as ads_per_nonper in the pref_ads preferences: online the form is loaded and 1
 * is stored, and with no active network the first text and the stored 0 stay. The policy test
 * drives the WebView's chrome client for the progress text and its history for back.
 */
package device.info.device.tester;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.webkit.WebView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class ConsentAndPolicyTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * 0 is also what this returns when nothing was stored.
     */
    private int adsChoice() {
        return context.getSharedPreferences("pref_ads", Context.MODE_PRIVATE).getInt("ads_per_nonper", 0);
    }

    @Test
    public void euConsentOnlineShowsTheFormAndStoresTheAdsChoice() {
        EuConsentActivity activity = Robolectric.setupActivity(EuConsentActivity.class);
        assertEquals("Available.", ((TextView) activity.findViewById(R.id.txtConsent)).getText().toString());
        assertTrue(activity.consentForm != null);
        assertEquals(1, adsChoice());
    }

    @Test
    public void euConsentOfflineKeepsItsText() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the screen never reaches the consent form.
        shadowOf(cm).setActiveNetworkInfo(null);
        EuConsentActivity activity = Robolectric.setupActivity(EuConsentActivity.class);
        assertEquals("Checking consent…", ((TextView) activity.findViewById(R.id.txtConsent)).getText().toString());
        assertEquals(0, adsChoice());
    }

    @Test
    public void privacyPolicyShowsProgressAndBackWalksHistory() {
        ActivityController<PrivacyPolicyActivity> controller = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup();
        PrivacyPolicyActivity activity = controller.get();
        WebView web = activity.findViewById(R.id.web_view);
        ShadowWebView shadow = shadowOf(web);
        assertEquals("https://policy.example/privacy-policy", shadow.getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        TextView text = activity.findViewById(R.id.tv);
        // Below 100 the percentage is shown; at 100 the text switches to the loaded message.
        shadow.getWebChromeClient().onProgressChanged(web, 42);
        assertEquals("Page loading : 42%", text.getText().toString());
        shadow.getWebChromeClient().onProgressChanged(web, 100);
        assertEquals("Page Loaded.", text.getText().toString());

        // With two history entries the first back steps the WebView back, and the second, with
        // nothing left to go back to, finishes the screen.
        shadow.pushEntryToHistory("https://policy.example/a");
        shadow.pushEntryToHistory("https://policy.example/b");
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
