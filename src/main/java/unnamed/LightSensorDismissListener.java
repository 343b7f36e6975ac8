/*
 * Click handler that dismisses the light sensor test's dialog, marks the test as done through the
 * activity's prefs object, then finishes the activity.
 */
package unnamed;

import android.view.View;

import device.info.device.tester.DeviceTester.LightSensorTestActivity;

public class LightSensorDismissListener implements View.OnClickListener {
    public final LightSensorTestActivity activity;

    public LightSensorDismissListener(LightSensorTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.dialog.dismiss();
        this.activity.prefs.setTested(true);
        this.activity.finish();
    }
}
