package device.info.device.tester.UtilityTools;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Finishes the calibration activity when the interstitial is dismissed, but only when a back press
 * set adExitFlag to 1.
 */
public class CalibrationAdCallback extends FullScreenContentCallback {

    public final MainActivityTouchScreenCalibration activity;

    public CalibrationAdCallback(MainActivityTouchScreenCalibration activity) {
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
     * Clears the stored ad once shown, so it cannot be shown a second time.
     */
    @Override
    public void onAdShowedFullScreenContent() {
        // Called when ad is shown.
        activity.interstitialAd = null;
    }
}
