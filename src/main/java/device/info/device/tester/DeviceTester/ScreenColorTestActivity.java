package device.info.device.tester.DeviceTester;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import device.info.device.tester.R;

import unnamed.ActivityHelper;
import unnamed.BaseActivity;

/**
 * Tap-driven screen check: each tap fills the screen with the next plain colour (black, white,
 * red, green, orange, purple), and the tap after the last opens a dialog that records a pass.
 */
public class ScreenColorTestActivity extends BaseActivity {
    public static final int[] COLORS = {R.color.black, R.color.white, R.color.red, R.color.green, R.color.orange, R.color.purple};
    public FrameLayout backgroundLayout;
    public TextView tipText;
    public ActivityHelper helper;
    public int step = 0;
    public Dialog resultDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setContentView(R.layout.activity_dark);
        helper = new ActivityHelper(this);
        backgroundLayout = findViewById(R.id.fl_v);
        tipText = findViewById(R.id.tv_tip);
        findViewById(R.id.view).setOnClickListener(this::onTap);
    }

    public void onTap(View v) {
        if (step < COLORS.length) {
            backgroundLayout.setBackgroundColor(getColor(COLORS[step]));
            tipText.setTextColor(step == 0 ? Color.WHITE : Color.BLACK);
        } else if (step == COLORS.length) {
            resultDialog = new Dialog(this);
            resultDialog.setContentView(R.layout.custom_dialog_layout);
            resultDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            resultDialog.setCancelable(false);
            resultDialog.show();
            ((TextView) resultDialog.findViewById(R.id.txtTitle)).setText("Screen Color Test");
            ((TextView) resultDialog.findViewById(R.id.txtMessage)).setText("Screen Color Test Successfully Passed.");
            resultDialog.findViewById(R.id.buttonOk).setOnClickListener(view -> {
                helper.saveToSharedPreference("deviceTestScreenColor", true);
                finish();
            });
        }
        step++;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (resultDialog != null) {
            resultDialog.dismiss();
        }
    }
}
