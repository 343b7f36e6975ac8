/*
 * Drives the sensor list and details screens, the two refresh-rate screens, the screen ruler and
 * the six-step touch calibration through Robolectric. Fake sensors come from `addSensor` and
 * readings from `send`, both through the sensor manager's shadow. Time moves two ways. `idle`
 * advances the paused main-looper clock. `waitReal` sleeps on the wall clock so timer threads can
 * tick, then drains what they posted to the main thread. The tests set the static counters in
 * `ConstantActivity` before a back press, because those counters outlive each activity and decide
 * whether an interstitial is shown.
 */
package device.info.device.tester.UtilityTools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.data.LineDataSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import device.info.device.tester.BaseRulesTest;
import device.info.device.tester.ConstantActivity;
import device.info.device.tester.R;
import pl.droidsonroids.gif.GifDrawable;
import unnamed.DetailItem;

@RunWith(RobolectricTestRunner.class)
public class UtilityToolsTest {

    /**
     * Both fields are created per test instance, so each test registers sensors on its own fresh
     * application's sensor manager.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);

    /**
     * Builds a sensor through the shadow and registers it with a maximum range of 19.6. The hidden
     * `setType` call is made reflectively because the list hands on the sensor's string type, such
     * as "android.sensor.light", as well as its int type.
     */
    private Sensor addSensor(int type, String name) {
        Sensor sensor = ShadowSensor.newInstance(type);
        ReflectionHelpers.callInstanceMethod(sensor, "setType", ClassParameter.from(int.class, type));
        shadowOf(sensor).setName(name);
        shadowOf(sensor).setMaximumRange(19.6f);
        shadowOf(sensorManager).addSensor(sensor);
        return sensor;
    }

    /**
     * Delivers one reading with high accuracy and timestamp 0 to every listener registered on the
     * sensor manager, synchronously on the calling thread.
     */
    private void send(Sensor sensor, float... values) {
        shadowOf(sensorManager).sendSensorEventToListeners(new SensorEvent(sensor, SensorManager.SENSOR_STATUS_ACCURACY_HIGH, 0L, values));
    }

    /**
     * Advances only Robolectric's fake clock and runs the main-looper tasks that fall due; timer
     * threads are not moved by it.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Waits in real time for timer threads, then runs what they posted. */
    private static void waitReal(long ms) throws InterruptedException {
        Thread.sleep(ms);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Throws ClassCastException if the id is not a TextView and NullPointerException if it is not
     * in the activity's layout.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void sensorListShowsEverySensorWithItsIconAndOpensItsDetails() {
        addSensor(Sensor.TYPE_ACCELEROMETER, "Accel");
        addSensor(Sensor.TYPE_LIGHT, "Light");
        addSensor(Sensor.TYPE_HEART_RATE, "Heart");
        SensorsListActivity activity = Robolectric.buildActivity(SensorsListActivity.class).setup().get();
        idle(100);

        // Three sensors were registered in order, so the count reads "3" and the icon list follows
        // accelerometer, light, heart rate.
        assertEquals("3", text(activity, R.id.txtAvailableSensors));
        assertEquals(R.drawable.ic_kxt_j9_accel_icon, activity.sensorItems.get(0).iconRes);
        assertEquals(R.drawable.ic_light_icon, activity.sensorItems.get(1).iconRes);
        assertEquals(R.drawable.ic_oem_pseudo_gyro_icon, activity.sensorItems.get(2).iconRes);
        RecyclerView list = activity.findViewById(R.id.sensorInfoRecyclerView);
        assertEquals(3, list.getAdapter().getItemCount());

        // Position 1 is the light sensor; its intent carries `Sensor.TYPE_LIGHT` (5) as the string
        // "5" and the 19.6 range set by `addSensor`.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SensorsDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Light", next.getStringExtra("sensorName"));
        assertEquals("android.sensor.light", next.getStringExtra("sensorType"));
        assertEquals("5", next.getStringExtra("intType"));
        assertEquals("19.6", next.getStringExtra("maxRange"));
    }

    /**
     * Eight extras, which the details screen turns into its eight detail rows; "vendor" is the
     * fourth, so row 3 holds "Maker".
     */
    private Intent details(String type) {
        return new Intent(context, SensorsDetailsActivity.class).putExtra("sensorName", "Sensor A")
                .putExtra("sensorType", type).putExtra("version", "1").putExtra("vendor", "Maker")
                .putExtra("intType", "1").putExtra("resolution", "0.01").putExtra("power", "0.2").putExtra("maxRange", "19.6");
    }

    @Test
    public void sensorDetailsShowLiveValuesAndChartTheLast20Samples() {
        Sensor accel = addSensor(Sensor.TYPE_ACCELEROMETER, "Sensor A");
        SensorsDetailsActivity activity = Robolectric.buildActivity(SensorsDetailsActivity.class,
                details("android.sensor.accelerometer")).setup().get();
        assertEquals("Sensor A", text(activity, R.id.txtSensorName));
        assertEquals(8, activity.detailItems.size());
        assertEquals("Maker", activity.detailItems.get(3).value);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cvDisplaySensor).getVisibility());

        // Sends x = 1 through 25. The chart keeps 20 samples, so the oldest kept x value is 6 and
        // the entry x positions run 0 to 19. The z value 9.80665 is shown rounded to two decimals
        // as 9.81.
        for (int i = 1; i <= 25; i++) {
            send(accel, i, -1.5f, 9.80665f);
        }
        assertEquals("X : 25", text(activity, R.id.txtDataX));
        assertEquals("Y : -1.5", text(activity, R.id.txtDataY));
        assertEquals("Z : 9.81", text(activity, R.id.txtDataZ));
        List<?> sets = activity.chart.getData().getDataSets();
        assertEquals(3, sets.size());
        LineDataSet x = (LineDataSet) sets.get(0);
        assertEquals(20, x.getEntries().size());
        assertEquals(6f, x.getEntries().get(0).getY(), 0f);
        assertEquals(19f, x.getEntries().get(19).getX(), 0f);
        assertEquals(context.getColor(R.color.toolbar_color), x.getColor());
        assertTrue(!x.drawValues && !x.isDrawCirclesEnabled());
    }

    @Test
    public void stepCounterKeepsOneLiveTotalStepsRow() {
        Sensor steps = addSensor(Sensor.TYPE_STEP_COUNTER, "Steps");
        SensorsDetailsActivity activity = Robolectric.buildActivity(SensorsDetailsActivity.class,
                details("android.sensor.step_counter")).setup().get();
        // A step counter hides the live-chart card, unlike the accelerometer above.
        assertEquals(View.GONE, activity.findViewById(R.id.cvDisplaySensor).getVisibility());
        // Two readings still add only one row, 8 + 1 = 9, and that row holds the latest total,
        // 1234, not 1200.
        send(steps, 1200f);
        send(steps, 1234f);
        assertEquals(9, activity.detailAdapter.getItemCount());
        DetailItem last = activity.detailItems.get(8);
        assertEquals("Total Steps", last.title);
        assertEquals("1234", last.value);
    }

    @Test
    public void refreshRate1SweepsTheGridAtTheChosenRateAndATapPauses() throws InterruptedException {
        ActivityController<RateSpeedActivity> controller = Robolectric.buildActivity(RateSpeedActivity.class).setup();
        RateSpeedActivity activity = controller.get();
        // A short idle lets the grid lay out, after which it reports itself initialized and builds
        // 20 cells across its width.
        idle(10);
        RateSpeedActivity.GameView grid = activity.gameView;
        assertTrue(grid.initialized);
        assertEquals(30, grid.rateHz);
        assertEquals(grid.getWidth() / 20f, grid.cells[0][0].bounds.width(), 0.01f);

        // Choosing 144 Hz highlights that button in the toolbar colour and returns the 30 Hz
        // button to the primary colour.
        activity.findViewById(R.id.button144Hz).performClick();
        assertEquals(144, grid.rateHz);
        assertEquals(context.getColor(R.color.toolbar_color), ((TextView) activity.findViewById(R.id.button144Hz)).getCurrentTextColor());
        assertEquals(context.getColor(R.color.colorPrimary), ((TextView) activity.findViewById(R.id.button30Hz)).getCurrentTextColor());
        // The sweep runs on a timer thread driven by real time, so only a real sleep lets
        // `currentCell` advance.
        waitReal(300);
        assertTrue(grid.currentCell > 0);

        // A tap pauses the sweep by dropping the timer; the 50 ms wait lets any tick already
        // posted land before `currentCell` is read.
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertNull(grid.timer);
        waitReal(50);
        int paused = grid.currentCell;
        waitReal(100);
        assertEquals(paused, grid.currentCell);
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertNotNull(grid.timer);
        // Pausing the activity drops the timer and resuming restarts it, so the sweep does not run
        // while the screen is hidden.
        controller.pause();
        assertNull(grid.timer);
        controller.resume();
        assertNotNull(grid.timer);
    }

    @Test
    public void refreshRate2SlidesTheBoatAgainAfterReturning() throws InterruptedException {
        ActivityController<RateSpeed2Activity> controller = Robolectric.buildActivity(RateSpeed2Activity.class).setup();
        RateSpeed2Activity activity = controller.get();
        idle(10);
        assertTrue(activity.boatView.animating);
        // The boat is drawn one fifth of the view width wide, using integer division on both
        // sides.
        assertEquals(activity.boatView.getWidth() / 5, activity.boatView.boatBounds.width());
        waitReal(200);
        assertTrue(activity.scrollOffset > 0);
        activity.findViewById(R.id.button60Hz).performClick();
        assertNotNull(activity.boatView.timer);

        controller.pause();
        assertNull(activity.boatView.timer);
        controller.resume();
        assertNotNull(activity.boatView.timer);
        // Switching rate keeps a timer running, and the offset still moves afterwards. The 30 ms
        // wait lets the new rate take effect before the baseline is read.
        activity.findViewById(R.id.button30Hz).performClick();
        assertNotNull(activity.boatView.timer);
        waitReal(30);
        int resumed = activity.scrollOffset;
        waitReal(100);
        assertNotEquals(resumed, activity.scrollOffset);

        // every second back press shows the loaded interstitial before the screen closes
        ConstantActivity.adCounter = 1;
        assertFalse(BaseRulesTest.finishingWhenAdShows(activity, activity.interstitialAd, activity::onBackPressed));
        assertTrue(activity.isFinishing());
        // After destroy, the offset must stay frozen across 100 ms of real time, so no timer may
        // outlive the activity.
        controller.pause().stop().destroy();
        waitReal(30);
        int stopped = activity.scrollOffset;
        waitReal(100);
        assertEquals(stopped, activity.scrollOffset);
    }

    /** Keeps the texts and circles the ruler draws. */
    static class RecordingCanvas extends Canvas {
        final List<String> texts = new ArrayList<>();
        final List<Float> radii = new ArrayList<>();

        RecordingCanvas(Bitmap bitmap) {
            super(bitmap);
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            texts.add(text);
        }

        @Override
        public void drawCircle(float cx, float cy, float radius, Paint paint) {
            radii.add(radius);
        }
    }

    @Test
    public void screenRulerDrawsItsGridSizesAndRulerAndBackKeyShowsTheAdOnEverySecondPress() {
        ScreenSizeRuleActivity activity = Robolectric.buildActivity(ScreenSizeRuleActivity.class).setup().get();
        // 600 ms of fake time passes before the ruler reports `ready`, which the drawing asserted
        // below relies on.
        idle(600);
        ScreenSizeRuleActivity.RulerView ruler = (ScreenSizeRuleActivity.RulerView) activity.parentLayout.getChildAt(0);
        assertTrue(ruler.ready);
        RecordingCanvas canvas = new RecordingCanvas(Bitmap.createBitmap(ruler.getWidth(), ruler.getHeight(), Bitmap.Config.ARGB_8888));
        ruler.draw(canvas);
        assertTrue(canvas.texts.contains("720x1280"));
        assertTrue(canvas.texts.contains(ruler.getWidth() + " px"));
        assertTrue(canvas.texts.contains(ruler.getHeight() + " px"));
        assertTrue(canvas.texts.contains("1"));
        // The circles must come in exactly this order and number; the last radius is half the view
        // width, integer-divided before conversion.
        assertEquals(List.of(240f, 360f, 540f, (float) (ruler.getWidth() / 2)), canvas.radii);

        // `backPressCount` is the counter the ruler screen uses; it is sent a raw key event, not
        // `onBackPressed`.
        ConstantActivity.backPressCount = 1;
        assertFalse(BaseRulesTest.finishingWhenAdShows(activity, activity.interstitialAd,
                () -> activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void everySecondBackShowsTheLoadedInterstitial() {
        // The counter is static, so it is reset here; the first press on one instance and the
        // second on another still count as a pair.
        ConstantActivity.backPressCount = 0;
        RateSpeedActivity first = Robolectric.buildActivity(RateSpeedActivity.class).setup().get();
        first.onBackPressed();
        assertNotNull(first.interstitialAd);
        RateSpeedActivity second = Robolectric.buildActivity(RateSpeedActivity.class).setup().get();
        second.onBackPressed();
        assertNull(second.interstitialAd);
        assertEquals(1, second.adExitFlag);
        assertTrue(second.isFinishing());
    }

    /**
     * Builds a multi-pointer event from x,y pairs, with pointer i taking id i. Six values give
     * three fingers. Any odd trailing value is ignored by the integer division.
     */
    private static MotionEvent touch(long down, int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Event time comes from `SystemClock.uptimeMillis`, which under Robolectric follows the
        // fake clock. The gaps that `idle` makes therefore show up in event times, for example the
        // 1000 ms hold of a long press.
        return MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** Sends one gesture's events to the pad, 20 ms apart. */
    private static void gesture(View pad, Object... steps) {
        long down = SystemClock.uptimeMillis();
        for (Object step : steps) {
            if (step instanceof Long) {
                idle((Long) step);
            } else {
                Object[] e = (Object[]) step;
                pad.dispatchTouchEvent(touch(down, (Integer) e[0], (float[]) e[1]));
                idle(20);
            }
        }
    }

    private static Object[] ev(int action, float... xy) {
        return new Object[]{action, xy};
    }

    /** Waits in real time for the step's CalibrationTask (about 6 s) to finish. */
    private static void awaitStep(MainActivityTouchScreenCalibration activity, int step) throws InterruptedException {
        for (int i = 0; i < 150 && activity.step != step; i++) {
            waitReal(100);
        }
        assertEquals(step, activity.step);
    }

    @Test
    public void calibrationRunsTheSixGesturesAndEndsWithTheDialog() throws InterruptedException {
        MainActivityTouchScreenCalibration activity = Robolectric.buildActivity(MainActivityTouchScreenCalibration.class).setup().get();
        View pad = activity.findViewById(R.id.testPadContainer);
        assertEquals(100, ((GifDrawable) activity.swipeAnimation.getDrawable()).getLoopCount());
        int up = MotionEvent.ACTION_UP, down = MotionEvent.ACTION_DOWN, move = MotionEvent.ACTION_MOVE;
        // The pointer index shifted into the action marks the second finger, index 1, going down
        // or up.
        int pDown = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        int pUp = MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);

        // Single tap; the trailing 400 ms idle lets tap detection finish before the background
        // task is awaited.
        gesture(pad, ev(down, 403, 200), ev(up, 403, 200), 400L);
        awaitStep(activity, 1);
        assertEquals("Tap Pass - 97 %", text(activity, R.id.txtSingleTapResult));
        assertEquals("Accuracy : 97 %", text(activity, R.id.accuracy));
        assertEquals("3,0", text(activity, R.id.coOrdinates));
        assertEquals(View.VISIBLE, activity.singleTapContainer.getVisibility());
        assertEquals(View.VISIBLE, activity.doubleTapAnimation.getVisibility());
        assertEquals("Double Tap", text(activity, R.id.instr_name));

        // Two taps 60 ms apart, close enough to count as a double tap.
        gesture(pad, ev(down, 102, 101), ev(up, 102, 101), 60L, ev(down, 101, 101), ev(up, 101, 101), 400L);
        awaitStep(activity, 2);
        assertEquals("Tap Pass - 99 %", text(activity, R.id.txtDoubleTapResult));

        // A press held for 1000 ms of fake time before release makes the long press.
        gesture(pad, ev(down, 50, 50), 1000L, ev(up, 50, 50));
        awaitStep(activity, 3);
        assertEquals("Tap Pass - 100 %", text(activity, R.id.txtLongTapResult));

        // A swipe to the left, from x = 300 to x = 50 at a fixed y.
        gesture(pad, ev(down, 300, 101), ev(move, 250, 101), ev(move, 150, 101), ev(up, 50, 101));
        awaitStep(activity, 4);
        assertEquals("Tap Pass - 99 %", text(activity, R.id.txtSwipeResult));
        assertEquals("Pinch", text(activity, R.id.instr_name));

        // Pinch: the finger gap shrinks from 600 (0 to 600) to 302 (100 to 402).
        gesture(pad, ev(down, 0, 100), ev(pDown, 0, 100, 600, 100), ev(move, 50, 100, 550, 100),
                ev(move, 100, 100, 402, 100), ev(pUp, 100, 100, 402, 100), ev(up, 100, 100));
        awaitStep(activity, 5);
        assertEquals("Tap Pass - 98 %", text(activity, R.id.txtPinchResult));

        // Zoom: the finger gap grows from 300 (100 to 400) to 600 (0 to 600). After this sixth
        // gesture the step wraps to 0 and the result dialog appears.
        gesture(pad, ev(down, 100, 100), ev(pDown, 100, 100, 400, 100), ev(move, 50, 100, 450, 100),
                ev(move, 0, 100, 600, 100), ev(pUp, 0, 100, 600, 100), ev(up, 0, 100));
        awaitStep(activity, 0);
        assertEquals("Tap Pass - 100 %", text(activity, R.id.txtZoomResult));
        assertEquals(View.VISIBLE, activity.zoomContainer.getVisibility());

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(10);
        assertTrue(!dialog.isShowing() && activity.isFinishing());
    }

    @Test
    public void calibrationLeftDuringTheLastStepShowsNoDialog() throws InterruptedException {
        ActivityController<MainActivityTouchScreenCalibration> controller = Robolectric.buildActivity(MainActivityTouchScreenCalibration.class).setup();
        MainActivityTouchScreenCalibration activity = controller.get();
        // Jumps straight to the last step and runs its task by hand, then destroys the screen
        // while the task is still running.
        activity.step = 5;
        activity.new CalibrationTask().execute();
        controller.pause().stop().destroy();
        awaitStep(activity, 0);
        // Once the task finishes and resets the step to 0, no dialog may have been shown for the
        // destroyed activity.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
