/*
 * Shows operating system details in a list. onCreate reads Build and Build.VERSION and turns them
 * into StringPair rows in items, and the inner InfoAdapter binds each row's key and value to two
 * TextViews. A banner ad is built once the ad container has been laid out. onStart loads an
 * interstitial, which onBackPressed shows on every second back press counted through the shared
 * ConstantActivity.c. The banner follows the activity's pause, resume and destroy callbacks, and
 * both ad requests are personalized or non-personalized according to one stored preference.
 */
package device.info.device.tester.DeviceInfos;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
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

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import unnamed.AdRequestFactory;
import unnamed.AdsHelper;
import unnamed.BaseActivity;
import unnamed.DisplayUtils;
import unnamed.StringPair;

public class OSInfoActivity extends BaseActivity {
    public RecyclerView recyclerView;
    public List<StringPair> items;
    public Toolbar toolbar;
    public InfoAdapter adapter;
    /**
     * Starts empty, so when no VERSION_CODES constant equals SDK_INT the switch below falls to its
     * default and the OS Name row is blank.
     */
    public String lastFieldName = "";
    public static final int defaultIndex = 0;

    @Override
    public void onBackPressed() {
        // ConstantActivity.c is a static counter that RamInfoActivity increments the same way, so
        // presses on both screens count together. Counts 1, 2 and 3 give finish, ad, finish, and
        // the ad is shown only if one has loaded.
        ++ConstantActivity.c;
        if (ConstantActivity.c % 2 == 0) {
            // shouldFinish is set to 1 just before the ad is shown, and on this path the method
            // itself does not call finish().
            shouldFinish = 1;
            if (interstitialAd != null) {
                interstitialAd.show(OSInfoActivity.this);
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
        setContentView(R.layout.activity_osinfo);

        // A value of 0, which is also the default when the key is absent, selects the request
        // built by AdRequestFactory. Any other value selects the non-personalized request, both
        // here and in onStart.
        adsPerNonPer = getSharedPreferences("pref_ads", Context.MODE_PRIVATE).getInt("ads_per_nonper", 0);
        adContainer = findViewById(R.id.ad_view_container);
        adContainer.setVisibility(View.VISIBLE);
        // Posting defers banner setup until after the container has been laid out, so getWidth()
        // can return its measured width. Until this runs adView stays null, which the lifecycle
        // methods check for.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                adView = new AdView(OSInfoActivity.this);
                adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
                adContainer.removeAllViews();
                adContainer.addView(adView);

                DisplayMetrics displayMetrics = DisplayUtils.getDisplayMetrics(getWindowManager().getDefaultDisplay());
                float scale = displayMetrics.density;
                float adWidthPixels = adContainer.getWidth();
                // If the container still has no width, the full screen width is used instead.
                if (adWidthPixels == 0) {
                    adWidthPixels = displayMetrics.widthPixels;
                }
                // Converts pixels to density-independent units for the adaptive size. For example,
                // 1080 px at density 2.75 gives 392.7, which is truncated to 392.
                int adWidth = (int) (adWidthPixels / scale);
                AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(OSInfoActivity.this, adWidth);

                adView.setAdSize(adSize);
                if (adsPerNonPer == 0) {
                    AdRequest adRequest = AdRequestFactory.createAdRequest();
                    adView.loadAd(adRequest);
                } else {
                    AdsHelper.prepareNonPersonalizedAds();
                    AdRequest adRequest = new AdRequest.Builder()
                            .addNetworkExtrasBundle(AdMobAdapter.class, nonPersonalizedExtras())
                            .build();
                    adView.loadAd(adRequest);
                }
            }
        });

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // requireNonNull throws if setSupportActionBar left no action bar, and the unchecked calls
        // that follow rely on that check.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.toolbar_white_icon);
        toolbar.setOverflowIcon(ContextCompat.getDrawable(OSInfoActivity.this, R.drawable.menu_icon_white));
        // The toolbar's up arrow goes through onBackPressed, so it counts toward the same
        // interstitial schedule as the system back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        items = new ArrayList<>();
        items.clear();
        String currentVersion = Build.VERSION.RELEASE;

        // Keeps the name of the version code whose value is the device's SDK_INT
        Field[] fields = Build.VERSION_CODES.class.getFields();
        // getInt's exceptions are only printed.
        for (Field field : fields) {
            try {
                // The argument is ignored for static fields. Each match overwrites the previous
                // one, so when several constants share the value, the last in getFields() order
                // wins, and the Java API does not define that order.
                if (field.getInt(new Object()) == Build.VERSION.SDK_INT) {
                    lastFieldName = field.getName();
                }
            } catch (IllegalArgumentException | IllegalAccessException | NullPointerException sfException) {
                sfException.printStackTrace();
            }
        }

        // Alias names for the same release map to the same label, so the result does not depend on
        // which alias the loop kept. Any name not listed here, including the empty one, gives a
        // blank OS Name.
        switch (lastFieldName) {
            case "L":
                AdRequestFactory.addItem("OS Name", "Lollipop", items);
                break;
            case "LOLLIPOP":
                AdRequestFactory.addItem("OS Name", "Lollipop", items);
                break;
            case "L_MR1":
                AdRequestFactory.addItem("OS Name", "Lollipop", items);
                break;
            case "LOLLIPOP_MR1":
                AdRequestFactory.addItem("OS Name", "Lollipop", items);
                break;
            case "M":
                AdRequestFactory.addItem("OS Name", "Marshmallow", items);
                break;
            case "MNC":
                AdRequestFactory.addItem("OS Name", "Marshmallow", items);
                break;
            case "N":
                AdRequestFactory.addItem("OS Name", "Nougat", items);
                break;
            case "N_MR1":
                AdRequestFactory.addItem("OS Name", "Nougat", items);
                break;
            case "O":
                AdRequestFactory.addItem("OS Name", "Oreo", items);
                break;
            case "O_MR1":
                AdRequestFactory.addItem("OS Name", "Oreo", items);
                break;
            case "P":
                AdRequestFactory.addItem("OS Name", "Pie", items);
                break;
            case "Q":
                AdRequestFactory.addItem("OS Name", "Android 10(Q)", items);
                break;
            case "R":
                AdRequestFactory.addItem("OS Name", "Android 11(R)", items);
                break;
            case "S":
                AdRequestFactory.addItem("OS Name", "Android 12(S)", items);
                break;
            case "S_V2":
                AdRequestFactory.addItem("OS Name", "Android 12L(S)", items);
                break;
            case "TIRAMISU":
                AdRequestFactory.addItem("OS Name", "Android 13(T)", items);
                break;
            case "UPSIDE_DOWN_CAKE":
                AdRequestFactory.addItem("OS Name", "Android 14(U)", items);
                break;
            case "VANILLA_ICE_CREAM":
                AdRequestFactory.addItem("OS Name", "Android 15(V)", items);
                break;
            case "BAKLAVA":
                AdRequestFactory.addItem("OS Name", "Android 16(B)", items);
                break;
            default:
                AdRequestFactory.addItem("OS Name", "", items);
                break;
        }

        // Rows appear in insertion order: OS Name, Version, Version Name, API Level, Build ID,
        // Build Time, Fingerprint.
        items.add(new StringPair("Version", AdsHelper.newStringBuilder("").append(Build.VERSION.RELEASE).toString()));
        // The name of the version code whose value is SDK_INT, e.g. 35 gives VANILLA_ICE_CREAM.
        String versionName = "";
        for (Field field : fields) {
            try {
                // Unlike the first loop, this one keeps the first match. For a value shared by two
                // constants, Version Name can therefore differ from the name that chose the OS
                // Name label.
                if (versionName.isEmpty() && field.getInt(null) == Build.VERSION.SDK_INT) {
                    versionName = field.getName();
                }
            } catch (IllegalArgumentException | IllegalAccessException | NullPointerException e) {
                // Not a static int constant.
            }
        }
        items.add(new StringPair("Version Name", AdsHelper.newStringBuilder("").append(versionName).toString()));
        items.add(new StringPair("API Level", AdRequestFactory.formatWithPrefix("", Build.VERSION.SDK_INT)));
        items.add(new StringPair("Build ID", AdsHelper.newStringBuilder("").append(Build.ID).toString()));
        StringBuilder buildTimeBuilder = AdsHelper.newStringBuilder("");
        // "xx" stays as the shown value if formatting throws.
        String buildTime = "xx";
        try {
            // Build.TIME is milliseconds since the epoch, and this pattern formats it in the
            // default locale and time zone with a time-zone suffix.
            buildTime = new SimpleDateFormat("dd MMM yyyy HH:mm:ss z").format(new Date(Build.TIME));
        } catch (Exception e) {
        }
        items.add(new StringPair("Build Time", buildTimeBuilder.append(buildTime).toString()));
        items.add(new StringPair("Fingerprint", AdsHelper.newStringBuilder("").append(Build.FINGERPRINT).toString()));

        final Context context = this.getApplicationContext();
        recyclerView = findViewById(R.id.recyclerViewDeviceDetails);
        // The adapter keeps this same list, not a copy, so rows added later would only appear
        // after a notify call.
        adapter = new InfoAdapter(items, this);
        LinearLayoutManager android = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(android);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

    }    //onCreate end

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the banner made in the posted setup. The null check covers a destroy that
        // happens before that runnable ran.
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    public void onPause() {
        // The banner is paused before super.onPause() and resumed after super.onResume().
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

    @Override
    public void onStart() {
        super.onStart();

        // This runs on every onStart, so returning to the activity calls initialize again and
        // loads a fresh interstitial.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                // Uses the same personalized or non-personalized choice as the banner, read from
                // the field set in onCreate.
                final AdRequest adRequest = adsPerNonPer == 0 ? AdRequestFactory.createAdRequest() : new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, nonPersonalizedExtras()).build();
                InterstitialAd.load(OSInfoActivity.this, "YOUR_INTERSTITIAL_AD_UNIT_ID", adRequest,
                        new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                // The parameter shadows the activity's field, so the assignment is
                                // qualified. The attached OsAdCallback receives this activity.
                                OSInfoActivity.this.interstitialAd = interstitialAd;
                                interstitialAd.setFullScreenContentCallback(new OsAdCallback(OSInfoActivity.this));
                            }

                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                // The callback has no field of this name, so this clears the
                                // activity's field. onBackPressed then finishes directly instead
                                // of showing an ad.
                                interstitialAd = null;
                            }
                        });
            }
        });
    }

    /**
     * Holds the same list the activity built and turns each StringPair into one row of two
     * TextViews.
     */
    public class InfoAdapter extends RecyclerView.Adapter {
        public final List<StringPair> items;

        public InfoAdapter(List<StringPair> items, Context context) {
            this.items = items;
        }

        @Override
        public int getItemViewType(int position) {
            // Returning the position gives every row its own view type. RecyclerView reuses
            // holders only within a type, so each row gets its own inflated holder and no holder
            // is shared between rows.
            return position;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            InfoViewHolder viewHolder = (InfoViewHolder) holder;
            StringPair item = items.get(position);
            // The key goes to the name view with the " : " separator, and the value goes to the
            // description view with no suffix.
            AdsHelper.appendToView(new StringBuilder(), item.key, " : ", viewHolder.nameView);
            AdsHelper.appendToView(new StringBuilder(), item.value, "", viewHolder.descView);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = DisplayUtils.inflate(parent, R.layout.hardware_info_list_item, parent, false);
            return new InfoViewHolder(view);
        }

        public class InfoViewHolder extends RecyclerView.ViewHolder {
            public TextView nameView;
            public TextView descView;

            public InfoViewHolder(View itemView) {
                super(itemView);
                // The ids must exist in hardware_info_list_item, the layout inflated in
                // onCreateViewHolder.
                nameView = itemView.findViewById(R.id.tvDeviceName);
                descView = itemView.findViewById(R.id.txDeviceDesc);
            }
        }

    } //InfoAdapter end
}
