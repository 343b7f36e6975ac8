package device.info.device.tester.DeviceTester;

import android.app.Dialog;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.widget.TextView;

import device.info.device.tester.R;

import unnamed.ActivityHelper;
import unnamed.BaseActivity;

/**
 * Vibrates in a repeating half-second pattern while the screen is in front; the tester answers
 * whether it was felt, through the yes/no cards or the back dialog.
 */
public class VibrationTestActivity extends BaseActivity {
    public static final long[] PATTERN = {0, 500, 500};
    public Dialog dialog;
    public ActivityHelper helper;
    public Vibrator vibrator;

    @Override
    public void onBackPressed() {
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.custom_dialog_layout_multi_button);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCancelable(false);
        dialog.show();
        ((TextView) dialog.findViewById(R.id.txtTitle)).setText("Vibration Test");
        ((TextView) dialog.findViewById(R.id.txtMessage)).setText("The phone is vibrating. Can you feel it?");
        dialog.findViewById(R.id.buttonYES).setOnClickListener(v -> verdict(true));
        dialog.findViewById(R.id.buttonNO).setOnClickListener(v -> verdict(false));
    }

    public void verdict(boolean passed) {
        if (dialog != null) {
            dialog.dismiss();
        }
        helper.saveToSharedPreference("deviceTestVibration", passed);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_vibration);
        helper = new ActivityHelper(this);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Vibration Test");
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        findViewById(R.id.cardYes).setOnClickListener(v -> verdict(true));
        findViewById(R.id.cardNo).setOnClickListener(v -> verdict(false));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeats from index 0: off 0 ms, on 500 ms, off 500 ms, until cancelled.
        vibrator.vibrate(VibrationEffect.createWaveform(PATTERN, 0));
    }

    @Override
    public void onPause() {
        super.onPause();
        vibrator.cancel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
