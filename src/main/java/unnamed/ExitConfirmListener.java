/*
 * Handles the positive button of the stereo tester's confirm dialog. It shares its key and editor
 * with ExitCancelListener, and the two differ only in the boolean written.
 */
package unnamed;

import android.view.View;

import device.info.device.tester.DeviceTester.StereoTesterActivity;

public class ExitConfirmListener implements View.OnClickListener {
    public final StereoTesterActivity activity;

    public ExitConfirmListener(StereoTesterActivity activity) {
        this.activity = activity;
    }

    /** Stores a stereo tester pass under "deviceTestStereoTester" and closes the screen. */
    @Override
    public void onClick(View v) {
        this.activity.confirmDialog.dismiss();
        this.activity.helper.editor.putBoolean("deviceTestStereoTester", true);
        // commit writes synchronously on the main thread, so the result is on disk before finish
        // closes the screen.
        this.activity.helper.editor.commit();
        this.activity.finish();
    }
}
