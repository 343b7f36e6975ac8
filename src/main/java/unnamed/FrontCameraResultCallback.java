/*
 * Passed a capture's ActivityResult. picture pulls out the returned bitmap, and onActivityResult
 * puts it on the front camera view.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import device.info.device.tester.CameraTesting;

/** Shows the picture the front card's capture returned. */
public class FrontCameraResultCallback implements ActivityResultCallback<ActivityResult> {

    private final CameraTesting activity;

    public FrontCameraResultCallback(CameraTesting activity) {
        this.activity = activity;
    }

    /**
     * The returned picture: a camera app's thumbnail under "data", or CameraActivity's under
     * "BitmapImage". Null when the capture was cancelled or gave none.
     */
    static Bitmap picture(ActivityResult result) {
        Intent data = result.getData();
        // A cancelled capture or a result with no Intent gives null.
        if (result.getResultCode() != Activity.RESULT_OK || data == null) {
            return null;
        }
        // "data" is tried first, so if both extras are present the "data" bitmap is used.
        Bitmap bitmap = data.getParcelableExtra("data");
        return bitmap != null ? bitmap : (Bitmap) data.getParcelableExtra("BitmapImage");
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        Bitmap bitmap = picture(result);
        // A null picture leaves the image view showing whatever it showed before.
        if (bitmap != null) {
            activity.frontCameraImage.setImageBitmap(bitmap);
        }
    }
}
