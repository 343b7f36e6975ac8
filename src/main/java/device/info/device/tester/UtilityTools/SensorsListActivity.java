/*
 * Lists every sensor the device reports in a RecyclerView. onCreate turns each Sensor into a
 * SensorInfo, with an icon picked from its string type, adds it to sensorItems and shows the
 * sensor count. It also sizes and loads an anchored adaptive banner once the ad container is laid
 * out. onStart loads an interstitial that onBackPressed shows on every second back press. Between
 * onResume and onPause the activity listens to the orientation sensor, and onSensorChanged keeps
 * the last target angle in rotationDegrees.
 */
package device.info.device.tester.UtilityTools;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

import device.info.device.tester.ConstantActivity;
import device.info.device.tester.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import unnamed.AdRequestFactory;
import unnamed.AdsHelper;
import unnamed.BaseActivity;
import unnamed.DisplayUtils;
import unnamed.SensorAdapter;
import unnamed.SensorInfo;

public class SensorsListActivity extends BaseActivity implements SensorEventListener {


    /**
     * Handed to SensorAdapter in onCreate and then filled with one entry per sensor, in the order
     * getSensorList returns them.
     */
    public List<SensorInfo> sensorItems;

    public SensorAdapter sensorAdapter;
    public RecyclerView sensorRecyclerView;
    public Toolbar toolbar;
    public TextView availableSensorsText;
    /**
     * The angle in degrees where the next rotation starts, which is the previous event's target.
     */
    public float rotationDegrees = 0f;
    /**
     * Assigned in onCreate before onResume and onPause use it to register and unregister the
     * listener.
     */
    public SensorManager sensorManager;
    /**
     * adExitFlag is set to 1 before an interstitial is shown on back. Nothing here assigns
     * consentStatus, so unless it is set from outside it stays 0 and uses
     * AdRequestFactory.create().
     */
    public int adExitFlag, consentStatus;

    @Override
    public void onBackPressed() {
        // A static counter shared across screens: an even count after this press tries the ad, and
        // an odd count just finishes.
        ConstantActivity.backPressCount++;
        if (ConstantActivity.backPressCount % 2 == 0) {
            adExitFlag = 1;
            if (interstitialAd != null) {

                interstitialAd.show(SensorsListActivity.this);
            } else

                finish();
        } else
            finish();

    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_sensors_list);
        adContainer = findViewById(R.id.ad_view_container);
        adContainer.setVisibility(View.VISIBLE);

        // Posting defers the ad setup until after the container's first layout, when getWidth() is
        // usually known.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                adView = new AdView(SensorsListActivity.this);
                adView.setAdUnitId("ca-app-pub-0000000000000000/1111111111");

                adContainer.removeAllViews();
                adContainer.addView(adView);

                // Determine the screen width to use for the ad width.
                Display display = getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = DisplayUtils.getDisplayMetrics(display);

                float density = outMetrics.density;

                // If the container still reports 0 it has not been laid out, so the full screen
                // width in pixels is used instead.
                float adWidthPixels = adContainer.getWidth();

                // If the ad hasn't been laid out, default to the full screen width
                if (adWidthPixels == 0) {
                    adWidthPixels = outMetrics.widthPixels;
                }

                // The width is converted to dp and truncated, e.g. 1080 px / 2.75 = 392.7, giving
                // 392.
                int adWidth = (int) (adWidthPixels / density);


                // The banner size, including its height, is computed by the ads SDK for this width
                // and the current orientation.
                AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(SensorsListActivity.this, adWidth);

                adView.setAdSize(adSize);

                if (consentStatus == 0) {
                    AdRequest adRequest = AdRequestFactory.create();
                    adView.loadAd(adRequest);
                } else {
                    AdsHelper.prepare();
                    AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, getAdExtras()).build();
                    adView.loadAd(adRequest);
                }

            }
        });
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // requireNonNull throws if there is no action bar; setSupportActionBar just above provides
        // one.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.toolbar_white_icon);
        toolbar.setOverflowIcon(ContextCompat.getDrawable(this, R.drawable.menu_icon_white));
        // The toolbar's up arrow goes through onBackPressed, so it counts toward the ad parity
        // like the back key does.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        sensorItems = new ArrayList<>();

        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);

        availableSensorsText = findViewById(R.id.txtAvailableSensors);
        sensorRecyclerView = findViewById(R.id.sensorInfoRecyclerView);
        sensorAdapter = new SensorAdapter(sensorItems, this);


        Context context = getApplicationContext();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);

        sensorRecyclerView.setLayoutManager(layoutManager);
        sensorRecyclerView.setItemAnimator(new DefaultItemAnimator());
        sensorRecyclerView.setAdapter(sensorAdapter);


        // This local variable shadows the field but reads the same system service.
        SensorManager sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        List<Sensor> deviceSensors = sensorManager.getSensorList(Sensor.TYPE_ALL);
        // Prints the sensor count to standard output.
        System.out.println(deviceSensors.size());

        for (int i = 0; i < deviceSensors.size(); i++) {

            // Pick the icon that matches the sensor type.
            String sensorType = deviceSensors.get(i).getStringType();
            // Start with the accelerometer icon. Only linear_acceleration and accelerometer keep
            // it, because unmatched types reach default and get the gyro icon.
            int sensorIcon = R.drawable.ic_kxt_j9_accel_icon;
            switch (sensorType) {
                case "android.sensor.orientation":
                    sensorIcon = R.drawable.ic_oem_orientation_icon;
                    break;
                case "android.sensor.step_counter":
                    sensorIcon = R.drawable.ic_run_step_counter_icon;
                    break;
                case "android.sensor.linear_acceleration":
                case "android.sensor.accelerometer":
                    break;
                case "android.sensor.relative_humidity":
                    sensorIcon = R.drawable.ic_relative_humidity_icon;
                    break;
                case "android.sensor.game_rotation_vector":
                case "android.sensor.geomagnetic_rotation_vector":
                case "android.sensor.rotation_vector":
                    sensorIcon = R.drawable.ic_rotation_vector_icon;
                    break;
                case "android.sensor.pressure":
                    sensorIcon = R.drawable.ic_pressure_icon;
                    break;
                case "android.sensor.proximity":
                    sensorIcon = R.drawable.ic_proximity_icon;
                    break;
                case "android.sensor.ambient_temperature":
                    sensorIcon = R.drawable.ic_thermometer_icon;
                    break;
                case "android.sensor.magnetic_field_uncalibrated":
                    sensorIcon = R.drawable.ic_mmc3416x_mag_icon;
                    break;
                case "android.sensor.light":
                    sensorIcon = R.drawable.ic_light_icon;
                    break;
                case "android.sensor.magnetic_field":
                    sensorIcon = R.drawable.ic_simple_magnet_icon;
                    break;
                case "android.sensor.gravity":
                    sensorIcon = R.drawable.ic_gravity_icon;
                    break;
                default:
                    sensorIcon = R.drawable.ic_oem_pseudo_gyro_icon;
                    break;
            }

            // Field order matters to SensorInfo's constructor: maximum range, name, power,
            // resolution, numeric type, vendor, version, string type, icon.
            sensorItems.add(new SensorInfo(
                    deviceSensors.get(i).getMaximumRange(),
                    deviceSensors.get(i).getName(),
                    deviceSensors.get(i).getPower(),
                    deviceSensors.get(i).getResolution(),
                    deviceSensors.get(i).getType(),
                    deviceSensors.get(i).getVendor(),
                    deviceSensors.get(i).getVersion(),
                    deviceSensors.get(i).getStringType(),
                    sensorIcon
            ));

            System.out.println(deviceSensors.get(i).getStringType());
        }

        // The count comes from the sensor list itself, not from the adapter.
        availableSensorsText.setText(String.valueOf(deviceSensors.size()));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // adView stays null if the posted runnable never ran, for example when the activity is
        // destroyed before the first layout.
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
        // Unregistering here stops sensor events while the screen is not in the foreground; it
        // pairs with the registration in onResume.
        sensorManager.unregisterListener(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }

        // SENSOR_DELAY_GAME asks for a fairly fast event rate from the default orientation sensor.
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_GAME);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each onStart initialises the ads SDK and requests a new interstitial.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                AdRequest adRequest;
                if (consentStatus == 0) {
                    adRequest = AdRequestFactory.create();
                } else {
                    adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, getAdExtras()).build();
                }
                InterstitialAd.load(SensorsListActivity.this, "ca-app-pub-0000000000000000/0000000000", adRequest,
                        new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                SensorsListActivity.this.interstitialAd = interstitialAd;
                                // Show and dismiss events for this interstitial are routed to
                                // FullScreenCallback.
                                interstitialAd.setFullScreenContentCallback(new FullScreenCallback(SensorsListActivity.this));

                            }

                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                // With no ad loaded, onBackPressed finishes directly.
                                SensorsListActivity.this.interstitialAd = null;
                            }
                        });
            }
        });
    }

    @Override
    public void onSensorChanged(SensorEvent event) {

        // values[0] for the orientation sensor is the azimuth in degrees. It is rounded and
        // negated, so 90.4 becomes -90.
        int orientationValue = Math.round(event.values[0]);
        float toDegrees = -orientationValue;

        // The rotation pivots on the centre of whichever view it is applied to.
        RotateAnimation rotateAnimation = new RotateAnimation(
                rotationDegrees,
                toDegrees,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);

        // The animation lasts 210 ms, and fillAfter keeps the end angle after it finishes.
        rotateAnimation.setDuration(210);
        rotateAnimation.setFillAfter(true);
        // The target is stored so the next event's animation starts where this one ends.
        rotationDegrees = toDegrees;

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
