/*
 * Handles the reject button of the light sensor test's dialog. The dialog is dismissed before
 * finish so its window is not left on a finishing activity.
 */
package unnamed;

import android.view.View;

import device.info.device.tester.DeviceTester.LightSensorTestActivity;

public class LightSensorRejectListener implements View.OnClickListener {
    public final LightSensorTestActivity activity;

    public LightSensorRejectListener(LightSensorTestActivity activity) {
        this.activity = activity;
    }

    /** Stores a light sensor failure and closes the screen. */
    @Override
    public void onClick(View v) {
        this.activity.dialog.dismiss();
        this.activity.prefs.saveLightSensorResult(false);
        this.activity.finish();
    }
}
