/*
 * Shows live light-sensor readings in lux and records whether the sensor works. The listener is
 * registered in onResume and removed in onPause, so readings only flow while the screen is in
 * front. The user answers through the yes and no cards, saved through prefs before finishing, or
 * through a dialog opened on back press, which first stops sensor updates.
 */
package device.info.device.tester.DeviceTester;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import device.info.device.tester.R;

import java.util.Objects;

import unnamed.ActivityHelper;
import unnamed.AdRequestFactory;
import unnamed.AdsHelper;
import unnamed.BaseActivity;
import unnamed.DisplayUtils;
import unnamed.LightSensorDismissListener;
import unnamed.LightSensorRejectListener;

public class LightSensorTestActivity extends BaseActivity implements SensorEventListener {
    public Toolbar sensorToolbar;
    public SensorManager sensorManager;
    /**
     * The device's default light sensor; it stays null on a device that has none.
     */
    public Sensor lightSensor;
    public TextView statusText;
    public Dialog dialog;
    public CardView yesCard,noCard;
    public ActivityHelper prefs;

    public static final int NO_FLAG = 0;

    /**
     * Stops sensor updates and shows a non-cancelable dialog whose two buttons are handled by
     * listeners given this activity.
     */
    @Override
    public void onBackPressed() {

        // Unregistering here freezes the shown value while the dialog asks whether it changed.
        sensorManager.unregisterListener(LightSensorTestActivity.this);
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.custom_dialog_layout_multi_button);
        dialog.getWindow()
                .setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCancelable(false);
        dialog.show();
        TextView txtTitle = dialog.findViewById(R.id.txtTitle);
        TextView txtMessage = dialog.findViewById(R.id.txtMessage);
        Button buttonYES = dialog.findViewById(R.id.buttonYES);
        Button buttonNO = dialog.findViewById(R.id.buttonNO);

        txtTitle.setText("Light Sensor Test");
        txtMessage.setText("Cover the area above the display.\nIs the value changing?");

        buttonYES.setOnClickListener(new LightSensorDismissListener(this));
        buttonNO.setOnClickListener(new LightSensorRejectListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_light_sensor);
        prefs = new ActivityHelper(this);

        // Read ad preference
        SharedPreferences sharedPreferences = this.getSharedPreferences("pref_ads", Context.MODE_PRIVATE);
        adsPerNonPer = sharedPreferences.getInt("ads_per_nonper", 0);

        // Same banner setup as the other test screens: the container width is converted to dp,
        // with the screen width used when the container is not yet laid out.
        adContainer = findViewById(R.id.ad_view_container);
        adContainer.setVisibility(View.VISIBLE);

        adContainer.post(new Runnable() {
            @Override
            public void run() {
                // Create  AdView programmatically.
                adView = new AdView(LightSensorTestActivity.this);
                adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                adContainer.removeAllViews();
                adContainer.addView(adView);

                // Anchored adaptive banner as wide as the container, or the screen if not laid out yet
                DisplayMetrics outMetrics = DisplayUtils.getDisplayMetrics(getWindowManager().getDefaultDisplay());
                float density = outMetrics.density;
                float adWidthPixels = adContainer.getWidth();
                if (adWidthPixels == 0f) {
                    adWidthPixels = outMetrics.widthPixels;
                }
                AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                        LightSensorTestActivity.this, (int) (adWidthPixels / density));
                adView.setAdSize(adSize);

                // Basic ad request
                if (adsPerNonPer == 0) {
                    AdRequest adRequest = AdRequestFactory.newAdRequest();
                    adView.loadAd(adRequest);
                } else {
                    // Ad request with network extras
                    AdsHelper.createExtras();
                    adView.loadAd(new AdRequest.Builder()
                            .addNetworkExtrasBundle(AdMobAdapter.class, getAdExtras()).build());
                }

            }
        });

        sensorToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(sensorToolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        sensorToolbar.setNavigationIcon(R.drawable.toolbar_white_icon);
        sensorToolbar.setOverflowIcon(ContextCompat.getDrawable(LightSensorTestActivity.this, R.drawable.menu_icon_white));

        SharedPreferences sharedPref = this.getSharedPreferences(
                "tests", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();

        statusText = findViewById(R.id.txtLightSensorStatus);

        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        lightSensor = Objects.requireNonNull(sensorManager).getDefaultSensor(Sensor.TYPE_LIGHT);
        yesCard = findViewById(R.id.cardYes);
        noCard = findViewById(R.id.cardNo);
        // The yes card stores true and the no card stores false through prefs, then each finishes
        // the activity.
        yesCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prefs.saveLightSensorResult(true);
                finish();
            }
        });
        noCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prefs.saveLightSensorResult(false);
                finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
        // Stops sensor delivery while the screen is not in front; onResume registers it again.
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
        // SENSOR_DELAY_NORMAL requests the standard update rate for sensor events.
        sensorManager.registerListener(this, lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // The type check ignores events from any other sensor; for a light sensor, values[0] is
        // the illuminance in lux.
        if (event.sensor.getType() == Sensor.TYPE_LIGHT) {
            float lux = event.values[0];
            // The float is shown as is with a unit suffix, for example 120.5 becomes "120.5 lx".
            statusText.setText("" + lux + " lx");
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // Do nothing
    }
}
