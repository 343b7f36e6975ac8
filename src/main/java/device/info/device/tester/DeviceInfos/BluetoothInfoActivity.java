/*
 * Shows the adapter's Bluetooth state, name and enabled flag as key and value rows in a
 * RecyclerView, with a banner ad and an interstitial ad. onCreate posts the banner setup to the ad
 * container and sets up the toolbar. On API 31+ it then asks for BLUETOOTH_CONNECT and only fills
 * infoList and attaches the inner adapter once that is granted; below 31 it does both at once. The
 * inner adapter reads infoList by reference. onStart loads an interstitial into an inherited
 * field, which onBackPressed shows on every second press of a counter kept on ConstantActivity,
 * while the other lifecycle methods pass pause, resume and destroy on to the banner.
 */
package device.info.device.tester.DeviceInfos;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import unnamed.AdRequestFactory;
import unnamed.AdsHelper;
import unnamed.BaseActivity;
import unnamed.DisplayUtils;
import unnamed.InfoTask;
import unnamed.StringPair;

public class BluetoothInfoActivity
        extends BaseActivity {
    public final static int DEFAULT_VALUE = 0;
    public LinearLayoutManager layoutManager;
    public List<StringPair> infoList;
    public Toolbar toolbar;
    /**
     * Set by populateBluetoothInfo, through BluetoothManager on API 31+ and through the default
     * adapter below that; it stays null on hardware without Bluetooth.
     */
    public BluetoothAdapter bluetoothAdapter;
    public RecyclerView recyclerView;
    public BluetoothInfoAdapter adapter;
    /**
     * Both values are read from the adapter by populateBluetoothInfo and then reused to build the
     * name and enable rows; bluetoothEnabled also picks the on or off image.
     */
    public String bluetoothName;
    public boolean bluetoothEnabled;
    public AppCompatImageView bluetoothImage;

    /**
     * Reads the adapter (getName needs BLUETOOTH_CONNECT on API 31+, so this runs once it is
     * granted) and appends rows to infoList, which must already be set. The state is read again
     * for each comparison, and a state outside the four checked adds no state row. A device with
     * no Bluetooth adapter gets no rows.
     */
    public void populateBluetoothInfo() {
        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(BLUETOOTH_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            this.bluetoothAdapter = bluetoothManager.getAdapter();
        } else {
            this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        // With no adapter the method returns before touching bluetoothImage or infoList, so
        // onCreate attaches an adapter with zero rows and the image is left unchanged.
        if (this.bluetoothAdapter == null) {
            return;
        }
        this.bluetoothName = this.bluetoothAdapter.getName();
        this.bluetoothAdapter.getState();
        // isEnabled is true only in STATE_ON. So while the adapter is turning on, the state row
        // reads Turning On, the enable row says OFF and the off image is shown.
        this.bluetoothEnabled = this.bluetoothAdapter.isEnabled();
        if (this.bluetoothEnabled) {
            this.bluetoothImage.setImageResource(R.drawable.bluetooth_on);
        } else {
            this.bluetoothImage.setImageResource(R.drawable.bluetooth_off);
        }
        // At most one state row is added, and it comes first, ahead of the name and enable rows;
        // for example an adapter that is on yields State ON, then the name, then Enable ON.
        if (bluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF) {
            AdRequestFactory.addPair("Bluetooth State", "OFF", infoList);
        } else if (bluetoothAdapter.getState() == BluetoothAdapter.STATE_ON) {
            AdRequestFactory.addPair("Bluetooth State", "ON", infoList);
        } else if (bluetoothAdapter.getState() == BluetoothAdapter.STATE_TURNING_OFF) {
            AdRequestFactory.addPair("Bluetooth State", "Turning Off", infoList);
        } else if (bluetoothAdapter.getState() == BluetoothAdapter.STATE_TURNING_ON) {
            AdRequestFactory.addPair("Bluetooth State", "Turning On", infoList);
        }
        // The name row goes straight into infoList instead of through addPair, with bluetoothName
        // appended to the builder that AdsHelper.startBuilder returns.
        infoList.add(new StringPair("Bluetooth Name", AdsHelper.startBuilder("").append(bluetoothName).toString()));
        if (bluetoothEnabled) {
            AdRequestFactory.addPair("Bluetooth Enable", "ON", infoList);
        } else {
            AdRequestFactory.addPair("Bluetooth Enable", "OFF", infoList);
        }
    }

    @Override
    public void onBackPressed() {
        // An interstitial is shown on every second back press.
        ConstantActivity.backPressCount++;
        // backPressCount is a static field on ConstantActivity, so presses on other screens that
        // increment it also count here. For example, a count of 3 on entry becomes 4 and takes the
        // ad branch.
        if (ConstantActivity.backPressCount % 2 == 0) {
            // shouldFinish is set before show so the state is already marked when the ad's
            // callbacks fire.
            this.shouldFinish = 1;
            if ((this.interstitialAd != null)) {
                // When the ad is shown, finish is not called in this method.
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
        setContentView(R.layout.activity_bluetooth_infos);
        // The value is 0 when the key is absent. Here and in onStart, 0 selects
        // AdRequestFactory.createAdRequest and any other value selects a request carrying
        // getNonPersonalizedExtras for AdMobAdapter.
        adsPerNonPer = getSharedPreferences("pref_ads", MODE_PRIVATE).getInt("ads_per_nonper", 0);
        this.adContainer = findViewById(R.id.ad_view_container);
        this.adContainer.setVisibility(View.VISIBLE);
        // post queues the Runnable on the view's message queue, so it runs after the pending
        // layout pass, when the container usually has a measured width to size the banner from.
        this.adContainer.post(new Runnable() {
            @Override
            public void run() {
                BluetoothInfoActivity bluetoothInfoActivity = BluetoothInfoActivity.this;
                AdView adView = bluetoothInfoActivity.adView = new AdView(bluetoothInfoActivity);
                String adUnitId = "YOUR_BANNER_AD_UNIT_ID";
                adView.setAdUnitId(adUnitId);
                // Clearing the container first leaves this banner as its only child.
                BluetoothInfoActivity.this.adContainer.removeAllViews();
                BluetoothInfoActivity.this.adContainer.addView(BluetoothInfoActivity.this.adView);
                DisplayMetrics displayMetrics = DisplayUtils.getMetrics(BluetoothInfoActivity.this.getWindowManager().getDefaultDisplay());
                float density = displayMetrics.density;
                float containerWidth = BluetoothInfoActivity.this.adContainer.getWidth();
                float width;
                // The anchored adaptive size takes a width in dp, so pixels are divided by
                // density; for example a 1080 px container at density 2.75 gives 392.7, cast down
                // to 392. A container width of 0 means it is not measured yet, and the full
                // display width is used instead.
                if (containerWidth == 0) {
                    width = ((float) displayMetrics.widthPixels) / density;
                } else {
                    width = containerWidth / density;
                }
                BluetoothInfoActivity.this.adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(BluetoothInfoActivity.this, (int) width));
                if (BluetoothInfoActivity.this.adsPerNonPer == 0) {
                    BluetoothInfoActivity.this.adView.loadAd(AdRequestFactory.createAdRequest());
                } else {
                    AdsHelper.prepareExtras();
                    BluetoothInfoActivity.this.adView.loadAd(new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, BluetoothInfoActivity.this.getNonPersonalizedExtras()).build());
                }
            }
        });
        this.toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        // requireNonNull throws if no action bar was installed, so the later getSupportActionBar
        // calls are not reached with null.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        this.toolbar.setNavigationIcon(R.drawable.toolbar_white_icon);
        this.toolbar.setOverflowIcon(ContextCompat.getDrawable(this, R.drawable.menu_icon_white));
        // The up icon runs the same back logic, so it also advances the shared counter and can
        // show the interstitial.
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BluetoothInfoActivity.this.onBackPressed();
            }
        });
        this.bluetoothImage = findViewById(R.id.imgBluetooth);
        this.recyclerView = findViewById(R.id.recyclerViewDeviceDetails);
        // infoList has to exist before populateBluetoothInfo runs, because that method appends to
        // it and never creates it.
        this.infoList = new ArrayList();
        this.infoList.clear();
        // On API 31+ the rows and the RecyclerView are set up only once BLUETOOTH_CONNECT is
        // granted, and a denial closes the screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PermissionHelper.requestPermission(this, "android.permission.BLUETOOTH_CONNECT", null, new InfoTask() {
                @Override
                public void onDenied(Context context, ArrayList<String> arrayList) {
                    BluetoothInfoActivity.this.finish();
                }
                @Override
                public void onGranted() {
                    BluetoothInfoActivity.this.populateBluetoothInfo();
                    // The adapter is built after the list is filled, so it starts with its rows
                    // and needs no change notification.
                    BluetoothInfoActivity.this.adapter = new BluetoothInfoAdapter(BluetoothInfoActivity.this.infoList, BluetoothInfoActivity.this);
                    BluetoothInfoActivity.this.layoutManager = new LinearLayoutManager(BluetoothInfoActivity.this.getApplicationContext());
                    BluetoothInfoActivity.this.recyclerView.setLayoutManager(BluetoothInfoActivity.this.layoutManager);
                    BluetoothInfoActivity.this.recyclerView.setItemAnimator(new DefaultItemAnimator());
                    BluetoothInfoActivity.this.recyclerView.setAdapter(BluetoothInfoActivity.this.adapter);
                }
            });
            // The return stops the code below from running on API 31+, where the same setup
            // happens inside onGranted instead.
            return;
        }
        // Below API 31 no runtime permission is requested here, and the list is filled and shown
        // right away.
        populateBluetoothInfo();
        this.adapter = new BluetoothInfoAdapter(this.infoList, this);
        this.layoutManager = new LinearLayoutManager(getApplicationContext());
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.recyclerView.setAdapter(this.adapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // adView is assigned only once the posted Runnable has run, so it can still be null if the
        // activity is torn down before then; onPause and onResume check it for the same reason.
        BaseAdView baseAdView = this.adView;
        if (baseAdView != null) {
            baseAdView.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        BaseAdView baseAdView = this.adView;
        if (baseAdView != null) {
            baseAdView.pause();
        }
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
        // This runs on every onStart, so each return to the screen loads a fresh interstitial into
        // the inherited field.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                AdRequest build;
                if (BluetoothInfoActivity.this.adsPerNonPer == 0) {
                    build = AdRequestFactory.createAdRequest();
                } else {
                    build = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, BluetoothInfoActivity.this.getNonPersonalizedExtras()).build();
                }
                AdRequest adRequest = build;
                BluetoothInfoActivity bluetoothInfoActivity = BluetoothInfoActivity.this;
                String adUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID";
                InterstitialAd.load(bluetoothInfoActivity, adUnitId, adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Clearing the field on failure makes onBackPressed fall back to finish
                        // instead of showing an ad.
                        BluetoothInfoActivity.this.interstitialAd = null;
                    }
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        BluetoothInfoActivity.this.interstitialAd = interstitialAd;
                        // The full-screen callback, built with this activity, is attached before
                        // onBackPressed can show the ad.
                        BluetoothInfoActivity.this.interstitialAd.setFullScreenContentCallback(new BluetoothAdCallback(BluetoothInfoActivity.this));
                    }
                });
            }
        });
    }

    /**
     * Keeps the list it is given rather than a copy and does not store the Context argument.
     */
    public class BluetoothInfoAdapter extends RecyclerView.Adapter {
        public final List<StringPair> items;

        @Override
        public int getItemViewType(int i) {
            // Using the position as the view type gives every row its own type, so RecyclerView
            // never reuses one position's holder for another; onCreateViewHolder ignores the type
            // and always inflates the same row layout.
            return i;
        }

        public BluetoothInfoAdapter(List<StringPair> list, Context context) {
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
            // empty one for description, each with a fresh StringBuilder.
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
                // Both views are looked up once per holder; with one view type per position, each
                // holder serves a single row.
                this.deviceName = view.findViewById(R.id.tvDeviceName);
                this.description = view.findViewById(R.id.txDeviceDesc);
            }
        }
    }
}
