/*
 * Shows a live list of battery readings, with a banner ad and an interstitial ad that back
 * navigation may show. onCreate sets up the toolbar, the banner and a RecyclerView whose
 * InfoAdapter holds the same infoList object, then calls loadBatteryInfo and registers
 * batteryReceiver. Each battery or power broadcast then calls loadBatteryInfo again, which clears
 * and refills that shared list in place and notifies the adapter. onStart initializes the Mobile
 * Ads SDK and loads the interstitial that onBackPressed uses. The remaining lifecycle methods pass
 * pause, resume and destroy on to the banner, and onDestroy also unregisters the receiver.
 */
package device.info.device.tester.DeviceInfos;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import unnamed.AdRequestFactory;
import unnamed.BaseActivity;
import unnamed.CpuUtils;
import unnamed.DisplayUtils;
import unnamed.StringPair;
import unnamed.StringUtils;

public class BatteryInfoActivity extends BaseActivity {
    public static final int DEFAULT_INDEX = 0;
    public RecyclerView recyclerView;
    public InfoAdapter adapter;
    /**
     * The adapter keeps this exact list object, so loadBatteryInfo must clear and add to it rather
     * than assign a new list, or the screen would keep showing the old rows.
     */
    public List<StringPair> infoList;
    public AppCompatImageView batteryImage;
    public Toolbar toolbar;

    /**
     * The broadcast's own intent is ignored; loadBatteryInfo reads the current sticky battery
     * status itself, so a power connect or disconnect broadcast gives the same full reload as a
     * battery change.
     */
    public final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadBatteryInfo(BatteryInfoActivity.this);
        }
    };

    /**
     * Rebuilds every row from scratch, so calling it again never duplicates rows. It needs
     * batteryImage and infoList to be set, because it uses both without null checks.
     */
    public void loadBatteryInfo(Context context) {
        infoList.clear();
        // A null receiver registers nothing; the call only returns the last sticky battery intent,
        // or null if there is none.
        Intent batteryStatus = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level;
        if (batteryStatus != null) {
            level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        } else {
            // With no intent the level is -1, which falls into the lowest icon band below.
            level = -1;
        }
        // The level is compared as-is, without dividing by scale. For example, 60 fails the checks
        // for 25 and 50 and passes the check for 75, so it gets the 51–75 icon.
        if (level <= 25)
            batteryImage.setImageResource(R.drawable.battery_icon_0_25);
        else if (level <= 50)
            batteryImage.setImageResource(R.drawable.battery_icon_26_50);
        else if (level <= 75)
            batteryImage.setImageResource(R.drawable.battery_icon_51_75);
        else
            batteryImage.setImageResource(R.drawable.battery_icon_76_100);

        int scale = batteryStatus != null ? batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1) : -1;
        int status = batteryStatus != null ? batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1) : -1;
        int channel = -1;
        if (batteryStatus != null) {
            channel = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
        }

        final int voltage = batteryStatus != null ? batteryStatus.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0) : 0;
        final int temperature = batteryStatus != null ? batteryStatus.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) : 0;
        // The voltage extra is in millivolts, so 4200 becomes 4.2.
        float volts = (float) (1.0 * voltage * 0.001);
        // The temperature extra is in tenths of a degree, so 315 becomes 31.5 °C.
        float celsius = temperature / 10f;
        String technology = batteryStatus != null ? batteryStatus.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY) : null;

        // Any code not matched here, including the -1 used when there is no intent, gives an empty
        // status string.
        String statusText = status == BatteryManager.BATTERY_STATUS_UNKNOWN ? "UNKNOWN"
                : status ==
                BatteryManager.BATTERY_STATUS_DISCHARGING ? "DISCHARGING"
                : status == BatteryManager.BATTERY_STATUS_CHARGING ? "CHARGING"
                    : status == BatteryManager.BATTERY_STATUS_NOT_CHARGING ?
                    "NOT CHARGING" : status == BatteryManager.BATTERY_STATUS_FULL ? "FULL" : "";
        // The plugged extra is 0 when running on battery; that value and -1 both end in "None".
        String ctype = channel == BatteryManager.BATTERY_PLUGGED_USB ? "USB Charging"
                : channel == BatteryManager.BATTERY_PLUGGED_AC ? "Plugged Charging" :
                channel == BatteryManager.BATTERY_PLUGGED_WIRELESS ? "Wireless Charging" : "None";

        int health = batteryStatus != null ? batteryStatus.getIntExtra(BatteryManager.EXTRA_HEALTH, 0) : 0;
        // The health constants are distinct, so at most one of these checks matches. Health 0 or
        // any other code leaves the string empty.
        String healthString = "";
        if (health == BatteryManager.BATTERY_HEALTH_COLD) {
            healthString = "Cold";
        }
        if (health == BatteryManager.BATTERY_HEALTH_DEAD) {
            healthString = "Dead";
        }
        if (health == BatteryManager.BATTERY_HEALTH_GOOD) {
            healthString = "Good";
        }
        if (health == BatteryManager.BATTERY_HEALTH_OVERHEAT) {
            healthString = "OverHeat";
        }
        if (health == BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE) {
            healthString = "Over voltage";
        }
        if (health == BatteryManager.BATTERY_HEALTH_UNKNOWN) {
            healthString = "Unknown";
        }
        if (health == BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE) {
            healthString = "Unspecified Failure";
        }

        // This is used below for the charge, energy and charge-time properties, with no null
        // check.
        BatteryManager mBatteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        // Rows appear in the order they are added here. Text values go through
        // AdRequestFactory.addItem, while numbers formatted in place are added directly as
        // StringPair objects.
        AdRequestFactory.addItem("Battery Health", healthString, infoList);
        AdRequestFactory.addItem("Status", statusText, infoList); //Status
        infoList.add(new StringPair("Level", level + "%"));
        AdRequestFactory.addItem("Charging Type", ctype, infoList); //power source
        AdRequestFactory.addItem("Health", healthString, infoList);
        infoList.add(new StringPair("Voltage", String.valueOf(volts)));
        infoList.add(new StringPair("Temperature ", celsius + " °C"));
        // The raw scale extra is shown with a percent sign, so 100 displays as "100%".
        infoList.add(new StringPair("Scale ", scale + "%"));
        AdRequestFactory.addItem("Technology", technology, infoList);
        AdRequestFactory.addItem("Power Source", "USB Port", infoList);

        StringBuilder capacityBuilder = StringUtils.createBuilder("");
        // Design capacity read through the hidden PowerProfile class
        double batteryCapacity = CpuUtils.DEFAULT_POWER;
        // If any reflective step throws, the value stays at CpuUtils.DEFAULT_POWER and the
        // Capacity row uses that instead.
        try {
            Object mPowerProfile = Class.forName("com.android.internal.os.PowerProfile")
                    .getConstructor(Context.class).newInstance(this);

            // invoke returns an Object, and this cast unboxes it to a double.
            batteryCapacity = (double) Class.forName("com.android.internal.os.PowerProfile")
                    .getMethod("getAveragePower", String.class)
                    .invoke(mPowerProfile, "battery.capacity");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The cast truncates, so 3999.9 becomes 3999.
        int mAh = (int) batteryCapacity;
        infoList.add(new StringPair("Capacity", DisplayUtils.formatWithUnit(capacityBuilder, mAh, " mAh")));

        AdRequestFactory.addItem("Actual Current", "2 uA", infoList);

        infoList.add(new StringPair("Average Current", "3 uA"));

        // The charge counter is in microampere-hours, and integer division by 1000 gives mAh; for
        // example, 3,456,789 becomes 3456.
        int chargeCounter = mBatteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER);
        infoList.add(new StringPair("Capacity", chargeCounter / 1000 + "mAh"));

        long energy = mBatteryManager.getLongProperty(BatteryManager.BATTERY_PROPERTY_ENERGY_COUNTER);
        // Negative readings and Long.MAX_VALUE add no row.
        if (energy >= 0 && energy != Long.MAX_VALUE) {
            infoList.add(new StringPair("Remaining Energy", energy + "nWh"));
        }

        // computeChargeTimeRemaining exists only from API 28, so older devices skip this row.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            long chargeTimeRemaining = mBatteryManager.computeChargeTimeRemaining();
            // The value is in milliseconds and only positive estimates are shown; 5,400,000 ms
            // becomes 5400 s after division by 1000.
            if (chargeTimeRemaining > 0 && chargeTimeRemaining != Long.MAX_VALUE) {
                infoList.add(new StringPair("Time To Full Charge", DisplayUtils.formatWithUnit(new StringBuilder(), (int) (
                        chargeTimeRemaining / 1000), "s")));
            }
        }
        // The receiver refills the list after the adapter is attached.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        // The counter is static on ConstantActivity, so presses on other screens that use it also
        // change which press shows the ad. For example, count 1 finishes at once and count 2 takes
        // the ad path.
        ConstantActivity.backPressCount++;
        if (ConstantActivity.backPressCount % 2 == 0) {
            // shouldFinish is set before the ad is shown. On this path, when an ad is loaded, the
            // activity is not finished here.
            shouldFinish = 1;
            if (interstitialAd != null) {
                interstitialAd.show(BatteryInfoActivity.this);
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * Order matters: batteryImage, infoList and the adapter must exist before loadBatteryInfo
     * runs, and the receivers are registered only after that.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battery_info);

        SharedPreferences adPreferences = getSharedPreferences("pref_ads", MODE_PRIVATE);
        // A stored 0 selects the factory-built request. Any other value selects a request built
        // with the extras bundle from getAdExtras, both here and in onStart.
        adsPerNonPer = adPreferences.getInt("ads_per_nonper", 0);

        adContainer = findViewById(R.id.ad_view_container);
        adContainer.setVisibility(View.VISIBLE);

        // Posting defers the banner setup until the container has been laid out, so getWidth can
        // return its real width.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                adView = new AdView(BatteryInfoActivity.this);
                adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

                // Clearing first keeps a single banner in the container.
                adContainer.removeAllViews();
                adContainer.addView(adView);

                DisplayMetrics outMetrics = DisplayUtils.getDisplayMetrics(getWindowManager().getDefaultDisplay());
                float density = outMetrics.density;
                float adWidthPixels = adContainer.getWidth();
                // A width of 0 means the container is not yet measured, so the screen width is
                // used instead.
                if (adWidthPixels == 0f) {
                    adWidthPixels = outMetrics.widthPixels;
                }
                // Converts pixels to dp for the adaptive size; for example, 1080 px at density
                // 2.75 gives 392.
                int adWidth = (int) (adWidthPixels / density);
                AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(BatteryInfoActivity.this, adWidth);

                adView.setAdSize(adSize);

                // Create an ad request.
                if (adsPerNonPer == 0) {
                    AdRequest adRequest = AdRequestFactory.createAdRequest();
                    adView.loadAd(adRequest);
                } else {
                    StringUtils.prepareNonPersonalized();
                    AdRequest adRequest =
                            new AdRequest.Builder()
                                    .addNetworkExtrasBundle(AdMobAdapter.class, getAdExtras())
                                    .build();
                    adView.loadAd(adRequest);
                }
            }
        });

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Fails fast if no action bar was set; the two calls after it rely on it being non-null.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        toolbar.setNavigationIcon(R.drawable.toolbar_white_icon);
        toolbar.setOverflowIcon(ContextCompat.getDrawable(this, R.drawable.menu_icon_white));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toolbar arrow goes through onBackPressed so it follows the same ad path.
                onBackPressed();
            }
        });

        batteryImage = findViewById(R.id.imgBattery);

        infoList = new ArrayList<>();
        infoList.clear();
        recyclerView = findViewById(R.id.recyclerViewDeviceDetails);
        // The adapter gets the same infoList reference, which is what lets loadBatteryInfo update
        // the list in place.
        adapter = new InfoAdapter(infoList, this);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        loadBatteryInfo(BatteryInfoActivity.this);

        Object mPowerProfile = null;
        try {
            mPowerProfile = Class.forName("com.android.internal.os.PowerProfile")
                    .getConstructor(Context.class).newInstance(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        double batteryCapacity = 0;
        try {
            batteryCapacity = (double) Class.forName("com.android.internal.os.PowerProfile")
                    .getMethod("getAveragePower", String.class)
                    .invoke(mPowerProfile, "battery.capacity");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // ACTION_BATTERY_CHANGED is sticky, so this registration delivers the current status right
        // away and triggers one more reload.
        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_POWER_CONNECTED));
        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_POWER_DISCONNECTED));
    }

    public class InfoAdapter extends RecyclerView.Adapter {

        /**
         * Assigned from the constructor argument without copying, so changes made by the activity
         * show up here after notifyDataSetChanged.
         */
        public final List<StringPair> items;

        public InfoAdapter(List<StringPair> items,
                           Context context) {
            this.items = items;
        }

        public class InfoViewHolder extends RecyclerView.ViewHolder {

            public TextView nameView, descriptionView;

            public InfoViewHolder(View view) {
                super(view);
                nameView = view.findViewById(R.id.tvDeviceName);
                descriptionView = view.findViewById(R.id.txDeviceDesc);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
            View view = DisplayUtils.inflate(parent, R.layout.hardware_info_list_item,
                    parent, false);
            return new InfoViewHolder(view);
        }

        @Override
        public int getItemViewType(int position) {
            // Each position is its own view type, so a holder is only ever recycled for the same
            // position.
            return position;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            InfoViewHolder viewHolder = (InfoViewHolder) holder;
            StringPair item = items.get(position);
            StringUtils.appendToView(new StringBuilder(), item.key, " : ", viewHolder.nameView);
            StringUtils.appendToView(new StringBuilder(), item.value, "", viewHolder.descriptionView);

        }

        @Override
        public int getItemCount() {
            // Reads the live list size, so after a clear, a refill and a notify the count matches
            // the new rows.
            return items.size();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registered once in onCreate, so it is unregistered once, however the screen is left.
        unregisterReceiver(batteryReceiver);
        if (adView != null) {
            // Releases the banner when the activity is destroyed.
            adView.destroy();
        }
    }

    @Override
    public void onPause() {
        if (adView != null) {
            // The banner is paused before super.onPause and resumed after super.onResume, around
            // the activity's own lifecycle.
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so each return to this screen loads a new interstitial, built with
        // the same request choice as the banner.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                AdRequest adRequest =
                        adsPerNonPer == 0 ? AdRequestFactory.createAdRequest() :
                                new AdRequest.Builder()
                                        .addNetworkExtrasBundle(AdMobAdapter.class, getAdExtras())
                                        .build();

                InterstitialAd.load(BatteryInfoActivity.this, "ca-app-pub-0000000000000000/1111111111",
                        adRequest, new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(@NonNull InterstitialAd ad) {
                                // Stores the loaded ad for onBackPressed and attaches
                                // BatteryAdCallback to handle its full-screen events.
                                interstitialAd = ad;
                                interstitialAd.setFullScreenContentCallback(new BatteryAdCallback(BatteryInfoActivity.this));
                            }

                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                // Clearing the ad makes onBackPressed fall back to finish on every
                                // press.
                                interstitialAd = null;
                            }
                        });
            }
        });
    }
}
