package device.info.device.tester.UtilityTools;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Full-screen callback of SensorsListActivity.
 */
public class FullScreenCallback extends FullScreenContentCallback {
    public final SensorsListActivity parentActivity;
    public FullScreenCallback(SensorsListActivity parentActivity) {
        this.parentActivity = parentActivity;
    }
    @Override
    public void onAdDismissedFullScreenContent() {
        // Called when fullscreen content is dismissed.
        SensorsListActivity activity=parentActivity;
        // The activity only finishes when its back handler set the flag to 1; otherwise dismissing
        // leaves it open.
        if(activity.adExitFlag==1){
            activity.finish();
        }

    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Called when fullscreen content failed to show.
        // Back asked for this ad; when it cannot show, the screen closes as after a dismissal.
        onAdDismissedFullScreenContent();
    }

    /**
     * Clearing the reference means the same ad is never shown twice; the next back press finishes
     * directly.
     */
    @Override
    public void onAdShowedFullScreenContent() {
        // Called when fullscreen content is shown.
        parentActivity.interstitialAd = null;
    }
}
