/*
 * Handles the positive button of the ear proximity test's dialog. It differs from
 * EarProximityNoClickListener only in the value stored.
 */
package unnamed;

import android.view.View;

import device.info.device.tester.DeviceTester.EarProximityTestActivity;

public class EarProximityYesClickListener implements View.OnClickListener {
    public final EarProximityTestActivity activity;

    public EarProximityYesClickListener(EarProximityTestActivity activity) {
        this.activity = activity;
    }

    /** Stores an ear proximity pass and closes the screen. */
    @Override
    public void onClick(View v) {
        // The dialog is dismissed before finish so its window is not left on a finishing activity.
        this.activity.dialog.dismiss();
        this.activity.resultRecorder.setEarProximityResult(true);
        this.activity.finish();
    }
}
