/* Stand-in for the Google Mobile Ads SDK, which no reachable registry serves: only the members this app calls. */
package com.google.android.gms.ads;

import android.content.Context;

/** A banner that keeps its unit id, size and last request, and shows nothing. */
public class AdView extends BaseAdView {
    public String adUnitId;
    public AdSize adSize;
    public AdRequest lastRequest;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    /**
     * Only stores the request; the SDK fetches and shows an ad.
     */
    public void loadAd(AdRequest request) {
        lastRequest = request;
    }
}
