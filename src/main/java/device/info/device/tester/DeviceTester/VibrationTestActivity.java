/*
 * Inherits the whole yes/no flow from TextTestActivity and only sets its own fields. onCreate
 * fetches the vibrator after the parent has built the views, onResume starts the repeating
 * waveform and onPause cancels it.
 */
package device.info.device.tester.DeviceTester;

import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;

import device.info.device.tester.R;

/**
 * Vibrates in a repeating half-second pattern while the screen is in front; the tester answers
 * whether it was felt, through the yes/no cards or the back dialog.
 */
public class VibrationTestActivity extends TextTestActivity {
    /**
     * Timings in milliseconds that alternate off and on, starting with off.
     */
    public static final long[] PATTERN = {0, 500, 500};
    public Vibrator vibrator;

    {
        layout = R.layout.activity_test_vibration;
        testName = "Vibration Test";
        question = "The phone is vibrating. Can you feel it?";
        resultKey = "deviceTestVibration";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeats from index 0: off 0 ms, on 500 ms, off 500 ms, until cancelled.
        vibrator.vibrate(VibrationEffect.createWaveform(PATTERN, 0));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Because the waveform repeats from index 0, it would otherwise keep running after the
        // screen leaves the front.
        vibrator.cancel();
    }
}
