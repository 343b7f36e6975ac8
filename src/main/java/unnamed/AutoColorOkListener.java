/*
 * Handles OK on the auto colour change result dialog. It closes the dialog, stores a pass through
 * the activity's shared preference editor, and ends the screen.
 */
package unnamed;

import android.view.View;

import device.info.device.tester.DeviceTester.AutoColorChangeActivity;

public class AutoColorOkListener implements View.OnClickListener {
    public final AutoColorChangeActivity activity;

    public AutoColorOkListener(AutoColorChangeActivity activity) {
        this.activity = activity;
    }

    /** Records the auto colour change pass under "deviceTestAutoColorChange" and closes the screen. */
    @Override
    public void onClick(View v) {
        this.activity.resultDialog.dismiss();
        // Goes through the activity's prefs helper editor, so it lands in that helper's
        // preferences file.
        this.activity.prefs.editor.putBoolean("deviceTestAutoColorChange", true);
        this.activity.prefs.editor.commit();
        // The activity finishes only after the value is committed.
        this.activity.finish();
    }
}
