/*
 * Displays RAM figures through two repeating jobs posted to one Handler. A loop started in
 * onCreate refreshes InfoHelper every second and copies its used and total megabytes and its
 * percentage into the status text and ring. memoryUpdater reads ActivityManager.MemoryInfo into
 * five text views every four seconds. onResume starts memoryUpdater and onPause removes it, while
 * the one-second loop is cleared only in onDestroy. Ads are set up as in OSInfoActivity, with the
 * interstitial shown on every second back press counted by the shared ConstantActivity.c.
 */
package device.info.device.tester.DeviceInfos;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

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
import com.owl93.dpb.CircularProgressView;

import device.info.device.tester.ConstantActivity;
import device.info.device.tester.R;

import java.util.Objects;

import unnamed.AdRequestFactory;
import unnamed.AdsHelper;
import unnamed.BaseActivity;
import unnamed.DisplayUtils;
import unnamed.InfoHelper;

/**
 * Shows total, available and used RAM, the low-memory threshold and flag, and a live usage ring
 * driven by InfoHelper.
 */
public class RamInfoActivity extends BaseActivity {
    public Context context;
    public Toolbar toolbar;
    public AppCompatTextView usedMemText, availMemText, thresholdText, lowMemText, totalMemText;
    /**
     * Created during construction, so it uses the looper of the thread building the activity. Both
     * update jobs post to it, and onDestroy clears it.
     */
    public final Handler handler = new Handler();
    public CircularProgressView progressView;
    public InfoHelper ramMonitor;
    public TextView ramStatusText;
    public static final int initialValue = 0;

    @Override
    public void onBackPressed() {
        // The counter is shared with OSInfoActivity, so an ad can appear on the first back press
        // here. For example, if the count was 1 on arrival, it becomes 2, which is even.
        ++ConstantActivity.c;
        if (ConstantActivity.c % 2 == 0) {
            shouldFinish = 1;
            if (interstitialAd != null) {
                interstitialAd.show(RamInfoActivity.this);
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
        setContentView(R.layout.activity_ram_info);

        // 0, the default when the key is absent, selects AdRequestFactory's request, and any other
        // value selects the non-personalized one.
        adsPerNonPer = getSharedPreferences("pref_ads", Context.MODE_PRIVATE).getInt("ads_per_nonper", 0);
        adContainer = findViewById(R.id.ad_view_container);
        adContainer.setVisibility(View.VISIBLE);
        // Deferred until layout so the container's measured width is known. adView stays null
        // until then.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                adView = new AdView(RamInfoActivity.this);
                adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
                adContainer.removeAllViews();
                adContainer.addView(adView);

                DisplayMetrics displayMetrics = DisplayUtils.getDisplayMetrics(getWindowManager().getDefaultDisplay());
                float scale = displayMetrics.density;
                float adWidthPixels = adContainer.getWidth();
                if (adWidthPixels == 0) {
                    adWidthPixels = displayMetrics.widthPixels;
                }
                // Pixels to density-independent units. For example, 1080 px at density 2.75 gives
                // 392 after truncation.
                int adWidth = (int) (adWidthPixels / scale);
                AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(RamInfoActivity.this, adWidth);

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

        // Initialize variables
        context = RamInfoActivity.this;
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Throws if no action bar was set, which protects the unchecked calls that follow.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.toolbar_white_icon);
        toolbar.setOverflowIcon(ContextCompat.getDrawable(RamInfoActivity.this, R.drawable.menu_icon_white));
        // Routes the up arrow through onBackPressed, so it shares the interstitial schedule.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        totalMemText = findViewById(R.id.txtTotalRamMemory);
        usedMemText = findViewById(R.id.txtUsedMemory);
        availMemText = findViewById(R.id.txtAvailableMemory);
        thresholdText = findViewById(R.id.txtthreshold);
        lowMemText = findViewById(R.id.txtLowMemory);
        ramStatusText = findViewById(R.id.txtRAMStatus);
        progressView = findViewById(R.id.pbRamUse);

        // Initialize RAM calculating code
        ramMonitor = new InfoHelper(this, this);
        // This loop is separate from memoryUpdater. It runs once immediately and then every 1000
        // ms on `handler`, which onDestroy clears.
        try {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ramMonitor.refresh();
                    ramStatusText.setText(ramMonitor.usedMemMb + "MB used of " + ramMonitor.totalMemMb + "MB");
                    // The percentage is truncated for the ring, so 63.8 shows as 63.
                    progressView.setProgress((int) ramMonitor.ramPercent);
                    // This loop keeps running while the activity is paused, because onPause
                    // removes only memoryUpdater.
                    handler.postDelayed(this, 1000);
                }
            }, 0);
        } catch (Exception e) {

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback, which stops the one-second loop and any
        // queued memoryUpdater run.
        handler.removeCallbacksAndMessages(null);
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
        try {
            // Without this removal, each onResume would start another self-reposting chain next to
            // the old one.
            handler.removeCallbacks(memoryUpdater);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
        try {
            // Called directly, so the first update happens synchronously on resume, and the job
            // then reposts itself.
            memoryUpdater.run();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Built at construction but reads context, which onCreate sets. It must only run after
     * onCreate, and onResume meets that.
     */
    public Runnable memoryUpdater = new Runnable() {
        @Override
        public void run() {
            ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            activityManager.getMemoryInfo(memInfo);
            // 1048576 is 1024 × 1024, so long division gives whole megabytes, truncated. The
            // double cast then prints a trailing ".0": 8,000,000,000 bytes gives 7629 and shows
            // "7629.0 MB".
            long totalMem = memInfo.totalMem / 1048576L;
            long availMem = memInfo.availMem / 1048576L;
            availMemText.setText((double) availMem + " MB");
            totalMemText.setText((double) totalMem + " MB");
            // Used is total minus available, both already truncated, so it can differ by one MB
            // from the exact byte difference.
            usedMemText.setText((double) (totalMem - availMem) + " MB");
            // threshold is the available-memory level at which the system considers memory low. It
            // is shown with a leading space.
            thresholdText.setText(AdsHelper.newStringBuilder(" ").append(memInfo.threshold / 1048576L).append(" MB").toString());
            StringBuilder lowMemBuilder = AdsHelper.newStringBuilder("");
            // A second MemoryInfo is fetched only for the lowMemory flag, so the flag comes from a
            // slightly later reading than the figures above.
            ActivityManager.MemoryInfo lowMemInfo = new ActivityManager.MemoryInfo();
            ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(lowMemInfo);
            Resources resources = context.getResources();
            lowMemText.setText(lowMemBuilder.append(resources.getString(lowMemInfo.lowMemory ? R.string.yes_string : R.string.no_string)).toString());

            // Each run schedules the next one four seconds later, before the priority change.
            handler.postDelayed(this, 4000);
            // This applies to the calling thread, which is the handler's looper thread. The
            // priority is raised above default.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);
        }
    };

    @Override
    public void onStart() {
        super.onStart();

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                // Same personalized or non-personalized choice as the banner.
                final AdRequest adRequest = adsPerNonPer == 0 ? AdRequestFactory.createAdRequest() : new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, nonPersonalizedExtras()).build();
                InterstitialAd.load(RamInfoActivity.this, "YOUR_INTERSTITIAL_AD_UNIT_ID", adRequest,
                        new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                // The parameter shadows the field, so the assignment is qualified.
                                // RamAdCallback receives this activity.
                                RamInfoActivity.this.interstitialAd = interstitialAd;
                                interstitialAd.setFullScreenContentCallback(new RamAdCallback(RamInfoActivity.this));
                            }

                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                // Clears the activity's field, so onBackPressed finishes directly
                                // instead of showing an ad.
                                interstitialAd = null;
                            }
                        });
            }
        });
    }
}
