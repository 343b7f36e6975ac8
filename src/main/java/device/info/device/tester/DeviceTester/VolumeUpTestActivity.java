/*
 * Subclasses set testKey, image, name and result key in instance initialisers, which run before
 * onCreate reads them for the title, picture and prompt. onKeyDown consumes the chosen key and
 * opens the pass dialog the first time. The dialog's OK stores resultKey as true and finishes.
 */
package device.info.device.tester.DeviceTester;

import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import device.info.device.tester.R;

import unnamed.ActivityHelper;
import unnamed.BaseActivity;

/**
 * Waits for the volume up key: its press opens a dialog that records a pass, and the key does not
 * change the volume here. The volume down test is this screen with the other key.
 */
public class VolumeUpTestActivity extends BaseActivity {
    public int testKey = KeyEvent.KEYCODE_VOLUME_UP;
    public int keyImage = R.drawable.headset_remote_hor_plus;
    public String keyName = "Volume Up";
    public String resultKey = "deviceTestVolumeUP";
    public Dialog resultDialog;
    public ActivityHelper helper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_volume_key);
        helper = new ActivityHelper(this);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(keyName + " Test");
        ((ImageView) findViewById(R.id.imgVolumeKey)).setImageResource(keyImage);
        ((TextView) findViewById(R.id.txtVolumeKey)).setText("Press the " + keyName + " key");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any other key, back included, keeps its normal handling.
        if (keyCode != testKey) {
            return super.onKeyDown(keyCode, event);
        }
        // Holding the key sends repeated key-down events; this check keeps it to a single dialog.
        if (resultDialog == null) {
            resultDialog = new Dialog(this);
            resultDialog.setContentView(R.layout.custom_dialog_layout);
            resultDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            resultDialog.setCancelable(false);
            // Not cancelable, so OK is the only way out and it always records a pass.
            resultDialog.show();
            ((TextView) resultDialog.findViewById(R.id.txtTitle)).setText(keyName + " Test");
            ((TextView) resultDialog.findViewById(R.id.txtMessage)).setText(keyName + " Test Successfully Passed.");
            resultDialog.findViewById(R.id.buttonOk).setOnClickListener(v -> {
                helper.saveToSharedPreference(resultKey, true);
                finish();
            });
        }
        // Consumed even when the dialog is already open, so further presses do nothing.
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (resultDialog != null) {
            resultDialog.dismiss();
        }
    }
}
