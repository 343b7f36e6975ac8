/*
 * Abstract, so it is only used through subclasses; they reach PermissionDescriptionActivity
 * through the final activity field that the constructor sets once.
 */
package device.info.device.tester.apps;

import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/** The interstitial load callback of PermissionDescriptionActivity, keeping the activity its ad callback acts on. */
public abstract class PermissionDescriptionAdListenerHolder extends InterstitialAdLoadCallback {
    public final PermissionDescriptionActivity activity;

    public PermissionDescriptionAdListenerHolder(PermissionDescriptionActivity activity) {
        this.activity = activity;
    }
}
