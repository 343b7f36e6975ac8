/*
 * Runs a fingerprint scan only while the screen is resumed: onResume starts authenticate with a
 * fresh CancellationSignal, and onPause cancels that same signal. The shared callback turns a
 * match into a result dialog and a miss into a retry message in statusText. onDestroy closes any
 * dialog still open so it does not outlive the window.
 */
package device.info.device.tester.DeviceTester;

import android.app.Dialog;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.widget.TextView;

import device.info.device.tester.R;

import unnamed.ActivityHelper;
import unnamed.BaseActivity;
import unnamed.FingerprintDismissListener;

/**
 * Asks for a fingerprint while the screen is in front; a recognised finger opens the pass dialog,
 * whose OK records it through FingerprintDismissListener.
 */
public class FingerprintTest extends BaseActivity {
    public Dialog dialog;
    public ActivityHelper helper;
    public TextView statusText;
    public CancellationSignal cancellationSignal;

    public final FingerprintManager.AuthenticationCallback callback = new FingerprintManager.AuthenticationCallback() {
        @Override
        public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
            dialog = new Dialog(FingerprintTest.this);
            dialog.setContentView(R.layout.custom_dialog_layout);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // Not cancelable, so back cannot close it and the OK listener is the only way out.
            dialog.setCancelable(false);
            dialog.show();
            ((TextView) dialog.findViewById(R.id.txtTitle)).setText("Fingerprint Test");
            ((TextView) dialog.findViewById(R.id.txtMessage)).setText("Fingerprint Test Successfully Passed.");
            dialog.findViewById(R.id.buttonOk).setOnClickListener(new FingerprintDismissListener(FingerprintTest.this));
        }

        @Override
        public void onAuthenticationFailed() {
            // Only a read that matched no enrolled finger lands here; the scan keeps running, so
            // the next touch is tried again without a restart.
            statusText.setText("Fingerprint not recognised, try again.");
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_fingerprint);
        helper = new ActivityHelper(this);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Fingerprint Test");
        statusText = findViewById(R.id.txtFingerprintStatus);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A cancelled signal cannot be reused, so each resume needs a new one; onPause cancels
        // exactly the one made here.
        cancellationSignal = new CancellationSignal();
        FingerprintManager manager = (FingerprintManager) getSystemService(FINGERPRINT_SERVICE);
        // No crypto object is passed, so success only means an enrolled finger matched; flags must
        // be 0.
        manager.authenticate(null, cancellationSignal, 0, callback, null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases the sensor when the screen leaves the front; onResume starts a new scan on
        // return.
        cancellationSignal.cancel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
