/*
 * Shows a two-tab CPU screen with an anchored adaptive banner and an interstitial ad that may play
 * when the user leaves. onCreate sizes and loads the banner once the ad container is laid out,
 * then wires the toolbar and the ViewPager2 pager. onStart initializes the Mobile Ads SDK and
 * loads an interstitial, which the load callback stores in the inherited interstitialAd field and
 * pairs with a CpuAdCallback. onBackPressed and that callback share finishOnDismiss: the back
 * press sets it before showing the ad, and the callback finishes the activity when the ad closes
 * or fails to show.
 */
package device.info.device.tester.CPU;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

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
import com.google.android.material.tabs.TabLayoutMediator;

import device.info.device.tester.ConstantActivity;
import device.info.device.tester.R;

import java.util.Objects;

import unnamed.AdRequestFactory;
import unnamed.AdsHelper;
import unnamed.BaseActivity;
import unnamed.CpuFrequencyFragment;
import unnamed.CpuInfoFragment;
import unnamed.DisplayUtils;
import unnamed.InstalledAppsFragment;
import unnamed.TabConfigurator;

public class CPU_ProcessorActivity extends BaseActivity {

    public Toolbar toolbar;
    public String[] tabTitles = new String[]{"CPU Usage", "CPU Info"};
    public TabLayout tabLayout;
    public ViewPager2 viewPager;
    /** 1 once a back press asked CpuAdCallback to finish the screen when the ad is dismissed. */
    public int finishOnDismiss;
    public static final int DEFAULT_PAGE = 0;

    /**
     * Back and the toolbar's up arrow both land here. ConstantActivity.c is static and the camera
     * screen increments it too, so only every second leave overall goes through the ad path. For
     * example, a count of 3 becomes 4 (even) and shows the ad, while 4 becomes 5 (odd) and
     * finishes at once.
     */
    @Override
    public void onBackPressed() {
        ConstantActivity.c++;
        if (ConstantActivity.c % 2 == 0) {
            finishOnDismiss = 1;
            // With no ad loaded (still loading, failed, or already shown and cleared), the screen
            // closes straight away instead of waiting for a dismissal.
            if (interstitialAd != null) {
                interstitialAd.show(this);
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
        setContentView(R.layout.activity_cpu_processor);
        // Zero in "ads_per_nonper" selects the factory request. Any other value selects the
        // request built with buildAdExtras, both here and in onStart.
        adsPerNonPer = getSharedPreferences("pref_ads", MODE_PRIVATE).getInt("ads_per_nonper", 0);
        adContainer = findViewById(R.id.ad_view_container);
        adContainer.setVisibility(View.VISIBLE);
        // Posting defers the banner setup until the container has been laid out, so getWidth can
        // return its real width.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                adView = new AdView(CPU_ProcessorActivity.this);
                adView.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
                adContainer.removeAllViews();
                adContainer.addView(adView);

                DisplayMetrics displayMetrics = DisplayUtils.getDisplayMetrics(getWindowManager().getDefaultDisplay());
                float scale = displayMetrics.density;
                float adWidthPixels = adContainer.getWidth();

                // A container that still measures 0 px falls back to the full screen width.
                if (adWidthPixels == 0) {
                    adWidthPixels = displayMetrics.widthPixels;
                }

                // The adaptive size takes a width in dp, so pixels are divided by density. For
                // example, 1080 px at density 2.75 gives 392.7, which is truncated to 392.
                int adWidth = (int) (adWidthPixels / scale);
                AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(CPU_ProcessorActivity.this, adWidth);
                adView.setAdSize(adSize);
                AdRequest adRequest;
                if (adsPerNonPer == 0) {
                    adRequest = AdRequestFactory.newRequest();
                    adView.loadAd(adRequest);
                } else {
                    AdsHelper.prepareNonPersonalized();
                    adRequest = new AdRequest.Builder()
                            .addNetworkExtrasBundle(AdMobAdapter.class, buildAdExtras())
                            .build();
                    adView.loadAd(adRequest);
                }
            }
        });
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // requireNonNull throws if setSupportActionBar left no action bar, and the unchecked
        // getSupportActionBar calls that follow rely on that check.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.toolbar_white_icon);
        toolbar.setOverflowIcon(ContextCompat.getDrawable(this, R.drawable.menu_icon_white));
        // Routing the navigation icon through onBackPressed makes the up arrow advance the same ad
        // counter as the system back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager2);
        CpuPagerAdapter adapter = new CpuPagerAdapter(this);
        viewPager.setAdapter(adapter);
        // attach links tab titles to pages and needs the adapter already set, which is why it
        // follows setAdapter.
        new TabLayoutMediator(tabLayout, viewPager, new TabConfigurator(this, 6)).attach();
        // Set the initial fragment to CpuFrequencyFragment
        viewPager.setCurrentItem(DEFAULT_PAGE, false);
    }

    /**
     * The page count comes from tabTitles, so there are two pages: position 0 creates
     * CpuFrequencyFragment and 1 creates CpuInfoFragment. A fresh fragment is returned on each
     * call because the state adapter may recreate pages it dropped.
     */
    public class CpuPagerAdapter extends FragmentStateAdapter {
        public CpuPagerAdapter(@NonNull FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            switch (position) {
                case 0:
                    return new CpuFrequencyFragment();
                case 1:
                    return new CpuInfoFragment();
                default:
                    return new InstalledAppsFragment();
            }
        }

        @Override
        public int getItemCount() {
            return tabTitles.length;
        }
    }

    /**
     * Releases the banner. adView stays null if the posted setup never ran, hence the check.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
    }

    /**
     * The banner is paused before super.onPause and resumed after super.onResume, bracketing the
     * time the activity is in the foreground.
     */
    @Override
    public void onPause() {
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

    /**
     * Runs on every start, so each return to the foreground requests a fresh interstitial whose
     * result replaces interstitialAd.
     */
    @Override
    public void onStart() {
        super.onStart();
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
                AdRequest adRequest;
                if (adsPerNonPer == 0) {
                    adRequest = AdRequestFactory.newRequest();
                } else {
                    adRequest = new AdRequest.Builder()
                            .addNetworkExtrasBundle(AdMobAdapter.class, buildAdExtras())
                            .build();
                }
                // The load is asynchronous; until CpuAdLoadCallback gets a result, interstitialAd
                // keeps its previous value.
                InterstitialAd.load(CPU_ProcessorActivity.this, "ca-app-pub-0000000000000000/2222222222", adRequest, new CpuAdLoadCallback());
            }
        });
    }

    public class CpuAdLoadCallback extends InterstitialAdLoadCallback {
        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            // Clearing the field makes an even-count back press finish directly instead of trying
            // to show an ad.
            interstitialAd = null;
        }

        @Override
        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
            // The parameter hides the inherited field, so the outer instance is named explicitly.
            // Attaching CpuAdCallback is what lets a dismissal finish the screen.
            CPU_ProcessorActivity.this.interstitialAd = interstitialAd;
            CPU_ProcessorActivity.this.interstitialAd.setFullScreenContentCallback(new CpuAdCallback(this));
        }

        // Gives the full-screen callback access to the activity that loaded the ad
        CPU_ProcessorActivity activity() {
            return CPU_ProcessorActivity.this;
        }
    }
}
