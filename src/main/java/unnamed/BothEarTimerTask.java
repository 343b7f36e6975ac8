/*
 * A Timer callback that puts the both-earphones image back to its unselected drawable and turns
 * the label black.
 */
package unnamed;

import android.graphics.Color;

import device.info.device.tester.DeviceTester.StereoTesterActivity;
import device.info.device.tester.R;

import java.util.TimerTask;

/** Resets the both-earphones row's highlight, on the UI thread, like EarphoneResetTask does for the left. */
public class BothEarTimerTask extends TimerTask {
    public final StereoTesterActivity activity;

    public BothEarTimerTask(StereoTesterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // TimerTask runs on the timer's thread, and views may be touched only on the UI thread.
        activity.runOnUiThread(() -> {
            activity.bothImage.setImageResource(R.drawable.earphone_both_unselected);
            activity.bothLabel.setTextColor(Color.parseColor("#000000"));
        });
    }
}
