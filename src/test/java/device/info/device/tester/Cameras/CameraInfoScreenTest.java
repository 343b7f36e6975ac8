/*
 * Robolectric tests of the CameraInfo screen. With CAMERA granted, the view model lists the
 * camera2 cameras off the main thread; the test waits for its LiveData, then checks one tab per
 * camera named by facing and the rows the first page builds from that camera's characteristics.
 * Without the permission the screen asks with code 30, sets no pager adapter, and after a denial
 * does not ask again when resumed.
 */
package device.info.device.tester.Cameras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.util.Size;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import device.info.device.tester.R;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCameraCharacteristics;

@RunWith(RobolectricTestRunner.class)
public class CameraInfoScreenTest {

    /**
     * Fake characteristics: a 4000 x 3000 sensor, flash only when back facing, and autofocus modes
     * off (0), auto (1) and continuous picture (4).
     */
    private static CameraCharacteristics camera(int facing) {
        CameraCharacteristics c = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(c).set(CameraCharacteristics.LENS_FACING, facing);
        shadowOf(c).set(CameraCharacteristics.SENSOR_INFO_PIXEL_ARRAY_SIZE, new Size(4000, 3000));
        shadowOf(c).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, facing == CameraCharacteristics.LENS_FACING_BACK);
        shadowOf(c).set(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES, new int[]{0, 1, 4});
        return c;
    }

    @Test
    public void withCameraPermissionShowsOnePagePerCamera() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        shadowOf(manager).addCamera("0", camera(CameraCharacteristics.LENS_FACING_BACK));
        shadowOf(manager).addCamera("1", camera(CameraCharacteristics.LENS_FACING_FRONT));
        CameraInfo activity = Robolectric.buildActivity(CameraInfo.class).setup().get();
        // Runs posted work, which starts loading the camera list on another thread.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Polls for up to about two seconds (100 x 20 ms), draining the main looper each time so
        // the LiveData value posted from the worker thread is delivered.
        for (int i = 0; i < 100 && activity.viewModel.cameras.getValue() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, activity.tabLayout.getTabCount());
        assertEquals("Back Camera", activity.tabLayout.getTabAt(0).getText().toString());
        assertEquals("Front Camera", activity.tabLayout.getTabAt(1).getText().toString());

        // instantiateItem hands back the page the pager already created for position 0, the back
        // camera.
        Fragment page = (Fragment) activity.pagerAdapter.instantiateItem(activity.viewPager, 0);
        LinearLayout details = page.getView().findViewById(R.id.cameraDetails);
        Map<String, String> rows = new HashMap<>();
        // Collects each inflated row as label to value; labels keep their trailing " : ".
        for (int i = 0; i < details.getChildCount(); i++) {
            View row = details.getChildAt(i);
            rows.put(((TextView) row.findViewById(R.id.tvDeviceName)).getText().toString(),
                    ((TextView) row.findViewById(R.id.txDeviceDesc)).getText().toString());
        }
        assertEquals("Back", rows.get("Facing : "));
        assertEquals("4000 x 3000", rows.get("Resolution : "));
        // 4000 x 3000 = 12,000,000 pixels, shown as 12.0 MP.
        assertEquals("12.0 MP", rows.get("Megapixels : "));
        assertEquals("Yes", rows.get("Flash : "));
        assertEquals("Off, Auto, Continuous Picture", rows.get("Autofocus Modes : "));
        // No aperture was set, so the screen adds no such row.
        assertNull(rows.get("Aperture : "));
    }

    @Test
    public void withoutCameraPermissionAsksForItAndBuildsNoPages() {
        ActivityController<CameraInfo> controller = Robolectric.buildActivity(CameraInfo.class).setup();
        CameraInfo activity = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The screen's own request code, which the test also uses to answer.
        assertEquals(30, request.requestCode);
        assertNull(activity.viewPager.getAdapter());

        // a denial answered, the screen resumes without asking again
        activity.onRequestPermissionsResult(30, activity.permissions, new int[]{PackageManager.PERMISSION_DENIED});
        controller.pause().resume();
        // The same request object shows that no new request was made on resume.
        assertSame(request, shadowOf(activity).getLastRequestedPermission());
    }
}
