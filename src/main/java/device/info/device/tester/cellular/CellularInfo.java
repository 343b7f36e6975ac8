/*
 * Shows cellular details in tabs that appear only after READ_PHONE_STATE is granted, with an
 * adaptive banner and an interstitial that may show when leaving. onCreate builds the banner once
 * the container is laid out and sets up the toolbar. It builds the pager when the phone permission
 * is granted and closes the screen when it is denied. It also ORs the phone-state events into
 * featureFlags. onStart initializes the ads library and loads the interstitial, which
 * onBackPressed shows on every second press and CellularAdCallback then uses to finish the screen.
 * onResume and onPause drive the banner and start ResumeTask or PauseTask on new threads.
 */
package device.info.device.tester.cellular;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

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
import com.google.android.material.tabs.TabLayout;

import device.info.device.tester.ConstantActivity;
import device.info.device.tester.R;
import device.info.device.tester.permissions.PermissionHelper;

import java.util.ArrayList;
import java.util.Objects;

import unnamed.AdRequestFactory;
import unnamed.AdsHelper;
import unnamed.BaseActivity;
import unnamed.CellInfoPagerAdapter;
import unnamed.ConfigViewModel;
import unnamed.DisplayUtils;
import unnamed.InfoTask;
import unnamed.NetworkTypeOverride;
import unnamed.PauseTask;
import unnamed.ResumeTask;

public class CellularInfo extends BaseActivity {

    /**
     * Updated by the tab listener set up in onCreate; stays 0 until the user selects a tab.
     */
    public int selectedTabPosition = 0;
    public ConfigViewModel viewModel;
    public TelephonyManager telephonyManager;

    public NetworkTypeOverride cellularInfoProvider;
    /**
     * Bit mask of PhoneStateListener event flags, built with OR in onCreate so each flag is set
     * once whatever the order.
     */
    public int featureFlags = 0;
    public Toolbar toolbar;
    public static final int defaultValue = 0;
    /**
     * Read in onCreate; 0 selects AdRequestFactory's default request, and any other value builds a
     * request carrying getAdExtras() for AdMobAdapter.
     */
    public int adPersonalization;
    public FrameLayout adContainerView;
    /**
     * Null until a load succeeds, after a load fails, and after the loaded ad has shown once.
     */
    public InterstitialAd interstitial;
    /** Set to 1 when leaving, so the interstitial's dismissal finishes the screen. */
    public int finishOnAdDismiss;

    @Override
    public void onBackPressed() {
        // Every second back press shows the interstitial before leaving.
        ConstantActivity.c++;
        // ConstantActivity.c is a static counter that GPUInfoActivity also increments, so presses
        // on both screens count together: with c at 3, this press makes it 4, which is even, so
        // the ad path runs.
        if (ConstantActivity.c % 2 == 0) {
            // Set before show so the dismissal callback knows to finish the activity; when no ad
            // is loaded the screen finishes at once.
            finishOnAdDismiss = 1;
            if (interstitial != null) {
                interstitial.show(CellularInfo.this);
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
        setContentView(R.layout.activity_tabs);

        // When the key is absent, defaultValue (0) is returned, so the default request path is
        // used.
        adPersonalization = getSharedPreferences("pref_ads", Context.MODE_PRIVATE).getInt("ads_per_nonper", defaultValue);

        adContainerView = findViewById(R.id.ad_view_container);
        adContainerView.setVisibility(View.VISIBLE);
        // Runs after the container has been through layout, so getWidth normally reports its real
        // width instead of 0.
        adContainerView.post(new Runnable() {
            @Override
            public void run() {
                adView = new AdView(CellularInfo.this);
                adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
                // Clears any earlier child so that only this banner sits in the container.
                adContainerView.removeAllViews();
                adContainerView.addView(adView);

                // Determine the screen width (less decorations) to use for the ad width.
                // If the ad hasn't been laid out, default to the full screen width.
                DisplayMetrics metrics = DisplayUtils.getMetrics(getWindowManager().getDefaultDisplay());
                float density = metrics.density;
                float adWidthPixels = adContainerView.getWidth();
                if (adWidthPixels == 0) {
                    adWidthPixels = metrics.widthPixels;
                }
                // Example: with the container still at 0 on a 1080-pixel-wide display at density
                // 2.75, 1080 / 2.75 = 392.7, which the cast truncates to a 392 dp banner width.
                int adWidth = (int) (adWidthPixels / density);

                // The ads library picks the banner height for that dp width in the current
                // orientation.
                AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(CellularInfo.this, adWidth);
                adView.setAdSize(adSize);

                // Same preference test as the interstitial request in onStart, so both ads use the
                // same kind of request.
                if (adPersonalization == 0) {
                    AdRequest adRequest = AdRequestFactory.defaultRequest();
                    adView.loadAd(adRequest);
                } else {
                    AdsHelper.prepare();
                    AdRequest request = new AdRequest.Builder()
                            .addNetworkExtrasBundle(AdMobAdapter.class, getAdExtras())
                            .build();
                    adView.loadAd(request);
                }
            }
        });


        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // requireNonNull throws right away if setSupportActionBar left no action bar, before the
        // next two calls would use it.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.toolbar_white_icon);
        toolbar.setOverflowIcon(ContextCompat.getDrawable(this, R.drawable.menu_icon_white));
        // The up arrow goes through onBackPressed, so it advances the shared counter and can
        // trigger the interstitial just like the system back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        TabLayout tabLayout = findViewById(R.id.tabs);
        // The pager and tabs are built only after the phone-state permission is granted; on denial
        // the screen closes with no content.
        PermissionHelper.requestPermission(this, Manifest.permission.READ_PHONE_STATE, null, new InfoTask() {
            @Override
            public void onGranted() {
                // Receives the activity as well as the fragment manager, so the pages can reach
                // its fields.
                CellInfoPagerAdapter adapter = new CellInfoPagerAdapter(CellularInfo.this, getSupportFragmentManager());
                ViewPager viewPager = findViewById(R.id.view_pager);
                viewPager.setAdapter(adapter);
                tabLayout.setupWithViewPager(viewPager);
                // Cell info and cell location need location access; once it is answered the
                // screen resumes and ResumeTask registers the listener for them.
                PermissionHelper.requestPermission(CellularInfo.this, Manifest.permission.ACCESS_FINE_LOCATION, null, new InfoTask() {
                    @Override
                    public void onGranted() {
                    }

                    @Override
                    public void onDenied(Context context, ArrayList<String> permission) {
                    }
                });
            }

            @Override
            public void onDenied(Context context, ArrayList<String> permission) {
                finish();
            }
        });

        // Keeps selectedTabPosition in step with the tab the user picks.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectedTabPosition = tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // A ViewModelProvider scoped to this activity returns the same ConfigViewModel across
        // configuration changes.
        viewModel = new ViewModelProvider(this).get(ConfigViewModel.class);
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // Given the application context rather than the activity, together with the shared view
        // model.
        cellularInfoProvider = new NetworkTypeOverride(viewModel, getApplicationContext());


        // Phone state events to listen for.
        featureFlags |= PhoneStateListener.LISTEN_DATA_CONNECTION_STATE
                | PhoneStateListener.LISTEN_DATA_ACTIVITY
                | PhoneStateListener.LISTEN_SERVICE_STATE
                | PhoneStateListener.LISTEN_CELL_LOCATION
                | PhoneStateListener.LISTEN_CELL_INFO;

        // SDK_INT > P means API 29 and up, the only levels where the active data subscription flag
        // is added.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            featureFlags |= PhoneStateListener.LISTEN_ACTIVE_DATA_SUBSCRIPTION_ID_CHANGE;
        }
        // The display-info flag is added only on API 30 (R) and up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            featureFlags |= PhoneStateListener.LISTEN_DISPLAY_INFO_CHANGED;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // adView is created inside the posted runnable, so it is still null if the screen closes
        // before that runnable has run.
        if (adView != null) {
            adView.destroy();
        }
    }

    /** Called when returning to the activity */
    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }

        // Each resume starts a fresh thread for ResumeTask and hands it this activity; by then
        // onCreate has set telephonyManager, cellularInfoProvider and featureFlags, because
        // onResume always follows it.
        new Thread(new ResumeTask(this)).start();
    }


    @Override
    public void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }

        // Each pause starts PauseTask on its own thread after the banner has been paused.
        new Thread(new PauseTask(this)).start();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so returning to the screen loads a fresh interstitial that replaces
        // the current one.
        MobileAds.initialize(CellularInfo.this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

                AdRequest adRequest;

                if (adPersonalization == 0) {
                    adRequest = AdRequestFactory.defaultRequest();
                } else {
                    adRequest = new AdRequest.Builder()
                            .addNetworkExtrasBundle(AdMobAdapter.class, getAdExtras())
                            .build();
                }
                InterstitialAd.load(CellularInfo.this, "YOUR_INTERSTITIAL_AD_UNIT_ID", adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        interstitial = interstitialAd;

                        // The callback ties the ad's dismissal to finishOnAdDismiss and clears
                        // interstitial once the ad has shown.
                        interstitial.setFullScreenContentCallback(new CellularAdCallback(CellularInfo.this));
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // With no ad loaded, an even-numbered back press finishes the screen
                        // directly.
                        interstitial = null;
                    }
                });
            }
        });
    }


}
