/*
 * Field initialisers hold the colour list, title and result key. Subclasses replace them in
 * instance initialisers, which run before onCreate, so onTap uses the subclass values. The screen
 * starts with the layout's own background, and tap n, counted by step from 0, shows colors[n]. One
 * tap past the list opens the pass dialog, whose OK stores resultKey as true and finishes; later
 * taps only raise step.
 */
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
 * Tap-driven screen check: each tap fills the screen with the next gray shade, from black to
 * white, and the tap after the last shade opens a dialog that records a pass. The saturation and
 * screen colour tests are this screen with other colours, title and result key.
 */
public class GrayColorTestActivity extends BaseActivity {
    /**
     * Six shades in equal steps of 0x33 per channel; any length works, since onTap compares step
     * with colors.length.
     */
    public int[] colors = {0xFF000000, 0xFF333333, 0xFF666666, 0xFF999999, 0xFFCCCCCC, 0xFFFFFFFF};
    public String testName = "Gray Scale Test";
    public String resultKey = "deviceTestGrayScale";
    public FrameLayout backgroundLayout;
    public TextView tipText;
    public ActivityHelper helper;
    public int step = 0;
    public Dialog resultDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the layout extend past the window's insets, so the colour fills the whole screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setContentView(R.layout.activity_dark);
        helper = new ActivityHelper(this);
        backgroundLayout = findViewById(R.id.fl_v);
        tipText = findViewById(R.id.tv_tip);
        findViewById(R.id.view).setOnClickListener(this::onTap);
    }

    public void onTap(View v) {
        // Example with six colours: taps 1 to 6 have step 0 to 5 and show the colours, tap 7 has
        // step 6 and opens the dialog, and tap 8 or later matches neither branch.
        if (step < colors.length) {
            backgroundLayout.setBackgroundColor(colors[step]);
            // Light text on dark colours, dark text on light ones.
            tipText.setTextColor(Color.luminance(colors[step]) < 0.4f ? Color.WHITE : Color.BLACK);
        } else if (step == colors.length) {
            resultDialog = new Dialog(this);
            resultDialog.setContentView(R.layout.custom_dialog_layout);
            resultDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // Not cancelable, so OK is the only way out, and OK always records a pass.
            resultDialog.setCancelable(false);
            resultDialog.show();
            ((TextView) resultDialog.findViewById(R.id.txtTitle)).setText(testName);
            ((TextView) resultDialog.findViewById(R.id.txtMessage)).setText(testName + " Successfully Passed.");
            resultDialog.findViewById(R.id.buttonOk).setOnClickListener(view -> {
                helper.saveToSharedPreference(resultKey, true);
                finish();
            });
        }
        // Raised on every tap, so the dialog branch matches exactly once.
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
