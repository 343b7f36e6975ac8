/*
 * Shows the details of one installed package, named by the "package_name" extra: its label, icon,
 * version name and code, install and update times, APK size, SDK levels, paths and installer.
 * onCreate starts the banner ad, binds the views and fills them from PackageManager. A
 * NameNotFoundException in the outer try stops filling at that point and leaves the remaining
 * views as laid out, while the APK size and SDK lookups have their own catches. Three rows open
 * the package itself, PermissionsListActivity for it with the name passed as "page_package", or
 * its Play Store page. The banner is created after layout and follows the activity's pause, resume
 * and destroy.
 */
package device.info.device.tester.apps;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import device.info.device.tester.R;

import java.io.File;
import java.text.DateFormat;
import java.util.Locale;

import unnamed.AdRequestFactory;
import unnamed.BaseActivity;
import unnamed.DisplayUtils;
import unnamed.StringUtils;

public class UninstallerAppDetailsActivity extends BaseActivity {

    public TextView appNameView;
    public TextView packageNameView;
    public TextView versionNameView;
    public TextView versionCodeView;
    public TextView firstInstallView;
    public TextView lastUpdateView;
    public TextView installerView;
    public TextView apkSizeView;
    public TextView minSdkView;
    public TextView targetSdkView;
    public TextView dataPathView;
    public TextView apkPathView;
    public ImageView appIconView;
    public LinearLayout permissionsLayout;
    public LinearLayout openAppLayout;
    public LinearLayout openPlayStoreLayout;
    public String packageName;
    /**
     * Hold "[unavailable]" until the lookups in onCreate overwrite them.
     */
    public String versionName = "[unavailable]";
    public String versionCode = "[unavailable]";
    /**
     * Milliseconds since the epoch, as PackageInfo reports them; DateFormat turns them into local
     * date-time text.
     */
    public long firstInstallTime;
    public long lastUpdateTime;
    public static final int NO_FLAGS = 0;

    public FrameLayout adContainer;
    public AdView adView;

    /**
     * 0 selects the request from AdRequestFactory; any other value selects the request carrying
     * the getAdExtras bundle.
     */
    public int adsPerNonPer;

    @Override
    public Bundle getAdExtras() {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        return extras;
    }

    @Override
    public void onBackPressed() {
        // finish() after super closes the screen even if the inherited back handling does not.
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uninstaller_activity_app_details);

        // Personalized (0) or non-personalized ads setting
        adsPerNonPer = getSharedPreferences("pref_ads", Context.MODE_PRIVATE).getInt("ads_per_nonper", 0);

        // The ad view is built only after the container is laid out, because setupBannerAdView
        // posts its work to the container.
        setupBannerAdView(this);

        // End setup ad

        setSupportActionBar(toolbar = findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.toolbar_white_icon);
        // No navigation click listener is set here; the Up button reaches onOptionsItemSelected as
        // android.R.id.home.
        toolbar.setOverflowIcon(ContextCompat.getDrawable(this, R.drawable.menu_icon_white));

        packageName = getIntent().getStringExtra("package_name");

        //packageManager
        packageManager = getPackageManager();

        //FindViewById

        appNameView = findViewById(R.id.txtAppName);
        packageNameView = findViewById(R.id.txtAppPackageName);
        versionNameView = findViewById(R.id.txtAppVersionName);
        versionCodeView = findViewById(R.id.txtAppVersionCode);
        firstInstallView = findViewById(R.id.txtFirstInstall);
        lastUpdateView = findViewById(R.id.txtLastUpdate);
        installerView = findViewById(R.id.txtInstaller);
        apkSizeView = findViewById(R.id.txtApkSize);
        minSdkView = findViewById(R.id.txtMinSDK);
        targetSdkView = findViewById(R.id.txttargetSDK);
        dataPathView = findViewById(R.id.txtDataPath);
        apkPathView = findViewById(R.id.txtApkPath);
        appIconView = findViewById(R.id.imgAppIcon);
        permissionsLayout = findViewById(R.id.linAppsPermissions);
        openAppLayout = findViewById(R.id.linOpenApp);
        openPlayStoreLayout = findViewById(R.id.linOpenAppInPlayStore);


        try {

            // Appending "" turns the CharSequence label into a String for display.
            appNameView.setText(packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)) + "");
            packageNameView.setText(packageName + "");
            Drawable icon = packageManager.getApplicationIcon(packageName);
            Glide.with(this).load(icon).into(appIconView);
            // Each field repeats getPackageInfo; if the package is missing, the first call jumps
            // to the outer catch and all later views keep their laid-out text.
            versionName = packageManager.getPackageInfo(packageName, 0).versionName;
            versionCode = String.valueOf(packageManager.getPackageInfo(packageName, 0).versionCode);

            versionNameView.setText(versionName + "");
            versionCodeView.setText(versionCode + "");

            firstInstallTime = packageManager.getPackageInfo(packageName, 0).firstInstallTime;
            lastUpdateTime = packageManager.getPackageInfo(packageName, 0).lastUpdateTime;

            firstInstallView.setText(DateFormat.getDateTimeInstance().format(firstInstallTime) + "");
            lastUpdateView.setText(DateFormat.getDateTimeInstance().format(lastUpdateTime) + "");


            // Set to "" on failure, so the size below shows "[unavailable]" instead of measuring a
            // file.
            String dir = null;
            try {
                dir = packageManager.getApplicationInfo(packageName, 0).publicSourceDir;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                dir = "";
            }
            // Bytes divided by 1024 squared, with two decimals in the default locale; for example,
            // 5,242,880 bytes gives "5.00 MB".
            String size = dir.isEmpty() ? "[unavailable]" : String.format(Locale.getDefault(), "%.2f MB", new File(dir).length() / (1024.0 * 1024.0));
            apkSizeView.setText(size + "");


            try {
                ApplicationInfo ai = packageManager.getApplicationInfo(packageName, 0);
                // minSdkVersion exists on ApplicationInfo only from API 24 (N), so older devices
                // leave the min SDK view as laid out.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    int minver = ai.minSdkVersion;
                    minSdkView.setText(minver + "");
                }
                int targetver = ai.targetSdkVersion;
                targetSdkView.setText(targetver + "");
                apkPathView.setText(ai.publicSourceDir+"");
                dataPathView.setText(ai.dataDir+"");

            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }


        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Null when no installer is recorded, for example for preinstalled or sideloaded packages,
        // or when the package is not installed. Both null and empty show "[unavailable]".
        String installer;
        // Runs outside the outer try, so the installer is filled in even when the earlier lookups
        // failed.
        try {
            installer = packageManager.getInstallerPackageName(packageName);
        } catch (IllegalArgumentException e) {
            installer = null;
        }
        if (installer == null || installer.length() < 1) {
            installer = "[unavailable]";
        }

        installerView.setText(installer + "");

        // A package with no launchable activity gives a null intent; the failed start is caught
        // and reported with a toast.
        openAppLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = getApplicationContext();
                try {
                    Intent mIntent = packageManager.getLaunchIntentForPackage(packageName);
                    context.startActivity(mIntent);
                } catch (Exception e) {
                    Toast.makeText(context, "unable to open this application", Toast.LENGTH_LONG).show();
                }
            }
        });

        permissionsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // PermissionsListActivity reads the package from the "page_package" extra.
                Intent intent = new Intent(UninstallerAppDetailsActivity.this, PermissionsListActivity.class);
                intent.putExtra("page_package", packageName);
                startActivity(intent);
            }
        });

        openPlayStoreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent playIntent = new Intent(Intent.ACTION_VIEW);
                // NEW_TASK and CLEAR_TOP start the store page in its own task, whether a browser
                // or a store app handles the https link.
                playIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                playIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                playIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                startActivity(playIntent);
            }
        });
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the Up/Home item is handled here; every other item goes to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                // Respond to the action bar's Up/Home button
                finish();
                // Replaces the default closing animation with a fade.
                overridePendingTransition(R.anim.fade_enter,R.anim.fade_exit);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    public void onPause() {
        // Pausing before super and resuming after it stops ad activity while the screen is not in
        // the foreground.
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
     * The width is converted to dp for the adaptive banner; for example, a 720 px container at
     * density 2.0 gives 360.
     */
    private void setupBannerAdView(final Activity activity) {
        adContainer = activity.findViewById(R.id.ad_view_container);
        adContainer.setVisibility(View.VISIBLE);
        adContainer.post(
                new Runnable() {
                    @Override
                    public void run() {
                        // Create an ad view and set its AdUnitID.
                        adView = new AdView(activity);
                        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

                        adContainer.removeAllViews();
                        adContainer.addView(adView);
                        // Determine the screen width (less decorations) to use for the ad width.
                        // If the ad hasn't been laid out, default to the full screen width.
                        DisplayMetrics displayMetrics = DisplayUtils.getMetrics(activity.getWindowManager().getDefaultDisplay());
                        float density = displayMetrics.density;
                        float adWidthPixels = adContainer.getWidth();

                        // An unmeasured container reports width 0, so the display width is used
                        // instead.
                        if (adWidthPixels == 0) {
                            adWidthPixels = displayMetrics.widthPixels;
                        }
                        int adWidth = (int) (adWidthPixels / density);


                        AdSize adSize =  AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                                activity, adWidth);

                        adView.setAdSize(adSize);
                        // The default of 0 for "ads_per_nonper" selects the factory request; other
                        // values add the non-personalized extras.
                        if(adsPerNonPer == 0) {
                            AdRequest adRequest =
                                    AdRequestFactory.createAdRequest();
                            adView.loadAd(adRequest);
                        } else {
                            // Create ad request
                            StringUtils.prepareAdRequest();
                            AdRequest adRequest = new AdRequest.Builder()
                                    .addNetworkExtrasBundle(AdMobAdapter.class, getAdExtras())
                                    .build();
                            adView.loadAd(adRequest);
                        }
                    }
                });
    }
}
