/*
 * Robolectric tests that drive each device-test screen as a user would and then check the Boolean
 * verdict it stores in the "deviceTest" shared preferences. Every test builds its activity and
 * feeds it fake sensor events, broadcasts, touches, key events or clicks. Most then open the
 * verdict dialog with a back press and answer it through answer. Sensors, media info and sticky
 * broadcasts are always set up before the activity is built, because setup() runs onCreate and
 * onResume, which look them up. Helpers read views, advance the paused main looper, and build
 * multi-pointer MotionEvents.
 */
package device.info.device.tester.DeviceTester;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import device.info.device.tester.DeviceInfos.DeviceInfoScreensTest;
import device.info.device.tester.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The sixteen device tests with a file, each driven as a user would, down to its stored verdict. */
@RunWith(RobolectricTestRunner.class)
public class DeviceTestScreensTest {

    /**
     * Sensor, media and broadcast helpers all go through this application, the same one the
     * activities under test run in.
     */
    final Application app = RuntimeEnvironment.getApplication();

    /** The verdict under the key the home screen reads, or null when none was stored. */
    static Boolean verdict(String key) {
        // Checking contains first separates "no verdict yet" (null) from a stored false, so the
        // default passed to getBoolean is never what decides the result.
        Application app = RuntimeEnvironment.getApplication();
        android.content.SharedPreferences p = app.getSharedPreferences("deviceTest", Context.MODE_PRIVATE);
        return p.contains(key) ? p.getBoolean(key, false) : null;
    }

    static void idle(long ms) {
        // Advances the main looper's fake clock by ms and runs every task due by then; idle(0)
        // runs only tasks already posted, such as broadcast deliveries and click follow-ups.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Clicks a button of the dialog on screen and returns that dialog's message. */
    static String answer(int button) {
        // A dialog must already be showing. The message is read before the click, so it is
        // captured before the button's handler acts on the dialog.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(R.id.txtMessage)).getText().toString();
        dialog.findViewById(button).performClick();
        // Runs the work the click posted, such as storing the verdict or finishing, so callers can
        // assert on it straight away.
        idle(0);
        return message;
    }

    static int image(Activity a, int id) {
        // Gives the drawable resource id the ImageView's drawable was inflated from, so tests
        // compare images against R.drawable ids.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The raw sounds MediaPlayer.create may open: the host describes them. */
    static void media(int... raws) {
        for (int raw : raws) {
            // The shadow player can only open sources it has media info for. Each raw id becomes
            // an android.resource URI with a 400 ms duration and no preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://device.info.device.tester/" + raw),
                    new ShadowMediaPlayer.MediaInfo(400, 0));
        }
    }

    Sensor sensor(int type) {
        // Registering the sensor with the shadow SensorManager lets the activity find it when it
        // looks up its sensor in onCreate or onResume, so this must run before the build.
        Sensor sensor = ShadowSensor.newInstance(type);
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(sensor);
        return sensor;
    }

    static MotionEvent touch(int action, float... xy) {
        // Coordinates come in x,y pairs, and an odd trailing value is dropped by the integer
        // division. For example, (50, 60, 220, 260) gives n = 2, with pointer 0 at (50,60) and
        // pointer 1 at (220,260); pointer ids equal their indices.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now; meta state, button state, device, edge flags,
        // source and flags are 0, and both precisions are 1.
        return MotionEvent.obtain(now, now, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    static int pointer(int action, int index) {
        // Packs the pointer index into the action's index bits. For example, ACTION_POINTER_DOWN
        // (5) with index 1 and a shift of 8 gives 5 | 256 = 261.
        return action | (index << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
    }

    @Test
    public void autoColorChangeCountsDownFromFifteenAndRecordsThePass() {
        // Robolectric plays the endless animations out while the screen becomes visible, and the
        // clock moves past the 15 s countdown with them.
        AutoColorChangeActivity a = Robolectric.buildActivity(AutoColorChangeActivity.class).setup().get();
        idle(0);
        assertEquals(0, a.countdownSeconds);
        assertEquals("FINISH!!", text(a, R.id.txtTimer));
        // The OK button of the pass dialog is what stores the verdict and finishes the screen, as
        // the next two assertions show.
        assertEquals("Auto Color Change Test Successfully Passed.", answer(R.id.buttonOk));
        assertEquals(Boolean.TRUE, verdict("deviceTestAutoColorChange"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void bluetoothTogglesTheAdapterAndPassesOnTheAwaitedState() throws Exception {
        // Granting the permission up front keeps the screen from asking for it, so it can read the
        // adapter state at once.
        shadowOf(app).grantPermissions("android.permission.BLUETOOTH_CONNECT");
        BluetoothTestActivity a = Robolectric.buildActivity(BluetoothTestActivity.class).setup().get();
        assertEquals("Bluetooth OFF", text(a, R.id.txtBluetoothConnectionStatus));
        a.startCard.performClick();
        // The toggling runs off the main thread, so the test waits in real time, up to 100 × 50 ms
        // = 5 s, for testState to leave 2.
        for (int i = 0; i < 100 && a.testState == 2; i++) {
            Thread.sleep(50);
        }
        // Delivers whatever the worker posted back to the main looper before the state is checked.
        idle(0);
        // Off, switched on, then back off: the test waits for STATE_OFF.
        assertEquals(1, a.testState);
        assertFalse(a.bluetoothAdapter.isEnabled());
        assertEquals(app.getString(R.string.bluetooth_test_start), text(a, R.id.txtBluetoothStatus));
        // Sending STATE_OFF matches the state the screen waits for, which completes the test.
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        idle(0);
        assertEquals("Test Passed", text(a, R.id.txtBluetoothStatus));
        assertEquals(View.VISIBLE, a.doneCard.getVisibility());
        // Besides the dialog verdict, a pass also writes 1 under bluetooth_test_status in a
        // separate "tests" preferences file.
        assertEquals(1, app.getSharedPreferences("tests", 0).getInt("bluetooth_test_status", -1));
        a.doneCard.performClick();
        answer(R.id.buttonYES);
        assertEquals(Boolean.TRUE, verdict("deviceTestBluetooth"));

        // Denied: asked once, not again on each return; closed by the dialog, the receiver goes.
        shadowOf(app).denyPermissions("android.permission.BLUETOOTH_CONNECT");
        ActivityController<BluetoothTestActivity> c = Robolectric.buildActivity(BluetoothTestActivity.class).setup();
        // The request recorded at creation is kept so the check after pause and resume can prove
        // by identity that no new request was made.
        Object asked = shadowOf(c.get()).getLastRequestedPermission();
        c.pause().resume();
        assertSame(asked, shadowOf(c.get()).getLastRequestedPermission());
        c.get().onBackPressed();
        answer(R.id.buttonNO);
        c.pause().stop().destroy();
        // After destroy, the screen's state receiver must no longer be among the receivers
        // matching the action.
        assertFalse(shadowOf(app).getReceiversForIntent(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)).contains(c.get().stateReceiver));

        // Without Bluetooth hardware there is no adapter: the test shows failed and cannot start.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        // Permission is granted again so that only the missing adapter, set just above, decides
        // that the test fails.
        shadowOf(app).grantPermissions("android.permission.BLUETOOTH_CONNECT");
        a = Robolectric.buildActivity(BluetoothTestActivity.class).setup().get();
        assertEquals("Test Failed", text(a, R.id.txtBluetoothStatus));
        assertEquals(View.GONE, a.startCard.getVisibility());
    }

    @Test
    public void chargerFollowsThePowerBroadcasts() {
        ChargerTest a = Robolectric.buildActivity(ChargerTest.class).setup().get();
        // A power-connected broadcast alone switches the screen to charging.
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        idle(0);
        assertEquals("The device is charging", text(a, R.id.headSetStatus));
        assertEquals(R.drawable.charger_on_icon, image(a, R.id.imgChargerIcon));
        // A battery-changed broadcast with EXTRA_PLUGGED 0 reads as not charging, while the
        // wireless plug type below counts as charging again.
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_PLUGGED, 0));
        idle(0);
        assertEquals("The device is not charging", text(a, R.id.headSetStatus));
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_WIRELESS));
        idle(0);
        assertEquals(R.drawable.charger_on_icon, image(a, R.id.imgChargerIcon));
        a.onBackPressed();
        // The NO answer stores false under the charger key.
        assertEquals("Is Phone Charger Detected or Plug in?", answer(R.id.buttonNO));
        assertEquals(Boolean.FALSE, verdict("deviceTestCharger"));
    }

    @Test
    public void compassShowsTheAzimuthAndTurnsAgainstIt() {
        Sensor orientation = sensor(Sensor.TYPE_ORIENTATION);
        CompassTest a = Robolectric.buildActivity(CompassTest.class).setup().get();
        // An azimuth of 89.6 is shown rounded to 90, and lastAngle holds its negative, so the rose
        // turns against the heading.
        shadowOf(a.sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder(orientation, new float[]{89.6f, 0, 0}).build());
        assertEquals("90° S", text(a, R.id.txtHeading));
        assertEquals(-90f, a.lastAngle, 0f);
        a.onBackPressed();
        answer(R.id.buttonYES);
        assertEquals(Boolean.TRUE, verdict("deviceTestCompass"));
    }

    @Test
    public void earProximitySwitchesTheImageWhileNear() {
        Sensor proximity = sensor(Sensor.TYPE_PROXIMITY);
        EarProximityTestActivity a = Robolectric.buildActivity(EarProximityTestActivity.class).setup().get();
        // A reading of 3 switches to the detected image, and 5 switches back.
        shadowOf(a.sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder(proximity, new float[]{3f}).build());
        assertEquals(R.drawable.ic_earproximity_image_detected, image(a, R.id.imgEarProximityImage));
        shadowOf(a.sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder(proximity, new float[]{5f}).build());
        assertEquals(R.drawable.ic_earproximity_image, image(a, R.id.imgEarProximityImage));
        a.onBackPressed();
        // The back press unregisters the sensor listener before the dialog is even answered.
        assertFalse(shadowOf(a.sensorManager).hasListener(a));
        answer(R.id.buttonNO);
        assertEquals(Boolean.FALSE, verdict("deviceTestEarProximitySensor"));
    }

    @Test
    public void earSpeakerPlaysOnTheCallStreamWhileAskedAndFreesThePlayer() {
        // This screen opens its sound through a context and URI, so the media info is registered
        // under that form of data source rather than through media().
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, android.net.Uri.parse("android.resource://device.info.device.tester/" + R.raw.test_sound)),
                new ShadowMediaPlayer.MediaInfo(400, 0));
        ActivityController<EarSpeakerTestActivity> c = Robolectric.buildActivity(EarSpeakerTestActivity.class).setup();
        EarSpeakerTestActivity a = c.get();
        ShadowMediaPlayer player = shadowOf(a.mediaPlayer);
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        assertEquals(AudioManager.STREAM_VOICE_CALL, player.getTheAudioStreamType());
        a.onBackPressed();
        // A back press alone leaves the sound playing; only destroying the screen ends the player,
        // as the final assertion shows.
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        answer(R.id.buttonYES);
        assertEquals(Boolean.TRUE, verdict("deviceTestPhoneEarSpeaker"));
        c.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, player.getState());
    }

    @Test
    public void fingerTouchPaintDrawsEachFingerAndStopsItsThreadOnPause() {
        ActivityController<MultiTouchPaintTestActivity> c = Robolectric.buildActivity(MultiTouchPaintTestActivity.class).setup();
        MultiTouchPaintTestActivity a = c.get();
        // The thread is held here because pause clears the field, and it is still needed to check
        // that it has ended.
        Thread drawing = a.touchView.drawThread;
        assertTrue(drawing.isAlive());
        a.touchView.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        a.touchView.dispatchTouchEvent(touch(pointer(MotionEvent.ACTION_POINTER_DOWN, 1), 10, 10, 200, 200));
        a.touchView.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 50, 60, 220, 260));
        // Each of the two fingers produces its own stroke.
        assertEquals(2, a.touchView.strokes.size());
        c.pause();
        assertNull(a.touchView.drawThread);
        // The thread has already ended when pause returns, not just been signalled to stop.
        assertFalse(drawing.isAlive());
        a.onBackPressed();
        answer(R.id.buttonYES);
        assertEquals(Boolean.TRUE, verdict("deviceTestFingerTouchPaint"));
    }

    @Test
    public void headsetCountsKeysKeepsThemAndReadsThePlugState() {
        media(R.raw.left, R.raw.right, R.raw.both);
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Records every shadow player created, including those made by the second resume after
        // recreate, so all can be checked at the end.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // Being sticky, this plug broadcast reaches the screen's receiver as soon as it registers,
        // which yields the "Yes" cable and mic states and the headset image.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1).putExtra("microphone", 1));
        ActivityController<HeadsetTesterActivity> c = Robolectric.buildActivity(HeadsetTesterActivity.class).setup();
        HeadsetTesterActivity a = c.get();
        idle(0);
        assertEquals("Yes", text(a, R.id.tvCableState));
        assertEquals("Yes", text(a, R.id.tvMicState));
        assertEquals(R.drawable.headset_module, image(a, R.id.TypeIconIV));
        // While a volume-up key is held down, the remote image shows the plus button.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(R.drawable.headset_remote_hor_plus, image(a, R.id.pultIV));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK));
        // The three key events (volume-up down, volume-up up, hook down) leave counters of 1, 1, 1
        // and 0, and these survive the recreation.
        a = c.recreate().get();
        assertEquals("1", text(a, R.id.tvAD));
        assertEquals("1", text(a, R.id.tvAR));
        assertEquals("1", text(a, R.id.tvCD));
        assertEquals("0", text(a, R.id.tvCR));
        // The tester's receiver ends an ordered media-button broadcast before lower receivers.
        AtomicBoolean reachedLower = new AtomicBoolean();
        IntentFilter lower = new IntentFilter(Intent.ACTION_MEDIA_BUTTON);
        // Priority -1 puts this receiver below the tester's, so it runs only if the tester lets
        // the ordered broadcast continue.
        lower.setPriority(-1);
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                reachedLower.set(true);
            }
        }, lower, Context.RECEIVER_EXPORTED);
        app.sendOrderedBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON), null);
        idle(0);
        assertFalse(reachedLower.get());
        // A back key sent through dispatchKeyEvent brings up the verdict dialog, just as
        // onBackPressed does on other screens.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        answer(R.id.buttonYES);
        assertEquals(Boolean.TRUE, verdict("deviceTestHeadsetTester"));
        // Every player the two resumes made is freed once the screen is gone.
        c.pause().stop().destroy();
        for (ShadowMediaPlayer player : players) {
            assertEquals(ShadowMediaPlayer.State.END, player.getState());
        }
    }

    @Test
    public void lightSensorShowsLuxAndBothAnswersUseOneKey() {
        Sensor light = sensor(Sensor.TYPE_LIGHT);
        LightSensorTestActivity a = Robolectric.buildActivity(LightSensorTestActivity.class).setup().get();
        // The lux value is shown with one decimal and the unit, so 123.5 becomes "123.5 lx".
        shadowOf(a.sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder(light, new float[]{123.5f}).build());
        assertEquals("123.5 lx", text(a, R.id.txtLightSensorStatus));
        a.onBackPressed();
        answer(R.id.buttonYES);
        assertEquals(Boolean.TRUE, verdict("deviceTestLightSensor"));
        // A second screen answers NO and overwrites the same key, so both answers share one
        // preference.
        a = Robolectric.buildActivity(LightSensorTestActivity.class).setup().get();
        a.onBackPressed();
        answer(R.id.buttonNO);
        assertEquals(Boolean.FALSE, verdict("deviceTestLightSensor"));
    }

    @Test
    public void loudSpeakerLoopsAndPlaysAgainAfterReturning() {
        media(R.raw.songs);
        ActivityController<LoudSpeakerTestActivity> c = Robolectric.buildActivity(LoudSpeakerTestActivity.class).setup();
        LoudSpeakerTestActivity a = c.get();
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(a.mediaPlayer).getState());
        // 500 ms is past the 400 ms media duration, so a player still in STARTED shows it loops.
        idle(500);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(a.mediaPlayer).getState());
        c.pause().stop();
        // Stopping the screen releases the player and clears the field, and restarting creates a
        // fresh one that starts playing.
        assertNull(a.mediaPlayer);
        c.restart().resume();
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(a.mediaPlayer).getState());
        // The NO card stores false and finishes the screen directly, without a dialog.
        a.cardNo.performClick();
        assertEquals(Boolean.FALSE, verdict("deviceTestLoudSpeaker"));
        assertTrue(a.isFinishing());
    }

    /** Taps through a brightness screen; returns the background colour after each tap. */
    static int[] tapThrough(Activity a, View tapArea, View background, float brightness) {
        // Six taps give six colours, one per step. The window brightness is checked after the
        // sixth tap, and a seventh tap opens the pass dialog.
        int[] colours = new int[6];
        for (int i = 0; i < 6; i++) {
            tapArea.performClick();
            colours[i] = ((ColorDrawable) background.getBackground()).getColor();
        }
        assertEquals(brightness, a.getWindow().getAttributes().screenBrightness, 0f);
        tapArea.performClick();
        answer(R.id.buttonOk);
        assertTrue(a.isFinishing());
        return colours;
    }

    @Test
    public void maximumBrightnessStepsToThePassDialog() {
        MaximumBrightnessActivity a = Robolectric.buildActivity(MaximumBrightnessActivity.class).setup().get();
        int[] colours = tapThrough(a, a.tapArea, a.backgroundLayout, 1f);
        // The first tap turns the background black, and the third turns it red.
        assertEquals(0xFF000000, colours[0]);
        assertEquals(app.getColor(R.color.red), colours[2]);
        assertEquals(Boolean.TRUE, verdict("deviceTestMaxBrightness"));
    }

    @Test
    public void minimumBrightnessStepsThroughRedToThePassDialog() {
        MinimumBrightnessActivity a = Robolectric.buildActivity(MinimumBrightnessActivity.class).setup().get();
        int[] colours = tapThrough(a, a.tapArea, a.backgroundLayout, 0f);
        // On the minimum screen the third colour is red and the sixth is purple.
        assertEquals(app.getColor(R.color.red), colours[2]);
        assertEquals(app.getColor(R.color.purple), colours[5]);
        assertEquals(Boolean.TRUE, verdict("deviceTestMinBrightness"));
    }

    @Test
    public void multiTouchReportsTheFingersToTheText() {
        MultiTouchActivity a = Robolectric.buildActivity(MultiTouchActivity.class).setup().get();
        View canvas = a.findViewById(R.id.multiTouchView);
        canvas.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        // Two pointers down show a count of 2. On POINTER_UP the event still carries both
        // pointers, yet the count drops to 1.
        canvas.dispatchTouchEvent(touch(pointer(MotionEvent.ACTION_POINTER_DOWN, 1), 10, 10, 300, 300));
        assertEquals("Fingers touching: 2", text(a, R.id.txtInfo));
        canvas.dispatchTouchEvent(touch(pointer(MotionEvent.ACTION_POINTER_UP, 0), 10, 10, 300, 300));
        assertEquals("Fingers touching: 1", text(a, R.id.txtInfo));
        a.onBackPressed();
        answer(R.id.buttonNO);
        assertEquals(Boolean.FALSE, verdict("deviceTestMultiTouch"));
    }

    @Test
    public void stereoPlaysOnlyWithAHeadsetAndResetsTheHighlight() throws Exception {
        media(R.raw.left, R.raw.right, R.raw.both);
        // A headset without a microphone counts as plugged in, which is enough for playback.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1).putExtra("microphone", 0));
        StereoTesterActivity a = Robolectric.buildActivity(StereoTesterActivity.class).setup().get();
        idle(0);
        a.rightLayout.performClick();
        assertEquals(R.drawable.earphone_right_selected, image(a, R.id.imgRightEarPhone));
        assertTrue(a.rightPlayer.isPlaying());
        // The right side plays with its left volume at 0, so only the right channel sounds.
        assertEquals(0f, shadowOf(a.rightPlayer).getLeftVolume(), 0f);
        // The highlight reset depends on real elapsed time rather than the looper clock, so the
        // test sleeps in real time and then runs what was posted.
        Thread.sleep(1000);
        idle(0);
        assertEquals(R.drawable.earphone_right_unselected, image(a, R.id.imgRightEarPhone));
        app.sendStickyBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        idle(0);
        a.leftLayout.performClick();
        // After the unplug broadcast, a tap shows the not-plugged toast instead of playing.
        assertEquals("Headphone is not plugged false", ShadowToast.getTextOfLatestToast());
        // The toolbar's up button opens the verdict dialog here instead of a back press.
        DeviceInfoScreensTest.upButton(a.findViewById(R.id.toolbar)).performClick();
        answer(R.id.buttonYES);
        assertEquals(Boolean.TRUE, verdict("deviceTestStereoTester"));
    }

    @Test
    public void wirelessStereoPlaysEachSideThroughTheSoundPool() {
        StereoTestWirelessActivity a = Robolectric.buildActivity(StereoTestWirelessActivity.class).setup().get();
        a.leftPlayButton.performClick();
        assertEquals(R.drawable.wireless_headphone_left_selected, image(a, R.id.imgDefaultLeftRightBothWirelessStereo));
        a.rightPlayButton.performClick();
        assertEquals(R.drawable.wireless_headphone_right_selected, image(a, R.id.imgDefaultLeftRightBothWirelessStereo));
        // Both sides play the same sound-pool resource, told apart only by volume: left is 1/0,
        // and right has left volume 0.
        List<ShadowSoundPool.Playback> played = shadowOf(a.soundPool).getResourcePlaybacks(R.raw.musico);
        assertEquals(2, played.size());
        assertEquals(1f, played.get(0).leftVolume, 0f);
        assertEquals(0f, played.get(0).rightVolume, 0f);
        assertEquals(0f, played.get(1).leftVolume, 0f);
        assertTrue(a.rightAllowed);
        a.onBackPressed();
        answer(R.id.buttonNO);
        assertEquals(Boolean.FALSE, verdict("deviceTestWirelessStereoTester"));
    }

    @Test
    public void wifiTogglesAndPassesOnTheAwaitedState() throws Exception {
        WifiTestActivity a = Robolectric.buildActivity(WifiTestActivity.class).setup().get();
        // Whether Wi-Fi starts on or off decides the expected final testState, so the test works
        // either way.
        boolean wasOn = a.wifiManager.isWifiEnabled();
        a.startCard.performClick();
        for (int i = 0; i < 100 && a.testState == 2; i++) {
            Thread.sleep(50);
        }
        idle(0);
        // The screen toggles Wi-Fi twice, so it ends where it started, and the awaited state is
        // that starting state.
        assertEquals(wasOn ? 0 : 1, a.testState);
        assertEquals(wasOn, a.wifiManager.isWifiEnabled());
        app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE,
                wasOn ? WifiManager.WIFI_STATE_ENABLED : WifiManager.WIFI_STATE_DISABLED));
        idle(0);
        assertEquals("Test Passed", text(a, R.id.txtWiFiStatus));
        // A pass writes 1 under wifi_test_status in the "tests" preferences, alongside the dialog
        // verdict.
        assertEquals(1, app.getSharedPreferences("tests", 0).getInt("wifi_test_status", -1));
        a.doneCard.performClick();
        answer(R.id.buttonYES);
        assertEquals(Boolean.TRUE, verdict("deviceTestWiFi"));
    }
}
