/*
 * Robolectric tests of two camera screens. CameraTesting's front and back cards ask for CAMERA
 * when it is missing, otherwise start an image capture for a result and show the bitmap that comes
 * back, and its back dialog stores a pass. CameraActivity answers the capture action: it opens the
 * first front camera, and its picture callback decodes the JPEG in an AsyncTask, scales and
 * rotates it and returns it as the BitmapImage result before finishing. With no front camera
 * nothing is opened and the capture button does nothing.
 */
package device.info.device.tester;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class CameraTestingAndCaptureTest {

    /**
     * The bitmap an ImageView shows, or null when it has no drawable; any drawable there must be a
     * BitmapDrawable.
     */
    private static Bitmap shown(ImageView view) {
        return view.getDrawable() == null ? null : ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void cardsCaptureShowThePicturesAndTheAnswerIsStored() {
        CameraTesting activity = Robolectric.buildActivity(CameraTesting.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        // without CAMERA the card asks for it and sends nothing
        activity.frontCameraCard.performClick();
        assertEquals(Manifest.permission.CAMERA, shadow.getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(MediaStore.ACTION_IMAGE_CAPTURE.equals(shadow.getNextStartedActivityForResult().intent.getAction()));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity.frontCameraCard.performClick();
        Intent front = shadow.getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, front.getAction());
        Bitmap thumbnail = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        // The system camera's answer carries its thumbnail under the data extra, which the card
        // shows unchanged.
        shadow.receiveResult(front, Activity.RESULT_OK, new Intent().putExtra("data", thumbnail));
        assertTrue(shown(activity.frontCameraImage).sameAs(thumbnail));

        activity.backCameraCard.performClick();
        Intent back = shadow.getNextStartedActivityForResult().intent;
        // A cancelled capture leaves the image empty.
        shadow.receiveResult(back, Activity.RESULT_CANCELED, null);
        assertNull(shown(activity.backCameraImage));
        activity.backCameraCard.performClick();
        back = shadow.getNextStartedActivityForResult().intent;
        Bitmap own = Bitmap.createBitmap(5, 7, Bitmap.Config.ARGB_8888);
        // An answer under the BitmapImage key, the key CameraActivity returns, is shown as well,
        // so the card accepts either kind of result.
        shadow.receiveResult(back, Activity.RESULT_OK, new Intent().putExtra("BitmapImage", own));
        assertTrue(shown(activity.backCameraImage).sameAs(own));

        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // YES dismisses the dialog, stores true under cameraTestCharger in the deviceTest
        // preferences and finishes the screen.
        dialog.findViewById(R.id.buttonYES).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
        assertTrue(activity.getSharedPreferences("deviceTest", Context.MODE_PRIVATE).getBoolean("cameraTestCharger", false));
    }

    /**
     * Registers a camera with the given facing under id in the legacy Camera API, which is where
     * CameraActivity looks for it.
     */
    private static void addCamera(int id, int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        ShadowCamera.addCameraInfo(id, info);
    }

    @Test
    public void captureScreenAnswersTheCaptureIntentAndReturnsTheFrontPicture() throws IOException {
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The manifest must make CameraActivity the resolved handler of the capture action.
        ResolveInfo handler = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(capture, 0);
        assertEquals(CameraActivity.class.getName(), handler.activityInfo.name);

        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT);
        // Two front cameras, so the screen must pick id 1, the first one, over back camera 0 and
        // front camera 2.
        addCamera(2, Camera.CameraInfo.CAMERA_FACING_FRONT);
        ActivityController<CameraActivity> controller = Robolectric.buildActivity(CameraActivity.class, capture).setup();
        // back from a pause the screen reopens the first front camera and can still capture
        controller.pause().resume();
        CameraActivity activity = controller.get();
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertEquals(90, shadowOf(activity.camera).getDisplayOrientation());
        assertTrue(activity.captureButton.hasOnClickListeners());

        BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", jpeg);
        // Runs the decoding AsyncTask inline so its result is posted to the main looper, which the
        // idle below then drains.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Calls the JPEG callback directly with a 400 x 300 image, the way a taken picture would
        // arrive.
        activity.pictureCallback.onPictureTaken(jpeg.toByteArray(), activity.camera);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Bitmap result = shadowOf(activity).getResultIntent().getParcelableExtra("BitmapImage");
        // 400 x 300 sampled by round(300 / 200) = 2, then turned upright
        assertEquals(150, result.getWidth());
        assertEquals(200, result.getHeight());
        // The returned extra is the very bitmap the activity keeps.
        assertSame(activity.capturedBitmap, result);
    }

    @Test
    public void captureWithoutFrontCameraDoesNothing() {
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
        // Only a back camera exists, so none is opened; the click must neither crash nor finish
        // the screen.
        assertNull(activity.camera);
        activity.captureButton.performClick();
        assertFalse(activity.isFinishing());
    }
}
