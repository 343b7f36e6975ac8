/*
 * Click handler that dismisses the fingerprint test's dialog, records "deviceTestFingerPrint" as
 * true through the helper's editor, commits it and then finishes the test screen.
 */
package unnamed;

import android.view.View;

import device.info.device.tester.DeviceTester.FingerprintTest;

public class FingerprintDismissListener implements View.OnClickListener {
    public final FingerprintTest test;

    public FingerprintDismissListener(FingerprintTest test) {
        this.test = test;
    }

    @Override
    public void onClick(View v) {
        this.test.dialog.dismiss();
        this.test.helper.editor.putBoolean("deviceTestFingerPrint", true);
        this.test.helper.editor.commit();
        this.test.finish();
    }
}
