/*
 * Drives each hardware and display test screen under Robolectric from launch to the true or false
 * verdict it stores. The helpers imported from DeviceTestScreensTest press result-dialog buttons,
 * read view state and advance the main looper. Shadows of the camera, fingerprint and vibrator
 * services let each test check both what the screen does to the service and what remains after a
 * pause. The colour screens share tapThrough, which counts taps and collects background colours.
 * The touch-grid tests share draw, which renders the grid offscreen; after that first render the
 * tests expect its timer to be running and its cell sizes known.
 */
package device.info.device.tester.DeviceTester;

import static device.info.device.tester.DeviceTester.DeviceTestScreensTest.answer;
import static device.info.device.tester.DeviceTester.DeviceTestScreensTest.idle;
import static device.info.device.tester.DeviceTester.DeviceTestScreensTest.image;
import static device.info.device.tester.DeviceTester.DeviceTestScreensTest.text;
import static device.info.device.tester.DeviceTester.DeviceTestScreensTest.touch;
import static device.info.device.tester.DeviceTester.DeviceTestScreensTest.verdict;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import device.info.device.tester.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import unnamed.GridTouchView;

/**
 * Flashlight, fingerprint, the colour, brightness, text and touch screens, vibration and the
 * volume keys, each driven down to its stored verdict.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreDeviceTestScreensTest {

    /**
     * Services are fetched through this context so their shadows can be configured before any
     * activity is built.
     */
    final Context app = RuntimeEnvironment.getApplication();

    /**
     * Returns characteristics whose FLASH_INFO_AVAILABLE key holds the given flag, so each added
     * camera reports a flash or not.
     */
    CameraCharacteristics flash(boolean available) {
        CameraCharacteristics c = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(c).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, available);
        return c;
    }

    @Test
    public void flashlightTogglesTheTorchOfTheCameraWithAFlash() {
        CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        // Camera "0" has no flash and "1" has one, so the later assertion that cameraId is "1"
        // shows the activity skips flashless cameras rather than taking the first one listed.
        shadowOf(cameras).addCamera("0", flash(false));
        shadowOf(cameras).addCamera("1", flash(true));
        ActivityController<FlashlightTestActivity> c = Robolectric.buildActivity(FlashlightTestActivity.class).setup();
        FlashlightTestActivity a = c.get();
        assertEquals("1", a.cameraId);
        a.findViewById(R.id.btnFlashlight).performClick();
        assertTrue(shadowOf(cameras).getTorchMode("1"));
        assertEquals(R.drawable.flashlight_on, image(a, R.id.imgFlashlight));
        // Pausing must switch the torch off; the resume that follows brings the screen back to the
        // front before back is pressed.
        c.pause();
        assertFalse(shadowOf(cameras).getTorchMode("1"));
        c.resume();
        // Back opens the question dialog; answering No stores false under deviceTestFlashLight and
        // finishes the activity.
        a.onBackPressed();
        assertEquals("Is the flashlight turning ON/OFF?", answer(R.id.buttonNO));
        assertEquals(Boolean.FALSE, verdict("deviceTestFlashLight"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void flashlightWithoutAFlashSaysSo() {
        // No cameras are added here, so the click finds no flash: a toast explains this and
        // torchOn stays false.
        FlashlightTestActivity a = Robolectric.buildActivity(FlashlightTestActivity.class).setup().get();
        a.findViewById(R.id.btnFlashlight).performClick();
        assertEquals("Your device does not have Flashlight...", ShadowToast.getTextOfLatestToast());
        assertFalse(a.torchOn);
    }

    @Test
    public void fingerprintPassesOnARecognisedFinger() {
        // Hardware detection and one enrolled fingerprint are set before the activity is built, so
        // its setup sees a sensor with a print to match.
        ShadowFingerprintManager manager = Shadow.extract(app.getSystemService(Context.FINGERPRINT_SERVICE));
        manager.setIsHardwareDetected(true);
        manager.setDefaultFingerprints(1);
        ActivityController<FingerprintTest> c = Robolectric.buildActivity(FingerprintTest.class).setup();
        FingerprintTest a = c.get();
        // A failed match only shows the retry message; the success that follows opens the pass
        // dialog and stores true.
        manager.authenticationFails();
        assertEquals("Fingerprint not recognised, try again.", text(a, R.id.txtFingerprintStatus));
        manager.authenticationSucceeds();
        assertEquals("Fingerprint Test Successfully Passed.", answer(R.id.buttonOk));
        assertEquals(Boolean.TRUE, verdict("deviceTestFingerPrint"));
        // Pausing cancels the authentication through the cancellation signal the activity kept.
        c.pause();
        assertTrue(a.cancellationSignal.isCanceled());
    }

    /** Taps a colour screen through its steps and returns the colours it showed. */
    static int[] tapThrough(Activity a, String key) {
        View tapArea = a.findViewById(R.id.view);
        // Each tap advances one colour, and the fl_v background is read after every tap, so
        // shown[i] is the colour after tap i+1.
        int[] shown = new int[6];
        for (int i = 0; i < shown.length; i++) {
            tapArea.performClick();
            shown[i] = ((ColorDrawable) a.findViewById(R.id.fl_v).getBackground()).getColor();
        }
        // Six taps store nothing yet; the seventh ends the sequence and opens the result dialog,
        // whose OK stores true and finishes the activity.
        assertNull(verdict(key));
        tapArea.performClick();
        answer(R.id.buttonOk);
        assertEquals(Boolean.TRUE, verdict(key));
        assertTrue(a.isFinishing());
        return shown;
    }

    @Test
    public void grayScaleSaturationAndScreenColourStepThroughTheirColours() {
        // Gray and saturation expose their colors arrays, so the shown sequence must match them
        // exactly; the plain colour screen has no such array, so only positions 2 and 5 are
        // checked against the red and purple resources.
        GrayColorTestActivity gray = Robolectric.setupActivity(GrayColorTestActivity.class);
        assertArrayEquals(gray.colors, tapThrough(gray, "deviceTestGrayScale"));
        SaturationTestActivity saturation = Robolectric.setupActivity(SaturationTestActivity.class);
        assertArrayEquals(saturation.colors, tapThrough(saturation, "deviceTestSaturation"));
        int[] plain = tapThrough(Robolectric.setupActivity(ScreenColorTestActivity.class), "deviceTestScreenColor");
        assertEquals(app.getColor(R.color.red), plain[2]);
        assertEquals(app.getColor(R.color.purple), plain[5]);
    }

    @Test
    public void screenBrightnessFollowsTheSlider() {
        ScreenBrightCheckerTest a = Robolectric.setupActivity(ScreenBrightCheckerTest.class);
        // Progress 20 becomes window brightness 0.2, so the slider value is read as a percentage
        // of full brightness; the 1e-6 tolerance absorbs float rounding.
        a.brightnessBar.setProgress(20);
        assertEquals(0.2f, a.getWindow().getAttributes().screenBrightness, 1e-6f);
        a.onBackPressed();
        answer(R.id.buttonYES);
        assertEquals(Boolean.TRUE, verdict("deviceTestScreenBrightness"));
    }

    @Test
    public void textReadingStoresTheAnswer() {
        // Back opens the reading question; answering No stores false and finishes the activity.
        TextTestActivity a = Robolectric.setupActivity(TextTestActivity.class);
        a.onBackPressed();
        assertEquals("Can you read the text?", answer(R.id.buttonNO));
        assertEquals(Boolean.FALSE, verdict("deviceTestTextReading"));
        assertTrue(a.isFinishing());
    }

    /**
     * Renders the view into an offscreen bitmap of its current size, which runs its drawing code;
     * the view must already be laid out, because createBitmap rejects a zero width or height.
     */
    static void draw(View v) {
        v.draw(new Canvas(Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void touchPaintTimerPassesWhenEveryCellIsSwiped() {
        TouchPaintTestTimer a = Robolectric.setupActivity(TouchPaintTestTimer.class);
        GridTouchView grid = a.gridView;
        draw(grid);
        assertTrue(grid.timerStarted);
        // Moves through the centre of every cell of a 7 by 12 grid; for example, col 2 and row 3
        // touch at 2.5 cellWidth and 3.5 cellHeight, so each move lands inside exactly one cell.
        for (int col = 0; col < 7; col++) {
            for (int row = 0; row < 12; row++) {
                grid.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, (col + .5f) * grid.cellWidth, (row + .5f) * grid.cellHeight));
            }
        }
        // The fill state is only checked after a second render.
        draw(grid);
        assertTrue(grid.allFilled);
        assertEquals("Touch Paint Test (Timer) Successfully Passed.", answer(R.id.buttonOk));
        assertEquals(Boolean.TRUE, verdict("deviceTestTouchPaintTimer"));
        // A pass also sets RESULT_OK for the calling activity.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    @Test
    public void touchPaintTimerFailsWhenTimeRunsOutAndStopsWithTheScreen() {
        TouchPaintTestTimer a = Robolectric.setupActivity(TouchPaintTestTimer.class);
        draw(a.gridView);
        // 31 seconds of looper time runs the timer out, which opens the failure dialog and stores
        // false.
        idle(31000);
        assertEquals("Screen Touch Test (Timer) Failed, Retake The Test Again.", answer(R.id.buttonOk));
        assertEquals(Boolean.FALSE, verdict("deviceTestTouchPaintTimer"));

        // A second screen is torn down before its time runs out; 31 seconds later the latest
        // dialog is still the earlier one, so destroying the activity stops its timer.
        ActivityController<TouchPaintTestTimer> c = Robolectric.buildActivity(TouchPaintTestTimer.class).setup();
        draw(c.get().gridView);
        Dialog before = ShadowDialog.getLatestDialog();
        c.pause().stop().destroy();
        idle(31000);
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void vibrationRepeatsItsPatternWhileInFront() {
        ActivityController<VibrationTestActivity> c = Robolectric.buildActivity(VibrationTestActivity.class).setup();
        VibrationTestActivity a = c.get();
        // Setup starts PATTERN with repeat index 0, so the pattern loops from its first entry
        // until a pause cancels it.
        assertTrue(shadowOf(a.vibrator).isVibrating());
        assertArrayEquals(VibrationTestActivity.PATTERN, shadowOf(a.vibrator).getPattern());
        assertEquals(0, shadowOf(a.vibrator).getRepeat());
        c.pause();
        assertTrue(shadowOf(a.vibrator).isCancelled());
        c.resume();
        // The on-screen cardYes answers directly, without a dialog, and stores true.
        a.findViewById(R.id.cardYes).performClick();
        assertEquals(Boolean.TRUE, verdict("deviceTestVibration"));
    }

    @Test
    public void volumeKeysPassOnlyOnTheirOwnKey() {
        VolumeUpTestActivity up = Robolectric.setupActivity(VolumeUpTestActivity.class);
        // Volume Down on the Up screen is ignored, so no result dialog exists; Volume Up is
        // consumed, since dispatchKeyEvent returns true, and the screen passes.
        up.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertNull(up.resultDialog);
        assertTrue(up.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertEquals("Volume Up Test Successfully Passed.", answer(R.id.buttonOk));
        assertEquals(Boolean.TRUE, verdict("deviceTestVolumeUP"));

        // The Down screen shows its own prompt, passes on Volume Down and finishes after OK.
        VolumeDownTestActivity down = Robolectric.setupActivity(VolumeDownTestActivity.class);
        assertEquals("Press the Volume Down key", ((TextView) down.findViewById(R.id.txtVolumeKey)).getText().toString());
        down.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        answer(R.id.buttonOk);
        assertEquals(Boolean.TRUE, verdict("deviceTestDOWN"));
        assertTrue(down.isFinishing());
    }
}
