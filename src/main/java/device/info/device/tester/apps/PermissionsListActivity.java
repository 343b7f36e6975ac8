/*
 * Shows the permissions one installed package requests, along with its label, icon and
 * system-or-user type read from the "PerMans" preferences, and a row that opens the system
 * app-details screen. onCreate binds the views, starts the banner ad and resets the "unintalled"
 * marker to "no". onStart builds the list from PackageManager while the marker is "no". If the
 * package is uninstalled from the details screen, onActivityResult writes its name into the marker
 * and leaves. Any onStart of this activity that then finds a marker other than "no" resets it and
 * relaunches this app's launch activity instead of listing.
 */
package device.info.device.tester.apps;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import device.info.device.tester.R;

import java.util.ArrayList;

import unnamed.AdRequestFactory;
import unnamed.BaseActivity;
import unnamed.DisplayUtils;
import unnamed.PermissionsAdapter;
import unnamed.StringUtils;

public class PermissionsListActivity extends BaseActivity {

    public ImageView appIconView;
    public TextView appNameView;
    public TextView packageNameView;
    public LinearLayout openSettingsLayout;
    public AppCompatTextView appTypeView;
    /**
     * The package to show, taken from the "page_package" intent extra in onCreate; the settings
     * row and the install check in onActivityResult use it.
     */
    public String packageName;
    public ListView permissionList;
    public static final int NO_FLAGS = 0;

    // TYPE SYSTEM APP = 1 , TYPE USER APP =0 , IN PREFS

    public FrameLayout adContainer;
    /**
     * Null until the runnable posted by setupBannerAdView runs, so the pause, resume and destroy
     * handlers check it before use.
     */
    public AdView adView;

    public SharedPreferences prefs;
    public String prefsName = "PerMans";

    /**
     * Rebuilt from scratch on every onStart, so returning to the screen never adds duplicate
     * entries.
     */
    public ArrayList<String> permissions;

    /**
     * 0 selects the request from AdRequestFactory; any other value selects the request carrying
     * the getAdExtras bundle.
     */
    public int adsPerNonPer;

    /**
     * Handles the return from the app-details screen, which was started with request code 809.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 809) {

            PackageManager pm = getPackageManager();
            boolean app_installed;
            try {
                // Used only as an existence test: the flags are 0 and the result is discarded, and
                // NameNotFoundException means the package is gone.
                pm.getPackageInfo(packageName, 0);
                app_installed = true;
            } catch (PackageManager.NameNotFoundException e) {
                app_installed = false;
            }
            if (!app_installed) {
                // commit() writes synchronously, so the marker is stored before the screen closes.
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("unintalled", packageName);
                editor.commit();
                super.onBackPressed();
            }
        }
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
        setContentView(R.layout.permission_manager_activity_permission_list1);

        // Personalized (0) or non-personalized ads setting
        adsPerNonPer = getSharedPreferences("pref_ads", Context.MODE_PRIVATE).getInt("ads_per_nonper", 0);

        // Runs first, but the ad view is built only after the container is laid out, because the
        // work is posted to it.
        setupBannerAdView(this);

        // End setup ad

        setSupportActionBar(toolbar = findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.toolbar_white_icon);
        toolbar.setOverflowIcon(ContextCompat.getDrawable(this, R.drawable.menu_icon_white));
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        permissionList = findViewById(R.id.lvPermissionList);
        appIconView = findViewById(R.id.imgAppIcon);
        appNameView = findViewById(R.id.txtAppName);
        packageNameView = findViewById(R.id.txtAppPackageName);
        appTypeView = findViewById(R.id.txtAppType);
        openSettingsLayout = findViewById(R.id.linOpenAppSetting);

        prefs = getSharedPreferences(prefsName, MODE_PRIVATE);

        packageManager = getPackageManager();
        packageName = getIntent().getStringExtra("page_package");
        // A missing key reads as 0, the user-app value; a value other than 0 or 1 leaves the type
        // text as laid out.
        int type = prefs.getInt(packageName + "_type", 0);

        openSettingsLayout.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                i.setData(Uri.fromParts("package", packageName, null));
                // Started for a result so onActivityResult can check whether the package survived
                // the visit.
                startActivityForResult(i, 809);

            }
        });

        if (type == 1) {
            appTypeView.setText(getResources().getString(R.string.app_page_type_system));
        }

        if (type == 0) {
            appTypeView.setText(getResources().getString(R.string.app_page_type_user));
        }

        // Shows "no" when no label was stored for this package.
        String app_name = prefs.getString(packageName + "_label", "no");
        appNameView.setText(app_name);
        packageNameView.setText(packageName);

        // If the package cannot be found, the stack trace is printed and the icon view keeps its
        // laid-out image.
        try {
            Drawable icon_ = packageManager.getApplicationIcon(packageName);
            Glide.with(this).load(icon_).into(appIconView);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Clears any marker left from an earlier uninstall, so the onStart that follows lists
        // permissions instead of relaunching.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("unintalled", "no");
        editor.commit();
    }

    @Override
    public Bundle getAdExtras() {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        return extras;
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
     * The adaptive banner width is in dp: container pixels divided by density, for example 1080 px
     * at density 2.75 gives 392 after truncation.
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

                        // The width is 0 when the container has not been measured, so the full
                        // display width is used instead.
                        if (adWidthPixels == 0) {
                            adWidthPixels = displayMetrics.widthPixels;
                        }
                        int adWidth = (int) (adWidthPixels / density);


                        AdSize adSize =  AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                                activity, adWidth);

                        adView.setAdSize(adSize);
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

    @SuppressLint("WrongConstant")
    @Override
    public void onStart() {
        super.onStart();
        // check if app uninstalled

        String uninstalledMarker = prefs.getString("unintalled", "no");
        // Holds because getString is given the non-null default "no"; the check only runs when
        // assertions are enabled.
        assert uninstalledMarker != null;
        if (uninstalledMarker.equalsIgnoreCase("no")) {
            permissions = new ArrayList<>();

            String packageName_ = getIntent().getStringExtra("page_package");
            PackageManager pm = getPackageManager();
            PackageInfo pi;
            try {
                // If the package is missing, pi becomes null and the list is shown empty.
                pi = pm.getPackageInfo(packageName_, PackageManager.GET_PERMISSIONS);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                pi = null;
            }


            String[] requestedPermissions = pi == null ? null : pi.requestedPermissions;


            // requestedPermissions is null when the package declares no permissions, which also
            // leaves the list empty.
            if (requestedPermissions != null) {

                for (String temp : requestedPermissions) {
                    permissions.add(temp);
                }
            }

            PermissionsAdapter adapter = new PermissionsAdapter(this, permissions, packageName);
            permissionList.setAdapter(adapter);

        } else {
            // The marker is reset before relaunching so the next onStart does not relaunch again.
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("unintalled", "no");
            editor.commit();

            Context context = getBaseContext();
            PackageManager pm = context.getPackageManager();
            Intent intent = pm.getLaunchIntentForPackage(context.getPackageName());
            // FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing instance of the
            // launch activity in the task.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

}
