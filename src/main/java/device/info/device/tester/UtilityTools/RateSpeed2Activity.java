/*
 * Shows a refresh-rate test screen. A boat drawable is drawn shifted sideways by scrollOffset, and
 * the view is redrawn by a java.util.Timer whose period comes from the rate button the user picks.
 * onCreate builds an adaptive banner, the toolbar and seven rate buttons. It then posts a setup
 * step that sizes the boat, starts a 5 ms ScrollTask timer and starts the redraw timer at
 * defaultRate. Each rate button cancels the current redraw timer through BoatView.stopTimer before
 * calling BoatView.startTimer, and marks itself selected while resetting the other six; onPause
 * and onResume stop and restart the redraw timer, onStart loads an interstitial, and onBackPressed
 * shows it when the shared counter turns even.
 */
package device.info.device.tester.UtilityTools;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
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
import java.util.Timer;

import unnamed.AdRequestFactory;
import unnamed.AdsHelper;
import unnamed.BaseActivity;
import unnamed.DisplayUtils;

public class RateSpeed2Activity extends BaseActivity {

    public static final int DEFAULT_MODE = 0;

    public Button rate30Button;
    public Button rate60Button;
    public Button rate90Button;

    public Button rate120Button;

    public Button rate144Button;
    public Button rate5Button;
    public Button rate10Button;

    /**
     * Rate in Hz that the posted setup uses for the first redraw timer; 30 gives a period of 1000
     * / 30 = 33 ms.
     */
    public int defaultRate = 30;
    /**
     * Pixel size of the dp8 dimension, read in onCreate before the posted setup uses it.
     */
    public int strokeWidth;

    /**
     * Horizontal shift in pixels that onDraw applies to the boat. It is volatile so that a write
     * made on another thread, such as a Timer thread, is visible to the next onDraw on the UI
     * thread.
     */
    public volatile int scrollOffset = 0;

    public BoatView boatView;
    /**
     * Set to 1 on each back press that takes the ad branch, whether or not an interstitial is
     * loaded.
     */
    public int adExitFlag;
    /**
     * Timer for the ScrollTask, kept apart from boatView.timer; only onDestroy cancels it, so
     * pausing the activity does not stop it.
     */
    public Timer scrollTimer;

    @Override
    public void onBackPressed() {
        // adCounter is a static field, so its count is not reset when this activity is created.
        // Starting from 0, the first press makes 1 and finishes; the second makes 2 and takes the
        // ad branch.
        ConstantActivity.adCounter++;
        if (ConstantActivity.adCounter % 2 == 0) {
            adExitFlag = 1;
            if (interstitialAd != null) {
                // finish() is not called in this branch, so the activity stays open while the
                // interstitial shows.
                interstitialAd.show(RateSpeed2Activity.this);
            } else {
                // No interstitial is loaded, either because none arrived yet or because loading
                // failed, so the activity leaves at once.
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate_speed2);
        // The key ads_per_nonper defaults to 0 when never stored, which selects the
        // AdRequestFactory request below.
        SharedPreferences Prefs = getSharedPreferences("pref_ads",
                MODE_PRIVATE);
        adsPerNonPer = Prefs.getInt("ads_per_nonper", 0);
        adContainer = findViewById(R.id.ad_view_container);
        adContainer.setVisibility(View.VISIBLE);
        // Posted so the banner is built after the container has been laid out and getWidth can
        // report its real size.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                adView = new AdView(RateSpeed2Activity.this);
                adView.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
                // The new AdView replaces anything already in the container.
                adContainer.removeAllViews();
                adContainer.addView(adView);
                DisplayMetrics outMetrics = DisplayUtils.getDisplayMetrics(getWindowManager().getDefaultDisplay());
                float density = outMetrics.density;
                // Example: a container 1080 px wide at density 2.625 gives 1080 / 2.625 = 411 dp
                // passed to the adaptive size call.
                float adWidthPixels = adContainer.getWidth();
                // A container not yet measured reports 0, so the full screen width is used
                // instead.
                if (adWidthPixels == 0.0F) {
                    adWidthPixels = outMetrics.widthPixels;
                }
                AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(RateSpeed2Activity.this, (int) (adWidthPixels / density));
                adView.setAdSize(adSize);
                // Any non-zero stored value builds the request from the getAdExtras bundle through
                // AdMobAdapter instead of the factory request.
                if (adsPerNonPer == 0) {
                    AdRequest adRequest = AdRequestFactory.createRequest();
                    adView.loadAd(adRequest);
                } else {
                    AdsHelper.init();
                    AdRequest centreBannerRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, getAdExtras()).build();
                    adView.loadAd(centreBannerRequest);
                }
            }
        });
        toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        // requireNonNull throws if no action bar was set, before the three calls that need one.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        toolbar.setNavigationIcon(R.drawable.toolbar_white_icon);
        toolbar.setOverflowIcon(ContextCompat.getDrawable(RateSpeed2Activity.this, R.drawable.menu_icon_white));
        // Routes the toolbar's up arrow through onBackPressed, so it also counts toward the
        // interstitial counter.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Initialize buttons
        rate5Button = findViewById(R.id.button5Hz);
        rate10Button = findViewById(R.id.button10Hz);
        rate30Button = findViewById(R.id.button30Hz);
        rate60Button = findViewById(R.id.button60Hz);
        rate90Button = findViewById(R.id.button90Hz);
        rate120Button = findViewById(R.id.button120Hz);
        rate144Button = findViewById(R.id.button144Hz);

        // Set click listeners
        rate5Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rate5Button.setBackgroundResource(R.drawable.button_background_selected);
                rate5Button.setTextColor(getColor(R.color.toolbar_color));
                rate10Button.setBackgroundResource(R.drawable.button_background);
                rate10Button.setTextColor(getColor(R.color.colorPrimary));
                rate30Button.setBackgroundResource(R.drawable.button_background);
                rate30Button.setTextColor(getColor(R.color.colorPrimary));
                rate60Button.setBackgroundResource(R.drawable.button_background);
                rate60Button.setTextColor(getColor(R.color.colorPrimary));
                rate90Button.setBackgroundResource(R.drawable.button_background);
                rate90Button.setTextColor(getColor(R.color.colorPrimary));
                rate120Button.setBackgroundResource(R.drawable.button_background);
                rate120Button.setTextColor(getColor(R.color.colorPrimary));
                rate144Button.setBackgroundResource(R.drawable.button_background);
                rate144Button.setTextColor(getColor(R.color.colorPrimary));
                // stopTimer must come first: startTimer overwrites boatView.timer without
                // cancelling it, so the old Timer would keep firing with no reference left to stop
                // it.
                BoatView.stopTimer(boatView);
                // At 5 Hz the redraw period is 1000 / 5 = 200 ms.
                BoatView.startTimer(boatView, 5);
            }
        });
        rate10Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BoatView.stopTimer(boatView);
                // 1000 / 10 gives a 100 ms period.
                BoatView.startTimer(boatView, 10);
                rate5Button.setBackgroundResource(R.drawable.button_background);
                rate5Button.setTextColor(getColor(R.color.colorPrimary));
                rate10Button.setBackgroundResource(R.drawable.button_background_selected);
                rate10Button.setTextColor(getColor(R.color.toolbar_color));
                rate30Button.setBackgroundResource(R.drawable.button_background);
                rate30Button.setTextColor(getColor(R.color.colorPrimary));
                rate60Button.setBackgroundResource(R.drawable.button_background);
                rate60Button.setTextColor(getColor(R.color.colorPrimary));
                rate90Button.setBackgroundResource(R.drawable.button_background);
                rate90Button.setTextColor(getColor(R.color.colorPrimary));
                rate120Button.setBackgroundResource(R.drawable.button_background);
                rate120Button.setTextColor(getColor(R.color.colorPrimary));
                rate144Button.setBackgroundResource(R.drawable.button_background);
                rate144Button.setTextColor(getColor(R.color.colorPrimary));
            }
        });

        rate30Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BoatView.stopTimer(boatView);
                // 1000 / 30 truncates to 33 ms, about 30.3 redraws a second.
                BoatView.startTimer(boatView, 30);
                rate5Button.setBackgroundResource(R.drawable.button_background);
                rate5Button.setTextColor(getColor(R.color.colorPrimary));
                rate10Button.setBackgroundResource(R.drawable.button_background);
                rate10Button.setTextColor(getColor(R.color.colorPrimary));
                rate30Button.setBackgroundResource(R.drawable.button_background_selected);
                rate30Button.setTextColor(getColor(R.color.toolbar_color));
                rate60Button.setBackgroundResource(R.drawable.button_background);
                rate60Button.setTextColor(getColor(R.color.colorPrimary));
                rate90Button.setBackgroundResource(R.drawable.button_background);
                rate90Button.setTextColor(getColor(R.color.colorPrimary));
                rate120Button.setBackgroundResource(R.drawable.button_background);
                rate120Button.setTextColor(getColor(R.color.colorPrimary));
                rate144Button.setBackgroundResource(R.drawable.button_background);
                rate144Button.setTextColor(getColor(R.color.colorPrimary));
            }
        });

        rate60Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BoatView.stopTimer(boatView);
                // 1000 / 60 truncates to 16 ms, so the timer actually fires about 62.5 times a
                // second.
                BoatView.startTimer(boatView, 60);
                rate5Button.setBackgroundResource(R.drawable.button_background);
                rate5Button.setTextColor(getColor(R.color.colorPrimary));
                rate10Button.setBackgroundResource(R.drawable.button_background);
                rate10Button.setTextColor(getColor(R.color.colorPrimary));
                rate30Button.setBackgroundResource(R.drawable.button_background);
                rate30Button.setTextColor(getColor(R.color.colorPrimary));
                rate60Button.setBackgroundResource(R.drawable.button_background_selected);
                rate60Button.setTextColor(getColor(R.color.toolbar_color));
                rate90Button.setBackgroundResource(R.drawable.button_background);
                rate90Button.setTextColor(getColor(R.color.colorPrimary));
                rate120Button.setBackgroundResource(R.drawable.button_background);
                rate120Button.setTextColor(getColor(R.color.colorPrimary));
                rate144Button.setBackgroundResource(R.drawable.button_background);
                rate144Button.setTextColor(getColor(R.color.colorPrimary));
            }
        });

        rate90Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BoatView.stopTimer(boatView);
                // 1000 / 90 truncates to 11 ms, about 90.9 redraws a second.
                BoatView.startTimer(boatView, 90);
                rate5Button.setBackgroundResource(R.drawable.button_background);
                rate5Button.setTextColor(getColor(R.color.colorPrimary));
                rate10Button.setBackgroundResource(R.drawable.button_background);
                rate10Button.setTextColor(getColor(R.color.colorPrimary));
                rate30Button.setBackgroundResource(R.drawable.button_background);
                rate30Button.setTextColor(getColor(R.color.colorPrimary));
                rate60Button.setBackgroundResource(R.drawable.button_background);
                rate60Button.setTextColor(getColor(R.color.colorPrimary));
                rate90Button.setBackgroundResource(R.drawable.button_background_selected);
                rate90Button.setTextColor(getColor(R.color.toolbar_color));
                rate120Button.setBackgroundResource(R.drawable.button_background);
                rate120Button.setTextColor(getColor(R.color.colorPrimary));
                rate144Button.setBackgroundResource(R.drawable.button_background);
                rate144Button.setTextColor(getColor(R.color.colorPrimary));
            }
        });

        rate120Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BoatView.stopTimer(boatView);
                // 1000 / 120 truncates to 8 ms, which is 125 redraws a second.
                BoatView.startTimer(boatView, 120);
                rate5Button.setBackgroundResource(R.drawable.button_background);
                rate5Button.setTextColor(getColor(R.color.colorPrimary));
                rate10Button.setBackgroundResource(R.drawable.button_background);
                rate10Button.setTextColor(getColor(R.color.colorPrimary));
                rate30Button.setBackgroundResource(R.drawable.button_background);
                rate30Button.setTextColor(getColor(R.color.colorPrimary));
                rate60Button.setBackgroundResource(R.drawable.button_background);
                rate60Button.setTextColor(getColor(R.color.colorPrimary));
                rate90Button.setBackgroundResource(R.drawable.button_background);
                rate90Button.setTextColor(getColor(R.color.colorPrimary));
                rate120Button.setBackgroundResource(R.drawable.button_background_selected);
                rate120Button.setTextColor(getColor(R.color.toolbar_color));
                rate144Button.setBackgroundResource(R.drawable.button_background);
                rate144Button.setTextColor(getColor(R.color.colorPrimary));
            }
        });

        rate144Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BoatView.stopTimer(boatView);
                // 1000 / 144 truncates to 6 ms, about 166.7 redraws a second.
                BoatView.startTimer(boatView, 144);
                rate5Button.setBackgroundResource(R.drawable.button_background);
                rate5Button.setTextColor(getColor(R.color.colorPrimary));
                rate10Button.setBackgroundResource(R.drawable.button_background);
                rate10Button.setTextColor(getColor(R.color.colorPrimary));
                rate30Button.setBackgroundResource(R.drawable.button_background);
                rate30Button.setTextColor(getColor(R.color.colorPrimary));
                rate60Button.setBackgroundResource(R.drawable.button_background);
                rate60Button.setTextColor(getColor(R.color.colorPrimary));
                rate90Button.setBackgroundResource(R.drawable.button_background);
                rate90Button.setTextColor(getColor(R.color.colorPrimary));
                rate120Button.setBackgroundResource(R.drawable.button_background);
                rate120Button.setTextColor(getColor(R.color.colorPrimary));
                rate144Button.setBackgroundResource(R.drawable.button_background_selected);
                rate144Button.setTextColor(getColor(R.color.toolbar_color));
            }
        });
        LinearLayout linearLayout = findViewById(R.id.constraintLayout);
        // BoatView is created in code, given the game_view id and appended after the layout's
        // existing children.
        boatView = new BoatView(this);
        boatView.setId(R.id.game_view);
        linearLayout.addView(boatView);

        // getDimensionPixelOffset truncates the dp8 value to whole pixels.
        strokeWidth = getResources().getDimensionPixelOffset(R.dimen.dp8);
        // Once the view is laid out, set up the boat drawable and start the scroll and redraw timers
        boatView.post(new Runnable() {
            @Override
            public void run() {
                // boatDrawable is assigned before animating is set true below, so onDraw never
                // calls draw() on a null drawable.
                boatView.boatDrawable = ContextCompat.getDrawable(boatView.getContext(), R.drawable.ic_boat);
                float stroke = strokeWidth;
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(stroke);
                paint.setColor(Color.GRAY);
                // Example: a width of 1000 with no padding gives ac = 200, so the boat fills the
                // square from (0,200) to (200,400), one side-length below the top. A width of 0
                // gives empty bounds.
                int ac = (boatView.getWidth() - boatView.getPaddingLeft() - boatView.getPaddingRight()) / 5;
                boatView.boatBounds = new Rect(0, ac, ac, ac * 2);
                boatView.boatDrawable.setBounds(boatView.boatBounds);
                scrollTimer = new Timer();
                // The scroll task runs every 5 ms starting now, on the Timer's own background
                // thread rather than the UI thread.
                scrollTimer.schedule(new ScrollTask(boatView), 0, 5);
                boatView.animating = true;
                // Requests a first draw now that animating is true.
                boatView.invalidate();
                // The redraw timer is held in boatView.timer, apart from the scroll timer.
                BoatView.startTimer(boatView, defaultRate);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The banner is created in a posted runnable, so it is still null if the activity ends
        // before that runs.
        if (adView != null) {
            adView.destroy();
        }
        // The redraw timer is not cancelled here; onPause, which Android runs before onDestroy,
        // has already stopped it.
        if (scrollTimer != null) {
            scrollTimer.cancel();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
        // boatView is always set in onCreate, and stopTimer does nothing when no timer is held.
        // onResume starts the redraw timer again at the same rate.
        BoatView.stopTimer(boatView);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
        // Before the posted setup has run there is no rate yet; that setup starts the timer.
        if (boatView.animating && boatView.timer == null) {
            BoatView.startTimer(boatView, boatView.rate);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every onStart, so each return to this screen loads a fresh interstitial into
        // interstitialAd.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                // Same choice as for the banner: 0 uses the factory request, and any other value
                // uses the extras bundle.
                AdRequest adRequest = adsPerNonPer == 0 ? AdRequestFactory.createRequest()
                        : new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, getAdExtras()).build();
                InterstitialAd.load(RateSpeed2Activity.this, "ca-app-pub-0000000000000000/2222222222", adRequest,
                        new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // A failed load leaves interstitialAd null, so onBackPressed falls back to
                        // finish().
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        interstitialAd = ad;
                        // Attaches the full-screen callback, built with this activity, before the
                        // ad can be shown.
                        ad.setFullScreenContentCallback(new RateSpeed2AdCallback(RateSpeed2Activity.this));
                    }
                });
            }
        });
    }

    /**
     * As an inner class the view reads the activity's scrollOffset directly; its timer and rate
     * are changed only through the static helpers below.
     */
    public class BoatView extends View {
        /**
         * Stays false until the posted setup has assigned boatDrawable and boatBounds; onDraw and
         * onResume both check it.
         */
        public boolean animating = false;
        public Drawable boatDrawable;
        public Rect boatBounds;

        /**
         * Current redraw Timer, or null when stopped; stopTimer clears it, so null means nothing
         * is scheduled.
         */
        public Timer timer;
        /**
         * Last rate passed to startTimer, which onResume reuses to restart at the same speed.
         */
        public int rate;
        public final RateSpeed2Activity activity = RateSpeed2Activity.this;

        public BoatView(Context context) {
            super(context);
        }

        public static void stopTimer(BoatView b) {
            if (b.timer != null) {
                b.timer.cancel();
                b.timer = null;
            }
        }

        /**
         * value must lie between 1 and 1000. A value of 0 throws ArithmeticException in the
         * division, and above 1000 the period truncates to 0, which Timer.schedule rejects with
         * IllegalArgumentException. The first InvalidateTask run comes at once, with a delay of 0.
         */
        public static void startTimer(BoatView b, int value) {
            b.rate = value;
            b.timer = new Timer();
            b.timer.schedule(new InvalidateTask(b), 0, (1000 / value));

        }

        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            if (animating) {
                // save and restore keep the translation from affecting anything drawn after the
                // boat on this canvas.
                canvas.save();
                // Only x shifts, so the boat keeps the vertical place set by boatBounds.
                canvas.translate(scrollOffset, 0);
                boatDrawable.draw(canvas);
                canvas.restore();
            }
        }
    }
}
