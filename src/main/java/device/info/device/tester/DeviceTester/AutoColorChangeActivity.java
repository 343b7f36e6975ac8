/*
 * Runs a 15-second automatic screen test in which a full-screen view cycles its background through
 * several colours while a finger image pulses. When the countdown ends, a dialog reports the test
 * as passed, and its OK button is handled by AutoColorOkListener. onCreate starts the timer, the
 * colour animator and the pulse. onDestroy cancels all three and dismisses the dialog, so none of
 * them outlive the activity.
 */
package device.info.device.tester.DeviceTester;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import device.info.device.tester.R;

import java.util.ArrayList;

import unnamed.ActivityHelper;
import unnamed.AutoColorOkListener;
import unnamed.BaseActivity;
import unnamed.BouncingBall;

public class AutoColorChangeActivity extends BaseActivity {

    public Dialog resultDialog;
    public AppCompatImageView fingerImage;
    public CountDownTimer countDownTimer;
    public AppCompatTextView timerText;
    /**
     * Each tick shows this value and then decrements it, so the first tick displays 15 and later
     * ticks count down from there.
     */
    public int countdownSeconds = 15;
    public ActivityHelper prefs;
    /**
     * The colour-cycling background and the finger pulse both repeat forever; onDestroy stops them.
     */
    public BouncingBallsView ballsView;
    public YoYo.YoYoString fingerPulse;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the window extend outside the screen's usual bounds, so the colour view can fill
        // the whole display.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setContentView(R.layout.activity_bouncing_balls);

        prefs = new ActivityHelper(this);

        // add the color-changing view to the container
        LinearLayout container = findViewById(R.id.container);
        // The view's constructor starts the infinite colour animator at once, so colour cycling
        // begins as soon as the view is created.
        ballsView = new BouncingBallsView(this);
        container.addView(ballsView);

        fingerImage = findViewById(R.id.imgFinger);
        timerText = findViewById(R.id.txtTimer);

        // Runs for 15000 ms with a tick every 1000 ms; onFinish builds the result dialog.
        this.countDownTimer = new CountDownTimer(15000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timerText.setText(String.valueOf(countdownSeconds));
                countdownSeconds--;
            }

            @Override
            public void onFinish() {
                timerText.setText("FINISH!!");
                // The dialog is kept in a field so that onDestroy can dismiss it. It stays null if
                // the activity is destroyed before the countdown finishes.
                resultDialog = new Dialog(AutoColorChangeActivity.this);
                resultDialog.setContentView(R.layout.custom_dialog_layout);
                resultDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                // Back presses and outside taps cannot close the dialog, so the OK button is the
                // only way out.
                resultDialog.setCancelable(false);
                resultDialog.show();

                // The views are looked up in the dialog's own content after setContentView and
                // show, not in the activity layout.
                AppCompatTextView txtTitle = resultDialog.findViewById(R.id.txtTitle);
                AppCompatTextView txtMessage = resultDialog.findViewById(R.id.txtMessage);
                Button buttonOk = resultDialog.findViewById(R.id.buttonOk);

                txtTitle.setText("Auto Color Change Test");
                txtMessage.setText("Auto Color Change Test Successfully Passed.");

                buttonOk.setOnClickListener(new AutoColorOkListener(AutoColorChangeActivity.this));
            }
        }.start();

        // The finger image pulses once every 1.5 s and keeps repeating until onDestroy stops it.
        fingerPulse = YoYo.with(Techniques.Pulse).duration(1500).repeat(Animation.INFINITE).pivot(Float.MAX_VALUE, Float.MAX_VALUE)
                .interpolate(new AccelerateDecelerateInterpolator()).withListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        }).playOn(fingerImage);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancelling the timer first keeps onFinish from building a dialog for an activity that is
        // already destroyed.
        countDownTimer.cancel();
        ballsView.animator.cancel();
        fingerPulse.stop();

        // The dialog is null when the countdown never reached onFinish.
        if (resultDialog != null) {
            resultDialog.dismiss();
            resultDialog.cancel();
            resultDialog = null;
        }

    }

    /**
     * The background colour is animated through the View's backgroundColor property by the
     * ObjectAnimator created in the constructor. The animator is a public field so that the
     * activity can cancel it in onDestroy.
     */
    public class BouncingBallsView extends View {

        public final ArrayList<BouncingBall> balls = new ArrayList<BouncingBall>();
        public final ObjectAnimator animator;

        public BouncingBallsView(Context context) {
            super(context);

            int lightRed = Color.parseColor("#ffff8080");

            int lightBlue = Color.parseColor("#ff8080ff");
            int lightGreen = Color.parseColor("#ff80ff80");
            int yellow = Color.parseColor("#ffffff00");
            int finalCol = Color.parseColor("#ffff8080");

            // ofInt with the property name "backgroundColor" calls setBackgroundColor(int) on each
            // frame. The five values give four segments of 2.5 s each across the 10000 ms
            // duration. finalCol equals lightRed, so a restart does not jump to a different
            // colour.
            animator = ObjectAnimator.ofInt(this,
                    "backgroundColor", lightRed, lightBlue, lightGreen, yellow, finalCol);

            animator.setDuration(10000);
            // ArgbEvaluator blends the alpha, red, green and blue channels separately. Plain int
            // interpolation would pass through unrelated colours between two keys.
            animator.setEvaluator(new ArgbEvaluator());
            // With INFINITE and RESTART, each cycle starts again from lightRed.
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.RESTART);
            animator.start();
        }

        @Override
        public void onDraw(Canvas canvas) {
            if (balls.size() <= 0) {
                return;
            }
            BouncingBall ball = balls.get(0);
            canvas.save();
            canvas.translate(0.0F, 0.0F);
            // drawing a ball is not supported
            throw null;
        }

        @Override
        public boolean onTouchEvent(MotionEvent motionEvent) {
            // Returning true for ACTION_DOWN and ACTION_MOVE makes this view consume those
            // touches. Every other action, such as ACTION_UP, returns false.
            return (motionEvent.getAction() == MotionEvent.ACTION_DOWN) || (motionEvent.getAction() == MotionEvent.ACTION_MOVE);
        }
    }

}
