/*
 * Handles the "Yes" button of the camera test's dialog. The dialog is dismissed before finish so
 * its window is not left on a finishing activity.
 */
package unnamed;

import android.view.View;

import device.info.device.tester.CameraTesting;

/** "Yes" in the camera test's dialog: records the test as passed and leaves the screen. */
public class DialogYesListener implements View.OnClickListener {

    private final CameraTesting activity;

    public DialogYesListener(CameraTesting activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.dialog.dismiss();
        // The key "cameraTestCharger" is shared with DialogNoListener, so the last button pressed
        // decides the stored result.
        activity.testResults.saveToSharedPreference("cameraTestCharger", true);
        activity.finish();
    }
}
