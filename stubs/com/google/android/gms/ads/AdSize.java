/* Stand-in for the Google Mobile Ads SDK, which no reachable registry serves: only the members this app calls. */
package com.google.android.gms.ads;

import android.content.Context;

/** A banner size; the adaptive banner keeps the width it was asked for. */
public class AdSize {
    public final int widthDp;

    AdSize(int widthDp) {
        this.widthDp = widthDp;
    }

    /**
     * Ignores the context; the SDK also derives a height.
     */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int widthDp) {
        return new AdSize(widthDp);
    }
}
