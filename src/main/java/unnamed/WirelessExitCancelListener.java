/*
 * Bound to one button of the wireless stereo test's confirm dialog, it reaches into that
 * activity's confirmDialog and helper.editor, so both must be set before a click arrives.
 */
package unnamed;

import android.view.View;

import device.info.device.tester.DeviceTester.StereoTestWirelessActivity;

public class WirelessExitCancelListener implements View.OnClickListener {
    public final StereoTestWirelessActivity activity;

    public WirelessExitCancelListener(StereoTestWirelessActivity activity) {
        this.activity = activity;
    }

    /** Stores a wireless stereo failure under "deviceTestWirelessStereoTester" and closes the screen. */
    @Override
    public void onClick(View v) {
        this.activity.confirmDialog.dismiss();
        this.activity.helper.editor.putBoolean("deviceTestWirelessStereoTester", false);
        // commit writes synchronously, so false is stored before finish closes the screen.
        this.activity.helper.editor.commit();
        this.activity.finish();
    }
}
