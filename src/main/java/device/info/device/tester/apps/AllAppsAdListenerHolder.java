/*
 * Abstract, so it is only used through subclasses, which read the final activity field that the
 * constructor sets once.
 */
package device.info.device.tester.apps;

import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/** The interstitial load callback of AllAppsActivity, keeping the activity its ad callback acts on. */
public abstract class AllAppsAdListenerHolder extends InterstitialAdLoadCallback {
    public final AllAppsActivity activity;

    public AllAppsAdListenerHolder(AllAppsActivity activity) {
        this.activity = activity;
    }
}
