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
 * change the volume here.
 */
public class VolumeUpTestActivity extends BaseActivity {
    public Dialog resultDialog;
    public ActivityHelper helper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_volume_key);
        helper = new ActivityHelper(this);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Volume Up Test");
        ((ImageView) findViewById(R.id.imgVolumeKey)).setImageResource(R.drawable.headset_remote_hor_plus);
        ((TextView) findViewById(R.id.txtVolumeKey)).setText("Press the Volume Up key");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_VOLUME_UP) {
            return super.onKeyDown(keyCode, event);
        }
        if (resultDialog == null) {
            resultDialog = new Dialog(this);
            resultDialog.setContentView(R.layout.custom_dialog_layout);
            resultDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            resultDialog.setCancelable(false);
            resultDialog.show();
            ((TextView) resultDialog.findViewById(R.id.txtTitle)).setText("Volume Up Test");
            ((TextView) resultDialog.findViewById(R.id.txtMessage)).setText("Volume Up Test Successfully Passed.");
            resultDialog.findViewById(R.id.buttonOk).setOnClickListener(v -> {
                helper.saveToSharedPreference("deviceTestVolumeUP", true);
                finish();
            });
        }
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
