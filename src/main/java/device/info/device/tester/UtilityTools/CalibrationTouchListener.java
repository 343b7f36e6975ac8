/*
 * Forwards each touch on the view it is set on to the activity's scaleDetector and returns that
 * detector's result, which tells Android whether the touch was consumed.
 */
package device.info.device.tester.UtilityTools;

import android.view.MotionEvent;
import android.view.View;

public class CalibrationTouchListener implements View.OnTouchListener {

    public final MainActivityTouchScreenCalibration activity;

    public CalibrationTouchListener(MainActivityTouchScreenCalibration activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return activity.scaleDetector.onTouchEvent(event);
    }

}
