/*
 * On click, closes the activity's dialog, stores false under the deviceTestFlashLight key through
 * the helper's editor, and commits that change before it finishes the activity.
 */
package unnamed;

import android.view.View;

import device.info.device.tester.DeviceTester.FlashlightTestActivity;

public class FlashlightOffClickListener implements View.OnClickListener {

    public final FlashlightTestActivity activity;

    public FlashlightOffClickListener(FlashlightTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.dialog.dismiss();
        this.activity.helper.editor.putBoolean("deviceTestFlashLight", false);
        this.activity.helper.editor.commit();
        this.activity.finish();
    }
}
