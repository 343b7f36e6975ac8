/*
 * Runs an ear proximity test: an illustration switches between an idle image and a detected image
 * as the proximity sensor reports distances, and the user records pass or fail. The answer comes
 * either from two cards on the screen or from the dialog shown on back press. onCreate builds the
 * layout, the toolbar, the adaptive banner ad and the card handlers, and looks up the default
 * proximity sensor once. onResume registers for that sensor and onPause unregisters it. A back
 * press also unregisters before it asks the question. The ad follows the pause, resume and destroy
 * lifecycle.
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
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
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
import unnamed.EarProximityNoClickListener;
import unnamed.EarProximityYesClickListener;

public class EarProximityTestActivity extends BaseActivity implements SensorEventListener {
    public Toolbar toolbar;
    public ImageView proximityImage;
    /**
     * Looked up once in onCreate and reused by every registration in onResume.
     */
    public Sensor proximitySensor;
    public SensorManager sensorManager;
    public static final int INITIAL_VALUE = 0;
    public CardView yesCard, noCard;
    public Dialog dialog;
    public ActivityHelper resultRecorder;
    @Override
    public void onBackPressed() {
        // Once this runs, no more readings arrive, so the illustration keeps its last image while
        // the dialog is up. It is only registered again if onResume runs again.
        sensorManager.unregisterListener(EarProximityTestActivity.this);
        dialog = new Dialog(EarProximityTestActivity.this);
        dialog.setContentView(R.layout.custom_dialog_layout_multi_button);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Back presses and outside taps cannot close the dialog, so an answer has to come from its
        // yes or no button.
        dialog.setCancelable(false);
        dialog.show();
        AppCompatTextView txtTitle, txtMessage;
        Button btnYes, btnNo;
        txtTitle = dialog.findViewById(R.id.txtTitle);
        txtMessage = dialog.findViewById(R.id.txtMessage);
        btnYes = dialog.findViewById(R.id.buttonYES);
        btnNo = dialog.findViewById(R.id.buttonNO);
        txtTitle.setText("Ear Proximity Test");
        txtMessage.setText("Cover the area above the display.\nIs the illustration changing?");
        btnYes.setOnClickListener(new EarProximityYesClickListener(this));
        btnNo.setOnClickListener(new EarProximityNoClickListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_ear_proximity);
        resultRecorder = new ActivityHelper(this);
        // A stored 0, also the default when the key is missing, picks the request from
        // AdRequestFactory. Any other value sends a request with non-personalized extras.
        adsPersonalization = getSharedPreferences("pref_ads", MODE_PRIVATE).getInt(
                "ads_per_nonper", 0);
        adContainer = findViewById(R.id.ad_view_container);
        adContainer.setVisibility(View.VISIBLE);
        // Posted so the ad setup runs after layout, when the container's width can be measured. If
        // the width is still 0, the screen width is used instead.
        adContainer.post(new Runnable() {

            @Override
            public void run() {
                // Create a full width banner ad.
                adView = new AdView(EarProximityTestActivity.this);
                adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

                // Replace ad container with new ad view.
                adContainer.removeAllViews();

                adContainer.addView(adView);

                // Calculate the width of the ad from the width of the ad container.
                DisplayMetrics displayMetrics = DisplayUtils.getDisplayMetrics(getWindowManager()
                        .getDefaultDisplay());
                float density = displayMetrics.density;
                float adWidthPixels = adContainer.getWidth();

                // If the ad hasn't been laid out, default to the full screen width.
                if (adWidthPixels == 0) {
                    adWidthPixels = displayMetrics.widthPixels;
                }

                // Pixels divided by density give density-independent units. For example, 720 px at
                // density 2.0 gives 360.
                int adWidth = (int) (adWidthPixels / density);

                // Get Ad size and request Ad.
                AdSize adSize = AdSize
                        .getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                                EarProximityTestActivity.this, adWidth);
                adView.setAdSize(adSize);

                if (adsPersonalization == 0) {
                    AdRequest adRequest = AdRequestFactory
                            .createAdRequest();
                    adView.loadAd(adRequest);
                } else {
                    // Called right before the non-personalized request is built.
                    AdsHelper.onBeforeAdRequest();
                    AdRequest request = new AdRequest.Builder()
                            .addNetworkExtrasBundle(AdMobAdapter.class,
                                    getNonPersonalizedAdExtras())
                            .build();
                    adView.loadAd(request);
                }
            }
        });
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Throws a NullPointerException at once if no action bar was set. The calls that follow
        // depend on it.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.toolbar_white_icon);
        toolbar.setOverflowIcon(ContextCompat.getDrawable(this, R.drawable.menu_icon_white));
        yesCard = findViewById(R.id.cardYes);
        noCard = findViewById(R.id.cardNo);
        // Each card records its answer and finishes straight away, without going through the
        // back-press dialog.
        yesCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resultRecorder.setEarProximityResult(true);
                finish();
            }
        });
        noCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resultRecorder.setEarProximityResult(false);
                finish();
            }
        });

        SharedPreferences prefs = getSharedPreferences("tests", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        proximityImage = findViewById(R.id.imgEarProximityImage);
        // start analyze Proximity sensor
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // requireNonNull checks only the sensor service. The sensor that is returned is stored as
        // it is.
        proximitySensor = Objects.requireNonNull(sensorManager)
                .getDefaultSensor(Sensor.TYPE_PROXIMITY);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // adView is still null if the activity ends before the posted ad setup has run.
        if (adView != null) {
            adView.destroy();
        }
        // dialog exists only after back has been pressed.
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
        // Pairs with onResume, so readings stop reaching the image while the activity is paused.
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
        // Normal delay is enough for an on/off image swap.
        sensorManager.registerListener(this,
                proximitySensor,
                SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Only proximity readings change the image, whatever sensor sent the event.
        if (event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
            float distance = event.values[0];
            // A reading more than 4 away from zero in either direction shows the idle image.
            // Anything from -4 to 4 inclusive shows the detected image. For example, 5.0 gives
            // idle and 0.0 gives detected.
            if (distance < -4 || distance > 4) {
                proximityImage.setImageResource(R.drawable.ic_earproximity_image);
            } else {
                proximityImage.setImageResource(R.drawable.ic_earproximity_image_detected);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
