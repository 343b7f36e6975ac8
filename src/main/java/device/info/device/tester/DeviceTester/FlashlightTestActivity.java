/*
 * onCreate finds the first camera with a flash, and each tap calls setTorch with the opposite of
 * torchOn. torchOn and the image change only after the camera call returns, so they follow the
 * real torch state. Back does not leave directly: it shows a yes/no dialog, and YES stores
 * deviceTestFlashLight as true before finishing. onPause turns the torch off whenever it is on.
 */
package device.info.device.tester.DeviceTester;

import android.app.Dialog;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;

import device.info.device.tester.R;

import unnamed.ActivityHelper;
import unnamed.BaseActivity;
import unnamed.FlashlightOffClickListener;

/**
 * Switches the torch of the first camera with a flash on and off at each tap. Back asks whether
 * it worked; the torch is off whenever the screen is left.
 */
public class FlashlightTestActivity extends BaseActivity {
    public Dialog dialog;
    public ActivityHelper helper;
    public CameraManager cameraManager;
    /** The first camera with a flash unit, or null when there is none. */
    public String cameraId;
    public boolean torchOn;
    public AppCompatImageView torchImage;

    @Override
    public void onBackPressed() {
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.custom_dialog_layout_multi_button);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Not cancelable, so back cannot dismiss it and one of the two buttons must be pressed.
        dialog.setCancelable(false);
        dialog.show();
        ((TextView) dialog.findViewById(R.id.txtTitle)).setText("Flashlight Test");
        ((TextView) dialog.findViewById(R.id.txtMessage)).setText("Is the flashlight turning ON/OFF?");
        dialog.findViewById(R.id.buttonYES).setOnClickListener(v -> {
            dialog.dismiss();
            helper.editor.putBoolean("deviceTestFlashLight", true);
            // commit writes synchronously, so the result is stored before finish closes the
            // screen.
            helper.editor.commit();
            finish();
        });
        dialog.findViewById(R.id.buttonNO).setOnClickListener(new FlashlightOffClickListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_flashlight);
        helper = new ActivityHelper(this);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Flashlight Test");
        torchImage = findViewById(R.id.imgFlashlight);
        cameraManager = (CameraManager) getSystemService(CAMERA_SERVICE);
        try {
            for (String id : cameraManager.getCameraIdList()) {
                // Boolean.TRUE.equals treats a missing value (null) the same as false.
                if (Boolean.TRUE.equals(cameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE))) {
                    cameraId = id;
                    // Stops at the first match; any later camera with a flash is never used.
                    break;
                }
            }
        } catch (CameraAccessException e) {
            // The exception can only come before an id is stored, so cameraId stays null and every
            // tap shows the no-flashlight toast.
            e.printStackTrace();
        }
        // Example: torchOn false, so the tap calls setTorch(true), the torch lights and the image
        // becomes flashlight_on; the next tap passes false.
        findViewById(R.id.btnFlashlight).setOnClickListener(v -> setTorch(!torchOn));
    }

    public void setTorch(boolean on) {
        if (cameraId == null) {
            Toast.makeText(this, "Your device does not have Flashlight...", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            cameraManager.setTorchMode(cameraId, on);
            // Reached only when setTorchMode returns; on CameraAccessException the old state and
            // image stay.
            torchOn = on;
            torchImage.setImageResource(on ? R.drawable.flashlight_on : R.drawable.flashlight_off);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // When there is no flash torchOn is never true, so leaving never shows the toast.
        if (torchOn) {
            setTorch(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
