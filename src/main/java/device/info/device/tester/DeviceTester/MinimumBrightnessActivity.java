/*
 * Runs a minimum-brightness display check. Each tap on a full-screen area advances a step counter.
 * The first tap drops this window's brightness to its lowest value, the next five paint the
 * background in a fixed colour order, and the seventh opens a result dialog. OK in that dialog
 * records a pass and closes the screen, while the back key closes it without writing a result. A
 * pulsing finger image shows where to tap until onDestroy.
 */
package device.info.device.tester.DeviceTester;

import android.animation.Animator;
import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import device.info.device.tester.R;

import unnamed.BaseActivity;
import unnamed.ResultStore;

public class MinimumBrightnessActivity extends BaseActivity {
    public View tapArea;
    public FrameLayout backgroundLayout;
    public TextView tipText;
    public AppCompatImageView fingerImage;
    public ResultStore resultStore;
    /**
     * Number of taps handled. The switch reads it before the increment, so the first tap takes
     * case 0.
     */
    public int brightnessStep = 0;
    public Dialog resultDialog;
    /** The endless pulse on the finger image; onDestroy stops it. */
    public YoYo.YoYoString fingerPulse;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the window reach past the screen decorations, so the colours fill the display.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setContentView(R.layout.activity_dark);

        // Initialize result store
        resultStore = new ResultStore(this);

        backgroundLayout = findViewById(R.id.fl_v);
        tipText = findViewById(R.id.tv_tip);
        tapArea = findViewById(R.id.view);
        fingerImage = findViewById(R.id.imgFinger);
        // Pulses the finger image until onDestroy as a tap hint. The listener callbacks do nothing.
        fingerPulse = YoYo.with(Techniques.Pulse).duration(1200).repeat(YoYo.INFINITE).pivot(Float.MAX_VALUE,Float.MAX_VALUE).interpolate(new AccelerateDecelerateInterpolator()).withListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }) .playOn(fingerImage);
        tapArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps are 0 black with white text; 1 white, 2 red, 3 green, 4 orange and 5
                // purple, each with black text; and 6 the dialog. Once the counter passes 6, no
                // case matches and taps only increment it.
                switch (brightnessStep) {
                    case 0:
                        WindowManager.LayoutParams lp = getWindow().getAttributes();
                        // 0.0f is the bottom of the 0 to 1 range. It overrides the system
                        // brightness only while this window is shown.
                        lp.screenBrightness = 0.0f;
                        getWindow().setAttributes(lp);

                        backgroundLayout.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.black));
                        tipText.setTextColor(getApplicationContext().getResources().getColor(R.color.white));
                        break;
                    case 1:
                        backgroundLayout.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.white));
                        tipText.setTextColor(getApplicationContext().getResources().getColor(R.color.black));
                        break;
                    case 2:
                        backgroundLayout.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.red));
                        tipText.setTextColor(getApplicationContext().getResources().getColor(R.color.black));
                        break;
                    case 3:
                        backgroundLayout.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.green));
                        tipText.setTextColor(getApplicationContext().getResources().getColor(R.color.black));
                        break;
                    case 4:
                        backgroundLayout.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.orange));
                        tipText.setTextColor(getApplicationContext().getResources().getColor(R.color.black));
                        break;
                    case 5:
                        backgroundLayout.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.purple));
                        tipText.setTextColor(getApplicationContext().getResources().getColor(R.color.black));
                        break;
                    case 6:
                        // Not cancelable, so the OK button is the only way out.
                        resultDialog = new Dialog(MinimumBrightnessActivity.this);
                        resultDialog.setContentView(R.layout.custom_dialog_layout);
                        resultDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        resultDialog.setCancelable(false);
                        resultDialog.show();
                        AppCompatTextView txtTitle = resultDialog.findViewById(R.id.txtTitle);
                        AppCompatTextView txtMessage = resultDialog.findViewById(R.id.txtMessage);
                        Button buttonOk = resultDialog.findViewById(R.id.buttonOk);

                        txtTitle.setText("Minimum Screen Brightness");
                        txtMessage.setText("Minimum Screen Brightness Test Successfully Passed.");
                        buttonOk.setOnClickListener(view -> {
                            // The single place in this screen where a result is written.
                            resultStore.setPassResult(true);
                            MinimumBrightnessActivity.this.finish();
                        });
                        break;
                }
                // Runs after every tap, whether or not a case matched.
                brightnessStep++;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog if the last step was reached, so its window does not outlive the
        // activity.
        if(resultDialog != null) {
            resultDialog.dismiss();
        }
        // fingerPulse is set in onCreate; this ends its infinite repeat.
        fingerPulse.stop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a held back key closes the screen, with no result stored.
        // Repeats fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
