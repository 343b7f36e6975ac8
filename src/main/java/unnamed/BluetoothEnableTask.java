/*
 * From Android 12 on, the Bluetooth toggle runs the legacy enable logic only while
 * BLUETOOTH_CONNECT is granted.
 */
package unnamed;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import device.info.device.tester.DeviceTester.BluetoothTestActivity;

/**
 * The Bluetooth toggle from Android 12 on, where switching the adapter needs BLUETOOTH_CONNECT:
 * without the grant (onResume asks for it) it does nothing.
 */
public class BluetoothEnableTask extends LegacyBluetoothEnableTask {

    public BluetoothEnableTask(BluetoothTestActivity activity) {
        super(activity);
    }

    @Override
    public void run() {
        // Checked on every run, because the grant can be revoked while the screen is open.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.BLUETOOTH_CONNECT)
                == PackageManager.PERMISSION_GRANTED) {
            super.run();
        }
    }
}
