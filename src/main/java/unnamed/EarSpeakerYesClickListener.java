/*
 * Handles the positive button of the ear speaker test's dialog. It differs from
 * EarSpeakerNoClickListener only in the value stored.
 */
package unnamed;

import android.view.View;

import device.info.device.tester.DeviceTester.EarSpeakerTestActivity;

public class EarSpeakerYesClickListener implements View.OnClickListener {
    public final EarSpeakerTestActivity activity;

    public EarSpeakerYesClickListener(EarSpeakerTestActivity activity) {
        this.activity = activity;
    }

    /** Stores an ear speaker pass and closes the screen. */
    @Override
    public void onClick(View v) {
        // The dialog is dismissed before finish so its window is not left on a finishing activity.
        this.activity.dialog.dismiss();
        this.activity.resultRecorder.setEarSpeakerResult(true);
        this.activity.finish();
    }
}
