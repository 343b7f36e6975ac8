/*
 * Robolectric tests of the device info screens on a portrait xhdpi device of 360 x 640 dp. Each
 * test seeds the shadowed service a screen reads (battery broadcast, Bluetooth adapter, telephony,
 * package features and sensors, settings, connectivity and Wi-Fi, memory), builds the activity and
 * checks the key and value rows in its list; where a screen refreshes, it checks that updates
 * arrive while shown and stop after destroy. Screens that need a runtime permission are checked on
 * grant and on denial, which finishes them. The last test runs every screen through back and the
 * up arrow with the interstitial.
 */
package device.info.device.tester.DeviceInfos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

import device.info.device.tester.ConstantActivity;
import device.info.device.tester.R;
import unnamed.StringPair;

/**
 * xhdpi is 2 px per dp, so the 360 x 640 dp screen measures 720 x 1280 px, the figures the display
 * and device rows show.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xhdpi")
public class DeviceInfoScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The value of the first row labelled key, or null. */
    private static String row(List<StringPair> rows, String key) {
        for (StringPair pair : rows) {
            if (pair.key.equals(key)) {
                return pair.value;
            }
        }
        return null;
    }

    /**
     * The drawable resource an ImageView was set from, so a test can tell which icon a screen
     * chose.
     */
    private static int imageRes(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** Lays the list out tall enough for every row and returns row i's value view. */
    private static TextView shown(RecyclerView list, int i, int id) {
        // 720 px matches the configured width, and 4000 px of height lets the RecyclerView bind
        // enough rows for child i to exist.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        return list.getChildAt(i).findViewById(id);
    }

    /**
     * Runs posted main-looper tasks, such as a broadcast handed to a registered receiver.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A battery-changed intent at level out of 100 with charging status, good health, 3850 mV, 312
     * tenths of a degree and Li-ion; only level and plug type vary per call.
     */
    private Intent battery(int level, int plugged) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 3850)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 312)
                .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion");
    }

    @Test
    public void batteryRowsFollowTheBroadcast() {
        // A charge counter of 2450999 µAh is listed below as 2450mAh, divided by 1000 and
        // truncated.
        shadowOf(app.getSystemService(BatteryManager.class))
                .setIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER, 2450999);
        // Sticky, so the receiver the activity registers gets it at once.
        app.sendStickyBroadcast(battery(60, BatteryManager.BATTERY_PLUGGED_USB));
        ActivityController<BatteryInfoActivity> controller = Robolectric.buildActivity(BatteryInfoActivity.class).setup();
        BatteryInfoActivity activity = controller.get();
        assertEquals("60%", row(activity.infoList, "Level"));
        assertEquals("CHARGING", row(activity.infoList, "Status"));
        assertEquals("Good", row(activity.infoList, "Battery Health"));
        assertEquals("USB Charging", row(activity.infoList, "Charging Type"));
        // 3850 mV shows as 3.85 V and 312 tenths as 31.2 °C.
        assertEquals("3.85", row(activity.infoList, "Voltage"));
        assertEquals("31.2 °C", row(activity.infoList, "Temperature "));
        assertEquals("Li-ion", row(activity.infoList, "Technology"));
        // 60% picks the icon for 51 to 75.
        assertEquals(R.drawable.battery_icon_51_75, imageRes(activity.batteryImage));
        // Row 2 on screen is Level, so the bound view must match the list.
        assertEquals("60%", shown(activity.recyclerView, 2, R.id.txDeviceDesc).getText().toString());

        // A new sticky broadcast reaches the live receiver once idle delivers it.
        app.sendStickyBroadcast(battery(90, BatteryManager.BATTERY_PLUGGED_WIRELESS));
        idle();
        assertEquals("90%", row(activity.infoList, "Level"));
        assertEquals("Wireless Charging", row(activity.infoList, "Charging Type"));
        assertEquals(R.drawable.battery_icon_76_100, imageRes(activity.batteryImage));
        // The second Capacity row is the charge counter in mAh.
        assertTrue(activity.infoList.stream().anyMatch(p -> p.key.equals("Capacity") && p.value.equals("2450mAh")));
        // The refilled list reaches the screen.
        assertEquals("90%", shown(activity.recyclerView, 2, R.id.txDeviceDesc).getText().toString());

        // Destroy must unregister; a receiver left behind would still match the intent below.
        controller.pause().stop().destroy();
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_POWER_CONNECTED)).isEmpty());
    }

    @Test
    public void bluetoothShowsTheAdapterOnceGrantedAndClosesWhenDenied() {
        BluetoothAdapter adapter = app.getSystemService(BluetoothManager.class).getAdapter();
        // Enabled and on, so the state rows read ON and the on icon is chosen.
        shadowOf(adapter).setEnabled(true);
        shadowOf(adapter).setState(BluetoothAdapter.STATE_ON);
        // BLUETOOTH_CONNECT is granted first so the screen may read the adapter's name.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        adapter.setName("Test Phone");
        BluetoothInfoActivity activity = Robolectric.buildActivity(BluetoothInfoActivity.class).setup().get();
        assertEquals("ON", row(activity.infoList, "Bluetooth State"));
        assertEquals("Test Phone", row(activity.infoList, "Bluetooth Name"));
        assertEquals("ON", row(activity.infoList, "Bluetooth Enable"));
        assertEquals(R.drawable.bluetooth_on, imageRes(activity.bluetoothImage));

        // Without the permission the screen lists nothing and asks; a denied answer finishes it.
        shadowOf(app).denyPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        activity = Robolectric.buildActivity(BluetoothInfoActivity.class).setup().get();
        assertTrue(activity.infoList.isEmpty());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deviceRowsArriveWithTheGrant() {
        // LTE, expected back as the Network Type row once rows are built.
        shadowOf(app.getSystemService(TelephonyManager.class)).setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        DeviceInfoActivity activity = Robolectric.buildActivity(DeviceInfoActivity.class).setup().get();
        // Nothing is listed until READ_PHONE_STATE is answered.
        assertTrue(activity.infoList.isEmpty());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_PHONE_STATE, request.requestedPermissions[0]);
        // Counts full data-set change notices, so the grant must refresh the attached list exactly
        // once.
        int[] changes = {0};
        activity.adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals("LTE", row(activity.infoList, "Network Type"));
        // 720 * 1280 comes from the xhdpi configuration.
        assertEquals("720 * 1280 Pixels", row(activity.infoList, "Screen Resolution"));
        // The last row is keyed by the screeninfo_sub2_18 string, so the whole set was built.
        assertEquals(activity.getString(R.string.screeninfo_sub2_18), activity.infoList.get(activity.infoList.size() - 1).key);
        // The rows that came after onCreate reach the attached list.
        assertEquals(1, changes[0]);
        assertFalse(activity.isFinishing());

        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        activity = Robolectric.buildActivity(DeviceInfoActivity.class).setup().get();
        request = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        assertTrue(activity.isFinishing());
    }

    @Test
    public void featureRowsFollowThePackageManagerAndSensors() {
        // NFC and HiFi sensors are on, Wi-Fi is off, and only a gravity sensor exists, so Pressure
        // reads Not Available.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_WIFI, false);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_HIFI_SENSORS, true);
        shadowOf(app.getSystemService(SensorManager.class)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_GRAVITY));
        DevicePhoneFeaturesList activity = Robolectric.buildActivity(DevicePhoneFeaturesList.class).setup().get();
        assertEquals("Available", row(activity.deviceInfoList, "NFC"));
        assertEquals("Unavailable", row(activity.deviceInfoList, "WiFi"));
        assertEquals("Available", row(activity.deviceInfoList, "HiFi Sensor"));
        assertEquals("Available", row(activity.deviceInfoList, "Gravity"));
        assertEquals("Not Available", row(activity.deviceInfoList, "Pressure"));
    }

    @Test
    public void displayRowsComeFromMetricsAndSettings() {
        // 128 on the 0 to 255 brightness scale reads as 50%, mode 1 is adaptive, and a 15500 ms
        // timeout reads as 15 Seconds.
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128);
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, 1);
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 15500);
        DisplayInfoActivity activity = Robolectric.buildActivity(DisplayInfoActivity.class).setup().get();
        List<StringPair> rows = activity.detailItems;
        assertEquals("720 x 1280 Pixels", row(rows, "Resolution"));
        // xhdpi is 320 dpi.
        assertEquals("320 dpi (XHDPI)", row(rows, "Density"));
        assertEquals("50%", row(rows, "Brightness Level"));
        assertEquals("Adaptive", row(rows, "Brightness Mode"));
        assertEquals("15 Seconds", row(rows, "Screen Timeout"));
        assertEquals("Portrait", row(rows, "Orientation"));
        assertEquals("720px", row(rows, "Screen Width"));
        // 360 x 640 is the screen size in dp.
        assertEquals("360 x 640", row(rows, activity.getString(R.string.screeninfo_sub0_1)));
        assertEquals("xhdpi", row(rows, activity.getString(R.string.screeninfo_sub0_6)));
        assertEquals(activity.getString(R.string.screeninfo_sub0_11), rows.get(rows.size() - 1).key);
    }

    @Test
    public void networkListsWifiOrMobileDetailsOrToasts() {
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // With no active network the screen only shows a toast.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Robolectric.buildActivity(NetworkInfoActivity.class).setup();
        assertEquals("No Network Connected....", ShadowToast.getTextOfLatestToast());

        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiManager wifi = app.getSystemService(WifiManager.class);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("home");
        // 5180 MHz is Wi-Fi channel 36, which the Channel row must show.
        shadowOf(info).setFrequency(5180);
        shadowOf(info).setLinkSpeed(433);
        shadowOf(wifi).setConnectionInfo(info);
        DhcpInfo dhcp = new DhcpInfo();
        // The gateway int is listed as its plain decimal value.
        dhcp.gateway = 16885952;
        shadowOf(wifi).setDhcpInfo(dhcp);
        NetworkInfoActivity activity = Robolectric.buildActivity(NetworkInfoActivity.class).setup().get();
        assertEquals("Connected", row(activity.infoList, "Connection Status"));
        assertEquals("WiFi", row(activity.infoList, "Data Type"));
        assertEquals("433 Mbps", row(activity.infoList, "Link Speed"));
        assertEquals("36", row(activity.infoList, "Channel"));
        assertEquals("16885952", row(activity.infoList, "Gateway IP"));
        assertEquals(R.drawable.wifi_icon_on, imageRes(activity.wifiIcon));

        // A mobile connection: Data Type reads Network and Wi-Fi rows such as SSID read
        // Unavailable.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        activity = Robolectric.buildActivity(NetworkInfoActivity.class).setup().get();
        assertEquals("Connected", row(activity.infoList, "Connection Status"));
        assertEquals("Network", row(activity.infoList, "Data Type"));
        assertEquals("Unavailable", row(activity.infoList, "SSID"));
    }

    @Test
    public void osRowsNameTheRunningVersion() {
        OSInfoActivity activity = Robolectric.buildActivity(OSInfoActivity.class).setup().get();
        // The tests run at API 35, so the running version is VANILLA_ICE_CREAM.
        assertEquals("VANILLA_ICE_CREAM", row(activity.items, "Version Name"));
        assertEquals("35", row(activity.items, "API Level"));
        assertEquals("Android 15(V)", row(activity.items, "OS Name"));
        // Both screens name the device's API level, not the last declared version code.
        ReflectionHelpers.setStaticField(android.os.Build.VERSION.class, "SDK_INT", 31);
        try {
            activity = Robolectric.buildActivity(OSInfoActivity.class).setup().get();
            assertEquals("Android 12(S)", row(activity.items, "OS Name"));
            assertEquals("Android 12(S)", row(Robolectric.buildActivity(SystemInfoActivity.class).setup().get().infoList, "OS Name"));
        } finally {
            ReflectionHelpers.setStaticField(android.os.Build.VERSION.class, "SDK_INT", 35);
        }
    }

    @Test
    public void ramFiguresRefreshWhileShownAndStopAfter() {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 4096 MB total and 1024 MB free give 3072 MB used, 75% of total; low memory is set and
        // the threshold is 256 MB.
        memory.totalMem = 4096L * 1048576L;
        memory.availMem = 1024L * 1048576L;
        memory.threshold = 256L * 1048576L;
        memory.lowMemory = true;
        ActivityManager manager = app.getSystemService(ActivityManager.class);
        shadowOf(manager).setMemoryInfo(memory);
        ActivityController<RamInfoActivity> controller = Robolectric.buildActivity(RamInfoActivity.class).setup();
        RamInfoActivity activity = controller.get();
        assertEquals("4096.0 MB", activity.totalMemText.getText().toString());
        assertEquals("3072.0 MB", activity.usedMemText.getText().toString());
        assertEquals(" 256 MB", activity.thresholdText.getText().toString());
        assertEquals("Yes", activity.lowMemText.getText().toString());
        assertEquals("3072MB used of 4096MB", activity.ramStatusText.getText().toString());
        assertEquals(75f, activity.progressView.getProgress(), 0f);

        // 3072 MB free now means 1024 MB used.
        memory.availMem = 3072L * 1048576L;
        shadowOf(manager).setMemoryInfo(memory);
        // The status text has updated within a second; the used-memory text is checked after three
        // more.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("1024MB used of 4096MB", activity.ramStatusText.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("1024.0 MB", activity.usedMemText.getText().toString());

        // Once destroyed no refresh runs, so the 2048 MB change never shows.
        controller.pause().stop().destroy();
        memory.availMem = 2048L * 1048576L;
        shadowOf(manager).setMemoryInfo(memory);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("1024MB used of 4096MB", activity.ramStatusText.getText().toString());
        assertEquals("1024.0 MB", activity.usedMemText.getText().toString());
    }

    @Test
    public void systemRowsShowKeyAndValue() {
        SystemInfoActivity activity = Robolectric.buildActivity(SystemInfoActivity.class).setup().get();
        // Code Name is "Android" joined directly to the release string, with no space.
        assertEquals("Android" + android.os.Build.VERSION.RELEASE, row(activity.infoList, "Code Name"));
        assertEquals("35", row(activity.infoList, "API Level"));
        assertEquals("Not Supported", row(activity.infoList, "Treble"));
        assertEquals("Android 15(V)", row(activity.infoList, "OS Name"));
        assertEquals("0", row(activity.infoList, "Google Play Services"));
        // Row 1 on screen is Code Name, with its label ending in " : ".
        assertEquals("Code Name : ", shown(activity.recyclerView, 1, R.id.tvDeviceName).getText().toString());
        assertEquals("Android" + android.os.Build.VERSION.RELEASE, shown(activity.recyclerView, 1, R.id.txDeviceDesc).getText().toString());
    }

    /** The toolbar's up arrow. */
    public static View upButton(androidx.appcompat.widget.Toolbar toolbar) {
        // The navigation button is the Toolbar's only ImageButton child here; null when no such
        // child exists.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                return toolbar.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void evenBackShowsTheInterstitialAndItsCallbackClosesTheScreen() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.BLUETOOTH_CONNECT);
        // Every screen here extends BaseActivity and declares a public int shouldFinish field,
        // read by reflection below.
        Class<?>[] screens = {BatteryInfoActivity.class, BluetoothInfoActivity.class, DeviceInfoActivity.class,
                DevicePhoneFeaturesList.class, DisplayInfoActivity.class, NetworkInfoActivity.class,
                OSInfoActivity.class, RamInfoActivity.class, SystemInfoActivity.class};
        for (Class<?> screen : screens) {
            // The shared static counters are reset for each screen, so one screen's presses do not
            // carry into the next.
            ConstantActivity.backPressCount = ConstantActivity.c = ConstantActivity.clickCount = 1;
            unnamed.BaseActivity activity = (unnamed.BaseActivity) Robolectric.buildActivity((Class<? extends Activity>) screen).setup().get();
            assertNotNull(screen.getSimpleName(), activity.interstitialAd);
            // Back shows the held interstitial, and its dismiss finishes the screen.
            activity.onBackPressed();
            // shouldFinish 1 marks the ad path; each screen declares its own field, hence
            // reflection.
            assertEquals(screen.getSimpleName(), 1, screen.getField("shouldFinish").getInt(activity));
            // The callback released the shown ad through this screen.
            assertNull(screen.getSimpleName(), activity.interstitialAd);
            assertTrue(activity.isFinishing());

            // An odd count closes the screen without the ad; the up arrow takes the same path.
            activity = (unnamed.BaseActivity) Robolectric.buildActivity((Class<? extends Activity>) screen).setup().get();
            // The counters are not reset between the two builds, so this press follows the back
            // press above.
            upButton((androidx.appcompat.widget.Toolbar) activity.findViewById(R.id.toolbar)).performClick();
            assertEquals(screen.getSimpleName(), 0, screen.getField("shouldFinish").getInt(activity));
            // The ad was not shown, so the screen still holds it.
            assertNotNull(activity.interstitialAd);
            assertTrue(activity.isFinishing());
        }
    }
}
