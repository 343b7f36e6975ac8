/*
 * Handles full-screen events for the CPU screen's interstitial, reaching the activity through the
 * load callback that created it. Showing clears the activity's stored ad so it is not shown twice.
 * Dismissal, or a failure to show, finishes the activity only when a back press set
 * finishOnDismiss to 1.
 */
package device.info.device.tester.CPU;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class CpuAdCallback extends FullScreenContentCallback {
    public final CPU_ProcessorActivity.CpuAdLoadCallback loadCallback;

    public CpuAdCallback(CPU_ProcessorActivity.CpuAdLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        CPU_ProcessorActivity activity = loadCallback.activity();
        if (activity.finishOnDismiss == 1) {
            activity.finish();
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Back asked for this ad; when it cannot show, the screen closes as after a dismissal.
        onAdDismissedFullScreenContent();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        CPU_ProcessorActivity activity = loadCallback.activity();
        activity.interstitialAd = null;
    }
}
