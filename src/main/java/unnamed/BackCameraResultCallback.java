/*
 * Handles the result of the back camera capture launch and shows its bitmap in the back camera
 * image view.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import device.info.device.tester.CameraTesting;

/** Shows the picture the back card's capture returned. */
public class BackCameraResultCallback implements ActivityResultCallback<ActivityResult> {

    private final CameraTesting activity;

    public BackCameraResultCallback(CameraTesting activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        // Extracts the bitmap with the same helper the front camera callback uses.
        Bitmap bitmap = FrontCameraResultCallback.picture(result);
        // With no picture, as on a cancelled capture, the view keeps whatever image it showed
        // before.
        if (bitmap != null) {
            activity.backCameraImage.setImageBitmap(bitmap);
        }
    }
}
