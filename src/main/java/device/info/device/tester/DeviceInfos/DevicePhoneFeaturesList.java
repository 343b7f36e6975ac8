/*
 * Builds a read-only screen that shows whether the device has each feature in a fixed set, as
 * label and status rows in a RecyclerView. onCreate asks several sources: PackageManager feature
 * flags, SensorManager default sensors, the WiFi P2P service and a reflective WifiManager call. It
 * turns each answer into a status string and appends one StringPair per feature to deviceInfoList
 * in a fixed order, which the nested adapter reads by position. The activity also places an
 * adaptive banner once its container is laid out and loads an interstitial on each onStart. On
 * every second back press, counted in ConstantActivity.backPressCount, it shows that interstitial
 * if one has loaded.
 */
package device.info.device.tester.DeviceInfos;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.wifi.WifiManager;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import device.info.device.tester.ConstantActivity;
import device.info.device.tester.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import unnamed.AdRequestFactory;
import unnamed.AdsHelper;
import unnamed.BaseActivity;
import unnamed.DisplayUtils;
import unnamed.StringPair;

/**
 * The ad state used here (adContainer, adView, interstitialAd, adsPerNonPer, shouldFinish and
 * adExtras()) is inherited from BaseActivity, not declared in this class.
 */
public class DevicePhoneFeaturesList extends BaseActivity {
    public static final int ZERO_VALUE = 0;

    public Toolbar toolbar;
    public RecyclerView recyclerView;
    public DeviceInfoAdapter adapter;

    /**
     * Rows in display order. The list is filled once in onCreate and handed to the adapter, so its
     * order is the on-screen order.
     */
    public List<StringPair> deviceInfoList;
    public PackageManager mPackageManager;
    public SensorManager sensorManager;
    public Context context;

    /**
     * Fields with an initializer start as "Not Available" and become "Available" only when their
     * PackageManager check passes. The first ten have no initializer and stay null until onCreate
     * assigns each of them, in both branches, before its row is added.
     */
    public String wifiStatus, bluetoothLeStatus, wifiAwareStatus, wifiDirectStatus, wifiPasspointStatus,
            wifi5GhzStatus, wifiP2pStatus, nfcStatus, nfcCardEmulationStatus, usbOtgStatus,
            cameraFlashStatus= "Not Available", cameraFrontStatus= "Not Available",
            usbHostStatus= "Not Available", usbAccessoryStatus= "Not Available",
            multiTouchStatus= "Not Available", audioOutputStatus= "Not Available",
            audioLowLatencyStatus= "Not Available", consumerIrStatus= "Not Available",
            gamePadStatus= "Not Available", hifiSensorStatus= "Not Available",
            printingStatus= "Not Available", cdmaStatus= "Not Available", gsmStatus= "Not Available",
            fingerprintStatus= "Not Available", sipStatus= "Not Available",
            sipBaseVoipStatus= "Not Available", appWidgetStatus= "Not Available";


    @Override
    public void onBackPressed() {
        // The counter is static, so it is not tied to this activity instance, and this class never
        // resets it.
        ConstantActivity.backPressCount++;

        // Only even counts take the ad path. Starting from 0, the first press makes 1 and just
        // finishes; the second makes 2 and shows the interstitial if one loaded. If none has
        // loaded yet, or the last load failed, it finishes directly. On the ad path shouldFinish
        // is set to 1 and finish() is not called here.
        if (ConstantActivity.backPressCount % 2 == 0)
        {
            shouldFinish = 1;

            if (interstitialAd != null)
                interstitialAd.show(this);
            else
                finish();
        }
        else
            finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_phone_features_list);

        // The saved ads_per_nonper choice defaults to 0 when nothing is stored. 0 picks the
        // request from AdRequestFactory.create(); any other value picks a request that carries
        // adExtras() for the AdMob adapter.
        SharedPreferences prefs = getSharedPreferences("pref_ads", MODE_PRIVATE);
        adsPerNonPer = prefs.getInt("ads_per_nonper", 0);

        adContainer = findViewById(R.id.ad_view_container);
        adContainer.setVisibility(View.VISIBLE);
        // Posting defers banner setup until the container has been laid out, so getWidth() can
        // report a real width. adView stays null until this runnable runs, which is why the
        // lifecycle methods null-check it.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                adView = new AdView(DevicePhoneFeaturesList.this);
                adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");

                // Clearing first leaves the container holding just this one AdView.
                adContainer.removeAllViews();
                adContainer.addView(adView);

                // Determine the screen width to use for the ad width.

                DisplayMetrics displayMetrics = DisplayUtils.getMetrics(getWindowManager().getDefaultDisplay());
                float widthPixels = displayMetrics.widthPixels;

                float density = displayMetrics.density;

                // Determine the ad width.
                float adWidthPixels = adContainer.getWidth();

                // A width of 0 means the container has no measured size yet, so the full screen
                // width is used instead. Example: container width 0 and a 1080 px screen at
                // density 2.75 give 1080 / 2.75 = 392.7, which the int cast below truncates to 392
                // dp.
                if (adWidthPixels == 0) {
                    adWidthPixels = widthPixels;
                }

                int adFitWidthInDp = (int)(adWidthPixels / density);

                // Generate an Anchored Adaptive Banner Ad.
                AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(DevicePhoneFeaturesList.this, adFitWidthInDp);

                adView.setAdSize(adSize);

                // Load the adaptive anchored banner ad.

                if (adsPerNonPer==0) {
                    AdRequest adRequest = AdRequestFactory.create();
                    adView.loadAd(adRequest);
                }
                else {
                    // For a non-zero choice, AdsHelper.prepareNonPersonalized() runs first. The
                    // request is then built with the adExtras() bundle attached under
                    // AdMobAdapter, and the banner loads it on the same adView as in the 0 branch.
                    AdsHelper.prepareNonPersonalized();
                    AdRequest adRequest = new AdRequest.Builder()
                            .addNetworkExtrasBundle(AdMobAdapter.class, adExtras())
                            .build();

                    adView.loadAd(adRequest);
                }
            }
        });


        // Kept for the getString and getPackageManager calls in the status checks below.
        context = this;

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // requireNonNull throws a NullPointerException right away if setSupportActionBar did not
        // install an action bar. The next two calls reuse the same bar without checking it.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        toolbar.setNavigationIcon(R.drawable.toolbar_white_icon);
        toolbar.setOverflowIcon(ContextCompat.getDrawable(this, R.drawable.menu_icon_white));

        // The toolbar's navigation icon goes through onBackPressed, so it advances the same press
        // counter and may show the interstitial.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        deviceInfoList = new ArrayList<>();
        deviceInfoList.clear();

        mPackageManager = getPackageManager();
        // Two sources are used below: declared features from PackageManager, and actual sensors
        // from SensorManager, where a null default sensor means that type is absent.
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);

        if (mPackageManager.hasSystemFeature(PackageManager.FEATURE_WIFI))
            wifiStatus= "Available";

        mPackageManager.hasSystemFeature(PackageManager.FEATURE_WIFI_DIRECT);
        // The Bluetooth, GPS and microphone answers are kept in locals and turned into rows
        // further down.
        boolean hasBluetooth = mPackageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH);
        boolean hasLocationGPS = mPackageManager.hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS);

        // The checks from here through App Widgets only switch their field to the literal
        // "Available". Their rows are appended after the sensor rows, near the end of the list.
        if (mPackageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH))
            cameraFlashStatus= "Available";

        if (mPackageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT))
            cameraFrontStatus= "Available";

        boolean hasMicrophone = mPackageManager.hasSystemFeature(PackageManager.FEATURE_MICROPHONE);
        mPackageManager.hasSystemFeature(PackageManager.FEATURE_NFC);

        if (mPackageManager.hasSystemFeature(PackageManager.FEATURE_USB_HOST))
            usbHostStatus= "Available";

        if (mPackageManager.hasSystemFeature(PackageManager.FEATURE_USB_ACCESSORY))
            usbAccessoryStatus= "Available";

        if (mPackageManager.hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH))
            multiTouchStatus = "Available";

        if (mPackageManager.hasSystemFeature(PackageManager.FEATURE_AUDIO_OUTPUT))
            audioOutputStatus = "Available";

        if (mPackageManager.hasSystemFeature(PackageManager.FEATURE_AUDIO_LOW_LATENCY))
            audioLowLatencyStatus = "Available";

        if (mPackageManager.hasSystemFeature(PackageManager.FEATURE_CONSUMER_IR))
            consumerIrStatus = "Available";

        if (mPackageManager.hasSystemFeature(PackageManager.FEATURE_GAMEPAD))
            gamePadStatus = "Available";

        if (mPackageManager.hasSystemFeature(PackageManager.FEATURE_HIFI_SENSORS))
            hifiSensorStatus = "Available";

        if (mPackageManager.hasSystemFeature(PackageManager.FEATURE_PRINTING))
            printingStatus= "Available";

        if (mPackageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY_CDMA))
            cdmaStatus= "Available";

        if (mPackageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY_GSM))
            gsmStatus= "Available";

        if (mPackageManager.hasSystemFeature(PackageManager.FEATURE_FINGERPRINT))
            fingerprintStatus= "Available";

        if (mPackageManager.hasSystemFeature(PackageManager.FEATURE_SIP))
            sipStatus= "Available";

        if (mPackageManager.hasSystemFeature(PackageManager.FEATURE_SIP_VOIP))
            sipBaseVoipStatus= "Available";

        if (mPackageManager.hasSystemFeature(PackageManager.FEATURE_APP_WIDGETS))
            appWidgetStatus= "Available";


        //For BlueTooth
        deviceInfoList.add(new StringPair("Bluetooth", hasBluetooth ? "Available" : "Not Available"));

        //For BluetoothLE
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE))
            bluetoothLeStatus = context.getString(R.string.available);
        else
            bluetoothLeStatus = context.getString(R.string.unavailable);
        // The rows from Bluetooth LE through USB OTG take their text from R.string.available or
        // R.string.unavailable, not from the literals used by the other rows, so their wording
        // follows the app's resources.
        deviceInfoList.add(new StringPair("BluetoothLE", bluetoothLeStatus));

        //For WiFi
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_WIFI))
            wifiStatus = context.getString(R.string.available);
        else
            wifiStatus = context.getString(R.string.unavailable);
        // wifiStatus may already hold "Available" from the earlier check. It is overwritten here
        // with resource text in both branches.
        deviceInfoList.add(new StringPair("WiFi", wifiStatus));

        //For WiFi Aware
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_WIFI_AWARE))
            wifiAwareStatus = context.getString(R.string.available);
        else
            wifiAwareStatus = context.getString(R.string.unavailable);
        deviceInfoList.add(new StringPair("WiFi Aware", wifiAwareStatus));

        //For WiFi Direct
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_WIFI_DIRECT))
            wifiDirectStatus = context.getString(R.string.available);
        else
            wifiDirectStatus = context.getString(R.string.unavailable);
        deviceInfoList.add(new StringPair("WiFi Direct", wifiDirectStatus));

        //For WiFi Passpoint
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_WIFI_PASSPOINT))
            wifiPasspointStatus = context.getString(R.string.available);
        else
            wifiPasspointStatus = context.getString(R.string.unavailable);
        deviceInfoList.add(new StringPair("WiFi Passpoint", wifiPasspointStatus));

        //For Wifi 5 Ghz
        try {
            // isDualBandSupported is looked up by name and invoked reflectively. If the lookup
            // fails, the WifiManager service is null (invoking an instance method on null throws),
            // or the call itself throws, the catch reports 5 GHz as unavailable.
            Class<?> cWifiManager = Class.forName("android.net.wifi.WifiManager");
            Method mIsDualBandSupported = cWifiManager.getMethod("isDualBandSupported");
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(WIFI_SERVICE);
            // The cast unboxes the boxed Boolean result; true marks 5 GHz as available.
            boolean bIsDualBandSupported = (boolean) mIsDualBandSupported.invoke(wifiManager);

            if (bIsDualBandSupported) {
                wifi5GhzStatus = context.getString(R.string.available);
            } else {
                wifi5GhzStatus = context.getString(R.string.unavailable);
            }

        } catch (Exception mE) {
            wifi5GhzStatus = context.getString(R.string.unavailable);
        }

        // Appending "" only converts the value to a String. wifi5GhzStatus is set on every path
        // above, so it is not null here.
        deviceInfoList.add(new StringPair("WiFi 5GHz", wifi5GhzStatus + ""));

        //For WiFiP2p
        if ((WifiP2pManager) context.getSystemService(WIFI_P2P_SERVICE) != null)
            wifiP2pStatus = context.getString(R.string.available);
        else
            wifiP2pStatus = context.getString(R.string.unavailable);
        // P2P support is judged only by whether the WIFI_P2P_SERVICE lookup returned a manager,
        // not by a feature flag.
        deviceInfoList.add(new StringPair("WiFi P2P", wifiP2pStatus));

        //For NFC
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_NFC))
            nfcStatus = context.getString(R.string.available);
        else
            nfcStatus = context.getString(R.string.unavailable);
        deviceInfoList.add(new StringPair("NFC", nfcStatus));

        //For NFC CardEmulation
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION))
            nfcCardEmulationStatus = context.getString(R.string.available);
        else
            nfcCardEmulationStatus = context.getString(R.string.unavailable);
        deviceInfoList.add(new StringPair("NFC Card Emulation", nfcCardEmulationStatus));

        //For USB OTG
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_USB_HOST))
            usbOtgStatus = context.getString(R.string.available);
        else
            usbOtgStatus = context.getString(R.string.unavailable);
        // USB OTG uses the same USB host feature as the later USB Host row, so the two rows agree
        // on availability, though their wording comes from different sources.
        deviceInfoList.add(new StringPair("USB OTG", usbOtgStatus));

        //for Live Wallpaper
        deviceInfoList.add(new StringPair("Live Wallpaper", mPackageManager.hasSystemFeature(PackageManager.FEATURE_LIVE_WALLPAPER) ? "Available" : "Not Available"));

        //for Microphone
        deviceInfoList.add(new StringPair("Microphone", hasMicrophone ? "Available" : "Not Available"));

        //for GPS
        deviceInfoList.add(new StringPair("GPS", hasLocationGPS ? "Available" : "Not Available"));

        //for Accelerometer Sensors
        deviceInfoList.add(new StringPair("Accelerometer", mPackageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_ACCELEROMETER) ? "Available" : "Not Available"));

        //for Barometer Sensors
        deviceInfoList.add(new StringPair("Barometer", mPackageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_BAROMETER) ? "Available" : "Not Available"));

        //for Compass Sensors
        deviceInfoList.add(new StringPair("Compass", mPackageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS) ? "Available" : "Not Available"));

        //for Gyroscope Sensors
        deviceInfoList.add(new StringPair("Gyroscope", mPackageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_GYROSCOPE) ? "Available" : "Not Available"));

        //for Light Sensors
        deviceInfoList.add(new StringPair("Ambient Light sensor", mPackageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_LIGHT) ? "Available" : "Not Available"));

        //with the help of SENSOR_SERVICE
        //for MagneticField Sensors
        deviceInfoList.add(new StringPair("Magnetic Field", sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) != null ? "Available" : "Not Available"));

        //for Linear Accelerometer Sensors
        deviceInfoList.add(new StringPair("Linear Accelerometer", sensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION) != null ? "Available" : "Not Available"));

        //for Orientation Sensors
        deviceInfoList.add(new StringPair("Orietation", sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION) != null ? "Available" : "Not Available"));

        //for Pressure Sensors
        deviceInfoList.add(new StringPair("Pressure", sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE) != null ? "Available" : "Not Available"));

        //for Proximity Sensors
        deviceInfoList.add(new StringPair("Proximity", mPackageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_PROXIMITY) ? "Available" : "Not Available"));

        //for Rotation Vector Sensors
        deviceInfoList.add(new StringPair("Rotation Vector", sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR) != null ? "Available" : "Not Available"));

        //for Temp Sensors
        deviceInfoList.add(new StringPair("Temprature", sensorManager.getDefaultSensor(Sensor.TYPE_AMBIENT_TEMPERATURE) != null ? "Available" : "Not Available"));

        //for Gravity Sensors
        if (sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY) != null) {
            // The sensor rows above mix both sources. Accelerometer, Barometer, Compass,
            // Gyroscope, Ambient Light and Proximity use feature flags. Magnetic Field, Linear
            // Accelerometer, the orientation, Pressure, Rotation Vector and temperature rows, and
            // Gravity need a default sensor from SensorManager.
            deviceInfoList.add(new StringPair("Gravity", "Available"));
        } else {
            deviceInfoList.add(new StringPair("Gravity", "Not Available"));
        }

        // The remaining rows reuse the fields set by the early PackageManager checks. A feature
        // whose check failed keeps its initial "Not Available".
        deviceInfoList.add(new StringPair("Camera Flash", cameraFlashStatus));
        deviceInfoList.add(new StringPair("Camera Front", cameraFrontStatus));
        deviceInfoList.add(new StringPair("USB Host", usbHostStatus));
        deviceInfoList.add(new StringPair("USB Accessory", usbAccessoryStatus));
        deviceInfoList.add(new StringPair("Multi Touch", multiTouchStatus));
        deviceInfoList.add(new StringPair("Audio Output", audioOutputStatus));
        deviceInfoList.add(new StringPair("Audio low latency", audioLowLatencyStatus));
        deviceInfoList.add(new StringPair("Consumer IR", consumerIrStatus));
        deviceInfoList.add(new StringPair("Game Pad", gamePadStatus));
        deviceInfoList.add(new StringPair("HiFi Sensor", hifiSensorStatus));
        deviceInfoList.add(new StringPair("printing", printingStatus));
        deviceInfoList.add(new StringPair("CDMA", cdmaStatus));
        deviceInfoList.add(new StringPair("GSM", gsmStatus));

        deviceInfoList.add(new StringPair("Finger Print", fingerprintStatus));
        deviceInfoList.add(new StringPair("SIP", sipStatus));
        deviceInfoList.add(new StringPair("SIP Base VOIP", sipBaseVoipStatus));
        // The list now holds 44 rows: 11 from Bluetooth to USB OTG, 16 from Live Wallpaper to
        // Gravity, and 17 from the status fields.
        deviceInfoList.add(new StringPair("App Widget", appWidgetStatus));

        recyclerView = findViewById(R.id.recyclerViewDeviceDetails);

        adapter = new DeviceInfoAdapter(deviceInfoList, DevicePhoneFeaturesList.this);

        Context mContext = getApplicationContext();
        // The layout manager is built with the application context, and LinearLayoutManager lays
        // rows out vertically by default.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }

    /**
     * This uses the raw RecyclerView.Adapter type, so holders arrive as ViewHolder and are cast
     * back to DeviceInfoViewHolder when bound.
     */
    public class DeviceInfoAdapter extends RecyclerView.Adapter {
        public final List<StringPair> values;

        public DeviceInfoAdapter(List<StringPair> values, Context activity) {
            // The list is held by reference, not copied, so the adapter shows whatever
            // deviceInfoList holds. It is complete before setAdapter, and no notify call is made.
            this.values = values;
        }

        public class DeviceInfoViewHolder extends RecyclerView.ViewHolder {
            public TextView nameView;
            public TextView descView;

            public DeviceInfoViewHolder(View view) {
                super(view);

                // Both TextViews come from the hardware_info_list_item layout inflated in
                // onCreateViewHolder.
                nameView = view.findViewById(R.id.tvDeviceName);
                descView = view.findViewById(R.id.txDeviceDesc);
            }
        }


        @Override
        public int getItemViewType(int position) {
            // Returning the position gives each row its own view type, 0 to 43 for the 44 rows.
            // RecyclerView pools holders per view type, so a holder is not reused across
            // positions. onCreateViewHolder ignores viewType and builds the same layout every
            // time.
            return position;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            @SuppressLint("InflateParams")
            View itemView = DisplayUtils.inflate(parent, R.layout.hardware_info_list_item, parent,false);
            return new DeviceInfoViewHolder(itemView);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            // The cast holds because onCreateViewHolder only ever returns DeviceInfoViewHolder.
            DeviceInfoViewHolder deviceInfoViewHolder = (DeviceInfoViewHolder)holder;
            final StringPair item = values.get(position);

            // The key goes to AdsHelper.appendToView with the separator " : " for the name view,
            // and the value with an empty separator for the description view. Each call gets a
            // fresh StringBuilder.
            AdsHelper.appendToView(new StringBuilder(), item.key, " : ", deviceInfoViewHolder.nameView);
            AdsHelper.appendToView(new StringBuilder(), item.value, "", deviceInfoViewHolder.descView);
        }

        @Override
        public int getItemCount() {
            // Counted from the same list that onBindViewHolder indexes by position.
            return values.size();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // adView is created only when the posted runnable in onCreate runs, so it can still be
        // null if the activity ends before then.
        if (adView != null)
        {
            adView.destroy();
        }
    }

    @Override
    public void onPause() {
        // Pausing happens before super.onPause and resuming after super.onResume, so the banner is
        // idle whenever the activity is not in the foreground.
        if (adView != null)
        {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (adView != null)
        {
            adView.resume();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // This runs on every start, so each return to this screen initializes the SDK again and
        // loads a new interstitial, which replaces the earlier one when it arrives.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

                AdRequest adRequest;
                // Same adsPerNonPer choice as the banner request: 0 uses the factory request, any
                // other value attaches adExtras().
                if (adsPerNonPer==0)
                {
                    adRequest = AdRequestFactory.create();
                } else {
                    adRequest = new AdRequest.Builder()
                            .addNetworkExtrasBundle(AdMobAdapter.class, adExtras())
                            .build();
                }

                InterstitialAd.load(DevicePhoneFeaturesList.this,"YOUR_INTERSTITIAL_AD_UNIT_ID", adRequest,
                        new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(@NonNull InterstitialAd mInterstitialAd) {
                                // Stored in the inherited field that onBackPressed reads. The
                                // attached PhoneFeaturesAdCallback receives this activity for the
                                // full-screen events.
                                interstitialAd = mInterstitialAd;
                                interstitialAd.setFullScreenContentCallback(new PhoneFeaturesAdCallback(DevicePhoneFeaturesList.this));

                            }

                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                // With the field null, the next even back press finishes directly
                                // instead of trying to show an ad.
                                interstitialAd = null;
                            }
                        });

            }
        });
    }
}
