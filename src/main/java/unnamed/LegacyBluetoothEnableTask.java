/*
 * Runs on its own thread because it sleeps. It flips Bluetooth, waits, and flips it again so the
 * activity's receiver can see a state change that it started. For example, if Bluetooth is on, it
 * is switched off, then after 2 s testState becomes 0 and Bluetooth is switched back on.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;

import device.info.device.tester.DeviceTester.BluetoothTestActivity;
import device.info.device.tester.R;

/**
 * Switches Bluetooth away from its state, waits 2 s, then back, setting the activity's testState
 * to the state its receiver must see next for a pass (0 waits for STATE_ON, 1 for STATE_OFF).
 */
public class LegacyBluetoothEnableTask extends Thread {
    public final BluetoothTestActivity activity;

    public LegacyBluetoothEnableTask(BluetoothTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        BluetoothAdapter adapter = activity.bluetoothAdapter;
        if (adapter.isEnabled()) {
            adapter.disable();
        } else {
            adapter.enable();
        }
        // statusText is a view, so the text is set by posting to the UI thread.
        activity.statusText.post(() -> activity.statusText.setText(R.string.bluetooth_test_start));
        try {
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // The state is read after the wait, so testState is set from whatever state the first
        // switch actually reached.
        if (adapter.isEnabled()) {
            activity.testState = 1;
            adapter.disable();
        } else {
            activity.testState = 0;
            adapter.enable();
        }
    }
}
