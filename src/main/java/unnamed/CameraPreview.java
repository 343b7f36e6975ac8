/*
 * A SurfaceView that starts the given legacy camera's preview when its surface is created and
 * restarts it when the surface changes. It never opens, stops for good, or releases the camera.
 */
package unnamed;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Shows a camera's preview. The camera may be null (no front camera) or already released by the
 * activity's onPause; then the surface stays blank.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    private final Camera camera;

    public CameraPreview(Context context, Camera camera) {
        super(context);
        this.camera = camera;
        getHolder().addCallback(this);
    }

    private void startPreview(SurfaceHolder holder) {
        try {
            // The display must be set before startPreview, or the frames have nowhere to go.
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception ignored) {
            // released or busy camera: nothing to show
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (camera != null) {
            startPreview(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Without a camera or a surface there is nothing to restart.
        if (camera == null || holder.getSurface() == null) {
            return;
        }
        try {
            // The preview is stopped before it is restarted with the changed surface.
            camera.stopPreview();
        } catch (Exception ignored) {
            // the preview was not running
        }
        startPreview(holder);
    }

    /**
     * The camera is left as it is here, and its release is done elsewhere.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
