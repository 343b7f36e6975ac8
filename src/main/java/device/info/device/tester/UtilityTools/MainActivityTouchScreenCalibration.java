/*
 * Runs a six-step touch gesture test of single tap, double tap, long press, swipe, pinch and zoom,
 * and loads a banner and an interstitial ad around it. Touches on the test pad go to a
 * GestureDetector for the first four steps and, after the swipe step, only to a
 * ScaleGestureDetector. Each gesture handler stores a point or two finger spans, checks that
 * `step` matches and that its one-shot flag is unset, then starts a CalibrationTask. The task
 * counts the stored values down over about six seconds and shows the final difference as an
 * accuracy percentage on the current step's row. When it finishes it advances `step`, marks the
 * step in this activity's preferences and switches the prompt and animation; after the sixth step
 * it shows a dialog that cannot be cancelled.
 */
package device.info.device.tester.UtilityTools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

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

import java.util.Objects;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import unnamed.AdRequestFactory;
import unnamed.BaseActivity;
import unnamed.CalibrationDoneListener;
import unnamed.DisplayUtils;

/**
 * Acts as its own gesture, double-tap and click listener, so callbacks from the pad's
 * GestureDetector and the pad's click both land in the methods below.
 */
public class MainActivityTouchScreenCalibration extends BaseActivity
        implements GestureDetector.OnDoubleTapListener, GestureDetector.OnGestureListener, View.OnClickListener {

    /**
     * Each result container holds one step's result row and becomes visible only after that step's
     * task has finished.
     */
    public LinearLayout testPadContainer, singleTapContainer, doubleTapContainer, longPressContainer,
            swipeContainer, pinchContainer, zoomContainer, waitText;
    public TextView instructionName, instructionLabel, coordinatesText, accuracyText, singleTapResult,
            doubleTapResult, longTapResult, swipeResult, pinchResult, zoomResult;
    public GifImageView singleTapAnimation, doubleTapAnimation, longTapAnimation, swipeAnimation, zoomOutAnimation,
            zoomInAnimation;
    /**
     * Index of the gesture being tested, from 0 (single tap) to 5 (zoom); only
     * CalibrationTask.onPostExecute changes it, so a new gesture is ignored until the running task
     * completes.
     */
    public int step = 0;
    public GestureDetector gestureDetector;
    public ScaleGestureDetector scaleDetector;
    public SharedPreferences preferences;
    /**
     * Each gesture flag is set once when its task starts and is never cleared, so each step starts
     * at most one task per screen instance; running becomes true only in a task's last loop pass.
     */
    public boolean tapStarted, doubleTapStarted, longPressStarted, swipeStarted, pinchStarted, zoomStarted, running = false;
    /**
     * Input to CalibrationTask: a pad-relative touch point for tap, long press and swipe, or the
     * start and end finger spans for pinch and zoom.
     */
    public int touchX, touchY;
    public Toolbar toolbar;
    public FrameLayout adViewContainer;
    /**
     * Set to 1 just before the interstitial is shown on the way out.
     */
    public int adExitFlag;
    /**
     * Serves as step 0, as the default ad preference and as the zero-width check for the banner
     * container.
     */
    public static final int INDEX_ZERO = 0;


    /**
     * Casting drops the fraction, so a touch at 120.8, 45.3 is stored as 120, 45.
     */
    public void recordTouchPoint(MotionEvent event) {
        touchX = (int) event.getX();
        touchY = (int) event.getY();
    }

    /*###### ADMOB BEGIN #############################################*/


    @Override
    public void onBackPressed() {
        // The counter is shared through ConstantActivity, so presses on other screens count too;
        // from 0 the first press finishes at once and the second press (count 2) tries the ad.
        ConstantActivity.adClickCount++;
        if (ConstantActivity.adClickCount % 2 == 0) {
            adExitFlag = 1;
            // interstitialAd is null until a load succeeds, so without an ad the screen just
            // closes; when the ad is shown this method does not call finish itself.
            if (interstitialAd != null) {
                interstitialAd.show(MainActivityTouchScreenCalibration.this);
            } else {
                finish();
            }
        } else {
            finish();

        }

    }


    // PUBLIC LISTENER
    @Override
    public void onClick(View v) {
        // Only the test pad is handled here; it starts step 0, using the point stored by
        // onSingleTapUp when the same tap ended.
        switch (v.getId()) {
            case R.id.testPadContainer:
                if (step == INDEX_ZERO && !tapStarted) {
                    tapStarted = true;
                    new CalibrationTask().execute();
                }
                break;
        }

    }

    /**
     * The suppression applies to onCreate, which installs an OnTouchListener on the pad without
     * overriding performClick.
     */
    @SuppressLint("ClickableViewAccessibility")


    // ON CREATE
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calibration_activity_main);

        // A stored value of 0, or no value, selects the plain request built by AdRequestFactory
        // for both the banner and the interstitial.
        SharedPreferences prefs = getSharedPreferences("pref_ads", MODE_PRIVATE);
        adsPerNonPer = prefs.getInt("ads_per_nonper", INDEX_ZERO); // 0 is the default value


        adViewContainer = findViewById(R.id.ad_view_container);
        adViewContainer.setVisibility(View.VISIBLE);


        // Posting runs the banner setup after layout, when the container has a measured width.
        adViewContainer.post(new Runnable() {
            @Override
            public void run() {
                adView = new AdView(MainActivityTouchScreenCalibration.this);
                adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
                adViewContainer.removeAllViews();
                adViewContainer.addView(adView);

// Calculate the adaptive banner ad size.
                DisplayMetrics adDisplay = DisplayUtils.getDisplayMetrics(getWindowManager().getDefaultDisplay());
                float widthPixels = adDisplay.widthPixels;
                float density = adDisplay.density;

                float adWidthPixels = adViewContainer.getWidth();
                // Before layout the width is still 0, so the full screen width is used instead.
                if (adWidthPixels == INDEX_ZERO) {
                    adWidthPixels = widthPixels;
                }
                // Converts pixels to density-independent units for the adaptive size, e.g. 1080 px
                // at density 2.625 gives 411.
                int adWidth = (int) (adWidthPixels / density);
                AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(MainActivityTouchScreenCalibration.this, adWidth);
                adView.setAdSize(adSize);

                // Launch advertisement.
                if (adsPerNonPer == INDEX_ZERO) {
                    AdRequest adRequest = AdRequestFactory.createRequest();
                    adView.loadAd(adRequest);
                } else {
                    // Any non-zero setting sends the bundle from getAdExtras to the AdMob adapter
                    // with the request.
                    AdRequest request = new AdRequest.Builder()
                            .addNetworkExtrasBundle(AdMobAdapter.class, getAdExtras()).build();
                    adView.loadAd(request);

                }


            }
        });

// advertisement end


        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // requireNonNull throws at once if setSupportActionBar did not yield an action bar, before
        // the calls below use it.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.toolbar_white_icon);
        toolbar.setOverflowIcon(ContextCompat.getDrawable(MainActivityTouchScreenCalibration.this, R.drawable.menu_icon_white));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // The toolbar's up arrow goes through the same ad-counting exit as the back key.
                onBackPressed();
            }
        });

        gestureDetector = new GestureDetector(this, this);
        scaleDetector = new ScaleGestureDetector(this, new ScaleListener(this));
        gestureDetector.setOnDoubleTapListener(this);
        // Long-press detection must stay enabled for step 2 to reach onLongPress.
        gestureDetector.setIsLongpressEnabled(true);

        instructionName = findViewById(R.id.instr_name);
        instructionLabel = findViewById(R.id.instr_label);
        coordinatesText = findViewById(R.id.coOrdinates);
        accuracyText = findViewById(R.id.accuracy);
        waitText = findViewById(R.id.waitText);

        testPadContainer = findViewById(R.id.testPadContainer);
        singleTapContainer = findViewById(R.id.singleTapContainer);
        doubleTapContainer = findViewById(R.id.doubleTapContainer);
        longPressContainer = findViewById(R.id.longPressContainer);
        swipeContainer = findViewById(R.id.swipeContainer);
        pinchContainer = findViewById(R.id.pinchContainer);
        zoomContainer = findViewById(R.id.zoomContainer);

        // getPreferences uses a file private to this activity, holding one boolean per finished
        // step.
        preferences = getPreferences(Context.MODE_PRIVATE);
        if (preferences.getBoolean("single", false))
            singleTapContainer.setVisibility(View.VISIBLE);
        if (preferences.getBoolean("double", false))
            doubleTapContainer.setVisibility(View.VISIBLE);
        if (preferences.getBoolean("long", false))
            longPressContainer.setVisibility(View.VISIBLE);
        if (preferences.getBoolean("swipe", false))
            swipeContainer.setVisibility(View.VISIBLE);
        if (preferences.getBoolean("pinch", false))
            pinchContainer.setVisibility(View.VISIBLE);
        if (preferences.getBoolean("zoom", false))
            zoomContainer.setVisibility(View.VISIBLE);

        // The cast assumes the layout sets a GIF drawable on each view; each animation loops 100
        // times.
        singleTapAnimation = findViewById(R.id.singleTapAnimation);
        ((GifDrawable) singleTapAnimation.getDrawable()).setLoopCount(100);

        doubleTapAnimation = findViewById(R.id.doubleTapAnimation);
        ((GifDrawable) doubleTapAnimation.getDrawable()).setLoopCount(100);

        longTapAnimation = findViewById(R.id.longTapAnimation);
        ((GifDrawable) longTapAnimation.getDrawable()).setLoopCount(100);

        swipeAnimation = findViewById(R.id.swipeAnimation);
        ((GifDrawable) swipeAnimation.getDrawable()).setLoopCount(100);

        zoomInAnimation = findViewById(R.id.zoomInAnimation);
        ((GifDrawable) zoomInAnimation.getDrawable()).setLoopCount(100);

        zoomOutAnimation = findViewById(R.id.zoomOutAnimation);
        ((GifDrawable) zoomOutAnimation.getDrawable()).setLoopCount(100);

        singleTapResult = findViewById(R.id.txtSingleTapResult);
        doubleTapResult = findViewById(R.id.txtDoubleTapResult);
        longTapResult = findViewById(R.id.txtLongTapResult);
        swipeResult = findViewById(R.id.txtSwipeResult);
        pinchResult = findViewById(R.id.txtPinchResult);
        zoomResult = findViewById(R.id.txtZoomResult);

        // Only the single-tap animation starts visible, matching step 0.
        singleTapAnimation.setVisibility(View.VISIBLE);
        doubleTapAnimation.setVisibility(View.GONE);
        longTapAnimation.setVisibility(View.GONE);
        swipeAnimation.setVisibility(View.GONE);
        zoomInAnimation.setVisibility(View.GONE);
        zoomOutAnimation.setVisibility(View.GONE);

        // The step keys are removed and every result row is hidden below, so each opening of the
        // screen starts with no results shown.
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove("single");
        editor.remove("double");
        editor.remove("long");
        editor.remove("swipe");
        editor.remove("pinch");
        editor.remove("zoom");
        editor.apply();

        singleTapContainer.setVisibility(View.INVISIBLE);
        doubleTapContainer.setVisibility(View.INVISIBLE);
        longPressContainer.setVisibility(View.INVISIBLE);
        swipeContainer.setVisibility(View.INVISIBLE);
        pinchContainer.setVisibility(View.INVISIBLE);
        zoomContainer.setVisibility(View.INVISIBLE);

        testPadContainer.setOnClickListener(this);
        // Returning the detector's result lets unconsumed events reach the pad's own handling,
        // which is what produces the step 0 click.
        testPadContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();

// Initialize the Google Mobile Ads SDK, then load the interstitial ad.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                AdRequest adRequest;
                // Chooses the request the same way as the banner, from the stored ad setting.
                if (adsPerNonPer == INDEX_ZERO) {
                    adRequest = AdRequestFactory.createRequest();
                } else {
                    adRequest = new AdRequest.Builder()
                            .addNetworkExtrasBundle(AdMobAdapter.class, getAdExtras()).build();

                }
                // Loading starts on every onStart, after the SDK reports that initialization is
                // done.
                InterstitialAd.load(MainActivityTouchScreenCalibration.this, "YOUR_INTERSTITIAL_AD_UNIT_ID", adRequest,
                        new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(@NonNull InterstitialAd ad) {
                                // The interstitial reference stays null until an ad is loaded.
                                interstitialAd = ad;

                                // The callback receives this activity so it can act on the screen
                                // once the full-screen ad changes state.
                                interstitialAd.setFullScreenContentCallback(new CalibrationAdCallback(MainActivityTouchScreenCalibration.this));

                            }

                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                // Handle the error
                                interstitialAd = null;
                            }
                        });
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // adView is created only inside the posted runnable, so it can still be null here and in
        // onPause and onResume.
        if (adView != null) {
            adView.destroy();
        }
    }

    /** Called when leaving the activity */
    @Override
    public void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
    }

    /** Called when returning to the activity */
    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }




    // DOUBLE TAP ---------------------------------------------------------------------------------
    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // Fires only during step 1 and only once; the event's position becomes the task's input.
        if (step == 1 && !doubleTapStarted) {
            doubleTapStarted = true;
            recordTouchPoint(e);
            new CalibrationTask().execute();
        }
        // Always consumed, so the second tap does not also reach the pad's click handling.
        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        // Consuming the events inside the double tap keeps them from the pad's own handling.
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // No step uses a confirmed single tap; step 0 is driven by the pad's click instead.
        return false;
    }

    // SINGLE TAP ---------------------------------------------------------------------------------


    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Stores the lift point on every tap; in step 0 this runs before the click reaches
        // onClick, which uses the stored point. Returning false lets the pad's own handling
        // perform that click.
        recordTouchPoint(e);
        return false;
    }

    @Override
    public boolean onDown(MotionEvent e) {

        // Returning false leaves the press to the pad's own handling as well, which a click needs.
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }


    @SuppressLint("SetTextI18n")
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // A fling in any direction counts for step 3; the task uses the point where the fling
        // started.
        if (step == 3 && !swipeStarted) {
            swipeStarted = true;
            recordTouchPoint(e1);
            new CalibrationTask().execute();
        }


        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        // Long presses count only in step 2; the press position becomes the task's input.
        if (step == 2 && !longPressStarted) {
            longPressStarted = true;
            recordTouchPoint(e);
            new CalibrationTask().execute();
        }
    }

    // SCROLL ---------------------------------------------------------------------------------

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Scrolls are not used by any step and are left unconsumed.
        return false;
    }


    // ASYNC TASK ---------------------------------------------------------------------------------
    @SuppressLint("SetTextI18n")
    @SuppressWarnings("unused")
    public class CalibrationTask extends AsyncTask<Void, Integer, Void> {


        /**
         * Written on the background thread and passed to the UI thread through publishProgress.
         */
        public int currentX, currentY, deviation;

        @Override
        public void onPreExecute() {
            // Shows the wait text and hides the previous accuracy while the countdown runs.
            super.onPreExecute();
            waitText.setVisibility(View.VISIBLE);
            accuracyText.setVisibility(View.INVISIBLE);
        }

        @Override
        public Void doInBackground(Void... voids) {

            // The outer fields are read once, when background work starts, so later touches do not
            // change this run.
            int touchX = MainActivityTouchScreenCalibration.this.touchX;
            int touchY = MainActivityTouchScreenCalibration.this.touchY;


            // Absolute values keep the countdown non-negative.
            int inputX = Math.abs(touchX);
            int inputY = Math.abs(touchY);

            // Integer quarter of each input, the amount subtracted per pass.
            int diffFixX = inputX / 4;
            int diffFixY = inputY / 4;


            // Five passes, one second apart except two seconds on the last. For 203, 150 the steps
            // are 50 and 37, giving 203,150 then 153,113, 103,76, 53,39 and 3,2, so the deviation
            // is 1 and the accuracy shown is 99 %.
            for (int i = 0; i < 5; i++) {
                // The last pass leaves the remainder of each input divided by 4, so the deviation
                // is always between 0 and 3 and the shown accuracy between 97 and 100.
                if (i == 4) {
                    try {
                        running = true;
                        currentX = inputX - (diffFixX * i);
                        currentY = inputY - (diffFixY * i);
                        deviation = Math.abs(currentX - currentY);
                        // Only this update carries a third value, which onProgressUpdate needs to
                        // show accuracy.
                        publishProgress(currentX, currentY, deviation);
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        // An interruption in the last pause ends the work at once; one in an
                        // earlier pause only shortens that pause.
                        e.printStackTrace();
                        return null;
                    }
                } else {
                    currentX = inputX - (diffFixX * i);
                    currentY = inputY - (diffFixY * i);
                    publishProgress(currentX, currentY);
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }

            return null;
        }


        @Override
        public void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);

            // Once running is true it stays true, so later updates in this screen also make the
            // accuracy text visible.
            if (running) {
                // Only the final update has the deviation; the accuracy is 100 minus it, e.g.
                // deviation 1 gives 99 %.
                if (values.length > 2) {
                    accuracyText.setText(getString(R.string.accuracy) + (100 - values[2]) + " %");

                    // step still names the gesture under test, because only onPostExecute advances
                    // it.
                    if (step == 0) {

                        singleTapResult.setText("Tap Pass - " + (100 - values[2]) + " %");
                    } else if (step == 1) {

                        doubleTapResult.setText("Tap Pass - " + (100 - values[2]) + " %");
                    } else if (step == 2) {

                        longTapResult.setText("Tap Pass - " + (100 - values[2]) + " %");
                    } else if (step == 3) {

                        swipeResult.setText("Tap Pass - " + (100 - values[2]) + " %");
                    } else if (step == 4) {

                        pinchResult.setText("Tap Pass - " + (100 - values[2]) + " %");
                    } else if (step == 5) {

                        zoomResult.setText("Tap Pass - " + (100 - values[2]) + " %");
                    }

                }
                accuracyText.setVisibility(View.VISIBLE);
            }

            // Every update, including the final one, shows the current pair of values.
            coordinatesText.setText(values[0] + "," + values[1]);

        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // One flag is written per finished step and saved by the apply call after the
            // branches.
            SharedPreferences.Editor editor = preferences.edit();
            // Each branch shows the finished step's result row, switches to the next step's
            // animation and prompt, and moves step on by one.
            if (step == 0) {
                editor.putBoolean("single", true);
                singleTapContainer.setVisibility(View.VISIBLE);

                singleTapAnimation.setVisibility(View.GONE);
                doubleTapAnimation.setVisibility(View.VISIBLE);
                longTapAnimation.setVisibility(View.GONE);
                swipeAnimation.setVisibility(View.GONE);

                zoomInAnimation.setVisibility(View.GONE);
                zoomOutAnimation.setVisibility(View.GONE);

                instructionName.setText(getString(R.string.double_tap));
                instructionLabel.setText(getString(R.string.tap_twice));
                step++;
            } else if (step == 1) {
                editor.putBoolean("double", true);
                doubleTapContainer.setVisibility(View.VISIBLE);

                singleTapAnimation.setVisibility(View.GONE);
                doubleTapAnimation.setVisibility(View.GONE);
                longTapAnimation.setVisibility(View.VISIBLE);
                swipeAnimation.setVisibility(View.GONE);
                zoomInAnimation.setVisibility(View.GONE);
                zoomOutAnimation.setVisibility(View.GONE);

                step++;
                instructionLabel.setText(getString(R.string.press_and_hold));
                instructionName.setText(getString(R.string.longpress));

            } else if (step == 2) {
                editor.putBoolean("long", true);
                longPressContainer.setVisibility(View.VISIBLE);
                step++;

                instructionLabel.setText(getString(R.string.swipe_left));
                instructionName.setText(getString(R.string.swipe));

                singleTapAnimation.setVisibility(View.GONE);
                doubleTapAnimation.setVisibility(View.GONE);
                longTapAnimation.setVisibility(View.GONE);
                swipeAnimation.setVisibility(View.VISIBLE);
                zoomInAnimation.setVisibility(View.GONE);
                zoomOutAnimation.setVisibility(View.GONE);

            } else if (step == 3) {
                step++;
                swipeContainer.setVisibility(View.VISIBLE);
                editor.putBoolean("swipe", true);

                singleTapAnimation.setVisibility(View.GONE);
                doubleTapAnimation.setVisibility(View.GONE);
                longTapAnimation.setVisibility(View.GONE);
                swipeAnimation.setVisibility(View.GONE);
                zoomInAnimation.setVisibility(View.VISIBLE);
                zoomOutAnimation.setVisibility(View.GONE);


                instructionLabel.setText(getString(R.string.bring_two_fingers));
                instructionName.setText(getString(R.string.pinch_text));

                // From here the pad feeds only the scale detector and consumes every event, so
                // tap, fling and click no longer reach the gesture methods or onClick.
                testPadContainer.setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {

                        scaleDetector.onTouchEvent(event);
                        return true;
                    }

                });
            } else if (step == 4) {
                step++;
                pinchContainer.setVisibility(View.VISIBLE);
                editor.putBoolean("pinch", true);

                singleTapAnimation.setVisibility(View.GONE);
                doubleTapAnimation.setVisibility(View.GONE);
                longTapAnimation.setVisibility(View.GONE);
                swipeAnimation.setVisibility(View.GONE);
                zoomInAnimation.setVisibility(View.GONE);
                zoomOutAnimation.setVisibility(View.VISIBLE);

                instructionLabel.setText(getString(R.string.take_2_fingers));
                instructionName.setText(getString(R.string.zoom));

            } else if (step == 5) {
                editor.putBoolean("zoom", true);
                zoomContainer.setVisibility(View.VISIBLE);

                instructionLabel.setText(getString(R.string.done));
                instructionName.setText(getString(R.string.done));

                // Returning to 0 ends the sequence; all gesture flags are already set, so no
                // further task starts in this screen.
                step = 0;

                // With the listener removed, taps on the pad no longer call onClick.
                testPadContainer.setOnClickListener(null);

                instructionName.setText(getString(R.string.single_tap));
                instructionLabel.setText(getString(R.string.tap_once));


                // The dialog cannot be cancelled, so the run ends only through its OK button. It is
                // not shown once the screen is closing or gone, as it would have no window then.
                AlertDialog.Builder dialog = new AlertDialog.Builder(MainActivityTouchScreenCalibration.this);
                // The OK button's listener receives this activity and decides what happens after
                // the run.
                dialog.setTitle("Your device touchscreen has been calibrated. ")
                        .setCancelable(false)
                        .setPositiveButton("OK", new CalibrationDoneListener(MainActivityTouchScreenCalibration.this));
                if (!isFinishing() && !isDestroyed()) {
                    dialog.create().show();
                }

            }
            // Saved asynchronously after whichever branch ran; the wait text is hidden once the
            // step is done.
            editor.apply();
            waitText.setVisibility(View.GONE);
        }


    }

    // SCALE LISTENER
    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        /**
         * Distance between the fingers when the gesture began, compared with the distance at its
         * end.
         */
        public float startSpan;

        /**
         * The context argument is not kept; the listener reads the outer activity's state
         * directly.
         */
        public ScaleListener(Context context) {
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            startSpan = detector.getCurrentSpan();
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Returning true keeps the detector tracking the gesture until onScaleEnd.
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            // Step 4 counts only when the fingers ended closer than they began; otherwise the flag
            // stays unset and another pinch can be tried.
            if (step == 4 && !pinchStarted) {
                if (detector.getCurrentSpan() < startSpan) {
                    pinchStarted = true;
                    // The spans stand in for the touch point, so spans of 601 and 322 leave
                    // remainders 1 and 2 and show 99 %.
                    touchX = (int) startSpan;
                    touchY = (int) detector.getCurrentSpan();
                    new CalibrationTask().execute();
                }
            } else if (step == 5 && !zoomStarted) {
                // Step 5 counts only when the fingers ended farther apart than they began.
                if (detector.getCurrentSpan() > startSpan) {
                    zoomStarted = true;
                    touchX = (int) startSpan;
                    touchY = (int) detector.getCurrentSpan();
                    new CalibrationTask().execute();
                }
            }
        }
    }
}
