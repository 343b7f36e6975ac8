/*
 * Shows whether the device is charging by listening for power-connected, power-disconnected and
 * battery-changed broadcasts while the activity is in the foreground. PowerReceiver updates the
 * status text, its colour and the charger icon for each broadcast. The receiver is registered in
 * onResume and unregistered in onPause, so the two calls always come in pairs. Back press opens a
 * yes/no dialog whose buttons are handled by ChargerYesListener and ChargerNoListener. A banner ad
 * is loaded as in the other test screens.
 */
package device.info.device.tester.DeviceTester;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.BatteryManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import device.info.device.tester.R;

import unnamed.ActivityHelper;
import unnamed.AdRequestFactory;
import unnamed.BaseActivity;
import unnamed.ChargerNoListener;
import unnamed.ChargerYesListener;
import unnamed.DisplayUtils;
import unnamed.StringUtils;

public class ChargerTest extends BaseActivity {

    /**
     * Created in onCreate, which always runs before the first onResume, so the object exists when
     * it is registered.
     */
    public PowerReceiver powerReceiver;
    public AppCompatTextView statusText;
    public AppCompatImageView chargerIcon;
    public Toolbar toolbar;
    public ActivityHelper prefs;

    public Dialog dialog;
    public final static int DEFAULT_STATE = 0;

    @Override
    public void onBackPressed() {
        // Each back press builds a new dialog, and the field keeps the latest one for onDestroy.
        // While it shows, it cannot be cancelled, so back presses do not reach this method again.
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.custom_dialog_layout_multi_button);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCancelable(false);
        dialog.show();

        AppCompatTextView txtTitle = dialog.findViewById(R.id.txtTitle);
        AppCompatTextView txtMessage = dialog.findViewById(R.id.txtMessage);
        Button buttonYES = dialog.findViewById(R.id.buttonYES);
        Button buttonNO = dialog.findViewById(R.id.buttonNO);

        txtTitle.setText("Charger Test");
        txtMessage.setText("Is Phone Charger Detected or Plug in?");

        buttonYES.setOnClickListener(new ChargerYesListener(this));

        buttonNO.setOnClickListener(new ChargerNoListener(this));

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_charger_test);

        prefs = new ActivityHelper(this);

        SharedPreferences adsPref = getSharedPreferences("pref_ads", MODE_PRIVATE);

        adsPerNonPer = adsPref.getInt("ads_per_nonper", 0);

        adContainer = findViewById(R.id.ad_view_container);

        adContainer.setVisibility(View.VISIBLE);

        // Posted so the container has been laid out; if its width is still 0, the screen width is
        // used. The banner width in dp is the pixel width divided by the density.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                adView = new AdView(ChargerTest.this);
                adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                adContainer.removeAllViews();
                adContainer.addView(adView);
                DisplayMetrics displayMetrics = DisplayUtils.getDisplayMetrics(getWindowManager().getDefaultDisplay());
                float density = displayMetrics.density;
                float outerWidth = adContainer.getWidth();
                if (outerWidth == 0) outerWidth = displayMetrics.widthPixels;
                int adWidth = (int) (outerWidth / density);
                AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(ChargerTest.this, adWidth);
                adView.setAdSize(adSize);
                if (adsPerNonPer == 0) {
                    AdRequest adRequest = AdRequestFactory.buildAdRequest();
                    adView.loadAd(adRequest);
                } else {
                    StringUtils.prepare();
                    AdRequest adRequest = new AdRequest.Builder()
                            .addNetworkExtrasBundle(AdMobAdapter.class, nonPersonalizedAdsExtras()).build();
                    adView.loadAd(adRequest);
                }
            }
        });

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        //noinspection ConstantConditions
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        //Toolbar Arrow Colour

        toolbar.setNavigationIcon(R.drawable.toolbar_white_icon);

        //Toolbar Menu Icon Colour
        toolbar.setOverflowIcon(ContextCompat.getDrawable(this, R.drawable.menu_icon_white));

        chargerIcon = findViewById(R.id.imgChargerIcon);
        statusText = findViewById(R.id.headSetStatus);

        powerReceiver = new PowerReceiver();

    }

    public class PowerReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering in onResume delivers
            // the current battery state at once. This sets the status before any plug event
            // happens.
            if (intent.getAction().equals(Intent.ACTION_POWER_CONNECTED)) {
                statusText.setTextColor(Color.parseColor("#CCDB38"));
                statusText.setText("The device is charging");
                chargerIcon.setImageResource(R.drawable.charger_on_icon);
            } else if (intent.getAction().equals(Intent.ACTION_POWER_DISCONNECTED)) {
                statusText.setTextColor(Color.parseColor("#f90606"));
                statusText.setText("The device is not charging");
                chargerIcon.setImageResource(R.drawable.charger_off_icon);
            } else {
                // A value of -1 means the extra is missing, and the display is left unchanged.
                // USB, AC and wireless all count as charging. 0, meaning running on battery, and
                // any other value show "not charging"; for example, plugged equal to
                // BATTERY_PLUGGED_USB goes to the first branch.
                if (intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1) != -1) {

                    int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);

                    if (plugged == BatteryManager.BATTERY_PLUGGED_USB) {
                        statusText.setTextColor(Color.parseColor("#CCDB38"));
                        statusText.setText("The device is charging");
                        chargerIcon.setImageResource(R.drawable.charger_on_icon);
                    } else if (plugged == BatteryManager.BATTERY_PLUGGED_AC) {
                        statusText.setTextColor(Color.parseColor("#CCDB38"));
                        statusText.setText("The device is charging");
                        chargerIcon.setImageResource(R.drawable.charger_on_icon);
                    } else if (plugged == BatteryManager.BATTERY_PLUGGED_WIRELESS) {
                        statusText.setTextColor(Color.parseColor("#CCDB38"));
                        statusText.setText("The device is charging");
                        chargerIcon.setImageResource(R.drawable.charger_on_icon);
                    } else {
                        statusText.setTextColor(Color.parseColor("#f90606"));
                        statusText.setText("The device is not charging");
                        chargerIcon.setImageResource(R.drawable.charger_off_icon);
                    }
                }
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
        // This unregister matches the registration in onResume. Removing the receiver while paused
        // stops UI updates for a screen that cannot be seen.
        unregisterReceiver(powerReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }

        // All three actions share one receiver, which tells them apart by checking the intent's
        // action.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_POWER_CONNECTED);
        intentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        registerReceiver(powerReceiver, intentFilter);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }

        // The dialog exists only if back was pressed at least once.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

}
