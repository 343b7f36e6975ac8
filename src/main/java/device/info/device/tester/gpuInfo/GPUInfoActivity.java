/*
 * Shows a tabbed screen whose only page is a CpuInfoFragment, with an adaptive banner and an
 * interstitial that may show when leaving. onCreate reads the ad preference, builds the banner
 * after the container is laid out, sets up the toolbar and fills TabAdapter with one fragment and
 * its title. onStart initializes the ads library and loads the interstitial. onBackPressed shows
 * it on every second press, and GpuInfoAdCallback finishes the screen after the ad is dismissed or
 * fails to show.
 */
package device.info.device.tester.gpuInfo;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import unnamed.AdRequestFactory;
import unnamed.AdsHelper;
import unnamed.BaseActivity;
import unnamed.CpuInfoFragment;
import unnamed.DisplayUtils;

public class GPUInfoActivity extends BaseActivity{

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
    /** 1 once a back press asked GpuInfoAdCallback to finish the screen when the ad is dismissed. */
    public int finishOnAdDismiss;
    public Toolbar appToolbar;
    public TabLayout tabBar;
    public ViewPager pager;

    @Override
    public void onBackPressed() {
        // Every second back press shows the interstitial before leaving.
        ConstantActivity.c++;
        // The static counter is shared with CellularInfo, so presses on both screens count
        // together: if c was 5, it is now 6, which is even, so the ad path runs.
        if (ConstantActivity.c %2 == 0) {
            // Set before show so GpuInfoAdCallback finishes the screen when the ad closes.
            finishOnAdDismiss = 1;
            if (interstitial != null)
            {
                interstitial.show(GPUInfoActivity.this);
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
        setContentView(R.layout.activity_g_p_u_info);

        // When the key is absent, defaultValue (0) is returned, so the default request path is
        // used.
        adPersonalization = getSharedPreferences("pref_ads", Context.MODE_PRIVATE).getInt("ads_per_nonper", defaultValue);

        adContainerView = findViewById(R.id.ad_view_container);
        adContainerView.setVisibility(View.VISIBLE);
        // Runs after layout, so the container's width is normally known when the banner is sized.
        adContainerView.post(new Runnable() {
            @Override
            public void run() {
                adView = new AdView(GPUInfoActivity.this);
                adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
                // Removes any earlier child so that only this banner is shown.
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
                // Example: with the container measured at 720 pixels at density 2.0, the banner is
                // 720 / 2.0 = 360 dp wide; a fraction would be truncated by the cast.
                int adWidth = (int) (adWidthPixels / density);

                AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(GPUInfoActivity.this, adWidth);
                adView.setAdSize(adSize);

                // Same preference test as the interstitial request in onStart.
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


        appToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(appToolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        appToolbar.setNavigationIcon(R.drawable.toolbar_white_icon);
        appToolbar.setOverflowIcon(ContextCompat.getDrawable(this, R.drawable.menu_icon_white));
        // The up arrow goes through onBackPressed, so it counts toward the every-second-press
        // interstitial.
        appToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        tabBar = findViewById(R.id.tabLayout);
        pager = findViewById(R.id.viewPager);

        // The fragment and its title are added at the same index, and the pair must stay aligned
        // for getPageTitle to match getItem.
        TabAdapter adapter = new TabAdapter(getSupportFragmentManager());
        CpuInfoFragment fragment = new CpuInfoFragment();
        adapter.fragments.add(fragment);
        adapter.titles.add("CPU Info");
        pager.setAdapter(adapter);
        tabBar.setupWithViewPager(pager);
    }

    /**
     * Pager adapter over two parallel lists: page i is fragments.get(i) with the title
     * titles.get(i), and getCount follows fragments, so titles must have at least as many entries
     * or getPageTitle throws IndexOutOfBoundsException.
     */
    public class TabAdapter extends FragmentPagerAdapter {
        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        public TabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored instance, so each position always maps to the same fragment
            // object.
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // adView is created in the posted runnable, so it is still null if the screen closes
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
    }

    @Override
    public void onPause() {
        // Here the banner is paused before super.onPause, the reverse of onResume, where super
        // runs first.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so each return to the screen loads a new interstitial that replaces
        // the previous one.
        MobileAds.initialize(GPUInfoActivity.this, new OnInitializationCompleteListener() {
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
                InterstitialAd.load(GPUInfoActivity.this, "YOUR_INTERSTITIAL_AD_UNIT_ID", adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        interstitial = interstitialAd;

                        // The callback links the ad's dismissal to finishOnAdDismiss and clears
                        // interstitial once the ad has shown.
                        interstitial.setFullScreenContentCallback(new GpuInfoAdCallback(GPUInfoActivity.this));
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
