/* Stand-in for the Google Mobile Ads SDK, which no reachable registry serves: only the members this app calls. */
package com.google.android.gms.ads;

/** Callbacks of a full-screen ad; each does nothing unless overridden. */
public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
