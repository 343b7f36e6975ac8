/*
 * Subscribes the SIM screen's cellularInfoProvider to the events in featureFlags, the counterpart
 * of PauseTask's LISTEN_NONE.
 */
package unnamed;

import android.telephony.PhoneStateListener;

import device.info.device.tester.cellular.CellularInfo;

/** Registers the SIM screen's NetworkTypeOverride for its featureFlags when the screen resumes. */
public class ResumeTask implements Runnable {
    /** Cell location and info need location access, display info the phone state permission. */
    private static final int NEEDS_PERMISSION = PhoneStateListener.LISTEN_CELL_LOCATION
            | PhoneStateListener.LISTEN_CELL_INFO | PhoneStateListener.LISTEN_DISPLAY_INFO_CHANGED;

    public final CellularInfo activity;

    public ResumeTask(CellularInfo activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // E.g. with featureFlags of LISTEN_SERVICE_STATE and LISTEN_CELL_INFO and no location
        // access, only LISTEN_SERVICE_STATE stays registered.
        try {
            // listen throws SecurityException when a requested event needs a permission the app
            // lacks.
            activity.telephonyManager.listen(activity.cellularInfoProvider, activity.featureFlags);
        } catch (SecurityException e) {
            // Not granted yet: the events that need no permission are still heard; the next
            // resume, after the permission answer, registers again.
            activity.telephonyManager.listen(activity.cellularInfoProvider, activity.featureFlags & ~NEEDS_PERMISSION);
        }
    }
}
