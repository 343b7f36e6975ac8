/*
 * When the permission is already held, the handler gets onGranted at once and no prompt appears.
 * Otherwise a launcher is registered under a fresh key and launched. Its callback unregisters the
 * launcher, then calls onGranted, or onDenied with a list holding just this permission.
 */
package device.info.device.tester.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.InfoTask;

/**
 * Asks for one permission and tells the handler the answer. The answer comes back through the
 * activity's result registry, so the calling screen needs no onRequestPermissionsResult.
 */
public final class PermissionHelper {

    /**
     * Gives every request its own registry key, so two requests in a row do not replace each
     * other's callback.
     */
    private static final AtomicInteger NEXT_KEY = new AtomicInteger();

    private PermissionHelper() {
    }

    /** rationale is not shown; the system dialog is the only prompt. */
    public static void requestPermission(Activity activity, String permission, String rationale, InfoTask handler) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            handler.onGranted();
            return;
        }
        // One-element array, so the lambda can reach a launcher that does not exist yet when the
        // lambda is created.
        final ActivityResultLauncher<String>[] launcher = new ActivityResultLauncher[1];
        // The cast throws ClassCastException for an Activity that is not a ComponentActivity. This
        // overload takes no lifecycle owner, so it may be called after onCreate.
        launcher[0] = ((ComponentActivity) activity).getActivityResultRegistry().register(
                "permission_helper_" + NEXT_KEY.incrementAndGet(),
                new ActivityResultContracts.RequestPermission(),
                granted -> {
                    // Unregistered on the first answer, so each key is used only once.
                    launcher[0].unregister();
                    if (Boolean.TRUE.equals(granted)) {
                        handler.onGranted();
                    } else {
                        ArrayList<String> denied = new ArrayList<>();
                        denied.add(permission);
                        handler.onDenied(activity, denied);
                    }
                });
        launcher[0].launch(permission);
    }
}
