/*
 * Covers the app's start path and its Home hub under Robolectric. This includes the splash
 * screen's timed hand-off to the permission gate or to Home, and the gate's handling of each
 * permission answer. On Home it covers the dashboard figures, the panel switching, the three
 * lists, and the menu, back and update dialogs. Helpers advance the main looper by whole seconds,
 * read the class of the next started activity, and build a Home with the camera already granted.
 * They also fire list rows through the listener that ItemClickSupport keeps in the list's tag.
 * Shared preferences such as deviceTest are seeded before Home is built, so its lists and dialogs
 * reflect them from creation.
 */
package device.info.device.tester;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import device.info.device.tester.DeviceInfos.BatteryInfoActivity;
import device.info.device.tester.DeviceInfos.SystemInfoActivity;
import device.info.device.tester.DeviceTester.AutoColorChangeActivity;
import device.info.device.tester.UtilityTools.MainActivityTouchScreenCalibration;
import device.info.device.tester.apps.AllAppsActivity;
import device.info.device.tester.storage.StorageInfo;

@RunWith(RobolectricTestRunner.class)
public class StartAndHubTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The three permissions the gate asks for; once all are granted, both the splash and the gate
     * go straight to Home.
     */
    private static final String[] ALL = {Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE, Manifest.permission.BLUETOOTH_CONNECT};

    /**
     * Robolectric's main looper runs posted and delayed work only when idled, so every timed step
     * in these tests happens here.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Each call takes one queued start intent, so repeated calls walk the start order; null means
     * nothing further was started.
     */
    private String nextStarted() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /**
     * Granting the camera first keeps Home from raising its own camera request, and six seconds of
     * idling lets work it posts during setup run before assertions.
     */
    private HomeMainActivity home() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        HomeMainActivity home = Robolectric.buildActivity(HomeMainActivity.class).setup().get();
        idle(6);
        return home;
    }

    /** Clicks row position of a Home list the way ItemClickSupport hands it on. */
    private static void click(RecyclerView list, int position) {
        ((ItemClickSupport) list.getTag(R.id.item_click_support)).onItemClickListener.onItemClick(list, position, null);
    }

    /**
     * Exact-title linear search that returns -1 when absent, which tests use to show an item was
     * left out of a list.
     */
    private static int indexOf(java.util.List<unnamed.HomeItem> items, String title) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).title.equals(title)) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void splashRunsConsentThenOpensTheGateOrHome() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // With permissions missing, the splash starts nothing after two seconds and opens the gate
        // after four. It also records consent defaults, setting ads_per_nonper to 1 and clearing
        // isfirstrun.
        idle(2);
        assertNull(nextStarted());
        idle(2);
        assertEquals(PermissionActivity.class.getName(), nextStarted());
        assertTrue(splash.get().isFinishing());
        assertEquals(1, app.getSharedPreferences("pref_ads", Context.MODE_PRIVATE).getInt("ads_per_nonper", 0));
        assertFalse(app.getSharedPreferences("isFirstTime", Context.MODE_PRIVATE).getBoolean("isfirstrun", true));

        // With every permission granted and no active network, the same four seconds lead to Home
        // instead.
        shadowOf(app).grantPermissions(ALL);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SplashActivity offline = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(4);
        assertEquals(HomeMainActivity.class.getName(), nextStarted());

        // A consent form that fails to load still lets the splash move on.
        new unnamed.ConsentFormLoadFailureListener(offline).onConsentFormLoadFailure(null);
        idle(4);
        assertEquals(HomeMainActivity.class.getName(), nextStarted());
    }

    @Test
    public void permissionGateAsksShowsAnswersAndOpensHome() {
        ActivityController<PermissionActivity> controller = Robolectric.buildActivity(PermissionActivity.class).setup();
        PermissionActivity gate = controller.get();
        // The camera row requests CAMERA; the result handler is then called directly with request
        // code 1 and a grant, which shows the allowed row.
        gate.findViewById(R.id.linCameraPermissionAllow).performClick();
        assertEquals(Manifest.permission.CAMERA, shadowOf(gate).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        gate.onRequestPermissionsResult(1, new String[] {Manifest.permission.CAMERA}, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(View.VISIBLE, gate.findViewById(R.id.linCameraPermissionAllowed).getVisibility());

        // Code 2 denied marks the phone-state row "Denied" and reveals the open-settings row.
        gate.onRequestPermissionsResult(2, new String[] {Manifest.permission.READ_PHONE_STATE}, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("Denied", ((TextView) gate.findViewById(R.id.txtPhoneStatePermissionAllowed)).getText().toString());
        assertEquals(View.VISIBLE, gate.findViewById(R.id.linOpenSetting).getVisibility());
        // Code 3 with empty arrays is still reported as a Bluetooth denial, so an empty answer
        // counts as denied.
        gate.onRequestPermissionsResult(3, new String[0], new int[0]);
        assertEquals("You Denied Bluetooth Permission", ShadowToast.getTextOfLatestToast());

        shadowOf(gate).clickMenuItem(R.id.menu_privacy_policy);
        assertEquals(PrivacyPolicyActivity.class.getName(), nextStarted());
        shadowOf(app).grantPermissions(ALL);
        // Resuming with every permission granted sends the gate on to Home and finishes it.
        controller.pause().resume();
        assertEquals(HomeMainActivity.class.getName(), nextStarted());
        assertTrue(gate.isFinishing());
    }

    @Test
    public void cpuMonitorReadsEmptyOrMissingFilesAsZero() throws Exception {
        HomeMainActivity home = home();
        java.io.File empty = java.io.File.createTempFile("scaling_cur_freq", "");
        // readFrequency returns 0 for an empty file and for a missing path; 1804800 reads as 1804,
        // the value over 1000 with the fraction dropped.
        assertEquals(0, home.cpuMonitor.readFrequency(empty.getPath()));
        assertEquals(0, home.cpuMonitor.readFrequency(empty.getPath() + ".missing"));
        java.nio.file.Files.write(empty.toPath(), "1804800\n".getBytes());
        assertEquals(1804, home.cpuMonitor.readFrequency(empty.getPath()));
        empty.delete();
    }

    @Test
    public void dashboardShowsBatteryRamStorageAndCounts() {
        // Level 21 of scale 50 is 21/50, shown as 42 percent on the battery bar.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 21).putExtra("scale", 50));
        HomeMainActivity home = home();
        assertEquals(42f, home.batteryProgress.getProgress(), 0f);
        // RAM and storage texts are matched by pattern because the shadowed figures are not fixed
        // here.
        assertTrue(home.ramText.getText().toString().matches("\\d+MB used of \\d+MB"));
        assertTrue(home.internalStatusText.getText().toString().matches("\\d+\\.\\d\\dGB used of \\d+\\.\\d\\dGB"));
        assertEquals(home.totalAppCount + " Apps", home.totalAppsText.getText().toString());
        // Home keeps one maximum frequency per core.
        assertEquals(home.cpuMonitor.coreCount, home.cpuMonitor.maxFreqs.length);

        // The RAM figure refreshes while Home lives and stops with it.
        ActivityController<HomeMainActivity> controller = Robolectric.buildActivity(HomeMainActivity.class).setup();
        home = controller.get();
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 4096 MB total with 1024 MB available gives 3072 MB used after one second of refresh.
        memory.totalMem = 4096L * 1048576L;
        memory.availMem = 1024L * 1048576L;
        shadowOf(app.getSystemService(ActivityManager.class)).setMemoryInfo(memory);
        idle(1);
        assertEquals("3072MB used of 4096MB", home.ramText.getText().toString());
        // After destroy the text stays at 3072 even though 3072 MB is now free, so the periodic
        // refresh stopped with the activity.
        controller.pause().stop().destroy();
        memory.availMem = 3072L * 1048576L;
        shadowOf(app.getSystemService(ActivityManager.class)).setMemoryInfo(memory);
        idle(2);
        assertEquals("3072MB used of 4096MB", home.ramText.getText().toString());
    }

    @Test
    public void homeAsksForTheCameraOnceWhenDenied() {
        ActivityController<HomeMainActivity> controller = Robolectric.buildActivity(HomeMainActivity.class).setup();
        ShadowActivity.PermissionsRequest request = shadowOf(controller.get()).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        // The camera is denied through request code 30.
        controller.get().onRequestPermissionsResult(30, request.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        // The answer's pause and resume bring no new request.
        controller.pause().resume();
        // The same request object shows that no second request was made.
        assertSame(request, shadowOf(controller.get()).getLastRequestedPermission());
    }

    @Test
    public void bottomNavigationShowsOnePanel() {
        HomeMainActivity home = home();
        // Selecting device_test shows only its layout, and selecting home brings the dashboard
        // back, so exactly one panel is visible at a time.
        home.bottomNavigation.setSelectedItemId(R.id.device_test);
        assertEquals(View.VISIBLE, home.deviceTestLayout.getVisibility());
        assertEquals(View.GONE, home.dashboardLayout.getVisibility());
        assertEquals(View.GONE, home.deviceInfoLayout.getVisibility());
        home.bottomNavigation.setSelectedItemId(R.id.home);
        assertEquals(View.VISIBLE, home.dashboardLayout.getVisibility());
        assertEquals(View.GONE, home.deviceTestLayout.getVisibility());
    }

    @Test
    public void deviceInfoGridOpensItsScreens() {
        HomeMainActivity home = home();
        // Rows are found by title, so these checks do not depend on their order.
        click(home.deviceInfoList, indexOf(home.deviceInfoItems, "Battery"));
        assertEquals(BatteryInfoActivity.class.getName(), nextStarted());
        click(home.deviceInfoList, indexOf(home.deviceInfoItems, "Storage"));
        assertEquals(StorageInfo.class.getName(), nextStarted());
        click(home.deviceInfoList, indexOf(home.deviceInfoItems, "System"));
        assertEquals(SystemInfoActivity.class.getName(), nextStarted());
        // With no active network the Network row starts nothing and shows a toast instead.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(home.deviceInfoList, indexOf(home.deviceInfoItems, "Network"));
        assertNull(nextStarted());
        assertEquals("No Network Connected....", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deviceTestListMarksAndOpensTestsThroughTheInterstitial() {
        // The seeded mark leaves row 0 checked with an empty subtitle, and the missing compass
        // feature drops Compass Test from the list.
        app.getSharedPreferences("deviceTest", Context.MODE_PRIVATE).edit().putBoolean("deviceTestAutoColorChange", true).commit();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS, false);
        HomeMainActivity home = home();
        assertEquals(-1, indexOf(home.deviceTestItems, "Compass Test"));
        home.bottomNavigation.setSelectedItemId(R.id.device_test);
        // Idling lets the list bind its rows, so a view holder exists at position 0.
        idle(1);
        View row = home.deviceTestList.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(((CheckBox) row.findViewById(R.id.cbIsTested)).isChecked());
        assertEquals("", ((TextView) row.findViewById(R.id.titleSubTitle)).getText().toString());

        // Starting clickCount at zero fixes the sequence: the first click opens the test directly
        // and leaves an interstitial loaded, while the second sets interstitialTarget to 1,
        // consumes the ad and still opens the test.
        ConstantActivity.clickCount = 0;
        row.performClick();
        assertEquals(AutoColorChangeActivity.class.getName(), nextStarted());
        assertTrue(home.interstitialAd != null);
        row.performClick();
        assertEquals(1, home.interstitialTarget);
        assertNull(home.interstitialAd);
        assertEquals(AutoColorChangeActivity.class.getName(), nextStarted());

        // An ad that fails to show still opens the chosen test.
        new AdDismissCallback(new AdHolder(home)).onAdFailedToShowFullScreenContent(new com.google.android.gms.ads.AdError());
        assertEquals(AutoColorChangeActivity.class.getName(), nextStarted());
    }

    @Test
    public void toolsListOpensItsTools() {
        HomeMainActivity home = home();
        // Tool rows are also found by title and each opens its own screen.
        click(home.deviceToolsList, indexOf(home.deviceToolsItems, "Application"));
        assertEquals(AllAppsActivity.class.getName(), nextStarted());
        click(home.deviceToolsList, indexOf(home.deviceToolsItems, "Touch Screen Calibration"));
        assertEquals(MainActivityTouchScreenCalibration.class.getName(), nextStarted());
    }

    @Test
    public void menuSharesAndResetClearsEveryMark() {
        // The seeded Bluetooth mark shows as an enabled item once Home is built.
        app.getSharedPreferences("deviceTest", Context.MODE_PRIVATE).edit().putBoolean("deviceTestBluetooth", true).commit();
        HomeMainActivity home = home();
        assertTrue(home.deviceTestItems.get(indexOf(home.deviceTestItems, "Bluetooth Test")).enabled);
        // Share starts a chooser whose EXTRA_INTENT carries a plain-text share.
        shadowOf(home).clickMenuItem(R.id.share_app);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());

        // Reset waits for the positive answer; after idling, the mark is gone and the deviceTest
        // preferences are empty.
        shadowOf(home).clickMenuItem(R.id.menu_reset);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle(1);
        assertFalse(home.deviceTestItems.get(indexOf(home.deviceTestItems, "Bluetooth Test")).enabled);
        assertTrue(home.preferences.sharedPreferences.getAll().isEmpty());
    }

    @Test
    public void backAsksBeforeLeaving() {
        HomeMainActivity home = home();
        // Back asks rather than finishing: the neutral button opens a store page, and the positive
        // button finishes Home.
        home.onBackPressed();
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(android.content.DialogInterface.BUTTON_NEUTRAL).performClick();
        idle(1);
        assertEquals("https://play.google.com/store/apps/developer?id=Sample+Studio", shadowOf(app).getNextStartedActivity().getDataString());
        home.onBackPressed();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle(1);
        assertTrue(home.isFinishing());
    }

    @Test
    public void updatePromptOpensTheStoreWhenRemoteVersionIsNewer() {
        // A remote version of 99 makes Home show the update dialog. Its positive button opens the
        // market page for this package and dismisses the dialog.
        app.getSharedPreferences("remote_config_stand_in", Context.MODE_PRIVATE).edit().putString("new_version_code", "99").commit();
        home();
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("A New Version 99 is Available."));
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("market://details?id=device.info.device.tester", shadowOf(app).getNextStartedActivity().getDataString());
        assertFalse(dialog.isShowing());
    }
}
