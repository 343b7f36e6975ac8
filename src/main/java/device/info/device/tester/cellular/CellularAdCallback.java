/*
 * Closes a CellularInfo screen when its interstitial is dismissed or fails to show, but only when
 * a back press has set finishOnAdDismiss to 1.
 */
package device.info.device.tester.cellular;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class CellularAdCallback extends FullScreenContentCallback {

    public final CellularInfo owner;

        public CellularAdCallback(CellularInfo activity) {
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
        // Cleared once the ad has shown, so back presses after that finish directly until onStart
        // loads a new ad.
        owner.interstitial = null;
    }
}
