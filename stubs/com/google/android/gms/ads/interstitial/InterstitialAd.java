/* Stand-in for the Google Mobile Ads SDK, which no reachable registry serves: only the members this app calls. */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Every load succeeds at once. show() reports the ad shown and then dismissed, as if the user
 * closed it straight away, so the app's own callbacks decide where the user goes next.
 */
public abstract class InterstitialAd {
    public FullScreenContentCallback fullScreenContentCallback;

    /**
     * Succeeds at once on the calling thread and ignores its other arguments; the real SDK loads
     * asynchronously and can fail.
     */
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        callback.onAdLoaded(new InterstitialAd() {
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    public void show(Activity activity) {
        if (fullScreenContentCallback != null) {
            fullScreenContentCallback.onAdShowedFullScreenContent();
            fullScreenContentCallback.onAdDismissedFullScreenContent();
        }
    }
}
