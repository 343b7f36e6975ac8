/*
 * Runs a compass test: a dial image turns with the phone's orientation sensor, and pressing back
 * asks in a dialog whether the compass worked, passing the answer to the yes and no listeners.
 * onCreate builds the layout, the toolbar and an adaptive banner ad, and sets up the sensor
 * manager and a delayed callback. onResume registers this activity for orientation updates and
 * onPause unregisters it, so readings arrive only while the screen is in front. Each reading
 * updates the heading text and animates the dial from lastAngle to the new angle. The ad and the
 * dialog are torn down in onDestroy.
 */
package device.info.device.tester.DeviceTester;

import android.app.Dialog;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import device.info.device.tester.R;

import java.util.Objects;

import unnamed.AdRequestFactory;
import unnamed.ActivityHelper;
import unnamed.AdsHelper;
import unnamed.BaseActivity;
import unnamed.CompassNoClickListener;
import unnamed.CompassYesClickListener;
import unnamed.DisplayUtils;

public class CompassTest extends BaseActivity implements SensorEventListener {
    public ImageView compassImage;
    public AppCompatTextView headingText;
    /**
     * Start angle in degrees for the next dial animation. It holds the negated heading of the
     * previous reading, so each animation begins where the last one stopped. It starts at 0, the
     * unrotated dial.
     */
    public float lastAngle = 0f;
    public static final int INITIAL_VALUE = 0;
    public Toolbar toolbar;
    public SensorManager sensorManager;
    public Handler handler;
    public Runnable delayedRunnable;
    public Dialog dialog;
    public ActivityHelper resultRecorder;
    /**
     * Becomes 1 the first time a rounded heading of exactly 0 arrives. Nothing shown sets it back
     * to 0.
     */
    public int zeroHeadingReached = 0;

    @Override
    public void onBackPressed() {
        // Drops the delayed callback if it is still pending, so it cannot run while the question
        // dialog is up.
        handler.removeCallbacks(delayedRunnable);
        dialog = new Dialog(CompassTest.this);
        dialog.setContentView(R.layout.custom_dialog_layout_multi_button);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Back presses and outside taps cannot close the dialog, so the user has to choose yes or
        // no.
        dialog.setCancelable(false);
        dialog.show();
        AppCompatTextView txtTitle, txtMessage;
        Button btnYes, btnNo;
        txtTitle = dialog.findViewById(R.id.txtTitle);
        txtMessage = dialog.findViewById(R.id.txtMessage);
        btnYes = dialog.findViewById(R.id.buttonYES);
        btnNo = dialog.findViewById(R.id.buttonNO);
        txtTitle.setText("Compass Test");
        txtMessage.setText("Does the phone's compass work properly?");
        btnYes.setOnClickListener(new CompassYesClickListener(this));
        btnNo.setOnClickListener(new CompassNoClickListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compass_test);
        resultRecorder = new ActivityHelper(this);
        // Decides the ad request below. A stored 0, which is also the default when the key is
        // missing, uses the request from AdRequestFactory. Any other value sends a request with
        // non-personalized extras.
        adsPersonalization = getSharedPreferences("pref_ads", MODE_PRIVATE).getInt(
                "ads_per_nonper", 0);
        adContainer = findViewById(R.id.ad_view_container);
        adContainer.setVisibility(View.VISIBLE);
        // Posting delays the ad setup until the container has been laid out, so getWidth can
        // return a real width. The zero check below covers the case where it still returns 0.
        adContainer.post(new Runnable() {

            @Override
            public void run() {
                // Create a full width banner ad.
                adView = new AdView(CompassTest.this);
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

                // Turns pixels into density-independent units for the adaptive size. For example,
                // 1080 px at density 2.75 gives 392.7, which the cast truncates to 392.
                int adWidth = (int) (adWidthPixels / density);

                // Get Ad size and request Ad.
                AdSize adSize = AdSize
                        .getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                                CompassTest.this, adWidth);
                adView.setAdSize(adSize);

                if (adsPersonalization == 0) {
                    AdRequest adRequest = AdRequestFactory
                            .createAdRequest();
                    adView.loadAd(adRequest);
                } else {
                    // Runs before the non-personalized request is built.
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
        // Throws a NullPointerException here if no action bar was set. The two calls after it rely
        // on this check.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.toolbar_white_icon);
        toolbar.setOverflowIcon(ContextCompat.getDrawable(this, R.drawable.menu_icon_white));
        compassImage = findViewById(R.id.compassImage);
        headingText = findViewById(R.id.txtHeading);
        // initialize your android device sensor capabilities
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // Created on the main thread in onCreate, so the callback posted below runs on the main
        // looper.
        handler = new Handler();
        delayedRunnable = new Runnable() {
            @Override
            public void run() {
            }
        };
        // Fires after 6000 ms unless onBackPressed removes it first.
        handler.postDelayed(delayedRunnable, 6000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // adView stays null if the activity is destroyed before the posted ad setup has run.
        if (adView != null) {
            adView.destroy();
        }
        // dialog is set only after back has been pressed.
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
        // Pairs with the registration in onResume, so no readings reach the views while the
        // activity is paused.
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
        // SENSOR_DELAY_GAME sends readings faster than the normal rate, which keeps the short dial
        // animations smooth.
        sensorManager.registerListener(this,
                sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
                SensorManager.SENSOR_DELAY_GAME);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // get the angle around the Z-axis rotated
        int degree = Math.round(event.values[0]);
        headingText.setText(degree + "° S");
        if (degree == 0 && zeroHeadingReached == 0) {
            zeroHeadingReached = 1;
        }
        // The dial turns against the phone's rotation. A heading of 90 rotates the image to -90
        // degrees.
        int reverseDegree = -degree;
        // rotate from the last angle to the new one
        RotateAnimation rotateAnimation = new RotateAnimation(
                lastAngle, reverseDegree,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // 210 ms per reading, so each turn is short and a newer reading can start the next one
        // quickly.
        rotateAnimation.setDuration(210);
        // keep the rotated state after the animation ends
        rotateAnimation.setFillAfter(true);
        // Start the animation
        compassImage.startAnimation(rotateAnimation);
        // The next animation starts from this angle. A turn from 0 to -90, followed by a heading
        // of 95, animates from -90 to -95.
        lastAngle = reverseDegree;

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

}
