/*
 * Timer job that, when fired, puts the left earphone image and label back to their unselected look
 * on the activity's UI thread.
 */
package unnamed;

import android.graphics.Color;

import device.info.device.tester.DeviceTester.StereoTesterActivity;
import device.info.device.tester.R;

import java.util.TimerTask;

public class EarphoneResetTask extends TimerTask {
    public final StereoTesterActivity activity;

    public EarphoneResetTask(final StereoTesterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A TimerTask runs on the timer's background thread, so the view changes are posted to the
        // UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.leftImage.setImageResource(R.drawable.earphone_left_unselected);
                activity.leftLabel.setTextColor(Color.parseColor("#000000"));
            }
        });
    }
}
