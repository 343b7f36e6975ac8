/*
 * Hosts two fragment tabs, InstalledAppsFragment and SystemAppsFragment, in a ViewPager2 under a
 * toolbar, with an adaptive banner ad and an interstitial that may be shown when leaving. onCreate
 * reads the stored ad preference and posts the banner setup to run after the container is laid
 * out. It then wires the toolbar and links the pager to the TabLayout. onStart initialises the
 * Mobile Ads SDK on every start and, once it is ready, loads an interstitial into the inherited
 * interstitialAd field, which onBackPressed shows on even counts of the shared counter. The banner
 * is paused, resumed and destroyed along with the activity.
 */
package device.info.device.tester.apps;

import android.content.Context;
import android.content.SharedPreferences;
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
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import device.info.device.tester.ConstantActivity;
import device.info.device.tester.R;

import java.util.Objects;

import unnamed.AdRequestFactory;
import unnamed.AdsHelper;
import unnamed.BaseActivity;
import unnamed.DisplayUtils;
import unnamed.InstalledAppsFragment;
import unnamed.SystemAppsFragment;
import unnamed.TabConfigurator;

public class AllAppsActivity extends BaseActivity {
    /**
     * Only the array's length is read here: getItemCount returns it, so the pager has exactly two
     * pages, positions 0 and 1.
     */
    public String[] tabTitles = {"Installed Apps", "System Apps"};
    public Toolbar toolbar;
    public TabLayout tabLayout;
    public ViewPager2 viewPager;
    public static final int defaultTabIndex = 0;
    /**
     * Holds the stored preference: 0 builds the default request, and any other value builds a
     * request carrying the extras bundle from getAdRequestExtras.
     */
    public int adsPerNonPersonalized;
    /** Set to 1 when leaving, so the interstitial's dismissal finishes the screen. */
    public int finishOnAdDismiss;
    @Override
    public void onBackPressed() {
        // The static is incremented before the test, so starting from 0 the first press gives 1
        // and finishes at once, and the second gives 2 and tries the interstitial.
        if (++ConstantActivity.c % 2 == 0) {
            // Set before show() so the value is already in place when the full-screen callback
            // reacts to dismissal; with no loaded ad the screen just finishes.
            finishOnAdDismiss=1;
            if (interstitialAd != null)
                interstitialAd.show(this);
            else
                finish();
        } else {
            finish();
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_apps);

        //read the ad personalization preference
        SharedPreferences settings = getSharedPreferences("pref_ads", Context.MODE_PRIVATE);
        // If the key was never stored, the default of 0 selects the plain request.
        adsPerNonPersonalized = settings.getInt("ads_per_nonper", 0);

        //assign handle to ad container
        adContainer = findViewById(R.id.ad_view_container);

        //make it visible before the banner is laid out
        adContainer.setVisibility(View.VISIBLE);

        // the banner is sized from the container width, so wait until it is laid out
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                //instantiate ad
                adView = new AdView(AllAppsActivity.this);
                adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");

                //remove previous if any
                adContainer.removeAllViews();

                //add current ad AdContainer
                adContainer.addView(adView);
                DisplayMetrics displayMetrics = DisplayUtils.getDisplayMetrics(getWindowManager().getDefaultDisplay());
                float widthPixels = displayMetrics.widthPixels;
                float density = displayMetrics.density;

                // getWidth() is only non-zero once the container has been measured, which is why
                // this code runs from post().
                float adWidthPixels = adContainer.getWidth();
                // A width of 0 means no layout yet, so the full display width is used instead.
                if (adWidthPixels == 0)
                    adWidthPixels = widthPixels;
                // The adaptive size API takes dp: a 1080 px container at density 2.75 gives 1080 /
                // 2.75 = 392.7, truncated to 392.
                int adWidth = (int) (adWidthPixels / density);

                AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(AllAppsActivity.this, adWidth);
                adView.setAdSize(adSize);

                if (adsPerNonPersonalized == 0) {
                    AdRequest adRequest = AdRequestFactory.buildDefaultRequest();
                    adView.loadAd(adRequest);
                } else {
                    AdsHelper.prepareRequest();
                    Bundle extras = getAdRequestExtras();
                    adView.loadAd((new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras)).build());
                }
            }
        });


        toolbar=findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // requireNonNull throws if no action bar was installed; setSupportActionBar on the line
        // above provides one, so the later unchecked calls rely on that order.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.toolbar_white_icon);
        toolbar.setOverflowIcon(ContextCompat.getDrawable(this, R.drawable.menu_icon_white));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar arrow goes through onBackPressed, so it advances the same counter
                // and can show the interstitial like the system back button.
                onBackPressed();
            }
        });

        tabLayout = findViewById (R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager2);
        TabPagerAdapter adapter = new TabPagerAdapter(this);
        viewPager.setAdapter(adapter);
        // attach() builds the tabs from the adapter's item count and keeps tab selection and page
        // position in step, so the adapter must already be set on the pager.
        TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(tabLayout, viewPager, new TabConfigurator(this,7));
        tabLayoutMediator.attach();

        // false jumps straight to the page without a scroll animation.
        viewPager.setCurrentItem(defaultTabIndex, false);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The banner is only created inside the posted runnable, so it can still be null if the
        // activity is torn down before that runs; onPause and onResume guard for the same reason.
        if (adView != null) {
            adView.destroy();
        }
    }

    /** Called when leaving the activity. */
    @Override
    public void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }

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

        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                AdRequest adRequest;
                if (adsPerNonPersonalized == 0) {
                    adRequest = AdRequestFactory.buildDefaultRequest();
                } else {
                    Bundle extras = getAdRequestExtras();
                    adRequest = new AdRequest.Builder()
                            .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                            .build();
                }


                InterstitialAd.load(AllAppsActivity.this, "YOUR_INTERSTITIAL_AD_UNIT_ID", adRequest, new AllAppsAdListenerHolder(AllAppsActivity.this) {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // Stored on the activity rather than kept locally because onBackPressed
                        // reads this field to decide between showing the ad and finishing.
                        AllAppsActivity.this.interstitialAd = interstitialAd;
                        // Here this is the anonymous listener-holder subclass, not the activity,
                        // so the callback receives the holder that was built with the activity.
                        interstitialAd.setFullScreenContentCallback(new AllAppsFullScreenCallback(this));
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        interstitialAd=null;
                    }
                });

            }
        });
    }

    public class TabPagerAdapter extends FragmentStateAdapter {
        public TabPagerAdapter(@NonNull FragmentActivity fragmentActivity) {
            super(fragmentActivity);

        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {

            switch (position) {

                case 0:
                    return new InstalledAppsFragment();

                case 1:
                    return new SystemAppsFragment();

                // Unreachable while getItemCount returns 2, but it still yields a valid fragment
                // if the count grows.
                default:
                    return new InstalledAppsFragment();
            }

        }

        @Override
        public int getItemCount() {
            return tabTitles.length;
        }
    }

}
