/*
 * Runs a multi-touch check. A MultiTouchCanvas in the layout reports touch status strings through
 * its StatusListener, and this activity shows each one in a text view. The user ends the test with
 * the back key, which opens a yes or no dialog that stores the answer in a ResultStore and
 * finishes.
 */
package device.info.device.tester.DeviceTester;

import android.app.Dialog;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import device.info.device.tester.R;
import device.info.device.tester.utils.MultiTouchCanvas;

import unnamed.BaseActivity;
import unnamed.ResultStore;

public class MultiTouchActivity extends BaseActivity implements MultiTouchCanvas.StatusListener {
    public ResultStore resultStore;
    public Dialog resultDialog;
    public TextView infoText;

    @Override
    public void onBackPressed() {
        resultDialog = new Dialog(this);
        resultDialog.setContentView(R.layout.custom_dialog_layout_multi_button);
        resultDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        resultDialog.setCancelable(false);
        resultDialog.show();
        AppCompatTextView txtTitle = resultDialog.findViewById(R.id.txtTitle);
        AppCompatTextView txtMessage = resultDialog.findViewById(R.id.txtMessage);
        Button buttonYes = resultDialog.findViewById(R.id.buttonYES);
        Button buttonNo = resultDialog.findViewById(R.id.buttonNO);

        txtTitle.setText("Multi Touch Test");
        txtMessage.setText("Multiple Fingers Touch Detected or not?");
        buttonYes.setOnClickListener(view -> {
            resultStore.setPassResult(true);
            MultiTouchActivity.this.finish();
        });

        buttonNo.setOnClickListener(view -> {
            resultStore.setFailResult(false);
            MultiTouchActivity.this.finish();
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setContentView(R.layout.activity_multi_touch);
        resultStore = new ResultStore(this);
        infoText = findViewById(R.id.txtInfo);
        MultiTouchCanvas touchView = findViewById(R.id.multiTouchView);
        // Registers this activity so that onStatusChanged receives the canvas updates.
        touchView.setStatusListener(MultiTouchActivity.this);
    }

    @Override
    public void onStatusChanged(String status) {
        // Shows the latest status exactly as received, replacing the previous text.
        infoText.setText(status);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog if back was pressed, so its window does not outlive the activity.
        if(resultDialog != null) {
            resultDialog.dismiss();
        }
    }
}
