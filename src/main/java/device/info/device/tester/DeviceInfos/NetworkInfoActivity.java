/*
 * Shows a scrollable list of label and value rows describing the current Wi-Fi connection, with a
 * banner ad at the bottom and an interstitial ad on some back presses. onCreate loads the banner
 * after layout. Then, only when isWifiAvailable() is true, it queries WifiManager and
 * ConnectivityManager, fills infoList with rows in display order, and hands that list to
 * InfoAdapter for the RecyclerView. onStart loads the interstitial into the inherited
 * interstitialAd field, and onBackPressed reads that field; when it is null the screen just
 * finishes. The adsPersonalization value read in onCreate decides how both ad requests are built,
 * and the pause, resume and destroy callbacks pass through to the banner once it exists.
 */
package device.info.device.tester.DeviceInfos;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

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

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import unnamed.AdRequestFactory;
import unnamed.AdsHelper;
import unnamed.BaseActivity;
import unnamed.DisplayUtils;
import unnamed.StringPair;

public class NetworkInfoActivity extends BaseActivity {

    /**
     * Threshold for the link-speed rows: a Tx, Rx or single link speed is listed only when it is
     * strictly greater than this, so zero and negative readings such as the unknown-speed value
     * are left out.
     */
    public  final  static int DEFAULT_VALUE = 0;
    public RecyclerView recyclerView;
    /**
     * Rows in the order they are shown. onCreate fills it once, and InfoAdapter keeps a reference
     * to this same list, so any later change shows up only after the adapter is notified.
     */
    public List<StringPair> infoList;
    public InfoAdapter adapter;
    public Toolbar toolbar;
    /**
     * Set to the on or off drawable depending on whether any active network exists.
     */
    public AppCompatImageView wifiIcon;

    /**
     * Maps the active network's legacy type to a localized label: Wi-Fi gives R.string.wifi,
     * mobile gives R.string.network, any other type such as Ethernet gives an empty string, and no
     * active network gives R.string.unavailable. onCreate compares the result against the same
     * resources to choose rows, so an empty string falls through to its last branch.
     */
    public String getNetworkType(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        if (activeNetwork != null) {
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                return getResources().getString(R.string.wifi);
            } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                return getResources().getString(R.string.network);
            } else {
                return "";
            }
        } else {
            return getResources().getString(R.string.unavailable);
        }
    }

    /**
     * Every back press, including the toolbar up button, increments the static counter in
     * ConstantActivity, so its value outlives this activity instance. On an odd count the screen
     * finishes at once. On an even count the code sets shouldFinish to 1 and shows the
     * interstitial if one loaded; finish() is called in that branch only when no ad is ready.
     * Example: the counter goes from 3 to 4, which is even, so an ad is shown; it then goes from 4
     * to 5, which is odd, so the screen closes.
     */
    @Override
    public void onBackPressed() {
        ConstantActivity.clickCount++;
        if (ConstantActivity.clickCount % 2 == 0) {
            shouldFinish = 1;
            if (interstitialAd != null) {
                interstitialAd.show(NetworkInfoActivity.this);
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_network_info);

        // A stored 0, which is also the result for a missing key, selects the request from
        // AdRequestFactory.buildAdRequest(). Any other value attaches the bundle from
        // getAdExtras() through AdMobAdapter. onStart repeats the same choice for the
        // interstitial.
        SharedPreferences pref = getSharedPreferences("pref_ads", MODE_PRIVATE);
        adsPersonalization = pref.getInt("ads_per_nonper", 0);
        adContainer = findViewById(R.id.ad_view_container);
        adContainer.setVisibility(View.VISIBLE);
        // Posted so it runs after the container has been laid out and getWidth() reports a
        // measured width instead of 0. The adView field stays null until this runs, which is why
        // onPause, onResume and onDestroy check it.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                adView = new AdView(NetworkInfoActivity.this);
                adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
                // Clearing first leaves the container holding only this one ad view.
                adContainer.removeAllViews();
                adContainer.addView(adView);
                DisplayMetrics metrics = DisplayUtils.getDisplayMetrics(getWindowManager().getDefaultDisplay());
                float density = metrics.density;
                // The adaptive banner API takes a width in density-independent pixels, so the
                // pixel width is divided by density and truncated. Example: 1080 px at density
                // 2.625 gives 411.43, which is cast to 411. If the container still measures 0, the
                // full screen width is used instead.
                float adWidthPixels = adContainer.getWidth();
                if (adWidthPixels == 0) {
                    adWidthPixels = metrics.widthPixels;
                }
                int adWidth = (int) (adWidthPixels / density);
                AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(NetworkInfoActivity.this, adWidth);
                adView.setAdSize(adSize);
                if (adsPersonalization == 0) {
                    AdRequest adRequest = AdRequestFactory.buildAdRequest();
                    adView.loadAd(adRequest);
                } else {
                    AdsHelper.prepareAdRequest();
                    Bundle extras = getAdExtras();
                    AdRequest adRequest = new AdRequest.Builder()
                            .addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
                    adView.loadAd(adRequest);
                }
            }
        });

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // setSupportActionBar on the line above installs the toolbar, so getSupportActionBar() is
        // expected to be non-null here. requireNonNull turns a missing action bar into an
        // immediate exception.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.toolbar_white_icon);
        toolbar.setOverflowIcon(ContextCompat.getDrawable(NetworkInfoActivity.this, R.drawable.menu_icon_white));
        // Routing the up arrow through onBackPressed makes it count toward the interstitial
        // cadence in the same way as the system back button.
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        wifiIcon = findViewById(R.id.imgWiFiNetwork);
        infoList = new ArrayList<>();
        infoList.clear();
        recyclerView = findViewById(R.id.recyclerViewDeviceDetails);


        // Rows are built and the adapter is attached only inside this branch. Otherwise a toast
        // appears and the RecyclerView never receives an adapter, so the list stays empty.
        if (isWifiAvailable()) {
            WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifiManager.getConnectionInfo();

            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            Network network = connectivityManager.getActiveNetwork();
            // getActiveNetwork gives null when no network is active, and the capabilities lookup
            // then yields null, which is checked before the bandwidth rows are added.
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);

            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
            // Connected here means only that some active network exists. That network may be
            // mobile rather than Wi-Fi, and getNetworkType separates the two cases later.
            boolean isConnected = activeNetworkInfo != null;

            if (isConnected) {
                wifiIcon.setImageResource(R.drawable.wifi_icon_on);
                AdRequestFactory.addItem("Connection Status", "Connected", infoList);
                // First non-loopback IPv4 address of any interface
                String ipAddress = "";
                try {
                    search:
                    for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                        for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                            if (!address.isLoopbackAddress()) {
                                String hostAddress = address.getHostAddress();
                                if (hostAddress.indexOf(':') < 0) {
                                    ipAddress = hostAddress;
                                    break search;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                infoList.add(new StringPair("IP Address", AdsHelper.newBuilder("").append(ipAddress).toString()));
            } else {
                wifiIcon.setImageResource(R.drawable.wifi_icon_off);
                AdRequestFactory.addItem("Connection Status", "Unavailable", infoList);
                AdRequestFactory.addItem( "IP Address", "Unavailable", infoList);
            }

            // getNetworkType is called again for each branch, so each comparison queries the
            // system anew. Only the Wi-Fi branch reads SSID and link speed from WifiInfo. The
            // mobile branch adds placeholder text for those two rows, and the last branch adds
            // neither row.
            if (getNetworkType(NetworkInfoActivity.this).equals(getString(R.string.wifi))) {
                AdRequestFactory.addItem("Data Type", "WiFi", infoList);
                AdRequestFactory.addItem("Network Type", "WiFi", infoList);
                infoList.add(new StringPair("SSID", AdsHelper.newBuilder("").append(info.getSSID()).toString()));
                infoList.add(new StringPair("Link Speed", AdsHelper.newBuilder("").append(info.getLinkSpeed()).append(" Mbps").toString()));
            } else if (getNetworkType(NetworkInfoActivity.this).equals(getString(R.string.network))) {
                AdRequestFactory.addItem("Data Type", "Network", infoList);
                AdRequestFactory.addItem("Network Type", "Network", infoList);
                AdRequestFactory.addItem("SSID", "Unavailable", infoList);
                AdRequestFactory.addItem("Link Speed", "Unavailable", infoList);

            } else {
                AdRequestFactory.addItem("Data Type", "Unavailable", infoList);
                AdRequestFactory.addItem("Network Type", "Unavailable", infoList);
            }

            // The capabilities are null for a network the system no longer knows.
            if (networkCapabilities != null) {
                infoList.add(new StringPair("Link Downstream Bandwidth", AdsHelper.newBuilder("").append(networkCapabilities.getLinkDownstreamBandwidthKbps()).append(" kbps").toString()));
                infoList.add(new StringPair("Link Upstream Bandwidth", AdsHelper.newBuilder("").append(networkCapabilities.getLinkUpstreamBandwidthKbps()).append(" kbps").toString()));
            }
            infoList.add(new StringPair("WIFI State", AdsHelper.newBuilder("").append(activeNetwork.getState()).toString()));

            // getWifiStandard exists from API 30 (R) and getCurrentSecurityType from API 31 (S),
            // so each row is added only on devices that have the method. Both methods return int
            // codes, and those codes are appended.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                infoList.add(new StringPair("WIFI Standard", AdsHelper.newBuilder("").append(info.getWifiStandard()).toString()));
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                infoList.add(new StringPair("Security Type", AdsHelper.newBuilder("").append(info.getCurrentSecurityType()).toString()));
            }

            infoList.add(new StringPair("BSSID", AdsHelper.newBuilder("").append(info.getBSSID()).toString()));
            infoList.add(new StringPair("Signal RSSI", AdsHelper.newBuilder("").append(info.getRssi()).append(" dBm").toString()));
            // Above Pie means API 29 and later, where Tx and Rx speeds are reported separately;
            // the maximum supported speeds also need API 30. Older devices fall back to the single
            // link speed, so on them a Wi-Fi connection can list "Link Speed" twice: once from the
            // Wi-Fi branch above and once here.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    infoList.add(new StringPair("Max Supported Transmit Link Speed", AdsHelper.newBuilder("").append(info.getMaxSupportedTxLinkSpeedMbps()).append("Mbps").toString()));
                }
                if (info.getTxLinkSpeedMbps() > DEFAULT_VALUE) {
                    infoList.add(new StringPair("Transmit Link Speed", AdsHelper.newBuilder("").append(info.getTxLinkSpeedMbps()).append("Mbps").toString()));
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    infoList.add(new StringPair("Max Supported Receive Link Speed", AdsHelper.newBuilder("").append(info.getMaxSupportedRxLinkSpeedMbps()).append("Mbps").toString()));
                }
                if (info.getRxLinkSpeedMbps() > DEFAULT_VALUE) {
                    infoList.add(new StringPair("Receive Link Speed", AdsHelper.newBuilder("").append(info.getRxLinkSpeedMbps()).append("Mbps").toString()));
                }
            } else {
                if (info.getLinkSpeed() > DEFAULT_VALUE) {
                    infoList.add(new StringPair("Link Speed", AdsHelper.newBuilder("").append(info.getLinkSpeed()).append("Mbps").toString()));
                }
            }
            infoList.add(new StringPair("WIFI Frequency", AdsHelper.newBuilder("").append(info.getFrequency()).append(" MHz").toString()));


            // Find the first channel whose frequency matches; 42 means none found
            int frequency = info.getFrequency();
            int channel = 42;
            // Candidates come from AdRequestFactory.getChannels() and are mapped through its
            // getFrequency. A Channel row appears only on a match, and it shows getChannelNumber
            // of that candidate rather than the candidate itself.
            for (int candidate : AdRequestFactory.getChannels()) {
                int channelFrequency = AdRequestFactory.getFrequency(candidate);
                if (channelFrequency == frequency) {
                    channel = candidate;
                    break;
                }
            }
            if (channel != 42) {
                infoList.add(new StringPair("Channel", AdsHelper.newBuilder("").append(AdRequestFactory.getChannelNumber(channel)).toString()));
            }

            infoList.add(new StringPair("Supplicant State", AdsHelper.newBuilder("").append(info.getSupplicantState().name()).toString()));
            // Each capability row from here on takes the boolean answer of one WifiManager query,
            // whatever the current connection state is.
            infoList.add(new StringPair("5GHz Band", AdsHelper.newBuilder("").append(wifiManager.is5GHzBandSupported()).toString()));

            infoList.add(new StringPair("Device-to-AP RTT", AdsHelper.newBuilder("").append(wifiManager.isDeviceToApRttSupported()).toString()));

            infoList.add(new StringPair("Power Reporting", AdsHelper.newBuilder("").append(wifiManager.isEnhancedPowerReportingSupported()).toString()));

            infoList.add(new StringPair("Wi-Fi Direct", AdsHelper.newBuilder("").append(wifiManager.isP2pSupported()).toString()));

            infoList.add(new StringPair("Offloaded connectivity scan", AdsHelper.newBuilder("").append(wifiManager.isPreferredNetworkOffloadSupported()).toString()));

            infoList.add(new StringPair("Scan Always Available", AdsHelper.newBuilder("").append(wifiManager.isScanAlwaysAvailable()).toString()));

            infoList.add(new StringPair("Tunnel Directed Link Setup", AdsHelper.newBuilder("").append(wifiManager.isTdlsSupported()).toString()));
            // The DPP, OWE and WPA3 queries exist only from API 29, so on Pie and older these rows
            // carry fixed negative text instead of a query result.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                AdRequestFactory.addItem( "Wi-Fi Easy Connect (DPP)", "NO", infoList);
                AdRequestFactory.addItem( "Wi-Fi Enhanced Open (OWE)", "No", infoList);
                AdRequestFactory.addItem("WPA3-Personal SAE", "No", infoList);
                AdRequestFactory.addItem("WPA3-Enterprise Suite-B-192", "No", infoList);
            } else {
                infoList.add(new StringPair("Wi-Fi Easy Connect (DPP)", AdsHelper.newBuilder("").append(wifiManager.isEasyConnectSupported()).toString()));
                infoList.add(new StringPair("Wi-Fi Enhanced Open (OWE)", AdsHelper.newBuilder("").append(wifiManager.isEnhancedOpenSupported()).toString()));
                infoList.add(new StringPair("WPA3-Personal SAE", AdsHelper.newBuilder("").append(wifiManager.isWpa3SaeSupported()).toString()));
                infoList.add(new StringPair("WPA3-Enterprise Suite-B-192", AdsHelper.newBuilder("").append(wifiManager.isWpa3SuiteBSupported()).toString()));
            }

            // These four queries need API 30 and are skipped below it, so the number of rows
            // varies with the device's API level.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                infoList.add(new StringPair("6GHz Band Support", AdsHelper.newBuilder("").append(wifiManager.is6GHzBandSupported()).toString()));
                infoList.add(new StringPair("Station+AP Concurrency Support", AdsHelper.newBuilder("").append(wifiManager.isStaApConcurrencySupported()).toString()));
                infoList.add(new StringPair("WAPI Support", AdsHelper.newBuilder("").append(wifiManager.isWapiSupported()).toString()));
                infoList.add(new StringPair("Wifi Scan Throttling Activated", AdsHelper.newBuilder("").append(wifiManager.isScanThrottleEnabled()).toString()));
            }

            // This second IP Address row comes from the DHCP lease, separate from the interface
            // scan above. DhcpInfo stores each address as an int field, and those fields are
            // appended as they are.
            DhcpInfo dhcp = wifiManager.getDhcpInfo();
            // getDhcpInfo answers null when Wi-Fi has no DHCP lease.
            if (dhcp != null) {
                infoList.add(new StringPair("IP Address", AdsHelper.newBuilder("").append(dhcp.ipAddress).toString()));
                infoList.add(new StringPair("Gateway IP", AdsHelper.newBuilder("").append(dhcp.gateway).toString()));
                infoList.add(new StringPair("Netmask", AdsHelper.newBuilder("").append(dhcp.netmask).toString()));
                infoList.add(new StringPair("DNS 1", AdsHelper.newBuilder("").append(dhcp.dns1).toString()));
                infoList.add(new StringPair("DNS 2", AdsHelper.newBuilder("").append(dhcp.dns2).toString()));
                infoList.add(new StringPair("DHCP Address", AdsHelper.newBuilder("").append(dhcp.serverAddress).toString()));
                infoList.add(new StringPair("Lease Duration", AdsHelper.newBuilder("").append(dhcp.leaseDuration).toString()));
            }


            // The adapter is built only after all rows are in place, so the first display needs no
            // change notification.
            adapter = new InfoAdapter(infoList, this);
            Context context = getApplicationContext();
            RecyclerView.LayoutManager recentLayoutManager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(recentLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapter);
        } else {
            Toast.makeText(getApplicationContext(), "No Network Connected....", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows items one per row in list order, using the hardware_info_list_item layout for every
     * position.
     */
    public class InfoAdapter extends RecyclerView.Adapter {
        public final List<StringPair> items;

        public InfoAdapter(List<StringPair> items, Context context) {
            this.items = items;
        }

        public class InfoViewHolder extends RecyclerView.ViewHolder {
            public TextView nameView;
            public TextView descView;

            public InfoViewHolder(View view) {
                super(view);
                nameView = view.findViewById(R.id.tvDeviceName);
                descView = view.findViewById(R.id.txDeviceDesc);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = DisplayUtils.inflate(parent, R.layout.hardware_info_list_item, parent, false);
            return new InfoViewHolder(view);
        }

        /**
         * Returning the position gives every row its own view type. RecyclerView then never
         * recycles one row's holder into another row, so each position gets its own holder.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder returns only InfoViewHolder. The key goes
            // to nameView with " : " passed as the joining text, and the value goes to descView
            // with an empty one.
            InfoViewHolder itemHolder = (InfoViewHolder) holder;
            StringPair item = items.get(position);
            AdsHelper.setJoinedText(new StringBuilder(), item.key, " : ", itemHolder.nameView);
            AdsHelper.setJoinedText(new StringBuilder(), item.value, "", itemHolder.descView);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    @Override
    public void onDestroy() {
        // Releases the banner created in onCreate's posted runnable. The null check covers an
        // activity destroyed before that runnable ran.
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    public void onStart() {
        // Runs on every start, so returning to this screen repeats the initialize-and-load
        // sequence. The result lands in the inherited interstitialAd field that onBackPressed
        // reads.
        super.onStart();
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
                AdRequest adRequest;
                if (adsPersonalization == 0) {
                    adRequest = AdRequestFactory.buildAdRequest();
                } else {
                    Bundle extras = getAdExtras();
                    adRequest = new AdRequest.Builder()
                            .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                            .build();
                }
                InterstitialAd.load(NetworkInfoActivity.this, "YOUR_INTERSTITIAL_AD_UNIT_ID", adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd loadedAd) {
                        interstitialAd = loadedAd;
                        // Attaches NetworkAdCallback so that the ad's full-screen events are
                        // handled there.
                        interstitialAd.setFullScreenContentCallback(new NetworkAdCallback(NetworkInfoActivity.this));
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Clearing the field on failure makes onBackPressed finish directly
                        // instead of trying to show an ad from an earlier load.
                        interstitialAd = null;
                    }
                });
            }
        });
    }

    @Override
    public void onPause() {
        // Pausing before super here, and resuming after super in onResume, keeps the banner active
        // only while the activity is in the foreground.
        if (adView != null) {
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

}
