package device.info.device.tester.DeviceInfos;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Interstitial callbacks for BluetoothInfoActivity. The ad is released once shown, and the screen
 * closes after dismissal only when shouldFinish is 1.
 */
public class BluetoothAdCallback extends FullScreenContentCallback {
    public final BluetoothInfoActivity owner;

    public BluetoothAdCallback(BluetoothInfoActivity activity) {
        this.owner = activity;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Back asked for this ad; when it cannot show, the screen closes as after a dismissal.
        onAdDismissedFullScreenContent();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        this.owner.interstitialAd = null;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        if (this.owner.shouldFinish == 1) {
            this.owner.finish();
        }
    }
}
