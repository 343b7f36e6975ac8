package device.info.device.tester.apps;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Full-screen callback for the interstitial held by the holder's activity.
 */
public class PermissionDescriptionFullScreenCallback extends FullScreenContentCallback {
    public final PermissionDescriptionAdListenerHolder adListenerHolder;

    public PermissionDescriptionFullScreenCallback(PermissionDescriptionAdListenerHolder adListenerHolder) {
        this.adListenerHolder = adListenerHolder;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Only a value of 1 closes the activity after the ad is dismissed. Other values keep it
        // open.
        if(adListenerHolder.activity.finishOnAdDismiss == 1){
            adListenerHolder.activity.finish();
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Back asked for this ad; when it cannot show, the screen closes as after a dismissal.
        onAdDismissedFullScreenContent();
    }


    @Override
    public void onAdShowedFullScreenContent() {
        // The reference is dropped once the ad is shown, because an interstitial is shown only
        // once.
        adListenerHolder.activity.interstitialAd = null;
    }

}
