/*
 * Handles full-screen events for the camera screen's interstitial, reaching CameraInfo through the
 * load callback that created it. Showing clears the activity's stored ad so it cannot be shown
 * again. Dismissal, or a failure to show, closes the screen only when a back press had set
 * finishOnDismiss to 1.
 */
package device.info.device.tester.Cameras;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class CameraAdCallback extends FullScreenContentCallback {
    public final CameraInfo.CameraAdLoadCallback loadCallback;

    public CameraAdCallback(CameraInfo.CameraAdLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        CameraInfo camera = loadCallback.camera();
        if (camera.finishOnDismiss == 1) {
            camera.finish();
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Back asked for this ad; when it cannot show, the screen closes as after a dismissal.
        onAdDismissedFullScreenContent();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        CameraInfo camera = loadCallback.camera();
        camera.interstitialAd = null;
    }
}
