package device.info.device.tester;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.CameraPreview;

public class CameraActivity extends AppCompatActivity {

    public Button captureButton;
    public Camera camera;
    public Bitmap capturedBitmap;
    /**
     * Opens the first front-facing camera in portrait display orientation (90 degrees). Returns
     * null when no camera faces front.
     */
    public static Camera openFrontCamera() {
        int cameraCount = 0;
        Camera cam = null;
        cameraCount = Camera.getNumberOfCameras();
        for ( int camIdx = 0; camIdx < Camera.getNumberOfCameras(); camIdx++ ) {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo( camIdx, cameraInfo );
            if ( cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ) {
                cam = Camera.open( camIdx );
                cam.setDisplayOrientation(90);
                break;
            }
        }

        return cam;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_camera);


        // Find the capture button
        captureButton = (Button) findViewById(R.id.button_capture);

        // Set up the camera preview
        FrameLayout previewContainer = (FrameLayout) findViewById(R.id.camera_preview);
        Context context = getApplicationContext();
        // An exception from opening is only logged and camera keeps its previous value.
        try {
            camera = openFrontCamera();
        }
        catch (Exception e){
            e.printStackTrace();
        }

        CameraPreview cameraPreview = new CameraPreview(this, camera);
        previewContainer.addView(cameraPreview);


        // Set up the capture button click listener
        captureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Capture the image from the camera preview; without a front camera there is none
                if (camera != null) camera.takePicture(null, null, pictureCallback);
            }
        });
    }

    /**
     * Releasing here and setting the field to null is what makes onResume rebuild the layout and
     * open the camera again.
     */
    @Override
    public void onPause() {
        super.onPause();

        // Release the camera
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    /**
     * The check skips the first resume after onCreate, which already opened the camera, so the
     * same device is not opened twice.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Reinitialize the camera and camera preview
        if (camera == null) {

            // Set up the camera preview
            setContentView(R.layout.activity_camera);


            // Find the capture button; the new layout's button needs the capture listener too
            captureButton = (Button) findViewById(R.id.button_capture);
            captureButton.setOnClickListener(v -> { if (camera != null) camera.takePicture(null, null, pictureCallback); });

            // Set up the camera preview
            FrameLayout previewContainer = (FrameLayout) findViewById(R.id.camera_preview);
            Context context = getApplicationContext();

            try {
                camera = openFrontCamera();
            }
            catch (Exception e){
                e.printStackTrace();
            }

            CameraPreview cameraPreview = new CameraPreview(this, camera);
            previewContainer.addView(cameraPreview);
        }
    }


    /**
     * The JPEG bytes are handed to an AsyncTask so decoding stays off the UI thread.
     */
    public Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] bytes, Camera camera) {
            System.gc();
            new ImageProcessTask(bytes).execute(new Integer[]{0});
        }
    };

    public class ImageProcessTask extends AsyncTask {
        public final byte[] jpegBytes;
        public ImageProcessTask(byte[] bitmapBytes){
            jpegBytes = bitmapBytes;
        }

        @Override
        public Object doInBackground(Object[] objects) {
            int rotation = ((Integer[]) objects)[0].intValue();
            capturedBitmap = null;

            int imageHeight;
            int imageWidth;
            byte[] bitmapBytes;
            bitmapBytes = jpegBytes;
            BitmapFactory.Options opt = new BitmapFactory.Options();
            // The first pass reads only the width and height, with no pixel memory, so the sample
            // size can be chosen before the real decode.
            opt.inJustDecodeBounds = ( true );
            BitmapFactory.decodeByteArray( bitmapBytes, 0,
                    bitmapBytes.length, opt );
            imageHeight = opt.outHeight;
            imageWidth = opt.outWidth;

            opt.inJustDecodeBounds = false;
            opt.inSampleSize = 1;

            int limitCameraX = 200;
            int limitCameraY = 200;

            // Scale so the shorter side lands near 200 px. For 1920x1080, width > height gives
            // round(1080/200) = 5. A very flat 300x50 frame gives round(0.25) = 0, and
            // BitmapFactory treats values below 1 as full size.
            if (imageHeight > limitCameraY || imageWidth > limitCameraX){
                int sampleRatio;
                if (imageWidth > imageHeight){
                    sampleRatio = Math.round((float)imageHeight/(float)limitCameraY);
                }
                else {
                    sampleRatio = Math.round((float) imageWidth / (float) limitCameraX);
                }
                opt.inSampleSize = sampleRatio;
                opt.inJustDecodeBounds = false;
            }
            capturedBitmap = BitmapFactory.decodeByteArray( bitmapBytes, 0,
                    bitmapBytes.length, opt );
            Matrix matrix =new Matrix();
            // The decoded frame is rotated 270 degrees and then flipped left-right. Filtering
            // smooths the rotation; the mirror maps pixels one to one, so it needs none.
            matrix.postRotate( (float) 270 );
            capturedBitmap = Bitmap.createBitmap( capturedBitmap, 0, 0,
                    capturedBitmap.getWidth(), capturedBitmap.getHeight
                            (), matrix, true );
            Matrix matrixMirrorY = new Matrix();
            matrixMirrorY.preScale(-1f, 1f);
            capturedBitmap = Bitmap.createBitmap( capturedBitmap, 0, 0, capturedBitmap.getWidth(), capturedBitmap
                    .getHeight(), matrixMirrorY, false);
            // DENSITY_DEFAULT is 160 dpi, so receivers draw the bitmap at mdpi scale.
            capturedBitmap.setDensity(DisplayMetrics.DENSITY_DEFAULT);

            return capturedBitmap;
        }
        @Override
        public void onPostExecute(Object bop) {
            Bitmap bd = (Bitmap) bop;
            // The result is returned under "BitmapImage" with RESULT_OK only when decoding
            // produced a bitmap; otherwise the activity stays open.
            if (capturedBitmap != null){
                Intent returnIntent = new Intent();
                returnIntent.putExtra("BitmapImage",capturedBitmap);
                setResult(Activity.RESULT_OK,returnIntent);
                finish();
            }
        }
    }
}
