/*
 * Base screen that holds the ad views, the interstitial and the toolbar as public fields for
 * subclasses and their listeners. It builds the non-personalized ad extras under many alias names
 * and checks the active network through ConnectivityManager. It also routes the toolbar Up arrow
 * to the screen's own Back handling.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;

/**
 * The base of the app's screens: the banner and interstitial fields their ad code shares, the
 * non-personalized ad extras under each name the screens call, the network checks and Up as Back.
 */
public class BaseActivity extends AppCompatActivity {

    public AdView adView;
    public FrameLayout adContainer;
    public InterstitialAd interstitialAd;
    public int adsPerNonPer;
    /** 1 once Back has shown the interstitial; the screen's ad callback then closes the screen. */
    public int shouldFinish;
    public Toolbar toolbar;
    public PackageManager packageManager;

    /** The extras of a non-personalized ad request. */
    public Bundle getAdExtras() {
        Bundle extras = new Bundle();
        // The "npa" key set to "1" is the extra that requests a non-personalized ad.
        extras.putString("npa", "1");
        return extras;
    }

    /**
     * Every alias below returns a new Bundle from getAdExtras, so callers never share one.
     */
    public Bundle getAdRequestExtras() {
        return getAdExtras();
    }

    public Bundle nonPersonalizedExtras() {
        return getAdExtras();
    }

    public Bundle getNonPersonalizedExtras() {
        return getAdExtras();
    }

    public Bundle getNonPersonalizedAdExtras() {
        return getAdExtras();
    }

    public Bundle nonPersonalizedAdsExtras() {
        return getAdExtras();
    }

    public Bundle buildAdExtras() {
        return getAdExtras();
    }

    public Bundle adExtras() {
        return getAdExtras();
    }

    public Bundle getAdNetworkExtras() {
        return getAdExtras();
    }

    private NetworkInfo activeNetwork() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service gives null, which the callers below treat as not connected.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public boolean isNetworkConnected() {
        NetworkInfo network = activeNetwork();
        // With no active network, or one that is not connected, the result is false.
        return network != null && network.isConnected();
    }

    public boolean isWifiAvailable() {
        // Reports any connected network, so mobile data also gives true here.
        return isNetworkConnected();
    }

    /** The toolbar's Up arrow does what Back does on each screen. */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        // Returning true tells the toolbar that Up was handled.
        return true;
    }

    public int adsPersonalization;
    public FrameLayout adViewContainer;
}
