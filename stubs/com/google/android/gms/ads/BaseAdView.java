/* Stand-in for the Google Mobile Ads SDK, which no reachable registry serves: only the members this app calls. */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.ViewGroup;

/** A banner's view: it lays out nothing and shows no ad. */
public abstract class BaseAdView extends ViewGroup {
    public BaseAdView(Context context) {
        super(context);
    }

    /** Takes no room: there is no ad to show. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), 0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    /**
     * These lifecycle calls are empty here; the SDK pauses, resumes and releases the banner's ad.
     */
    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
