/*
 * Runs a finger paint check on a TouchSurfaceView that is itself the Runnable for a separate
 * drawing thread. onResume starts that thread when none is recorded, and onPause interrupts it and
 * waits for it to end. The back key opens a yes or no dialog that writes the answer to a
 * ResultStore and finishes.
 */
package device.info.device.tester.DeviceTester;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatTextView;

import device.info.device.tester.R;
import device.info.device.tester.utils.TouchSurfaceView;

import unnamed.BaseActivity;
import unnamed.ResultStore;

public class MultiTouchPaintTestActivity extends BaseActivity {
    public ResultStore resultStore;
    /**
     * Set in onCreate and used as the dialog context in onBackPressed.
     */
    public static MultiTouchPaintTestActivity instance;
    public Dialog resultDialog;
    public TouchSurfaceView touchView;

    @Override
    public void onBackPressed() {
        // Builds the dialog on the static instance, which is the activity that was created last.
        resultDialog = new Dialog(instance);
        resultDialog.setContentView(R.layout.custom_dialog_layout_multi_button);
        resultDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        resultDialog.setCancelable(false);
        resultDialog.show();
        AppCompatTextView txtTitle = resultDialog.findViewById(R.id.txtTitle);
        AppCompatTextView txtMessage = resultDialog.findViewById(R.id.txtMessage);
        Button buttonYes = resultDialog.findViewById(R.id.buttonYES);
        Button buttonNo = resultDialog.findViewById(R.id.buttonNO);

        txtTitle.setText("Finger Touch Paint Test");
        txtMessage.setText("Multiple Fingers Touch Painted or not?");
        buttonYes.setOnClickListener(view -> {
            resultStore.setPassResult(true);
            MultiTouchPaintTestActivity.this.finish();
        });

        buttonNo.setOnClickListener(view -> {
            resultStore.setFailResult(false);
            MultiTouchPaintTestActivity.this.finish();
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setContentView(R.layout.activity_multi_touch_paint);
        resultStore = new ResultStore(this);
        instance = this;
        touchView = findViewById(R.id.touchView1);
        // Asks the layout to extend under the status and navigation bars while keeping the inset
        // layout stable.
        touchView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (resultDialog != null) {
            resultDialog.dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Stop the drawing thread and wait for it to finish
        if (touchView.drawThread != null) {
            // interrupt wakes the thread if it is blocked, and join then waits until its run
            // method returns.
            touchView.drawThread.interrupt();
            try {
                touchView.drawThread.join();
                // Clearing the field lets onResume start a new thread.
                touchView.drawThread = null;
            } catch (InterruptedException e) {
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On first launch onResume runs after onCreate, so this is where the thread is first
        // started.
        if (touchView.drawThread == null) {
            // Marks the view as running before a thread is created for it.
            touchView.running = true;
            touchView.drawThread = new Thread(touchView, "Drawing");
            touchView.drawThread.start();
        }
    }
}
