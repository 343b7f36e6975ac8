/*
 * Shows camera details in a tabbed ViewPager once the CAMERA permission is held, using the same
 * banner and back-press interstitial pattern as the CPU screen. onCreate loads the banner after
 * layout and finds the toolbar, pager and tabs, but leaves the pager empty. Each onResume either
 * schedules the pager setup half a second later, when the permission is granted, or asks for the
 * permission once. onStart loads an interstitial that CameraAdLoadCallback stores and pairs with
 * CameraAdCallback, and finishOnDismiss tells that callback whether a dismissal should close the
 * screen.
 */
package device.info.device.tester.Cameras;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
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

import java.util.Objects;

import unnamed.AdRequestFactory;
import unnamed.AdsHelper;
import unnamed.BaseActivity;
import unnamed.CameraLoadTask;
import unnamed.CameraPagerAdapter;
import unnamed.CameraViewModel;
import unnamed.DisplayUtils;

public class CameraInfo extends BaseActivity {

    public Toolbar toolbar;
    public CameraPagerAdapter pagerAdapter;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    /**
     * Created in onCreate on the main thread, so the delayed pager setup posted in onResume runs
     * on the UI thread.
     */
    public Handler handler;
    /**
     * Passed to requestPermissions; its single entry matches the permission checked in onResume.
     */
    public String[] permissions = new String[]{"android.permission.CAMERA"};
    public CameraViewModel viewModel;
    /** 1 once a back press asked CameraAdCallback to finish the screen when the ad is dismissed. */
    public int finishOnDismiss;
    /** True once CAMERA was requested, so a denial does not bring the request back on each resume. */
    public boolean permissionRequested;
    public static final int DEFAULT_PAGE = 0;

    @Override
    public void onBackPressed() {
        // This is the same shared counter the CPU screen uses. Odd results finish at once and even
        // results try the interstitial first; for example, 6 becomes 7 and the screen closes
        // immediately.
        ConstantActivity.c++;
        if (ConstantActivity.c % 2 == 0) {
            finishOnDismiss = 1;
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
        setContentView(R.layout.activity_camera_info);
        // Zero keeps the factory-built requests. Any other value uses buildAdExtras, both for the
        // banner here and for the interstitial in onStart.
        adsPerNonPer = getSharedPreferences("pref_ads", MODE_PRIVATE).getInt("ads_per_nonper", 0);

        // Ad code
        adContainer = findViewById(R.id.ad_view_container);
        adContainer.setVisibility(View.VISIBLE);
        // Posted so the container has been laid out before its width is read.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                adView = new AdView(CameraInfo.this);
                adView.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
                adContainer.removeAllViews();
                adContainer.addView(adView);

                DisplayMetrics displayMetrics = DisplayUtils.getDisplayMetrics(getWindowManager().getDefaultDisplay());
                float scale = displayMetrics.density;
                float adWidthPixels = adContainer.getWidth();

                // A container not yet measured reports 0 px, and then the screen width is used
                // instead.
                if (adWidthPixels == 0) {
                    adWidthPixels = displayMetrics.widthPixels;
                }

                // Pixels become dp for the adaptive size; for example, 720 px at density 2.0 gives
                // 360.
                int adWidth = (int) (adWidthPixels / scale);
                AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(CameraInfo.this, adWidth);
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

        handler = new Handler();
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.toolbar_white_icon);
        toolbar.setOverflowIcon(ContextCompat.getDrawable(this, R.drawable.menu_icon_white));
        // The up arrow goes through onBackPressed, so it advances the shared counter like the back
        // button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The pager gets its adapter only in onResume, after the permission check.
        viewPager = findViewById(R.id.view_pager);
        tabLayout = findViewById(R.id.tabs);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
    }

    /**
     * Pause comes before super.onPause and resume after super.onResume, bracketing the foreground
     * period.
     */
    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /**
     * Only request code 30, the one used in onResume, is handled. An empty grantResults means the
     * request was interrupted and is reported as a denial; otherwise the first entry is CAMERA's
     * result. The pager is not built here: once the dialog closes, the activity resumes and
     * onResume sees the grant.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] requestedPermissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, requestedPermissions, grantResults);
        if (requestCode == 30) {
            if (grantResults.length <= 0) {
                Toast.makeText(getApplicationContext(), "You Denied Permession", Toast.LENGTH_SHORT).show();
            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(getApplicationContext(), "Permession Granted", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getApplicationContext(), "Permession Denied", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
        // Rechecked on every resume, so a permission granted in the dialog or in system settings
        // takes effect when the user comes back.
        boolean hasAllPermission = ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED;
        if (hasAllPermission) {
            // After half a second, a new adapter is set and the tabs are relinked, and this
            // repeats on each resume that passes the check.
            this.handler.postDelayed(new Runnable() {
                public void run() {
                    try {
                        // A provider scoped to this activity returns the same CameraViewModel on
                        // later resumes and across configuration changes, so every load task
                        // started here writes to one instance.
                        viewModel = new ViewModelProvider(CameraInfo.this).get(CameraViewModel.class);
                        // Each resume that passes the check starts one more background thread
                        // running CameraLoadTask.
                        new Thread(new CameraLoadTask(viewModel, getApplicationContext())).start();
                        pagerAdapter = new CameraPagerAdapter(CameraInfo.this, getSupportFragmentManager());
                        viewPager.setAdapter(pagerAdapter);
                        tabLayout.setupWithViewPager(viewPager);
                    } catch (Exception ignored) {

                    }
                }
            }, 500);
            // Returning here skips the permission request below.
            return;
        }
        // Without permission, the request goes out once. The answer arrives in
        // onRequestPermissionsResult with code 30.
        if (!permissionRequested) {
            permissionRequested = true;
            // The request is asynchronous, so this resume ends with the pager still empty.
            ActivityCompat.requestPermissions(this, this.permissions, 30);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start requests a new interstitial, and CameraAdLoadCallback's result replaces
        // interstitialAd.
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
                InterstitialAd.load(CameraInfo.this, "ca-app-pub-0000000000000000/2222222222", adRequest, new CameraAdLoadCallback());
            }
        });

    }

    public class CameraAdLoadCallback extends InterstitialAdLoadCallback {
        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            // With no ad stored, an even-count back press closes the screen directly.
            interstitialAd = null;
        }

        @Override
        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
            // The parameter hides the inherited field, hence the explicit outer reference.
            // Attaching CameraAdCallback is what lets a dismissal finish the screen.
            CameraInfo.this.interstitialAd = interstitialAd;
            CameraInfo.this.interstitialAd.setFullScreenContentCallback(new CameraAdCallback(this));
        }

        // Gives the full-screen callback access to the activity that loaded the ad
        CameraInfo camera() {
            return CameraInfo.this;
        }
    }
}
