/*
 * Handles the "No" button of the camera test's dialog. The dialog is dismissed before finish so
 * its window is not left on a finishing activity.
 */
package unnamed;

import android.view.View;

import device.info.device.tester.CameraTesting;

/** "No" in the camera test's dialog: records the test as failed and leaves the screen. */
public class DialogNoListener implements View.OnClickListener {

    private final CameraTesting activity;

    public DialogNoListener(CameraTesting activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.dialog.dismiss();
        // The key "cameraTestCharger" is shared with DialogYesListener, so the last button pressed
        // decides the stored result.
        activity.testResults.saveToSharedPreference("cameraTestCharger", false);
        activity.finish();
    }
}
