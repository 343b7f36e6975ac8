/*
 * The loop starts only when something first posts this task; each run re-posts itself, so posting
 * it twice runs two loops.
 */
package unnamed;

import android.os.Handler;

import device.info.device.tester.DeviceInfos.SystemInfoActivity;

/**
 * Redraws the System screen's rows every second while the screen is alive, re-posting itself on
 * the handler it was given. It stops once the screen is finishing or destroyed.
 */
public class PeriodicTask implements Runnable {
    public final SystemInfoActivity activity;
    public final Handler handler;

    public PeriodicTask(SystemInfoActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        // Returning without re-posting is what ends the loop.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (activity.infoAdapter != null) {
            // Forces every visible row to be bound again, so values read at bind time are
            // refreshed.
            activity.infoAdapter.notifyDataSetChanged();
        }
        handler.postDelayed(this, 1000);
    }
}
