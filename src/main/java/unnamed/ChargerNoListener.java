/*
 * Handles No on the charger result dialog by recording a failure and closing the screen.
 */
package unnamed;

import android.view.View;

import device.info.device.tester.DeviceTester.ChargerTest;

/**
 * Set on the dialog's No button. It relies on the activity's dialog and prefs fields.
 */
public class ChargerNoListener implements View.OnClickListener {
    public final ChargerTest activity;

    public ChargerNoListener(ChargerTest activity) {
        this.activity = activity;
    }

    /** Stores a charger failure under "deviceTestCharger" and closes the screen. */
    @Override
    public void onClick(View v) {
        this.activity.dialog.dismiss();
        this.activity.prefs.editor.putBoolean("deviceTestCharger", false);
        // Committed before finish, so the result is saved when the screen closes.
        this.activity.prefs.editor.commit();
        this.activity.finish();
    }
}
