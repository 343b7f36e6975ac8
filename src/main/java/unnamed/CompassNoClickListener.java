/*
 * Handles No on the compass result dialog by recording a failure and closing the screen.
 */
package unnamed;

import android.view.View;

import device.info.device.tester.DeviceTester.CompassTest;

/**
 * Writes through the activity's resultRecorder helper, not a prefs field.
 */
public class CompassNoClickListener implements View.OnClickListener {
    public final CompassTest activity;

    public CompassNoClickListener(CompassTest activity) {
        this.activity = activity;
    }

    /** Stores a compass failure under "deviceTestCompass" and closes the screen. */
    @Override
    public void onClick(View v) {
        this.activity.dialog.dismiss();
        this.activity.resultRecorder.editor.putBoolean("deviceTestCompass", false);
        // Committed synchronously before finish, so the result is saved when the screen closes.
        this.activity.resultRecorder.editor.commit();
        this.activity.finish();
    }
}
