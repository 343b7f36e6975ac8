/*
 * Handles the negative button of the ear speaker test's dialog. It differs from
 * EarSpeakerYesClickListener only in the value stored.
 */
package unnamed;

import android.view.View;

import device.info.device.tester.DeviceTester.EarSpeakerTestActivity;

public class EarSpeakerNoClickListener implements View.OnClickListener {
    public final EarSpeakerTestActivity activity;

    public EarSpeakerNoClickListener(EarSpeakerTestActivity activity) {
        this.activity = activity;
    }

    /** Stores an ear speaker failure and closes the screen. */
    @Override
    public void onClick(View v) {
        // The dialog is dismissed before finish so its window is not left on a finishing activity.
        this.activity.dialog.dismiss();
        this.activity.resultRecorder.setEarSpeakerResult(false);
        this.activity.finish();
    }
}
