/*
 * Ends touch screen calibration once the user accepts the final dialog.
 */
package unnamed;

import android.content.DialogInterface;

import device.info.device.tester.UtilityTools.MainActivityTouchScreenCalibration;

/** The OK of the dialog that ends a calibration run: closes the dialog and the screen. */
public class CalibrationDoneListener implements DialogInterface.OnClickListener {
    public final MainActivityTouchScreenCalibration activity;

    public CalibrationDoneListener(MainActivityTouchScreenCalibration activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismisses the dialog before finishing, so the dialog is not left attached to a closing
        // activity.
        dialog.dismiss();
        activity.finish();
    }
}
