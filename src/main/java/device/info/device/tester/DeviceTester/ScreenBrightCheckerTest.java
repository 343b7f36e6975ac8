/*
 * Moving the slider writes only this window's brightness attribute, so nothing outlives the
 * window. Back replaces the normal exit with a non-cancelable yes/no dialog. Both buttons go
 * through verdict, which closes the dialog, stores the answer as true or false under
 * deviceTestScreenBrightness and finishes.
 */
package device.info.device.tester.DeviceTester;

import android.app.Dialog;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import device.info.device.tester.R;

import unnamed.ActivityHelper;
import unnamed.BaseActivity;

/**
 * The slider sets this window's brightness from 0 to 1 (the system setting is left alone). Back
 * asks whether the brightness followed it.
 */
public class ScreenBrightCheckerTest extends BaseActivity {
    public Dialog dialog;
    public ActivityHelper helper;
    public SeekBar brightnessBar;

    @Override
    public void onBackPressed() {
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.custom_dialog_layout_multi_button);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCancelable(false);
        dialog.show();
        ((TextView) dialog.findViewById(R.id.txtTitle)).setText("Screen Brightness Test");
        ((TextView) dialog.findViewById(R.id.txtMessage)).setText("Did the screen brightness follow the slider?");
        dialog.findViewById(R.id.buttonYES).setOnClickListener(v -> verdict(true));
        dialog.findViewById(R.id.buttonNO).setOnClickListener(v -> verdict(false));
    }

    /**
     * Reached only from the dialog buttons, so dialog is always set when it is dismissed here.
     */
    public void verdict(boolean passed) {
        dialog.dismiss();
        helper.saveToSharedPreference("deviceTestScreenBrightness", passed);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_screen_brightness);
        helper = new ActivityHelper(this);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Screen Brightness Test");
        brightnessBar = findViewById(R.id.seekBrightness);
        brightnessBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The changed LayoutParams only take effect once they are written back with
                // setAttributes.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                // Scales progress by the bar's own max, whatever the layout sets. Example: max 100
                // and progress 25 give 0.25, and progress 0 gives 0.0, the dimmest level for this
                // window.
                lp.screenBrightness = progress / (float) seekBar.getMax();
                getWindow().setAttributes(lp);
            }

            // Only progress changes matter; the touch start and stop callbacks do nothing.
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
