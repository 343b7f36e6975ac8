/*
 * Opens a device-test screen once a full-screen ad ends, whether the ad was closed or could not be
 * shown, by reading an integer target from the activity reached through holder.outer. That
 * activity's state is shared with this callback: interstitialTarget is only read here, and
 * interstitialAd is cleared here as soon as the ad appears. interstitialTarget must already hold
 * the wanted test number when the ad closes, because nothing here sets it or passes it in. Each
 * number maps to one activity class, and the chosen activity is started from that same activity.
 */
package device.info.device.tester;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import device.info.device.tester.DeviceTester.AutoColorChangeActivity;
import device.info.device.tester.DeviceTester.BluetoothTestActivity;
import device.info.device.tester.DeviceTester.ChargerTest;
import device.info.device.tester.DeviceTester.CompassTest;
import device.info.device.tester.DeviceTester.EarProximityTestActivity;
import device.info.device.tester.DeviceTester.EarSpeakerTestActivity;
import device.info.device.tester.DeviceTester.FingerprintTest;
import device.info.device.tester.DeviceTester.FlashlightTestActivity;
import device.info.device.tester.DeviceTester.GrayColorTestActivity;
import device.info.device.tester.DeviceTester.HeadsetTesterActivity;
import device.info.device.tester.DeviceTester.LightSensorTestActivity;
import device.info.device.tester.DeviceTester.LoudSpeakerTestActivity;
import device.info.device.tester.DeviceTester.MaximumBrightnessActivity;
import device.info.device.tester.DeviceTester.MinimumBrightnessActivity;
import device.info.device.tester.DeviceTester.MultiTouchActivity;
import device.info.device.tester.DeviceTester.MultiTouchPaintTestActivity;
import device.info.device.tester.DeviceTester.SaturationTestActivity;
import device.info.device.tester.DeviceTester.ScreenBrightCheckerTest;
import device.info.device.tester.DeviceTester.ScreenColorTestActivity;
import device.info.device.tester.DeviceTester.StereoTestWirelessActivity;
import device.info.device.tester.DeviceTester.StereoTesterActivity;
import device.info.device.tester.DeviceTester.TextTestActivity;
import device.info.device.tester.DeviceTester.TouchPaintTestTimer;
import device.info.device.tester.DeviceTester.VibrationTestActivity;
import device.info.device.tester.DeviceTester.VolumeDownTestActivity;
import device.info.device.tester.DeviceTester.VolumeUpTestActivity;
import device.info.device.tester.DeviceTester.WifiTestActivity;

/**
 * Full-screen ad callback whose dismissal opens the test picked in
 * holder.outer.activity.interstitialTarget, so the chosen test starts only after the interstitial
 * closes. interstitialTarget is read at dismissal time, not at construction, so the value set last
 * before the ad closes decides the screen.
 */
public class AdDismissCallback extends FullScreenContentCallback {

    /** The enclosing ad holder; its activity opens the selected test. */
    public final AdHolder holder;

    /**
     * Keeps the holder rather than the activity itself, so each callback walks
     * holder.outer.activity when it runs. The holder, its outer and that activity must all be
     * non-null by then, or the first callback throws a NullPointerException.
     */
    public AdDismissCallback(AdHolder adHolder) {
        holder = adHolder;
    }

    /**
     * Goes straight to the dismissal routing, so interstitialAd is not cleared on this path, while
     * the chosen test still opens exactly as it would after a normal close.
     */
    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        // The chosen test opens even when the ad cannot be shown.
        onAdDismissedFullScreenContent();
    }

    /**
     * Each of the 28 checks reads interstitialTarget again instead of caching it once; nothing
     * between the checks writes it, so all of them see the same value. Example: with
     * interstitialTarget set to 3, only the third check matches and CameraTesting starts, while
     * the remaining 25 comparisons still run but start nothing. A value of 0 or 29 falls through
     * every check and no screen is opened.
     */
    @Override
    public void onAdDismissedFullScreenContent() {
        // interstitialTarget values 1 to 28 each map to one test screen, and these numbers must stay in
        // step with wherever interstitialTarget is assigned. Any other value starts nothing. The checks
        // are not chained with else, but one value matches at most one branch, so at most one
        // activity starts per dismissal.
        if (holder.outer.activity.interstitialTarget == 1) {
            // The activity reached through the holder is both the Context of the explicit Intent
            // and the one that starts it, so the test opens from that activity.
            Intent intent = new Intent(holder.outer.activity, AutoColorChangeActivity.class);
            // With FLAG_ACTIVITY_CLEAR_TOP, if this test already runs in the task, the activities
            // above it are closed and it comes back to the top rather than a second copy being
            // stacked. Every branch below sets the same flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            holder.outer.activity.startActivity(intent);
        }
        if (holder.outer.activity.interstitialTarget == 2) {
            Intent intent = new Intent(holder.outer.activity, BluetoothTestActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            holder.outer.activity.startActivity(intent);
        }
        if (holder.outer.activity.interstitialTarget == 3) {
            // CameraTesting is the only target taken from this package; the other 27 classes come
            // from the DeviceTester subpackage imported above.
            Intent intent = new Intent(holder.outer.activity, CameraTesting.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            holder.outer.activity.startActivity(intent);
        }
        if (holder.outer.activity.interstitialTarget == 4) {
            Intent intent = new Intent(holder.outer.activity, ChargerTest.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            holder.outer.activity.startActivity(intent);
        }
        if (holder.outer.activity.interstitialTarget == 5) {
            Intent intent = new Intent(holder.outer.activity, CompassTest.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            holder.outer.activity.startActivity(intent);
        }
        if (holder.outer.activity.interstitialTarget == 6) {
            Intent intent = new Intent(holder.outer.activity, EarProximityTestActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            holder.outer.activity.startActivity(intent);
        }
        if (holder.outer.activity.interstitialTarget == 7) {
            Intent intent = new Intent(holder.outer.activity, EarSpeakerTestActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            holder.outer.activity.startActivity(intent);
        }
        if (holder.outer.activity.interstitialTarget == 8) {
            // Target 8 opens the multi-touch paint test, 17 opens MultiTouchActivity and 23 opens
            // TouchPaintTestTimer. These are three separate screens, so their numbers must not be
            // swapped when the mapping is edited.
            Intent intent = new Intent(holder.outer.activity, MultiTouchPaintTestActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            holder.outer.activity.startActivity(intent);
        }
        if (holder.outer.activity.interstitialTarget == 9) {
            Intent intent = new Intent(holder.outer.activity, FlashlightTestActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            holder.outer.activity.startActivity(intent);
        }
        if (holder.outer.activity.interstitialTarget == 10) {
            Intent intent = new Intent(holder.outer.activity, FingerprintTest.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            holder.outer.activity.startActivity(intent);
        }
        if (holder.outer.activity.interstitialTarget == 11) {
            Intent intent = new Intent(holder.outer.activity, GrayColorTestActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            holder.outer.activity.startActivity(intent);
        }
        if (holder.outer.activity.interstitialTarget == 12) {
            Intent intent = new Intent(holder.outer.activity, HeadsetTesterActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            holder.outer.activity.startActivity(intent);
        }
        if (holder.outer.activity.interstitialTarget == 13) {
            Intent intent = new Intent(holder.outer.activity, LightSensorTestActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            holder.outer.activity.startActivity(intent);
        }
        if (holder.outer.activity.interstitialTarget == 14) {
            Intent intent = new Intent(holder.outer.activity, LoudSpeakerTestActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            holder.outer.activity.startActivity(intent);
        }
        if (holder.outer.activity.interstitialTarget == 15) {
            Intent intent = new Intent(holder.outer.activity, MaximumBrightnessActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            holder.outer.activity.startActivity(intent);
        }
        if (holder.outer.activity.interstitialTarget == 16) {
            Intent intent = new Intent(holder.outer.activity, MinimumBrightnessActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            holder.outer.activity.startActivity(intent);
        }
        if (holder.outer.activity.interstitialTarget == 17) {
            Intent intent = new Intent(holder.outer.activity, MultiTouchActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            holder.outer.activity.startActivity(intent);
        }
        if (holder.outer.activity.interstitialTarget == 18) {
            Intent intent = new Intent(holder.outer.activity, SaturationTestActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            holder.outer.activity.startActivity(intent);
        }
        if (holder.outer.activity.interstitialTarget == 19) {
            Intent intent = new Intent(holder.outer.activity, ScreenBrightCheckerTest.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            holder.outer.activity.startActivity(intent);
        }

        if (holder.outer.activity.interstitialTarget == 20) {
            Intent intent = new Intent(holder.outer.activity, ScreenColorTestActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            holder.outer.activity.startActivity(intent);
        }

        if (holder.outer.activity.interstitialTarget == 21) {
            Intent intent = new Intent(holder.outer.activity, StereoTesterActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            holder.outer.activity.startActivity(intent);
        }

        if (holder.outer.activity.interstitialTarget == 22) {
            Intent intent = new Intent(holder.outer.activity, TextTestActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            holder.outer.activity.startActivity(intent);
        }
        if (holder.outer.activity.interstitialTarget == 23) {
            Intent intent = new Intent(holder.outer.activity, TouchPaintTestTimer.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            holder.outer.activity.startActivity(intent);
        }
        if (holder.outer.activity.interstitialTarget == 24) {
            Intent intent = new Intent(holder.outer.activity, VibrationTestActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            holder.outer.activity.startActivity(intent);
        }
        if (holder.outer.activity.interstitialTarget == 25) {
            Intent intent = new Intent(holder.outer.activity, VolumeUpTestActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            holder.outer.activity.startActivity(intent);
        }
        if (holder.outer.activity.interstitialTarget == 26) {
            Intent intent = new Intent(holder.outer.activity, VolumeDownTestActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            holder.outer.activity.startActivity(intent);
        }
        if (holder.outer.activity.interstitialTarget == 27) {
            Intent intent = new Intent(holder.outer.activity, WifiTestActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            holder.outer.activity.startActivity(intent);
        }
        if (holder.outer.activity.interstitialTarget == 28) {
            // Target 28, the wireless stereo test, is the highest value handled; a new screen
            // needs another check after this one, using a number not taken above.
            Intent intent = new Intent(holder.outer.activity, StereoTestWirelessActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            holder.outer.activity.startActivity(intent);
        }

    }

    /**
     * Runs when the ad appears on screen, which comes before the dismissal callback.
     */
    @Override
    public void onAdShowedFullScreenContent() {
        // Dropping the activity's reference as soon as the ad is on screen means any later read of
        // interstitialAd gets null until a new ad is stored there.
        holder.outer.activity.interstitialAd = null;
    }
}
