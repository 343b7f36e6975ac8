/*
 * Unregisters the SIM screen's cellularInfoProvider from its telephonyManager by listening with
 * LISTEN_NONE, so no phone state callbacks reach it after pause.
 */
package unnamed;

import android.telephony.PhoneStateListener;

import device.info.device.tester.cellular.CellularInfo;

/** Removes the SIM screen's NetworkTypeOverride when the screen pauses. */
public class PauseTask implements Runnable {
    public final CellularInfo activity;

    public PauseTask(CellularInfo activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.telephonyManager.listen(activity.cellularInfoProvider, PhoneStateListener.LISTEN_NONE);
    }
}
