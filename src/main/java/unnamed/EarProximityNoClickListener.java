/*
 * Handles the negative button of the ear proximity test's dialog. It differs from
 * EarProximityYesClickListener only in the value stored.
 */
package unnamed;

import android.view.View;

import device.info.device.tester.DeviceTester.EarProximityTestActivity;

public class EarProximityNoClickListener implements View.OnClickListener {
    public final EarProximityTestActivity activity;

    public EarProximityNoClickListener(EarProximityTestActivity activity) {
        this.activity = activity;
    }

    /** Stores an ear proximity failure and closes the screen. */
    @Override
    public void onClick(View v) {
        // The dialog is dismissed before finish so its window is not left on a finishing activity.
        this.activity.dialog.dismiss();
        this.activity.resultRecorder.setEarProximityResult(false);
        this.activity.finish();
    }
}
