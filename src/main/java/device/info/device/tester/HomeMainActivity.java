/*
 * Runs the home screen of a device-information app: a dashboard of live battery, RAM, storage and
 * CPU gauges with animated app and sensor counts, plus three lists that open info, test and tool
 * screens, switched by a bottom navigation bar. onCreate looks up views, starts the once-a-second
 * RAM loop, counts launcher apps, fills the info and tools lists and attaches every click handler,
 * while onResume rebuilds the test rows from saved pass flags, sets fresh adapters on all three
 * lists, registers the battery receiver and starts the CPU loop that onPause stops again.
 * CpuMonitor reads per-core frequencies from files under /sys/devices/system/cpu, BatteryReceiver
 * turns battery broadcasts into a percentage, and the three adapters bind HomeItem rows. onStart
 * loads an interstitial that the test list shows on every second launch, and a fetched remote
 * config value raises an update dialog when it exceeds the installed version code.
 */
package device.info.device.tester;

import android.Manifest;
import android.animation.ValueAnimator;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Process;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.owl93.dpb.CircularProgressView;

import device.info.device.tester.CPU.CPU_ProcessorActivity;
import device.info.device.tester.Cameras.CameraInfo;
import device.info.device.tester.DeviceInfos.BatteryInfoActivity;
import device.info.device.tester.DeviceInfos.BluetoothInfoActivity;
import device.info.device.tester.DeviceInfos.DeviceInfoActivity;
import device.info.device.tester.DeviceInfos.DevicePhoneFeaturesList;
import device.info.device.tester.DeviceInfos.DisplayInfoActivity;
import device.info.device.tester.DeviceInfos.NetworkInfoActivity;
import device.info.device.tester.DeviceInfos.OSInfoActivity;
import device.info.device.tester.DeviceInfos.RamInfoActivity;
import device.info.device.tester.DeviceInfos.SystemInfoActivity;
import device.info.device.tester.DeviceTester.AutoColorChangeActivity;
import device.info.device.tester.DeviceTester.BluetoothTestActivity;
import device.info.device.tester.DeviceTester.ChargerTest;
import device.info.device.tester.DeviceTester.CompassTest;
import device.info.device.tester.DeviceTester.EarProximityTestActivity;
import device.info.device.tester.DeviceTester.EarSpeakerTestActivity;
import device.info.device.tester.DeviceTester.FingerprintTest;
import device.info.device.tester.DeviceTester.FlashlightTestActivity;
import device.info.device.tester.DeviceTester.GrayColorTestActivity;
import device.info.device.tester.DeviceTester.HeadsetTesterActivity;
import device.info.device.tester.DeviceTester.LightSensorTestActivity;
import device.info.device.tester.DeviceTester.LoudSpeakerTestActivity;
import device.info.device.tester.DeviceTester.MaximumBrightnessActivity;
import device.info.device.tester.DeviceTester.MinimumBrightnessActivity;
import device.info.device.tester.DeviceTester.MultiTouchActivity;
import device.info.device.tester.DeviceTester.MultiTouchPaintTestActivity;
import device.info.device.tester.DeviceTester.SaturationTestActivity;
import device.info.device.tester.DeviceTester.ScreenBrightCheckerTest;
import device.info.device.tester.DeviceTester.ScreenColorTestActivity;
import device.info.device.tester.DeviceTester.StereoTestWirelessActivity;
import device.info.device.tester.DeviceTester.StereoTesterActivity;
import device.info.device.tester.DeviceTester.TextTestActivity;
import device.info.device.tester.DeviceTester.TouchPaintTestTimer;
import device.info.device.tester.DeviceTester.VibrationTestActivity;
import device.info.device.tester.DeviceTester.VolumeDownTestActivity;
import device.info.device.tester.DeviceTester.VolumeUpTestActivity;
import device.info.device.tester.DeviceTester.WifiTestActivity;
import device.info.device.tester.UtilityTools.MainActivityTouchScreenCalibration;
import device.info.device.tester.UtilityTools.RateSpeed2Activity;
import device.info.device.tester.UtilityTools.RateSpeedActivity;
import device.info.device.tester.UtilityTools.ScreenSizeRuleActivity;
import device.info.device.tester.UtilityTools.SensorsListActivity;
import device.info.device.tester.apps.AllAppsActivity;
import device.info.device.tester.apps.PermissionDescriptionActivity;
import device.info.device.tester.cellular.CellularInfo;
import device.info.device.tester.gpuInfo.GPUInfoActivity;
import device.info.device.tester.storage.StorageInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;

import unnamed.AdRequestFactory;
import unnamed.ActivityHelper;
import unnamed.AdsHelper;
import unnamed.BackgroundTasks;
import unnamed.BaseActivity;
import unnamed.DialogDismissListener;
import unnamed.DisplayUtils;
import unnamed.FreqSample;
import unnamed.HomeItem;
import unnamed.InfoHelper;
import unnamed.UpdateClickListener;

/**
 * Inner classes are non-static, so BatteryReceiver, CpuMonitor and the three adapters can write
 * and read this activity's fields directly; fields are declared both at the top and at the bottom
 * of the class body.
 */
public class HomeMainActivity extends BaseActivity {

    /**
     * Created once in onCreate, registered in every onResume and unregistered in every onPause, so
     * it only receives while the activity is in the foreground.
     */
    public BroadcastReceiver batteryReceiver;
    /**
     * Main-thread Handler reserved for cpuUpdater; because cpuUpdater clears every callback and
     * message on it before reposting, anything else posted here would be dropped on the next tick.
     */
    public Handler handler = new Handler();
    /**
     * Built once in onCreate after cpuProgress is found; holds the per-core maximums that
     * cpuUpdater divides by, so it must exist before the first run in onResume.
     */
    public CpuMonitor cpuMonitor;

    // Sums the current frequency of all cores and shows it as a share of their maximum, every 1.5 s.
    public Runnable cpuUpdater = new Runnable() {
        @Override
        public void run() {
            // handler was created with the activity on the main thread, so this raises the main
            // thread's priority.
            Process.setThreadPriority(Process.THREAD_PRIORITY_MORE_FAVORABLE);
            // Non-null by the time this runs, since the first call comes from onResume, which
            // follows onCreate where the monitor is built.
            CpuMonitor monitor = HomeMainActivity.this.cpuMonitor;
            int totalFreq = 0;
            // The bound equals the length of maxFreqs and the size of samples, both sized from
            // coreCount in the constructor, so index core is valid for both on every tick.
            for (int core = 0; core < monitor.coreCount; core++) {
                // The path becomes /sys/devices/system/cpu/cpuN/cpufreq/scaling_cur_freq for core
                // N; a core whose file cannot be read counts as 0 MHz, which lowers the summed
                // load rather than failing.
                int freq = monitor.readFrequency("/sys/devices/system/cpu/cpu" + core + monitor.cpuFreqDir + "scaling_cur_freq");
                totalFreq += freq;
                // set replaces the entry for this core; samples already holds one entry per core
                // from the constructor, so its size stays at coreCount.
                monitor.samples.set(core, new FreqSample(monitor.maxFreqs[core], freq));
            }
            // Whole-percent share of the summed maximum, both in MHz. Example: four cores with a
            // maximum of 2000 each give 8000; current readings of 1000, 1200, 800 and 1000 sum to
            // 4000, and 4000 * 100 / 8000 = 50. Integer division truncates. With no readable
            // cpuinfo_max_freq the load shows 0.
            int cpuLoad = monitor.totalMaxFreq == 0 ? 0 : totalFreq * 100 / monitor.totalMaxFreq;
            // The gauge is reached through the monitor's owner, which is this same activity;
            // cpuProgress is assigned in onCreate just before the monitor is created.
            monitor.owner.cpuProgress.setProgress(cpuLoad);
            // Clearing everything first keeps exactly one pending run, even when onResume calls
            // run directly while an earlier post is still queued; without it each resume would add
            // another parallel loop.
            handler.removeCallbacksAndMessages(null);
            // Reposts itself every 1500 ms; onPause removes the pending run and onResume restarts
            // the loop by calling run again.
            handler.postDelayed(this, 1500L);
        }
    };

    /**
     * Overwritten by each versionCode call; it is only a holder for the lookup result.
     */
    public PackageInfo packageInfo;

    /**
     * Assigned in onCreate; onResume and the test click handler call hasSystemFeature on it, so
     * both rely on onCreate having run first.
     */
    public PackageManager packageManager;
    /**
     * The only runtime permission asked for, passed to requestPermissions with request code 30 in
     * onResume.
     */
    public String[] permission = {Manifest.permission.CAMERA};
    /**
     * Set the first time the request is made and never reset, so one activity instance asks at
     * most once even if the user denies and resumes repeatedly; a recreated activity starts again
     * at false.
     */
    public boolean permissionRequested;
    public SensorManager sensorManager;

    /**
     * Returns this package's versionCode from PackageManager with no flags; onCreate calls it
     * twice, once to seed the remote config default and once to compare against the fetched value.
     */
    public int versionCode() {

        packageInfo = null;

        try {

            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);

        } catch (PackageManager.NameNotFoundException e) {
        }
        return packageInfo.versionCode;
    }

    public BottomNavigationView bottomNavigation;
    public ArrayList<HomeItem> deviceInfoItems;
    public LinearLayout deviceInfoLayout;
    public ArrayList<HomeItem> deviceTestItems;
    public LinearLayout deviceTestLayout;
    public ArrayList<HomeItem> deviceToolsItems;
    public LinearLayout deviceToolsLayout;
    /**
     * Dashboard panel holding the gauges and counters; shown when the home navigation item is
     * selected, hidden for the other three items.
     */
    public LinearLayout dashboardLayout;
    /**
     * Supplies RAM and storage figures; its refresh methods must run before onCreate and the RAM
     * loop read the values they produce.
     */
    public InfoHelper infoHelper;
    /**
     * Holds the shared preferences whose boolean keys mark tests as passed; the reset menu item
     * clears them through its editor.
     */
    public ActivityHelper preferences;
    public Toolbar toolbar;
    /**
     * Singleton instance; configured, given defaults and fetched in onCreate, then read in the
     * fetch callback.
     */
    public FirebaseRemoteConfig mFirebaseRemoteConfig;
    public CircularProgressView batteryProgress;
    /**
     * Written by BatteryReceiver as level * 100 / scale, or -1 when the broadcast lacks a usable
     * level or scale.
     */
    public int batteryPercent;
    /**
     * Raw level extra from the last battery broadcast, -1 if absent.
     */
    public int batteryLevel;
    /**
     * Raw scale extra from the last battery broadcast, -1 if absent; a value of 0 is treated like
     * a missing one.
     */
    public int batteryScale;
    /**
     * Shows used and total RAM in MB, rewritten by the RAM loop each second.
     */
    public TextView ramText;
    public CircularProgressView ramBar;
    /**
     * Internal storage figures are written once in onCreate and not refreshed afterwards.
     */
    public TextView internalPathText;
    public TextView internalStatusText;
    public CircularProgressView internalBar;
    /**
     * External storage views are filled only when a secondary volume is detected in onCreate.
     */
    public TextView externalPathText;
    public TextView externalStatusText;
    public CircularProgressView externalBar;
    /**
     * Card wrapping the external storage views; made visible only when at least two external file
     * directories exist, otherwise gone.
     */
    public CardView exStorageCard;

    /**
     * Back never leaves at once: a dialog asks first, OK finishes the activity, cancel dismisses,
     * and the neutral button opens the developer page in the store; the toolbar's up button also
     * ends here through onOptionsItemSelected.
     */
    @Override
    public void onBackPressed()
    {
        new androidx.appcompat.app.AlertDialog.Builder(this).setTitle("Exit App.").setMessage("Are You Sure To Exit App?").setPositiveButton("ok", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // finish closes only this activity; activities below it in the task, if any, stay.
                finish();
            }
        }).setNegativeButton("cancel", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
            }
        }).setNeutralButton("More App", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // ACTION_VIEW on an https URI lets the system choose a handler for the link, such
                // as a browser or a store app.
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio"));
                // FLAG_ACTIVITY_NEW_TASK opens the store link in its own task.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }).create().show();
    }

    /**
     * Sets up everything that lives as long as the activity: the update check, toolbar, view
     * lookups, live dashboard values, app and sensor counters, bottom navigation and the three
     * lists' click handlers. The test rows are only added in onResume, so the test click handler
     * reads whatever that list holds when it is tapped.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        // Must come before any findViewById call below, which all search this layout.
        setContentView(R.layout.activity_home_main);
        // 0, the default when nothing is stored, makes onStart use the plain ad request; any other
        // stored value makes it add the non-personalized extras bundle.
        adsPerNonPersonalized = getSharedPreferences("pref_ads", MODE_PRIVATE).getInt("ads_per_nonper", 0);

        final HashMap<String, Object> map = new HashMap<>();
        // The installed version code is the default, so until a fetch activates a different value
        // the comparison in the callback sees equal numbers and shows no dialog.
        map.put("new_version_code", String.valueOf(versionCode()));

        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        // Fetches within 3600 seconds, one hour, of the last one are served from cache instead of
        // the server, so a newly published version code can take up to an hour to appear.
        FirebaseRemoteConfigSettings remoteConfig = new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(3600).build();
        // Both setters run asynchronously; fetchAndActivate is started right after without waiting
        // for them.
        mFirebaseRemoteConfig.setConfigSettingsAsync(remoteConfig);

        // Set default config values.
        mFirebaseRemoteConfig.setDefaultsAsync(map);

        // The listener is tied to this activity, so the task library drops it if the activity
        // stops before the fetch finishes, and no dialog appears on a screen that is gone.
        mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(this, new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(@NonNull Task<Boolean> task) {

                // A failed fetch shows nothing; a successful one reaches the comparison whether or
                // not new values were activated, because getString then returns the active or
                // default value.
                if (task.isSuccessful()) {

                    // Read back as a string because the default was stored as String.valueOf of
                    // the version code.
                    final String newVersionCode = HomeMainActivity.this.mFirebaseRemoteConfig.getString("new_version_code");

                    // Example: installed 12 and remote 13 give 13 > 12 and the dialog; remote 12
                    // or the default gives none. The remote value must be a plain decimal integer,
                    // since parseInt throws NumberFormatException on anything else.
                    if (Integer.parseInt(newVersionCode) > versionCode()) {
                        HomeMainActivity activity = HomeMainActivity.this;
                        // This dialog uses the framework AlertDialog builder, unlike the AppCompat
                        // one used by onBackPressed, and both buttons start with null listeners.
                        final android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(activity).setTitle("App Update").setMessage("A New Version " + newVersionCode + " is Available.\n Would You like to Update Now?").setPositiveButton("UPDATE", null).setNegativeButton("Not Now", null).show();
                        // Cancelable, so back or a tap outside closes it without running either
                        // button listener.
                        alertDialog.setCancelable(true);
                        // The buttons are built with null listeners and given their listeners after show(), because
                        // getButton returns the buttons only once the dialog has been shown.
                        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new UpdateClickListener(activity, alertDialog, "device.info.device.tester"));
                        // The negative button gets its listener the same way as the positive one,
                        // only after show has created the button views.
                        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new DialogDismissListener(activity, alertDialog));
                    }
                }
            }
        });
        // Cached here for the hasSystemFeature checks in onResume and the test click handler.
        packageManager = getPackageManager();
        preferences = new ActivityHelper(this);
        // The toolbar becomes the action bar below, so menu inflation and the up arrow go through
        // it.
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // After setSupportActionBar(toolbar) the support action bar wraps this toolbar, so
        // requireNonNull passes; the up arrow it enables arrives in onOptionsItemSelected as
        // android.R.id.home.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Replaces the default up arrow drawable; taps on it still arrive as android.R.id.home.
        toolbar.setNavigationIcon(R.drawable.toolbar_white_icon);
        // Only the overflow icon changes; the menu items come from onCreateOptionsMenu.
        toolbar.setOverflowIcon(ContextCompat.getDrawable(this, R.drawable.menu_icon_white));
        // Created here but registered only in onResume, so no broadcast arrives before the first
        // resume.
        this.batteryReceiver = new BatteryReceiver();
        bottomNavigation = findViewById(R.id.bottom_navigation);
        // Used once below to count every sensor the device reports.
        sensorManager = (SensorManager)getSystemService(Context.SENSOR_SERVICE);
        // The four panels found next are siblings toggled by the bottom navigation listener.
        dashboardLayout = findViewById(R.id.linHomeDashboard);
        deviceInfoLayout = findViewById(R.id.linHomeDeviceInfo);
        deviceTestLayout = findViewById(R.id.linHomeDeviceTest);
        deviceToolsLayout = findViewById(R.id.linHomeDeviceTools);
        batteryProgress = findViewById(R.id.pbBatteryLevel);
        ramText = findViewById(R.id.txtRAMStatus);
        ramBar = findViewById(R.id.pbRamUse);
        internalPathText = findViewById(R.id.txtInStoragePath);
        internalStatusText = findViewById(R.id.txtInStorageStatus);
        internalBar = findViewById(R.id.pbInternalStorage);
        externalPathText = findViewById(R.id.txtExStoragePath);
        externalStatusText = findViewById(R.id.txtExStorageStatus);
        externalBar = findViewById(R.id.pbExternalStorage);
        // Hidden or shown by the external storage check further down in this method.
        exStorageCard = findViewById(R.id.cardExStorageInfo);
        // Must be found before the first cpuUpdater run, which writes the load into it.
        cpuProgress = findViewById(R.id.pbCpuUsage);
        // The constructor reads each core's maximum frequency file once, here.
        this.cpuMonitor = new CpuMonitor(this);
        // The four refresh calls run before the RAM, internal and external storage values are read
        // further down; only refresh is repeated later, by the RAM loop, so the storage figures
        // keep their onCreate values.
        infoHelper = new InfoHelper(this, this);
        infoHelper.refresh();
        infoHelper.refreshStorage();
        infoHelper.refreshExternal();
        infoHelper.refreshBattery();
        // The two counter views are found before the animators that write into them start.
        totalAppsText = findViewById(R.id.txtTotalAppsCount);
        totalSensorsText = findViewById(R.id.txtTotalAvailableSensor);
        // Launcher apps that are not system apps.
        final ArrayList<String> userApps = new ArrayList<>();
        // The flags matter only if the intent were started; here it serves purely as a query for
        // every activity in the MAIN action with the LAUNCHER category.
        Intent launcherIntent = new Intent("android.intent.action.MAIN", null);
        launcherIntent.addCategory("android.intent.category.LAUNCHER");
        launcherIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // One result per launcher activity, so a package with two launcher activities is added
        // twice and counted twice.
        for (ResolveInfo resolveInfo : getPackageManager().queryIntentActivities(launcherIntent, 0)) {
            ApplicationInfo applicationInfo = resolveInfo.activityInfo.applicationInfo;
            // Masking leaves 0 or FLAG_SYSTEM, so this loop and the next
            // split the same results with no overlap.
            if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0)
            {
                // Only package names are kept; the list's size is what the dashboard uses.
                userApps.add(applicationInfo.packageName);
            }
        }
        // Saved before the system-app count is added to it below.
        userAppCount = userApps.size();
        // Launcher apps that are system apps.
        final ArrayList<String> systemApps = new ArrayList<>();
        // The same query is built and run again for the system side of the split.
        launcherIntent = new Intent("android.intent.action.MAIN", null);
        launcherIntent.addCategory("android.intent.category.LAUNCHER");
        launcherIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        for (ResolveInfo resolveInfo : getPackageManager().queryIntentActivities(launcherIntent, 0)) {
            ApplicationInfo applicationInfo = resolveInfo.activityInfo.applicationInfo;
            // Any non-zero masked value means FLAG_SYSTEM is set, so each result lands in exactly
            // one of the two lists.
            if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0)
            {
                systemApps.add(applicationInfo.packageName);
            }
        }
        // Example: 40 non-system and 25 system launcher entries give 65, the end value of the app
        // counter animation.
        totalAppCount = userAppCount + systemApps.size();
        // The info list's RecyclerView; its adapter is set in onResume, its click handler below.
        this.deviceInfoList = findViewById(R.id.rvHomeItemDeviceInfo);
        this.deviceInfoItems = new ArrayList<>();
        this.deviceInfoItems.clear();
        // The order of these adds is the grid order; the click handler switches on these exact
        // title strings, so a renamed title needs the matching case renamed too.
        this.deviceInfoItems.add(new HomeItem("Battery", R.drawable.device_info_icon_battery));
        this.deviceInfoItems.add(new HomeItem("Bluetooth", R.drawable.device_info_icon_bluetooth));
        this.deviceInfoItems.add(new HomeItem("Camera", R.drawable.device_info_icon_camera));
        this.deviceInfoItems.add(new HomeItem("CPU", R.drawable.device_info_icon_cpu));
        this.deviceInfoItems.add(new HomeItem("Device", R.drawable.device_info_icon_device));
        this.deviceInfoItems.add(new HomeItem("Device Feature", R.drawable.device_info_icon_device_features));
        this.deviceInfoItems.add(new HomeItem("Display", R.drawable.device_info_icon_display));
        this.deviceInfoItems.add(new HomeItem("GPU", R.drawable.device_info_icon_gpu));
        this.deviceInfoItems.add(new HomeItem("Network", R.drawable.device_info_icon_network));
        this.deviceInfoItems.add(new HomeItem("OS", R.drawable.device_info_icon_os));
        this.deviceInfoItems.add(new HomeItem("RAM", R.drawable.device_info_icon_ram));
        this.deviceInfoItems.add(new HomeItem("System", R.drawable.device_info_icon_system));
        this.deviceInfoItems.add(new HomeItem("SIM", R.drawable.device_info_icon_sim));
        this.deviceInfoItems.add(new HomeItem("Storage", R.drawable.device_info_icon_storage));
        // Two columns, so 14 items fill seven rows.
        this.deviceInfoList.setLayoutManager(new GridLayoutManager(this, 2));
        // The handler maps the tapped position back into deviceInfoItems, so the adapter must show
        // this same list in this same order, which onResume ensures by passing deviceInfoItems.
        ItemClickSupport.addTo(this.deviceInfoList).onItemClickListener = new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, int position, View view) {
                Intent intent;
                // String switch on the item title; a title with no case does nothing.
                switch ((deviceInfoItems.get(position)).title)
                {
                    // Every case builds an explicit intent for one screen, adds CLEAR_TOP and
                    // returns; only Network adds a connectivity check and only System ends with
                    // break.
                    case "Battery" :
                        intent = new Intent((Context)HomeMainActivity.this, BatteryInfoActivity.class);
                        // FLAG_ACTIVITY_CLEAR_TOP: an existing instance of the target
                        // in the task is brought forward, and the activities above it are
                        // finished.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        HomeMainActivity.this.startActivity(intent);
                        return;
                    case "Bluetooth" :
                        intent = new Intent((Context)HomeMainActivity.this, BluetoothInfoActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        HomeMainActivity.this.startActivity(intent);
                        return;
                    case "Camera" :
                        intent = new Intent((Context)HomeMainActivity.this, CameraInfo.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        HomeMainActivity.this.startActivity(intent);
                        return;
                    case "CPU" :
                        intent = new Intent((Context)HomeMainActivity.this, CPU_ProcessorActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        HomeMainActivity.this.startActivity(intent);
                        return;
                    case "Device" :
                        intent = new Intent((Context)HomeMainActivity.this, DeviceInfoActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        HomeMainActivity.this.startActivity(intent);
                        return;
                    case "Device Feature" :
                        intent = new Intent((Context)HomeMainActivity.this, DevicePhoneFeaturesList.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        HomeMainActivity.this.startActivity(intent);
                        return;
                    case "Display" :
                        intent = new Intent((Context)HomeMainActivity.this, DisplayInfoActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        HomeMainActivity.this.startActivity(intent);
                        return;
                    case "GPU" :
                        intent = new Intent((Context)HomeMainActivity.this, GPUInfoActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        HomeMainActivity.this.startActivity(intent);
                        return;
                    case "Network" :
                        // Network details open only while a connection exists; otherwise a toast
                        // appears.
                        if (isNetworkConnected()) {
                            // Network details open only on the connected branch; the branch
                            // returns so the toast below is skipped.
                            intent = new Intent((Context)HomeMainActivity.this, NetworkInfoActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            HomeMainActivity.this.startActivity(intent);
                            return;
                        }
                        // Shown with the application context, so the toast does not hold on to
                        // this activity.
                        Toast.makeText(HomeMainActivity.this.getApplicationContext(), "No Network Connected....", Toast.LENGTH_SHORT).show();
                        return;
                    case "OS" :
                        intent = new Intent((Context)HomeMainActivity.this, OSInfoActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        HomeMainActivity.this.startActivity(intent);
                        return;
                    case "RAM" :
                        intent = new Intent((Context)HomeMainActivity.this, RamInfoActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        HomeMainActivity.this.startActivity(intent);
                        return;
                    case "SIM" :
                        intent = new Intent((Context)HomeMainActivity.this, CellularInfo.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        HomeMainActivity.this.startActivity(intent);
                        return;
                    case "Storage" :
                        intent = new Intent((Context)HomeMainActivity.this, StorageInfo.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        HomeMainActivity.this.startActivity(intent);
                        return;
                    // break ends the switch just as return does in the other cases, since nothing
                    // follows it in the method.
                    case "System" :
                         intent = new Intent((Context)HomeMainActivity.this, SystemInfoActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        HomeMainActivity.this.startActivity(intent);
                        break;
                }
            }
        };

        // A Handler separate from the one cpuUpdater uses, so the CPU loop's
        // removeCallbacksAndMessages leaves it alone; onDestroy stops the RAM refresh.
        Handler handler = ramHandler;
        // Posted with a zero delay, so the first RAM reading runs on the next pass of the main
        // loop after onCreate returns rather than inline here.
        try {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Each tick refreshes the RAM values before reading them, so the text and bar
                    // show the same snapshot.
                    infoHelper.refresh();
                    // Example: 2300 used of 5800 MB shows "2300MB used of 5800MB".
                    ramText.setText(infoHelper.usedMemMb + "MB used of " + infoHelper.totalMemMb + "MB");
                    // The cast truncates toward zero, so 39.6 percent shows as 39.
                    ramBar.setProgress((int)infoHelper.ramPercent);
                    // Reposts every 1000 ms until onDestroy empties ramHandler; unlike the CPU
                    // loop it keeps running while the activity is paused.
                    handler.postDelayed(this, 1000L);
                }
            }, 0L);
        } catch (Exception exception) {}
        // The storage and external blocks share one try, so an exception in any step skips the
        // remaining steps and is printed.
        try {
            // Locale.US forces a dot as decimal separator whatever the device locale; 25.456
            // prints as 25.46, so the text reads like "25.46GB used of 58.00GB".
            internalStatusText.setText(String.format(Locale.US, "%.2f", infoHelper.usedStorageGb) + "GB used of " + String.format(Locale.US, "%.2f", infoHelper.totalStorageGb) + "GB");
            internalPathText.setText(infoHelper.internalPath);
            // The progress value is truncated to a whole number by the cast.
            internalBar.setProgress((int)infoHelper.internalProgress);
            // The state string is compared with "mounted", the value for primary shared storage
            // that is readable and writable.
            String external = Environment.getExternalStorageState();
            if (external.equals("mounted")) {
                // Passing null asks for the app's top-level directory on each volume rather than a
                // typed subfolder.
                File[] externalDirs = ContextCompat.getExternalFilesDirs(this, null);
                // getExternalFilesDirs returns one entry per shared storage volume, the primary
                // first, so two or more entries means a secondary volume exists.
                if (externalDirs.length >= 2) {
                    exStorageCard.setVisibility(View.VISIBLE);
                    // Uses the external figures produced by refreshExternal earlier in this
                    // method.
                    externalStatusText.setText(String.format(Locale.US, "%.2f", infoHelper.externalUsedGb) + "GB used of " + String.format(Locale.US, "%.2f", infoHelper.externalTotalGb) + "GB");
                    externalPathText.setText(infoHelper.externalPath);
                    externalBar.setProgress((int)infoHelper.externalProgress);
                } else {
                    // One volume only, so there is no second storage to show.
                    exStorageCard.setVisibility(View.GONE);
                }
            } else {
                // The card is hidden when the primary external storage is not mounted.
                exStorageCard.setVisibility(View.GONE);
            }
        } catch (Exception exception) {
            // The failure is printed and the rest of onCreate still runs.
            exception.printStackTrace();
        }
        // Counts from 0 up to totalAppCount; with zero apps the animator starts and ends at 0.
        ValueAnimator appCountAnimator = ValueAnimator.ofInt(0, totalAppCount);
        // 5000 ms, the same as the sensor counter, so both finish together.
        appCountAnimator.setDuration(5000L);
        appCountAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame writes the current Integer value with a suffix, e.g. "32 Apps".
                totalAppsText.setText(animation.getAnimatedValue().toString() + " Apps");
            }
        });
        appCountAnimator.start();
        // Every sensor the device reports is counted.
        ValueAnimator sensorCountAnimator = ValueAnimator.ofInt(0, sensorManager.getSensorList(Sensor.TYPE_ALL).size());
        // Matches the app counter's duration so both counters settle at the same moment.
        sensorCountAnimator.setDuration(5000L);
        sensorCountAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The sensor count is shown as a bare number with no suffix.
                totalSensorsText.setText(animation.getAnimatedValue().toString());
            }
        });
        sensorCountAnimator.start();
        // The listener only changes visibility, so each panel keeps its views and scroll position
        // while hidden.
        bottomNavigation.setOnItemSelectedListener(new NavigationBarView.OnItemSelectedListener() {

            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Compared against the ids of the bottom navigation menu items.
                int itemId = item.getItemId();
                // After each selection exactly one of the four panels is visible. The home id skips the switch and shows the dashboard. Returning false
                // for an unknown id leaves the selection unchanged.
                if (itemId != R.id.home) {
                    switch (itemId) {
                        case R.id.device_info:
                            dashboardLayout.setVisibility(View.GONE);
                            deviceInfoLayout.setVisibility(View.VISIBLE);
                            deviceTestLayout.setVisibility(View.GONE);
                            deviceToolsLayout.setVisibility(View.GONE);
                            return true;
                        case R.id.device_test:
                            dashboardLayout.setVisibility(View.GONE);
                            deviceInfoLayout.setVisibility(View.GONE);
                            deviceTestLayout.setVisibility(View.VISIBLE);
                            deviceToolsLayout.setVisibility(View.GONE);
                            return true;
                        case R.id.device_tools:
                            dashboardLayout.setVisibility(View.GONE);
                            deviceInfoLayout.setVisibility(View.GONE);
                            deviceTestLayout.setVisibility(View.GONE);
                            deviceToolsLayout.setVisibility(View.VISIBLE);
                            return true;
                        default:
                            return false;
                    }
                }
                // Reached only for the home id; the other known ids return inside the switch.
                dashboardLayout.setVisibility(View.VISIBLE);
                deviceInfoLayout.setVisibility(View.GONE);
                deviceTestLayout.setVisibility(View.GONE);
                deviceToolsLayout.setVisibility(View.GONE);
                return true;
            }
        });
        // The test list's RecyclerView; it stays empty until onResume fills deviceTestItems and
        // sets the adapter.
        this.deviceTestList = findViewById(R.id.rvHomeItemDeviceTest);
        this.deviceTestItems = new ArrayList<>();
        deviceTestItems.clear();
        // A single vertical column, unlike the two-column info grid.
        this.deviceTestList.setLayoutManager(new LinearLayoutManager(this));
        // Every second test launch shows the interstitial first, if one is loaded.
        ItemClickSupport.addTo(this.deviceTestList).onItemClickListener = new ItemClickSupport.OnItemClickListener() {
            // Every case follows one pattern: on an even click count it records a number in
            // interstitialTarget, then either shows the loaded ad and returns without starting the
            // test, or starts the test directly when no ad is loaded; on an odd count it starts
            // the test directly.
            @Override
            public void onItemClick(RecyclerView recyclerView, int position, View view) {
                Intent intent;
                // position indexes the list as last rebuilt in onResume, which holds only the
                // tests whose hardware features were present at that time.
                HomeItem homeItem = deviceTestItems.get(position);
                // The counter is static, so it survives recreation of this activity; it is
                // incremented before the check, so the first tap gives 1 and launches directly,
                // the second gives 2 and may show the ad, and so on.
                ConstantActivity.clickCount++;
                // Matching on titles rather than positions keeps the right screen even though
                // feature-gated rows shift the positions.
                switch (homeItem.title)
                {
                    // default comes first in the source, but a switch jumps to a matching case
                    // wherever it sits, so only titles with no case return here.
                    default:
                        return;


                        case "Auto Color Change Test" :
                        if (ConstantActivity.clickCount % 2 == 0) {
                            // Target 1 belongs to Auto Color Change Test; each test gets its own
                            // number before an ad shows.
                            HomeMainActivity.this.interstitialTarget = 1;
                            if (HomeMainActivity.this.interstitialAd != null) {
                                // show returns at once; the test screen is not started on this
                                // branch.
                                HomeMainActivity.this.interstitialAd.show(HomeMainActivity.this);
                                return;
                            }
                            // Reached only on an even count with no ad loaded, launching the same
                            // screen as the odd-count path.
                            intent = new Intent((Context)HomeMainActivity.this, AutoColorChangeActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            HomeMainActivity.this.startActivity(intent);
                            return;
                        }
                        intent = new Intent((Context)HomeMainActivity.this, AutoColorChangeActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        HomeMainActivity.this.startActivity(intent);
                        return;
                    // Target 2 is Bluetooth Test; same pattern as above.
                    case "Bluetooth Test" :
                        if (ConstantActivity.clickCount % 2 == 0) {
                            HomeMainActivity.this.interstitialTarget = 2;
                            if (HomeMainActivity.this.interstitialAd != null) {
                                HomeMainActivity.this.interstitialAd.show(HomeMainActivity.this);
                                return;
                            }
                            intent = new Intent((Context)HomeMainActivity.this, BluetoothTestActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            HomeMainActivity.this.startActivity(intent);
                            return;
                        }
                        intent = new Intent((Context)HomeMainActivity.this, BluetoothTestActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        HomeMainActivity.this.startActivity(intent);
                        return;
                    // Camera Test opens CameraTesting with target 3.
                    case "Camera Test" :
                        if (ConstantActivity.clickCount % 2 == 0) {
                            HomeMainActivity.this.interstitialTarget = 3;
                            if (HomeMainActivity.this.interstitialAd != null) {
                                HomeMainActivity.this.interstitialAd.show(HomeMainActivity.this);
                                return;
                            }
                            intent = new Intent((Context)HomeMainActivity.this, CameraTesting.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            HomeMainActivity.this.startActivity(intent);
                            return;
                        }
                        intent = new Intent((Context)HomeMainActivity.this, CameraTesting.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        HomeMainActivity.this.startActivity(intent);
                        return;
                    // Charger Test uses target 4.
                    case "Charger Test" :
                        if (ConstantActivity.clickCount % 2 == 0) {
                            HomeMainActivity.this.interstitialTarget = 4;
                            if (HomeMainActivity.this.interstitialAd != null) {
                                HomeMainActivity.this.interstitialAd.show(HomeMainActivity.this);
                                return;
                            }
                            intent = new Intent((Context)HomeMainActivity.this, ChargerTest.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            HomeMainActivity.this.startActivity(intent);
                            return;
                        }
                        intent = new Intent((Context)HomeMainActivity.this, ChargerTest.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        HomeMainActivity.this.startActivity(intent);
                        return;
                    case "Compass Test" :
                        // Repeats the compass feature check that onResume uses to decide whether
                        // this row appears at all.
                        if (HomeMainActivity.this.packageManager.hasSystemFeature("android.hardware.sensor.compass")) {
                            if (ConstantActivity.clickCount % 2 == 0) {
                                // Target 5 is Compass Test.
                                HomeMainActivity.this.interstitialTarget = 5;
                                if (HomeMainActivity.this.interstitialAd != null) {
                                    HomeMainActivity.this.interstitialAd.show(HomeMainActivity.this);
                                    return;
                                }
                                intent = new Intent((Context)HomeMainActivity.this, CompassTest.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                HomeMainActivity.this.startActivity(intent);
                                return;
                            }
                            intent = new Intent((Context)HomeMainActivity.this, CompassTest.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            HomeMainActivity.this.startActivity(intent);
                            return;
                        }
                        // Without the compass feature a toast replaces the launch and no ad is
                        // shown.
                        Toast.makeText(HomeMainActivity.this, "Your device does not support Compass...", Toast.LENGTH_SHORT).show();
                        return;
                    case "Ear Proximity" :
                        // Proximity-gated like the compass case; target 6.
                        if (HomeMainActivity.this.packageManager.hasSystemFeature("android.hardware.sensor.proximity")) {
                            if (ConstantActivity.clickCount % 2 == 0) {
                                HomeMainActivity.this.interstitialTarget = 6;
                                if (HomeMainActivity.this.interstitialAd != null) {
                                    HomeMainActivity.this.interstitialAd.show(HomeMainActivity.this);
                                    return;
                                }
                                intent = new Intent((Context)HomeMainActivity.this, EarProximityTestActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                HomeMainActivity.this.startActivity(intent);
                                return;
                            }
                            intent = new Intent((Context)HomeMainActivity.this, EarProximityTestActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            HomeMainActivity.this.startActivity(intent);
                            return;
                        }
                        Toast.makeText(HomeMainActivity.this, "Your device does not support Ear Proximity Sensor...", Toast.LENGTH_SHORT).show();
                        return;
                    // Ear Speaker Test, target 7, with no feature check.
                    case "Ear Speaker Test" :
                        if (ConstantActivity.clickCount % 2 == 0) {
                            HomeMainActivity.this.interstitialTarget = 7;
                            if (HomeMainActivity.this.interstitialAd != null) {
                                HomeMainActivity.this.interstitialAd.show(HomeMainActivity.this);
                                return;
                            }
                            intent = new Intent((Context)HomeMainActivity.this, EarSpeakerTestActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            HomeMainActivity.this.startActivity(intent);
                            return;
                        }
                        intent = new Intent((Context)HomeMainActivity.this, EarSpeakerTestActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        HomeMainActivity.this.startActivity(intent);
                        return;
                    // Finger Touch Paint Test opens MultiTouchPaintTestActivity with target 8.
                    case "Finger Touch Paint Test" :
                        if (ConstantActivity.clickCount % 2 == 0) {
                            HomeMainActivity.this.interstitialTarget = 8;
                            if (HomeMainActivity.this.interstitialAd != null) {
                                HomeMainActivity.this.interstitialAd.show(HomeMainActivity.this);
                                return;
                            }
                            intent = new Intent((Context)HomeMainActivity.this, MultiTouchPaintTestActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            HomeMainActivity.this.startActivity(intent);
                            return;
                        }
                        intent = new Intent((Context)HomeMainActivity.this, MultiTouchPaintTestActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        HomeMainActivity.this.startActivity(intent);
                        return;
                    case "Flashlight Test" :
                        // Gated on the camera flash feature, the same check onResume uses for this
                        // row; target 9.
                        if (HomeMainActivity.this.packageManager.hasSystemFeature("android.hardware.camera.flash")) {
                            if (ConstantActivity.clickCount % 2 == 0) {
                                HomeMainActivity.this.interstitialTarget = 9;
                                if (HomeMainActivity.this.interstitialAd != null) {
                                    HomeMainActivity.this.interstitialAd.show(HomeMainActivity.this);
                                    return;
                                }
                                intent = new Intent((Context)HomeMainActivity.this, FlashlightTestActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                HomeMainActivity.this.startActivity(intent);
                                return;
                            }
                            intent = new Intent((Context)HomeMainActivity.this, FlashlightTestActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            HomeMainActivity.this.startActivity(intent);
                            return;
                        }
                        Toast.makeText(HomeMainActivity.this, "Your device does not have Flashlight...", Toast.LENGTH_SHORT).show();
                        return;
                    case "Fingerprint Test" :
                        // Gated on the fingerprint feature; target 10.
                        if (HomeMainActivity.this.packageManager.hasSystemFeature("android.hardware.fingerprint")) {
                            if (ConstantActivity.clickCount % 2 == 0) {
                                HomeMainActivity.this.interstitialTarget = 10;
                                if (HomeMainActivity.this.interstitialAd != null) {
                                    HomeMainActivity.this.interstitialAd.show(HomeMainActivity.this);
                                    return;
                                }
                                intent = new Intent((Context)HomeMainActivity.this, FingerprintTest.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                HomeMainActivity.this.startActivity(intent);
                                return;
                            }
                            intent = new Intent((Context)HomeMainActivity.this, FingerprintTest.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            HomeMainActivity.this.startActivity(intent);
                            return;
                        }
                        Toast.makeText(HomeMainActivity.this, "Your device does not support Finger Print...", Toast.LENGTH_SHORT).show();
                        return;
                    // Gray Scale Test, target 11.
                    case "Gray Scale Test" :
                        if (ConstantActivity.clickCount % 2 == 0) {
                            HomeMainActivity.this.interstitialTarget = 11;
                            if (HomeMainActivity.this.interstitialAd != null) {
                                HomeMainActivity.this.interstitialAd.show(HomeMainActivity.this);
                                return;
                            }
                            intent = new Intent((Context)HomeMainActivity.this, GrayColorTestActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            HomeMainActivity.this.startActivity(intent);
                            return;
                        }
                        intent = new Intent((Context)HomeMainActivity.this, GrayColorTestActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        HomeMainActivity.this.startActivity(intent);
                        return;
                    // Headset Tester, target 12.
                    case "Headset Tester" :
                        if (ConstantActivity.clickCount % 2 == 0) {
                            HomeMainActivity.this.interstitialTarget = 12;
                            if (HomeMainActivity.this.interstitialAd != null) {
                                HomeMainActivity.this.interstitialAd.show(HomeMainActivity.this);
                                return;
                            }
                            intent = new Intent((Context)HomeMainActivity.this, HeadsetTesterActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            HomeMainActivity.this.startActivity(intent);
                            return;
                        }
                        intent = new Intent((Context)HomeMainActivity.this, HeadsetTesterActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        HomeMainActivity.this.startActivity(intent);
                        return;
                    case "Light Sensor" :
                        // Gated on the light sensor feature; target 13. In the list this row comes
                        // after Loud Speaker Test, but order here does not matter because matching
                        // is by title.
                        if (HomeMainActivity.this.packageManager.hasSystemFeature("android.hardware.sensor.light")) {
                            if (ConstantActivity.clickCount % 2 == 0) {
                                HomeMainActivity.this.interstitialTarget = 13;
                                if (HomeMainActivity.this.interstitialAd != null) {
                                    HomeMainActivity.this.interstitialAd.show(HomeMainActivity.this);
                                    return;
                                }
                                intent = new Intent((Context)HomeMainActivity.this, LightSensorTestActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                HomeMainActivity.this.startActivity(intent);
                                return;
                            }
                            intent = new Intent((Context)HomeMainActivity.this, LightSensorTestActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            HomeMainActivity.this.startActivity(intent);
                            return;
                        }
                        Toast.makeText(HomeMainActivity.this, "Your device does not support Light Sensor...", Toast.LENGTH_SHORT).show();
                        return;
                    // Loud Speaker Test, target 14.
                    case "Loud Speaker Test" :
                        if (ConstantActivity.clickCount % 2 == 0) {
                            HomeMainActivity.this.interstitialTarget = 14;
                            if (HomeMainActivity.this.interstitialAd != null) {
                                HomeMainActivity.this.interstitialAd.show(HomeMainActivity.this);
                                return;
                            }
                            intent = new Intent((Context)HomeMainActivity.this, LoudSpeakerTestActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            HomeMainActivity.this.startActivity(intent);
                            return;
                        }
                        intent = new Intent((Context)HomeMainActivity.this, LoudSpeakerTestActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        HomeMainActivity.this.startActivity(intent);
                        return;
                    // Maximum Brightness Test, target 15.
                    case "Maximum Brightness Test" :
                        if (ConstantActivity.clickCount % 2 == 0) {
                            HomeMainActivity.this.interstitialTarget = 15;
                            if (HomeMainActivity.this.interstitialAd != null) {
                                HomeMainActivity.this.interstitialAd.show(HomeMainActivity.this);
                                return;
                            }
                            intent = new Intent((Context)HomeMainActivity.this, MaximumBrightnessActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            HomeMainActivity.this.startActivity(intent);
                            return;
                        }
                        intent = new Intent((Context)HomeMainActivity.this, MaximumBrightnessActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        HomeMainActivity.this.startActivity(intent);
                        return;
                    // Minimum Brightness Test, target 16.
                    case "Minimum Brightness Test" :
                        if (ConstantActivity.clickCount % 2 == 0) {
                            HomeMainActivity.this.interstitialTarget = 16;
                            if (HomeMainActivity.this.interstitialAd != null) {
                                HomeMainActivity.this.interstitialAd.show(HomeMainActivity.this);
                                return;
                            }
                            intent = new Intent((Context)HomeMainActivity.this, MinimumBrightnessActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            HomeMainActivity.this.startActivity(intent);
                            return;
                        }
                        intent = new Intent((Context)HomeMainActivity.this, MinimumBrightnessActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        HomeMainActivity.this.startActivity(intent);
                        return;
                    // Multi Touch Test, target 17.
                    case "Multi Touch Test" :
                        if (ConstantActivity.clickCount % 2 == 0) {
                            HomeMainActivity.this.interstitialTarget = 17;
                            if (HomeMainActivity.this.interstitialAd != null) {
                                HomeMainActivity.this.interstitialAd.show(HomeMainActivity.this);
                                return;
                            }
                            intent = new Intent((Context)HomeMainActivity.this, MultiTouchActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            HomeMainActivity.this.startActivity(intent);
                            return;
                        }
                        intent = new Intent((Context)HomeMainActivity.this, MultiTouchActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        HomeMainActivity.this.startActivity(intent);
                        return;
                    // Saturation Test, target 18.
                    case "Saturation Test" :
                        if (ConstantActivity.clickCount % 2 == 0) {
                            HomeMainActivity.this.interstitialTarget = 18;
                            if (HomeMainActivity.this.interstitialAd != null) {
                                HomeMainActivity.this.interstitialAd.show(HomeMainActivity.this);
                                return;
                            }
                            intent = new Intent((Context)HomeMainActivity.this, SaturationTestActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            HomeMainActivity.this.startActivity(intent);
                            return;
                        }
                        intent = new Intent((Context)HomeMainActivity.this, SaturationTestActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        HomeMainActivity.this.startActivity(intent);
                        return;
                    // Screen Brightness Test opens ScreenBrightCheckerTest with target 19.
                    case "Screen Brightness Test" :
                        if (ConstantActivity.clickCount % 2 == 0) {
                            HomeMainActivity.this.interstitialTarget = 19;
                            if (HomeMainActivity.this.interstitialAd != null) {
                                HomeMainActivity.this.interstitialAd.show(HomeMainActivity.this);
                                return;
                            }
                            intent = new Intent((Context)HomeMainActivity.this, ScreenBrightCheckerTest.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            HomeMainActivity.this.startActivity(intent);
                            return;
                        }
                        intent = new Intent((Context)HomeMainActivity.this, ScreenBrightCheckerTest.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        HomeMainActivity.this.startActivity(intent);
                        return;
                    // Screen Color Test, target 20.
                    case "Screen Color Test" :
                        if (ConstantActivity.clickCount % 2 == 0) {
                            HomeMainActivity.this.interstitialTarget = 20;
                            if (HomeMainActivity.this.interstitialAd != null) {
                                HomeMainActivity.this.interstitialAd.show(HomeMainActivity.this);
                                return;
                            }
                            intent = new Intent((Context)HomeMainActivity.this, ScreenColorTestActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            HomeMainActivity.this.startActivity(intent);
                            return;
                        }
                        intent = new Intent((Context)HomeMainActivity.this, ScreenColorTestActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        HomeMainActivity.this.startActivity(intent);
                        return;
                    // Stereo Tester, target 21.
                    case "Stereo Tester" :
                        if (ConstantActivity.clickCount % 2 == 0) {
                            HomeMainActivity.this.interstitialTarget = 21;
                            if (HomeMainActivity.this.interstitialAd != null) {
                                HomeMainActivity.this.interstitialAd.show(HomeMainActivity.this);
                                return;
                            }
                            intent = new Intent((Context)HomeMainActivity.this, StereoTesterActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            HomeMainActivity.this.startActivity(intent);
                            return;
                        }
                        intent = new Intent((Context)HomeMainActivity.this, StereoTesterActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        HomeMainActivity.this.startActivity(intent);
                        return;
                    // Text Reading Test opens TextTestActivity with target 22.
                    case "Text Reading Test" :
                        if (ConstantActivity.clickCount % 2 == 0) {
                            HomeMainActivity.this.interstitialTarget = 22;
                            if (HomeMainActivity.this.interstitialAd != null) {
                                HomeMainActivity.this.interstitialAd.show(HomeMainActivity.this);
                                return;
                            }
                            intent = new Intent((Context)HomeMainActivity.this, TextTestActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            HomeMainActivity.this.startActivity(intent);
                            return;
                        }
                        intent = new Intent((Context)HomeMainActivity.this, TextTestActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        HomeMainActivity.this.startActivity(intent);
                        return;
                    // Touch Paint Test (Timer), target 23.
                    case "Touch Paint Test (Timer)" :
                        if (ConstantActivity.clickCount % 2 == 0) {
                            HomeMainActivity.this.interstitialTarget = 23;
                            if (HomeMainActivity.this.interstitialAd != null) {
                                HomeMainActivity.this.interstitialAd.show(HomeMainActivity.this);
                                return;
                            }
                            intent = new Intent((Context)HomeMainActivity.this, TouchPaintTestTimer.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            HomeMainActivity.this.startActivity(intent);
                            return;
                        }
                        intent = new Intent((Context)HomeMainActivity.this, TouchPaintTestTimer.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        HomeMainActivity.this.startActivity(intent);
                        return;
                    // Vibration Test, target 24.
                    case "Vibration Test" :
                        if (ConstantActivity.clickCount % 2 == 0) {
                            HomeMainActivity.this.interstitialTarget = 24;
                            if (HomeMainActivity.this.interstitialAd != null) {
                                HomeMainActivity.this.interstitialAd.show(HomeMainActivity.this);
                                return;
                            }
                            intent = new Intent((Context)HomeMainActivity.this, VibrationTestActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            HomeMainActivity.this.startActivity(intent);
                            return;
                        }
                        intent = new Intent((Context)HomeMainActivity.this, VibrationTestActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        HomeMainActivity.this.startActivity(intent);
                        return;
                    // Volume Up Test, target 25.
                    case "Volume Up Test" :
                        if (ConstantActivity.clickCount % 2 == 0) {
                            HomeMainActivity.this.interstitialTarget = 25;
                            if (HomeMainActivity.this.interstitialAd != null) {
                                HomeMainActivity.this.interstitialAd.show(HomeMainActivity.this);
                                return;
                            }
                            intent = new Intent((Context)HomeMainActivity.this, VolumeUpTestActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            HomeMainActivity.this.startActivity(intent);
                            return;
                        }
                        intent = new Intent((Context)HomeMainActivity.this, VolumeUpTestActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        HomeMainActivity.this.startActivity(intent);
                        return;
                    // Volume Down Test, target 26.
                    case "Volume Down Test" :
                        if (ConstantActivity.clickCount % 2 == 0) {
                            HomeMainActivity.this.interstitialTarget = 26;
                            if (HomeMainActivity.this.interstitialAd != null) {
                                HomeMainActivity.this.interstitialAd.show(HomeMainActivity.this);
                                return;
                            }
                            intent = new Intent((Context)HomeMainActivity.this, VolumeDownTestActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            HomeMainActivity.this.startActivity(intent);
                            return;
                        }
                        intent = new Intent((Context)HomeMainActivity.this, VolumeDownTestActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        HomeMainActivity.this.startActivity(intent);

                        return;
                    case "Wireless Stereo Tester" :
                        if (ConstantActivity.clickCount % 2 == 0) {
                            // Wireless Stereo Tester takes 28, because 27 is used by WiFi Test
                            // below.
                            HomeMainActivity.this.interstitialTarget =  28;
                            if (HomeMainActivity.this.interstitialAd != null) {
                                HomeMainActivity.this.interstitialAd.show(HomeMainActivity.this);
                                return;
                            }
                            intent = new Intent((Context)HomeMainActivity.this, StereoTestWirelessActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            HomeMainActivity.this.startActivity(intent);
                            return;
                        }
                        intent = new Intent((Context)HomeMainActivity.this, StereoTestWirelessActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        HomeMainActivity.this.startActivity(intent);
                        return;
                    // WiFi Test breaks out of the switch instead of returning, so it is the only
                    // title that reaches the launch code after it.
                    case "WiFi Test" :
                        break;
                }
                // Same even-count rule as every case; the WiFi row exists only when SDK_INT is 28
                // or lower, per onResume.
                if (ConstantActivity.clickCount % 2 == 0) {
                    // Target 27 belongs to WiFi Test.
                    HomeMainActivity.this.interstitialTarget = 27;
                    if (HomeMainActivity.this.interstitialAd != null) {
                        HomeMainActivity.this.interstitialAd.show(HomeMainActivity.this);
                        return;
                    }
                    intent = new Intent((Context)HomeMainActivity.this, WifiTestActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    HomeMainActivity.this.startActivity(intent);
                    return;
                }
                intent = new Intent((Context)HomeMainActivity.this, WifiTestActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                HomeMainActivity.this.startActivity(intent);
            }
        };
        // Tools list; its items are fixed here once, and its adapter is set in onResume.
        this.deviceToolsList = findViewById(R.id.rvHomeItemDeviceTools);
        this.deviceToolsItems = new ArrayList<>();
        deviceToolsItems.clear();
        // Titles double as switch keys in the tools click handler, as in the info list.
        deviceToolsItems.add(new HomeItem("Application", R.drawable.device_info_icon_apps));
        this.deviceToolsItems.add(new HomeItem("Touch Screen Calibration", R.drawable.utility_tools_touch_screen_calibration));
        this.deviceToolsItems.add(new HomeItem("Sensors", R.drawable.ic_oem_pseudo_gyro_icon));
        this.deviceToolsItems.add(new HomeItem("Screen Size (Pixels)", R.drawable.device_test_screen_size));
        // The third argument reads a saved flag, but DeviceToolsAdapter hides the checkbox on
        // every bind, so the flag never shows for tools.
        this.deviceToolsItems.add(new HomeItem("Screen Refresh Rate Test 1", R.drawable.device_test_screen_refresh_rate, this.preferences.sharedPreferences.getBoolean("deviceTestScreenRefresh1", false)));
        this.deviceToolsItems.add(new HomeItem("Screen Refresh Rate Test 2", R.drawable.device_test_screen_refresh_rate, this.preferences.sharedPreferences.getBoolean("deviceTestScreenRefresh2", false)));
        this.deviceToolsItems.add(new HomeItem("Permission Description", R.drawable.permission_descriptions_icon, this.preferences.sharedPreferences.getBoolean("deviceTestScreenRefresh2", false)));
        // Vertical list using the same row layout as the tests.
        this.deviceToolsList.setLayoutManager(new LinearLayoutManager(this));
        // Tool launches have no click counter and no interstitial, unlike test launches.
        ItemClickSupport.addTo(this.deviceToolsList).onItemClickListener = new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, int position, View view) {
                Intent intent;
                // Title-based dispatch; all seven titles added above have a case.
                switch ((deviceToolsItems.get(position)).title)
                {
                    case "Application" :
                        intent = new Intent((Context)HomeMainActivity.this, AllAppsActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        HomeMainActivity.this.startActivity(intent);
                        break;
                    case "Screen Size (Pixels)" :
                        intent = new Intent((Context)HomeMainActivity.this, ScreenSizeRuleActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        HomeMainActivity.this.startActivity(intent);
                        break;
                    case "Sensors" :
                        intent = new Intent((Context)HomeMainActivity.this, SensorsListActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        HomeMainActivity.this.startActivity(intent);
                        break;
                    case "Screen Refresh Rate Test 2" :
                        intent = new Intent((Context)HomeMainActivity.this, RateSpeed2Activity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        HomeMainActivity.this.startActivity(intent);
                        break;
                    case "Permission Description" :
                        intent = new Intent((Context)HomeMainActivity.this, PermissionDescriptionActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        HomeMainActivity.this.startActivity(intent);
                        break;
                    case "Screen Refresh Rate Test 1" :
                        intent = new Intent((Context)HomeMainActivity.this, RateSpeedActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // break and return both end the method here, since nothing follows the
                        // switch.
                        HomeMainActivity.this.startActivity(intent); break;

                    case "Touch Screen Calibration" :
                        intent = new Intent((Context)HomeMainActivity.this, MainActivityTouchScreenCalibration.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        HomeMainActivity.this.startActivity(intent);
                        // return instead of break, with the same effect.
                        return;

                }
            }
        };
    }

    /**
     * Returning true makes the inflated menu show.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu_home, menu);
        return true;
    }

    /**
     * Items with their own case return true; android.R.id.home breaks out and ends in
     * onBackPressed's exit dialog, and any other id goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // default comes first but catches only ids with no matching case.
            default:
                return super.onOptionsItemSelected(item);
            case R.id.share_app:
                try {
                    // The chooser offers every app that accepts plain text, with the app name as
                    // subject and the store link as body.
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("text/plain");
                    intent.putExtra("android.intent.extra.SUBJECT", getResources().getString(R.string.app_name));
                    intent.putExtra("android.intent.extra.TEXT", "https://play.google.com/store/apps/details?id=device.info.device.tester\n\n");
                    startActivity(Intent.createChooser(intent, "Share App"));
                } catch (Exception exception) {}
                return true;
            case R.id.report:
                Intent emailIntent = new Intent("android.intent.action.SEND");
                // The message/rfc822 type narrows the chooser to apps that handle email.
                emailIntent.setType("message/rfc822");
                // EXTRA_EMAIL takes a String array of recipients, here a single address.
                emailIntent.putExtra("android.intent.extra.EMAIL", new String[]{"support@mail.example"});
                emailIntent.putExtra("android.intent.extra.SUBJECT", AdsHelper.wrap("App Report About ").append(getString(R.string.app_name)).toString());
                emailIntent.putExtra("android.intent.extra.TEXT", "");
                try {
                    startActivity(Intent.createChooser(emailIntent, "Select Email Sending App ..."));
                } catch (ActivityNotFoundException activityNotFoundException) {}
                // Returned whether or not an email app was found.
                return true;
            case R.id.rate_us:
                // ACTION_VIEW with the store details link for this package; the system picks the
                // handler.
                Intent intentRate = new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=device.info.device.tester"));
                intentRate.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intentRate.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intentRate);
                return true;
            case R.id.eu_consent:
                // CLEAR_TOP brings an existing consent screen forward instead of stacking another.
                Intent intentConsent = new Intent(this, EuConsentActivity.class);
                intentConsent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intentConsent);
                return true;
            case R.id.menu_privacy_policy:
                Intent intentPrivacy = new Intent(this, PrivacyPolicyActivity.class);
                // Started with NEW_TASK and CLEAR_TOP, like the store links.
                intentPrivacy.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intentPrivacy.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intentPrivacy);
                return true;
            case R.id.menu_reset:
                // A confirmation comes first, since the reset cannot be undone from here.
                new AlertDialog.Builder(this).setTitle("Reset Testing.").setMessage("Are You Sure You Want to Reset Device Testing?").setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // commit writes the cleared preferences synchronously, so the onResume
                        // call that follows reads the emptied values.
                        HomeMainActivity.this.preferences.editor.clear().commit();
                        // onResume re-reads every flag with a false default, so after the clear
                        // each test row comes back unchecked.
                        HomeMainActivity.this.onResume();
                    }
                }).setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
                return true;
            case android.R.id.home:
                break;
        }
        // Shared exit path for the home id: the exit dialog, then true.
        onBackPressed();
        return true;
    }

    /**
     * Stops the RAM loop that onPause leaves running; without this its runnable would keep posting
     * and keep the destroyed activity's views referenced.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // null removes every callback and message on ramHandler, which only the RAM loop uses.
        ramHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Pairs with onResume: the receiver registered there is unregistered here and the pending CPU
     * tick is removed, so neither runs while paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so each onPause must follow an onResume that registered it.
        unregisterReceiver(this.batteryReceiver);
        try {
            // Removes only pending cpuUpdater posts; cpuUpdater posts nothing else on this
            // handler.
            this.handler.removeCallbacks(this.cpuUpdater);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Handles only request code 30, the camera request from onResume; other codes go to the
     * superclass alone.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 30 must match the code passed to requestPermissions in onResume.
        if (requestCode == 30) {
            // An empty result array comes back when the request is interrupted, for example
            // cancelled, and it is reported like a denial.
            if (grantResults.length > 0) {
                // Only the first entry is checked because only the camera
                // permission is requested.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getApplicationContext(), "Permession Granted", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), "Permession Denied", Toast.LENGTH_SHORT).show();
                }
            } else {
                // Reached for an interrupted request with no result entries.
                Toast.makeText(getApplicationContext(), "You Denied Permession", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Runs on each return to the foreground: camera permission check, rebuild of the test rows
     * from saved flags, fresh adapters for all three lists, receiver registration and the first
     * CPU tick.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Without the grant, a request goes out with code 30 once per
        // activity and its answer arrives in onRequestPermissionsResult. The background thread
        // starts only on a resume where the grant already exists.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
            (new Thread(BackgroundTasks.instance)).start();
        } else if (!permissionRequested) {
            // Set before the request so a second resume during the system dialog does not ask
            // again.
            permissionRequested = true;
            ActivityCompat.requestPermissions(this, this.permission, 30);
        }
        // Clearing first keeps rows from piling up across resumes; the click handler reads this
        // same list object, so positions stay in step with the new adapter.
        this.deviceTestItems.clear();
        // Each row's checkbox mirrors one saved boolean read with a false default, so a test never
        // run shows unchecked.
        this.deviceTestItems.add(new HomeItem("Auto Color Change Test", R.drawable.device_test_color__transformation, this.preferences.sharedPreferences.getBoolean("deviceTestAutoColorChange", false)));
        this.deviceTestItems.add(new HomeItem("Bluetooth Test", R.drawable.device_test_bluetooth, this.preferences.sharedPreferences.getBoolean("deviceTestBluetooth", false)));
        // Keys are case-sensitive strings and each test row reads its own; a misspelt key simply
        // reads the false default.
        this.deviceTestItems.add(new HomeItem("Camera Test", R.drawable.device_info_icon_camera, this.preferences.sharedPreferences.getBoolean("cameraTestCharger", false)));
        this.deviceTestItems.add(new HomeItem("Charger Test", R.drawable.device_test_charger, this.preferences.sharedPreferences.getBoolean("deviceTestCharger", false)));
        // Rows for hardware the device lacks are left out, shifting later positions; the click
        // handler matches on titles, so the right test still opens.
        if (this.packageManager.hasSystemFeature("android.hardware.sensor.compass")) {
            this.deviceTestItems.add(new HomeItem("Compass Test", R.drawable.device_test_compass, this.preferences.sharedPreferences.getBoolean("deviceTestCompass", false)));
        }
        if (this.packageManager.hasSystemFeature("android.hardware.sensor.proximity")) {
            this.deviceTestItems.add(new HomeItem("Ear Proximity", R.drawable.ic_earproximity, this.preferences.sharedPreferences.getBoolean("deviceTestEarProximitySensor", false)));
        }
        this.deviceTestItems.add(new HomeItem("Ear Speaker Test", R.drawable.ic_earspeaker, this.preferences.sharedPreferences.getBoolean("deviceTestPhoneEarSpeaker", false)));
        this.deviceTestItems.add(new HomeItem("Finger Touch Paint Test", R.drawable.device_test_touch_paint, this.preferences.sharedPreferences.getBoolean("deviceTestFingerTouchPaint", false)));
        // The flashlight row needs the camera flash feature; the click handler checks the same
        // feature again.
        if (this.packageManager.hasSystemFeature("android.hardware.camera.flash")) {
            this.deviceTestItems.add(new HomeItem("Flashlight Test", R.drawable.device_test_flashlight, this.preferences.sharedPreferences.getBoolean("deviceTestFlashLight", false)));
        }
        // Fingerprint row appears only with the fingerprint feature.
        if (this.packageManager.hasSystemFeature("android.hardware.fingerprint")) {
            this.deviceTestItems.add(new HomeItem("Fingerprint Test", R.drawable.device_test_fingerprint, this.preferences.sharedPreferences.getBoolean("deviceTestFingerPrint", false)));
        }
        this.deviceTestItems.add(new HomeItem("Gray Scale Test", R.drawable.device_test_grayscale_test, this.preferences.sharedPreferences.getBoolean("deviceTestGrayScale", false)));
        this.deviceTestItems.add(new HomeItem("Headset Tester", R.drawable.device_test_headset, this.preferences.sharedPreferences.getBoolean("deviceTestHeadsetTester", false)));
        this.deviceTestItems.add(new HomeItem("Loud Speaker Test", R.drawable.device_test_phone_loud_speaker, this.preferences.sharedPreferences.getBoolean("deviceTestLoudSpeaker", false)));
        if (this.packageManager.hasSystemFeature("android.hardware.sensor.light")) {
            this.deviceTestItems.add(new HomeItem("Light Sensor", R.drawable.device_test_light_sensor, this.preferences.sharedPreferences.getBoolean("deviceTestLightSensor", false)));
        }
        this.deviceTestItems.add(new HomeItem("Maximum Brightness Test", R.drawable.device_test_maximum_brightness, this.preferences.sharedPreferences.getBoolean("deviceTestMaxBrightness", false)));
        this.deviceTestItems.add(new HomeItem("Minimum Brightness Test", R.drawable.device_test_minimum_brightness, this.preferences.sharedPreferences.getBoolean("deviceTestMinBrightness", false)));
        this.deviceTestItems.add(new HomeItem("Multi Touch Test", R.drawable.device_test_multi_touch, this.preferences.sharedPreferences.getBoolean("deviceTestMultiTouch", false)));
        this.deviceTestItems.add(new HomeItem("Saturation Test", R.drawable.device_test_saturation_test, this.preferences.sharedPreferences.getBoolean("deviceTestSaturation", false)));
        this.deviceTestItems.add(new HomeItem("Screen Brightness Test", R.drawable.device_test_brightness_cheker, this.preferences.sharedPreferences.getBoolean("deviceTestScreenBrightness", false)));
        this.deviceTestItems.add(new HomeItem("Screen Color Test", R.drawable.device_test_screen_color_test, this.preferences.sharedPreferences.getBoolean("deviceTestScreenColor", false)));
        this.deviceTestItems.add(new HomeItem("Stereo Tester", R.drawable.device_test_wireless_stereo, this.preferences.sharedPreferences.getBoolean("deviceTestStereoTester", false)));
        this.deviceTestItems.add(new HomeItem("Text Reading Test", R.drawable.device_test_text_reading, this.preferences.sharedPreferences.getBoolean("deviceTestTextReading", false)));
        this.deviceTestItems.add(new HomeItem("Touch Paint Test (Timer)", R.drawable.device_test_screen_test, this.preferences.sharedPreferences.getBoolean("deviceTestTouchPaintTimer", false)));
        this.deviceTestItems.add(new HomeItem("Vibration Test", R.drawable.device_test_vibration_mode, this.preferences.sharedPreferences.getBoolean("deviceTestVibration", false)));
        this.deviceTestItems.add(new HomeItem("Volume Up Test", R.drawable.device_test_volume_up, this.preferences.sharedPreferences.getBoolean("deviceTestVolumeUP", false)));
        // Volume Down reads the key deviceTestDOWN, spelled differently from its Volume Up
        // neighbour.
        this.deviceTestItems.add(new HomeItem("Volume Down Test", R.drawable.device_test_volume_down, this.preferences.sharedPreferences.getBoolean("deviceTestDOWN", false)));
        this.deviceTestItems.add(new HomeItem("Wireless Stereo Tester", R.drawable.device_test_wireless_stereo, this.preferences.sharedPreferences.getBoolean("deviceTestWirelessStereoTester", false)));
        // WiFi Test is listed only on API level 28 (P) or lower; on later versions the row is
        // absent and its click code is never reached.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            this.deviceTestItems.add(new HomeItem("WiFi Test", R.drawable.device_test_wifi_icon, this.preferences.sharedPreferences.getBoolean("deviceTestWiFi", false)));
        }
        // New adapters are built on every resume so rows rebind with the flags just read; none of
        // the adapters keeps the context argument.
        DeviceInfoAdapter deviceInfoAdapter = new DeviceInfoAdapter(this.deviceInfoItems, this);
        this.deviceInfoList.setAdapter(deviceInfoAdapter);
        DeviceToolsAdapter deviceToolsAdapter = new DeviceToolsAdapter(this.deviceToolsItems, this);
        this.deviceToolsList.setAdapter(deviceToolsAdapter);
        // The test adapter is set last, after all rows for this resume are in deviceTestItems.
        DeviceTestAdapter deviceTestAdapter = new DeviceTestAdapter(this.deviceTestItems, this);
        this.deviceTestList.setAdapter(deviceTestAdapter);
        // BATTERY_CHANGED is sticky, so registering delivers the current battery state right away
        // and the gauge updates without waiting for a change.
        registerReceiver(this.batteryReceiver, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
        try {
            // Calling run directly draws the first CPU value at once; run then reschedules itself
            // every 1500 ms until onPause.
            this.cpuUpdater.run();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Initializes the ads SDK and loads one interstitial on each start; each successful load
     * replaces the ad held in interstitialAd.
     */
    @Override
    public void onStart() {
        super.onStart();

        // The load happens inside the completion listener, so no request is made before
        // initialization finishes.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
                AdRequest adRequest;
                // adsPerNonPersonalized was read from the pref_ads file in onCreate; 0 uses
                // AdRequestFactory.create, anything else builds a request carrying getAdExtras for
                // the AdMob adapter.
                if (adsPerNonPersonalized == 0) {
                    adRequest = AdRequestFactory.create();
                } else {
                    adRequest = new AdRequest.Builder()
                            .addNetworkExtrasBundle(AdMobAdapter.class, getAdExtras())
                            .build();
                }
                // The load result arrives asynchronously in one of the two callbacks below.
                InterstitialAd.load(HomeMainActivity.this, "ca-app-pub-0000000000000000/0000000000", adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        // Held for the test click handler, which shows it on even click counts.
                        interstitialAd = ad;
                        // The full-screen content callback receives this ad's display and
                        // dismissal events.
                        ad.setFullScreenContentCallback(new AdDismissCallback(new AdHolder(HomeMainActivity.this)));
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError)
                    {
                        // With null held, test taps on even counts launch the test directly
                        // instead of showing an ad.
                        interstitialAd = null;
                    }
                });
            }
        });
    }

    /**
     * Turns each BATTERY_CHANGED broadcast into a whole-number percentage for the dashboard gauge.
     */
    public class BatteryReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Registered without a handler, so onReceive runs on the main thread and this raises
            // that thread's priority.
            Process.setThreadPriority(Process.THREAD_PRIORITY_MORE_FAVORABLE);
            // Missing extras read as -1.
            batteryLevel = intent.getIntExtra("level", -1);
            batteryScale = intent.getIntExtra("scale", -1);
            // Starts at -1 and changes only when both extras are usable.
            batteryPercent = -1;
            // Example: level 45 and scale 50 give 45 * 100 / 50 = 90; a scale of 0 or a missing
            // extra keeps -1 and avoids dividing by zero.
            if (batteryLevel >= 0 && batteryScale > 0)
                batteryPercent = batteryLevel * 100 / batteryScale;
            // A value of -1 reaches the gauge unchanged.
            batteryProgress.setProgress(batteryPercent);
        }
    }

    /**
     * Collects each core's maximum frequency once, then holds the latest per-core readings that
     * cpuUpdater writes; all values are MHz.
     */
    public class CpuMonitor {
        /**
         * Appended into path strings, placing "/cpufreq/" between "cpuN" and the file name.
         */
        public final StringBuilder cpuFreqDir = new StringBuilder("/cpufreq/");

        /**
         * One FreqSample per core in core order; its size is fixed at coreCount by the
         * constructor.
         */
        public ArrayList<FreqSample> samples = new ArrayList<>();

        /**
         * Sum of every core's maximum, the divisor of the load percentage; stays 0 when no maximum
         * could be read.
         */
        public int totalMaxFreq = 0;

        /**
         * Filled once at the end of the constructor and not changed afterwards.
         */
        public StringBuilder summary = new StringBuilder();

        /**
         * Largest per-core maximum seen, starting at 0.
         */
        public int maxFreq = 0;

        /**
         * Holds one maximum per core, indexed by core number; sized by coreCount in the constructor.
         */
        public int[] maxFreqs;

        /**
         * Starts at 10000 MHz so the first maximum below it replaces it; a core whose file cannot
         * be read gives 0 and pulls the minimum to 0.
         */
        public int minFreq = 10000;

        /**
         * Counted once, when the monitor is created.
         */
        public int coreCount = Runtime.getRuntime().availableProcessors();

        /**
         * The activity whose gauge cpuUpdater writes through this reference.
         */
        public HomeMainActivity owner;

        public CpuMonitor(HomeMainActivity owner) {
            this.owner = owner;
            // Sized before the loop so every core index below has a slot.
            this.maxFreqs = new int[this.coreCount];
            for (int core = 0; core < this.coreCount; core++) {
                // Reads /sys/devices/system/cpu/cpuN/cpufreq/cpuinfo_max_freq; an unreadable file
                // counts as 0.
                int freq = readFrequency("/sys/devices/system/cpu/cpu" + core + this.cpuFreqDir + "cpuinfo_max_freq");
                this.totalMaxFreq += freq;
                this.maxFreqs[core] = freq;
                if (this.minFreq > freq) {
                    this.minFreq = freq;
                }
                if (this.maxFreq < freq) {
                    this.maxFreq = freq;
                }
                // Seeds each core's sample with its maximum and a current value of 0 until the
                // first cpuUpdater tick; add at index core in ascending order appends.
                this.samples.add(core, new FreqSample(this.maxFreqs[core], 0));
            }
            // Example: 8 cores with maximums 1800 and 2400 give "4x 1800MHz" and "4x2400MHz" on
            // two lines; each count is coreCount / 2 by integer division, so 7 cores show 3 on
            // each line.
            this.summary.append(this.coreCount / 2).append("x ").append(this.minFreq).append("MHz").append("\n").append(this.coreCount / 2).append("x").append(this.maxFreq).append("MHz");
        }

        // Reads a kHz value from a sysfs file and returns it in MHz, or 0 if it cannot be read.
        public int readFrequency(String path) {
            // try-with-resources closes the reader on both the return and the catch path.
            try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
                // Example: a first line of "1804800" gives 1804, truncated. A missing file, an
                // empty one or a first line that is not a whole number gives 0.
                return Integer.parseInt(reader.readLine()) / 1000;
            } catch (IOException | NumberFormatException iOException) {
                // IOException and NumberFormatException both map to 0; a null first line from an
                // empty file makes parseInt throw NumberFormatException, which lands here too.
                return 0;
            }
        }

    }

    /**
     * Binds title and icon of each info item into the grid; it keeps the list passed in rather
     * than a copy, so it sees later changes to that list.
     */
    public class DeviceInfoAdapter extends RecyclerView.Adapter {
        public ArrayList<HomeItem> items;

        /**
         * The context argument is not stored.
         */
        public DeviceInfoAdapter(ArrayList<HomeItem> items, Context context) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflates the info row layout for each new holder.
            View view = DisplayUtils.inflate(parent, R.layout.home_items_list_device_info, parent, false);
            return new DeviceInfoViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            DeviceInfoViewHolder deviceInfoViewHolder = (DeviceInfoViewHolder)holder;
            HomeItem homeItem = this.items.get(position);
            deviceInfoViewHolder.titleText.setText(AdsHelper.wrap("").append(homeItem.title).toString());
            // iconRes is a drawable resource id taken from the HomeItem.
            deviceInfoViewHolder.iconView.setImageResource(homeItem.iconRes);
        }

        /**
         * Looks up the row's views once per holder so binding does not repeat the searches.
         */
        public class DeviceInfoViewHolder extends RecyclerView.ViewHolder {
            public AppCompatTextView titleText;
            public AppCompatImageView iconView;

            public DeviceInfoViewHolder(@NonNull View view) {
                super(view);
                titleText = view.findViewById(R.id.titleName);
                iconView = view.findViewById(R.id.titleImage);
            }
        }
    }

    /**
     * Like DeviceInfoAdapter, but each row also has an empty subtitle and a checkbox mirroring the
     * item's saved pass flag.
     */
    public class DeviceTestAdapter extends RecyclerView.Adapter {
        public ArrayList<HomeItem> items;

        public DeviceTestAdapter(ArrayList<HomeItem> items, Context context) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Test rows use a separate layout that carries the subtitle and checkbox.
            View view = DisplayUtils.inflate(parent, R.layout.home_items_list_device_test, parent, false);
            return new DeviceTestViewHolder(view);
        }

        /**
         * Every field is set on every bind, so a recycled row never shows another row's values.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            DeviceTestViewHolder deviceTestViewHolder = (DeviceTestViewHolder)holder;
            HomeItem homeItem = this.items.get(position);
            deviceTestViewHolder.titleText.setText(AdsHelper.wrap("").append(homeItem.title).toString());
            // Set to empty on each bind so a recycled row carries no old text.
            deviceTestViewHolder.subtitleText.setText("");
            deviceTestViewHolder.iconView.setImageResource(homeItem.iconRes);
            // Both branches set the box, so a recycled row never keeps the previous row's checked
            // state.
            if (homeItem.enabled) {
                deviceTestViewHolder.testedCheckBox.setChecked(true);
            } else {
                deviceTestViewHolder.testedCheckBox.setChecked(false);
            }
        }

        /**
         * Holds the four views of a test row, found once per holder.
         */
        public class DeviceTestViewHolder extends RecyclerView.ViewHolder {
            public AppCompatTextView titleText;

            public AppCompatTextView subtitleText;

            public AppCompatImageView iconView;

            /**
             * Shows whether the test's saved flag is true.
             */
            public AppCompatCheckBox testedCheckBox;

            public DeviceTestViewHolder(@NonNull View view){
                super(view);
                titleText = view.findViewById(R.id.titleName);
                subtitleText = view.findViewById(R.id.titleSubTitle);
                iconView = view.findViewById(R.id.titleImage);
                testedCheckBox = view.findViewById(R.id.cbIsTested);
            }

        }
    }

    /**
     * Reuses the test row layout but hides its checkbox, so tool rows show only title and icon.
     */
    public class DeviceToolsAdapter extends RecyclerView.Adapter {
        public ArrayList<HomeItem> items;

        /**
         * The context argument is not stored.
         */
        public DeviceToolsAdapter(ArrayList<HomeItem> items, Context context) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Same layout as the test rows, so the view ids below match.
            View view = DisplayUtils.inflate(parent, R.layout.home_items_list_device_test, parent, false);
            return new DeviceToolsViewHolder(view);
        }

        /**
         * Subtitle and checkbox are reset on each bind, as in the test adapter.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            DeviceToolsViewHolder deviceToolsViewHolder = (DeviceToolsViewHolder)holder;
            HomeItem homeItem = this.items.get(position);
            deviceToolsViewHolder.titleText.setText(AdsHelper.wrap("").append(homeItem.title).toString());
            // Empty subtitle, as for test rows.
            deviceToolsViewHolder.subtitleText.setText("");
            deviceToolsViewHolder.iconView.setImageResource(homeItem.iconRes);
            // The box is hidden on every bind, so recycled rows never show it.
            deviceToolsViewHolder.testedCheckBox.setVisibility(View.GONE);
        }

        /**
         * Same four view lookups as the test holder, against the same layout.
         */
        public class DeviceToolsViewHolder extends RecyclerView.ViewHolder {
            public AppCompatTextView titleText;

            public AppCompatTextView subtitleText;

            public AppCompatImageView iconView;

            /**
             * Found only so bind can hide it.
             */
            public AppCompatCheckBox testedCheckBox;

            public DeviceToolsViewHolder(@NonNull View view) {
                super(view);
                titleText = view.findViewById(R.id.titleName);
                subtitleText = view.findViewById(R.id.titleSubTitle);
                iconView = view.findViewById(R.id.titleImage);
                testedCheckBox = view.findViewById(R.id.cbIsTested);
            }
        }
    }
    /**
     * Number recorded per test title just before an interstitial shows, 1 to 28, with WiFi Test at
     * 27 and Wireless Stereo Tester at 28.
     */
    public int interstitialTarget;
    /**
     * Loaded in onCreate from key ads_per_nonper with default 0, and read in onStart to pick the
     * ad request type.
     */
    public int adsPerNonPersonalized;
    /**
     * Main-thread Handler used only by the RAM loop, and emptied in onDestroy.
     */
    public Handler ramHandler = new Handler();
    /**
     * CPU load gauge, written by cpuUpdater through CpuMonitor.owner.
     */
    public CircularProgressView cpuProgress;
    /**
     * Target of the app counter animation.
     */
    public TextView totalAppsText;
    public TextView totalSensorsText;
    /**
     * Filled in onCreate from the non-system launcher query, then added to the total.
     */
    public int userAppCount = 0;
    /**
     * Non-system plus system launcher entries; the end value of the app counter.
     */
    public int totalAppCount = 0;
    /**
     * The three RecyclerViews get their click handlers in onCreate and their adapters in onResume.
     */
    public RecyclerView deviceInfoList;
    public RecyclerView deviceTestList;
    public RecyclerView deviceToolsList;
}
