/*
 * Launches the app's launcher screen under Robolectric and walks through each screen it goes on to
 * open, up to five. For each screen it prints the class, the visible text and the path of a PNG
 * snapshot. First it seeds the host state the screens read: runtime permissions when asked, a
 * sticky battery broadcast, memory info and data-volume sizes. Each pass renders one activity, and
 * the next started intent recorded by the application shadow becomes the following pass's input.
 * `collect` walks the view tree depth-first to gather the text.
 */
package device.info.device.tester;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: does the host's part of launching the app. It resolves the launcher activity, starts
 * it, lets the clock run, follows every screen the app opens and shows each one: its class, its
 * visible text, and a picture in target/screens/. -Dstart.grant=true installs the app with its
 * runtime permissions granted, as `adb install -g` would. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The same application object serves as the package context, the broadcast target and the
        // shadow whose started-activity queue drives the loop below.
        Application app = RuntimeEnvironment.getApplication();
        // `Boolean.getBoolean` reads a JVM system property, so the grant happens only when the run
        // passes `-Dstart.grant=true`; without it the screens see these permissions as denied.
        if (Boolean.getBoolean("start.grant")) {
            shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA,
                    android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.BLUETOOTH_CONNECT);
        }
        // The device state a host keeps: the sticky battery broadcast, memory and the data volume.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 80).putExtra("scale", 100)
                .putExtra("plugged", 2).putExtra("status", 2).putExtra("voltage", 4100).putExtra("temperature", 300));
        // With a level of 80 out of a scale of 100 above, the sticky battery intent reads as 80
        // percent; temperature is in tenths of a degree, so 300 is 30.0.
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 4L << 30 is 4,294,967,296 bytes (4 GiB) of total memory; the long literal keeps the
        // shift from overflowing an int.
        memory.totalMem = 4L << 30;
        // 3L << 29 is 1,610,612,736 bytes, so 1.5 GiB of the 4 GiB reads as available.
        memory.availMem = 3L << 29;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        // Registers 1,048,576 blocks for the data directory, with half of them (524,288) both free
        // and available.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // `get(0)` throws when the package declares no launcher activity, so the run stops there
        // rather than starting nothing.
        ResolveInfo info = app.getPackageManager().queryIntentActivities(launcher, 0).get(0);
        // `setClassName` changes the launcher intent itself, making it explicit so its component
        // names the activity class loaded below.
        Intent next = launcher.setClassName(app, info.activityInfo.name);
        File dir = new File("target/screens");
        dir.mkdirs();
        // Ends when a screen starts nothing more, or after five screens so that screens which keep
        // opening one another cannot loop forever.
        for (int step = 1; next != null && step <= 5; step++) {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, next).setup();
            // Runs four seconds of the paused main-looper clock so that delayed posts, such as a
            // splash screen's handoff, fire before the snapshot is taken.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            Activity activity = controller.get();
            View root = activity.getWindow().getDecorView();
            List<String> texts = new ArrayList<>();
            collect(root, texts);
            File png = new File(dir, step + "-" + type.getSimpleName() + ".png");
            // `Bitmap.createBitmap` rejects a zero width or height, so an unmeasured decor view
            // still yields a 1×1 picture instead of an exception.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen " + step + ": " + type.getName());
            System.out.println("  text: " + String.join(" | ", texts));
            System.out.println("  picture: " + png.getPath());
            // Takes the oldest intent this app has started and removes it from the queue; null
            // means the screen opened nothing and ends the loop.
            next = shadowOf(app).getNextStartedActivity();
        }
    }

    /**
     * Appends the non-empty text of every shown TextView in depth-first order, parents before
     * children and children in index order.
     */
    private static void collect(View view, List<String> texts) {
        // `isShown` is false when this view or any ancestor is not visible, so a hidden subtree is
        // skipped whole.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
