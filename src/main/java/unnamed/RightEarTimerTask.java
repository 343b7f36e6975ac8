/*
 * Runs on the Timer's background thread and hands the view changes to the UI thread, since views
 * may only be touched there.
 */
package unnamed;

import android.graphics.Color;

import device.info.device.tester.DeviceTester.StereoTesterActivity;
import device.info.device.tester.R;

import java.util.TimerTask;

/** Resets the right earphone row's highlight, on the UI thread, like EarphoneResetTask does for the left. */
public class RightEarTimerTask extends TimerTask {
    public final StereoTesterActivity activity;

    public RightEarTimerTask(StereoTesterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(() -> {
            activity.rightImage.setImageResource(R.drawable.earphone_right_unselected);
            // Black text, the unselected state the timer restores.
            activity.rightLabel.setTextColor(Color.parseColor("#000000"));
        });
    }
}
