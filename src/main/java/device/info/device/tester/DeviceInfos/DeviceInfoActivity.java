/*
 * Gathers device hardware details and lists them as key and value rows in a RecyclerView, with a
 * banner ad and an interstitial ad. onCreate sets up the banner and toolbar, runs getprop, and
 * stores the wlan0 MAC address, the Bluetooth address from secure settings and USB host support in
 * fields. It then requests READ_PHONE_STATE with a DeviceInfoLoader given this activity and the
 * display's pixel size, and binds the RecyclerView to infoList through the inner adapter. onStart
 * loads an interstitial that onBackPressed shows on every second press of a counter kept on
 * ConstantActivity.
 */
package device.info.device.tester.DeviceInfos;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import device.info.device.tester.ConstantActivity;
import device.info.device.tester.R;
import device.info.device.tester.permissions.PermissionHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import unnamed.AdRequestFactory;
import unnamed.AdsHelper;
import unnamed.BaseActivity;
import unnamed.DeviceInfoLoader;
import unnamed.DisplayUtils;
import unnamed.StringPair;

public class DeviceInfoActivity
        extends BaseActivity {
    public final static int DEFAULT_VALUE = 0;
    /**
     * These three fields are set in onCreate before the permission request, so they already hold
     * their values when DeviceInfoLoader is constructed with this activity.
     */
    public String wifiMacAddress;
    public String bluetoothAddress;
    public String usbHostSupport;
    public List<StringPair> infoList;
    public Toolbar toolbar;
    public RecyclerView recyclerView;
    public DeviceInfoAdapter adapter;
    /**
     * Taken from TELEPHONY_SERVICE in onCreate, also before the loader is created.
     */
    public TelephonyManager telephonyManager;

    @Override
    public void onBackPressed() {
        // An interstitial is shown on every second back press.
        ConstantActivity.backPressCount++;
        // The counter is static and shared, so its parity depends on presses on every screen that
        // increments it; with no interstitial loaded, an even press simply finishes.
        if (ConstantActivity.backPressCount % 2 == 0) {
            this.shouldFinish = 1;
            if ((this.interstitialAd != null)) {
                this.interstitialAd.show(this);
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_device_info);
        this.adsPerNonPer = getSharedPreferences("pref_ads", MODE_PRIVATE).getInt("ads_per_nonper", 0);
        this.adContainer = findViewById(R.id.ad_view_container);
        this.adContainer.setVisibility(View.VISIBLE);
        // The banner is built inside post so it runs after the pending layout pass, when the
        // container normally has its measured width.
        this.adContainer.post(new Runnable() {
            @Override
            public void run() {
                DeviceInfoActivity deviceInfoActivity = DeviceInfoActivity.this;
                AdView adView = deviceInfoActivity.adView = new AdView(deviceInfoActivity);
                String adUnitId = "YOUR_BANNER_AD_UNIT_ID";
                adView.setAdUnitId(adUnitId);
                DeviceInfoActivity.this.adContainer.removeAllViews();
                DeviceInfoActivity.this.adContainer.addView(DeviceInfoActivity.this.adView);
                DisplayMetrics displayMetrics = DisplayUtils.getMetrics(DeviceInfoActivity.this.getWindowManager().getDefaultDisplay());
                float density = displayMetrics.density;
                float containerWidth = DeviceInfoActivity.this.adContainer.getWidth();
                float width;
                // The adaptive size needs dp. A container that is not yet measured falls back to
                // the display width; for example 720 px at density 2.0 gives 360.
                if (containerWidth == 0) {
                    width = ((float) displayMetrics.widthPixels) / density;
                } else {
                    width = containerWidth / density;
                }
                DeviceInfoActivity.this.adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(DeviceInfoActivity.this, (int) width));
                // A zero preference gives the plain request; any other value gives the one with
                // non-personalized extras for AdMobAdapter.
                if (DeviceInfoActivity.this.adsPerNonPer == 0) {
                    DeviceInfoActivity.this.adView.loadAd(AdRequestFactory.createAdRequest());
                } else {
                    AdsHelper.prepareExtras();
                    DeviceInfoActivity.this.adView.loadAd(new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, DeviceInfoActivity.this.getNonPersonalizedExtras()).build());
                }
            }
        });
        this.toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        this.toolbar.setNavigationIcon(R.drawable.toolbar_white_icon);
        this.toolbar.setOverflowIcon(ContextCompat.getDrawable(this, R.drawable.menu_icon_white));
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DeviceInfoActivity.this.onBackPressed();
            }
        });
        this.telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // Reads the ro.semc.product.name system property; the output is discarded.
        try {
            ProcessBuilder processBuilder = new ProcessBuilder(new String[]{"/system/bin/getprop", "ro.semc.product.name"});
            processBuilder.redirectErrorStream(true);
            Process process = processBuilder.start();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            // Reading to end of stream lets the process finish writing before destroy is called;
            // an IOException from start or from reading is printed and skipped.
            while (bufferedReader.readLine() != null) {
            }
            process.destroy();
        } catch (IOException e) {
            e.printStackTrace();
        }
        String macAddress = "";
        try {
            // Only the first interface named wlan0, compared ignoring case, is used; with none,
            // wifiInterface stays null and the address is empty.
            NetworkInterface wifiInterface = null;
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            // getNetworkInterfaces can return null, which makes Collections.list throw; the catch
            // below then leaves macAddress as the empty string.
            Iterator it = Collections.list(networkInterfaces).iterator();
            while (true) {
                if (it.hasNext()) {
                    NetworkInterface networkInterface = (NetworkInterface) it.next();
                    if (networkInterface.getName().equalsIgnoreCase("wlan0")) {
                        wifiInterface = networkInterface;
                        break;
                    }
                } else {
                    break;
                }
            }
            byte[] bytes = wifiInterface == null ? null : wifiInterface.getHardwareAddress();
            if (bytes == null) {
                macAddress = "";
            } else {
                StringBuilder builder = new StringBuilder();
                for (byte b : bytes) {
                    // Each byte becomes two upper-case hex digits and a colon, and Formatter
                    // treats a byte as unsigned for %X, so (byte) 0xAB prints AB. For bytes 02 and
                    // 1A the builder holds 02:1A: and the trim below gives 02:1A.
                    builder.append(String.format("%02X:", b));
                }
                // The length check skips the trim for an empty hardware address array, where
                // deleteCharAt(-1) would throw.
                if (builder.length() > 0) {
                    builder.deleteCharAt(builder.length() - 1);
                }
                macAddress = builder.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.wifiMacAddress = macAddress;
        String btAddress = "";
        try {
            // Settings.Secure.getString returns null when the key is not set, so bluetoothAddress
            // can be null as well as empty.
            btAddress = Settings.Secure.getString(getContentResolver(), "bluetooth_address");
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.bluetoothAddress = btAddress;
        if (getPackageManager().hasSystemFeature("android.hardware.usb.host")) {
            this.usbHostSupport = "Supported";
        } else {
            this.usbHostSupport = "Not Supported";
        }
        this.infoList = new ArrayList();
        this.infoList.clear();
        // The list assigned here is the one handed to the adapter below.
        this.infoList = new ArrayList();
        this.infoList.clear();
        // Width and height come from the default display in pixels and are passed to
        // DeviceInfoLoader together with the activity.
        DisplayMetrics displayMetrics = DisplayUtils.getMetrics(((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay());
        int widthPixels = displayMetrics.widthPixels;
        int heightPixels = displayMetrics.heightPixels;
        // The loader's callbacks run when the permission result arrives, so the RecyclerView below
        // may be attached before they fire.
        PermissionHelper.requestPermission(this, "android.permission.READ_PHONE_STATE", null, new DeviceInfoLoader(this, widthPixels, heightPixels));
        this.recyclerView = findViewById(R.id.recyclerViewDeviceDetails);
        // The adapter keeps the infoList reference, so rows added to that same list later show
        // once RecyclerView is told of the change.
        this.adapter = new DeviceInfoAdapter(this.infoList, this);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.recyclerView.setAdapter(this.adapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BaseAdView baseAdView = this.adView;
        if (baseAdView != null) {
            baseAdView.destroy();
        }
    }

    @Override
    public void onPause() {
        // The banner is paused before super.onPause, the reverse of onResume, which resumes it
        // after super.onResume.
        BaseAdView baseAdView = this.adView;
        if (baseAdView != null) {
            baseAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        BaseAdView baseAdView = this.adView;
        if (baseAdView != null) {
            baseAdView.resume();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs on every onStart, so each return to the screen loads a new interstitial into
        // the inherited field.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                AdRequest build;
                if (DeviceInfoActivity.this.adsPerNonPer == 0) {
                    build = AdRequestFactory.createAdRequest();
                } else {
                    build = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, DeviceInfoActivity.this.getNonPersonalizedExtras()).build();
                }
                AdRequest adRequest = build;
                DeviceInfoActivity deviceInfoActivity = DeviceInfoActivity.this;
                String adUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID";
                InterstitialAd.load(deviceInfoActivity, adUnitId, adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // A failed load clears the field, so onBackPressed finishes directly
                        // instead of showing an ad.
                        DeviceInfoActivity.this.interstitialAd = null;
                    }
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        DeviceInfoActivity.this.interstitialAd = interstitialAd;
                        // The full-screen callback, built with this activity, is attached before
                        // onBackPressed can show the ad.
                        DeviceInfoActivity.this.interstitialAd.setFullScreenContentCallback(new DeviceInfoAdCallback(DeviceInfoActivity.this));
                    }
                });
            }
        });
    }

    public class DeviceInfoAdapter extends RecyclerView.Adapter {
        /**
         * Holds the list passed in, not a copy; the Context argument is not kept.
         */
        public final List<StringPair> items;

        @Override
        public int getItemViewType(int i) {
            // Each position gets its own view type, so holders are never reused across positions;
            // onCreateViewHolder ignores the type and always inflates the same row layout.
            return i;
        }

        public DeviceInfoAdapter(List<StringPair> list, Context context) {
            this.items = list;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new InfoViewHolder(DisplayUtils.inflate(viewGroup, R.layout.hardware_info_list_item, viewGroup,
                    false));
        }

        @Override
        @SuppressLint("SetTextI18n")
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            StringPair stringPair = this.items.get(i);
            // The key is passed with the separator " : " for deviceName, and the value with an
            // empty one for description.
            AdsHelper.buildText(new StringBuilder(), stringPair.key, " : ", ((InfoViewHolder) viewHolder).deviceName);
            AdsHelper.buildText(new StringBuilder(), stringPair.value, "", ((InfoViewHolder) viewHolder).description);
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }

        public class InfoViewHolder extends RecyclerView.ViewHolder {
            public TextView deviceName;
            public TextView description;

            public InfoViewHolder(View view) {
                super(view);
                this.deviceName = view.findViewById(R.id.tvDeviceName);
                this.description = view.findViewById(R.id.txDeviceDesc);
            }
        }
    }
}
