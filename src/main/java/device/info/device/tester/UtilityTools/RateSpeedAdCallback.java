package device.info.device.tester.UtilityTools;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Finishes RateSpeedActivity on dismissal only when a back press set adExitFlag to 1.
 */
public class RateSpeedAdCallback extends FullScreenContentCallback {

    public final RateSpeedActivity activity;

    public RateSpeedAdCallback(RateSpeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        if (activity.adExitFlag == 1) {
            activity.finish();
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Back asked for this ad; when it cannot show, the screen closes as after a dismissal.
        onAdDismissedFullScreenContent();
    }

    /**
     * Clears the stored ad once shown, so it is not shown again.
     */
    @Override
    public void onAdShowedFullScreenContent() {
        // Called when ad is shown.
        activity.interstitialAd = null;
    }
}
