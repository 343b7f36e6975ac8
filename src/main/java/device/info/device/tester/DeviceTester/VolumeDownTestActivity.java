/*
 * The instance initialiser replaces the parent's key, image, name and result key before onCreate
 * uses them for the title, picture and prompt.
 */
package device.info.device.tester.DeviceTester;

import android.view.KeyEvent;

import device.info.device.tester.R;

/**
 * Waits for the volume down key: its press opens a dialog that records a pass under
 * deviceTestDOWN, and the key does not change the volume here.
 */
public class VolumeDownTestActivity extends VolumeUpTestActivity {
    {
        testKey = KeyEvent.KEYCODE_VOLUME_DOWN;
        keyImage = R.drawable.headset_remote_hor_minus;
        keyName = "Volume Down";
        resultKey = "deviceTestDOWN";
    }
}
