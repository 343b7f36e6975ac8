/*
 * Finishes a GPUInfoActivity after its interstitial is dismissed or fails to show, but only when a
 * back press has set finishOnAdDismiss to 1.
 */
package device.info.device.tester.gpuInfo;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class GpuInfoAdCallback extends FullScreenContentCallback {

    public final GPUInfoActivity owner;

        public GpuInfoAdCallback(GPUInfoActivity activity) {
            owner = activity;
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            // Any other value leaves the screen open after the ad closes.
            if (owner.finishOnAdDismiss == 1) {
                owner.finish();
            }
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            // Back asked for this ad; when it cannot show, the screen closes as after a dismissal.
            onAdDismissedFullScreenContent();
        }

        @Override
        public void onAdShowedFullScreenContent() {
        // Cleared once the ad has shown, so the same ad object is never shown twice and the next
        // back presses finish directly.
        owner.interstitial = null;
    }
}
