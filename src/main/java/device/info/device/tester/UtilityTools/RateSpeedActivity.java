/*
 * Runs a display-rate test screen: a 20 by 20 grid in which one highlighted cell steps forward at
 * a rate chosen by seven buttons, from 5 to 144 Hz. A java.util.Timer in GameView fires
 * RefreshTask, which moves the highlight on the UI thread and invalidates the view so onDraw
 * repaints it. The cells and paints are built in a post that runs after layout in onCreate, and
 * that post then starts the sweep at 30 Hz. Rate buttons stop the timer and restart it, a tap on
 * the grid toggles it, and onPause and onResume stop it and bring it back at the last rate if it
 * was running. Alongside this, a banner ad is sized and loaded once its container is laid out, an
 * interstitial is loaded in onStart, and every second back press shows that interstitial when one
 * is loaded.
 */
package device.info.device.tester.UtilityTools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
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
import java.util.TimerTask;

import unnamed.AdRequestFactory;
import unnamed.AdsHelper;
import unnamed.BaseActivity;
import unnamed.DisplayUtils;

public class RateSpeedActivity extends BaseActivity {

    public GameView gameView;
    public int adExitFlag;
    /**
     * Used only for the first start in the post from onCreate; the buttons pass their own rates,
     * and the view keeps the active rate in rateHz.
     */
    public int currentRate = 30; // Default rate in Hz
    /**
     * Written only in onPause and read only in onResume, so it carries the timer's state across a
     * pause.
     */
    public boolean sweepRunning;

    public Button rate5HzButton, rate10HzButton, rate30HzButton;
    public Button rate60HzButton, rate90HzButton, rate120HzButton, rate144HzButton;

    /**
     * Holds the pixel rectangle of one grid square, filled in once the view has a size.
     */
    public class Cell {
        public RectF bounds;
    }

    /**
     * Paints the grid and owns the sweep timer; every caller treats a null timer as a stopped
     * sweep and a non-null one as running.
     */
    public class GameView extends View {
        private static final int INITIAL_CELL = 0;
        /**
         * Stays false until the post in onCreate has built cells and paints, so onDraw never
         * touches a null array or paint.
         */
        public boolean initialized;
        public int rowCount;
        public int columnCount;
        public Paint highlightPaint;
        public Paint cellPaint;
        public TextPaint textPaint;
        public Cell[][] cells;
        /**
         * Linear index, row * columnCount + column, running from 0 to 399 on the 20 by 20 grid;
         * stopping the timer leaves it as is, so a restart continues from the same cell.
         */
        public int currentCell = INITIAL_CELL;
        public Timer timer;
        /**
         * Last rate passed to startTimer; stopTimer leaves it untouched, which lets onResume and a
         * tap restart at that rate.
         */
        public int rateHz;

        public GameView(Context context) {
            super(context);
            rowCount = 20;
            columnCount = 20;
            initialized = false;
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }

        /**
         * Builds a new Timer without cancelling any existing one, so callers must stop first. The
         * period uses integer division: 30 Hz gives 1000 / 30 = 33 ms, and a rate of 0 would throw
         * ArithmeticException. The 0 delay makes the first step run at once.
         */
        public final void startTimer(int rate) {
            rateHz = rate;
            timer = new Timer();
            timer.schedule(new RefreshTask(), 0, 1000 / rate); // Dynamic rate
        }

        /**
         * Null-safe. Clearing the field after cancel lets the null checks in onTouchEvent and
         * onPause read the sweep as stopped. A cancelled Timer can't take new tasks, which is why
         * startTimer always makes a new one.
         */
        public static void stopTimer(GameView gameView) {
            if (gameView.timer != null) {
                gameView.timer.cancel();
                gameView.timer = null;
            }
        }

        /**
         * Runs on the Timer's own thread, so it hands each step to the UI thread: onDraw reads
         * currentCell there, and invalidate must be called from the UI thread.
         */
        public class RefreshTask extends TimerTask {
            @Override
            public void run() {
                RateSpeedActivity.this.runOnUiThread(() -> {
                    currentCell++;
                    // Wraps after the last cell: with 20 by 20 the highest index is 399, so the
                    // step after 399 goes back to 0.
                    if (currentCell > rowCount * columnCount - 1) {
                        currentCell = 0;
                    }

                    invalidate();
                });
            }
        }

        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Before the post in onCreate has run, cells and paints are still null, so nothing is
            // drawn.
            if (!initialized) {
                return;
            }
            for (int cellRow = 0; cellRow < rowCount; cellRow++) {
                for (int cellCol = 0; cellCol < columnCount; cellCol++) {
                    // Maps each grid position back to the linear index; for example, currentCell
                    // 45 with 20 columns matches row 2, column 5.
                    if (columnCount * cellRow + cellCol == currentCell) {
                        canvas.drawRect(cells[cellRow][cellCol].bounds, highlightPaint);
                    } else {
                        canvas.drawRect(cells[cellRow][cellCol].bounds, cellPaint);
                    }
                }
            }
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent motionEvent) {
            // Only ACTION_DOWN toggles the sweep. Returning true for the other actions as well
            // keeps the gesture's later events coming to this view, so one touch toggles exactly
            // once.
            if (motionEvent.getAction() != MotionEvent.ACTION_DOWN) {
                return true;
            }
            // The timer is null after a tap has paused the sweep, and also before the first start.
            if (timer == null) {
                startTimer(rateHz); // Start with the current rate
            } else {
                // Has the same effect as stopTimer: cancel, then null, so the next tap restarts
                // the sweep.
                timer.cancel();
                timer = null;
            }
            return true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // adView exists only once the posted loadBanner has run, so it can still be null if the
        // activity is destroyed before then.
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
        // onResume restarts the sweep only if it was running, so a sweep paused by a tap stays
        // paused.
        sweepRunning = gameView.timer != null;
        GameView.stopTimer(gameView); // Stop the timer when paused
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
        // rateHz survives stopTimer, so the sweep comes back at the rate that was active rather
        // than at currentRate.
        if (sweepRunning) {
            gameView.startTimer(gameView.rateHz);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Initialization runs on every onStart, and the interstitial load only begins from its
        // completion callback.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                AdRequest adRequest;
                // adsPerNonPer comes from the pref_ads preference read in onCreate, defaulting to
                // 0. A value of 0 uses AdRequestFactory's request, and any other value builds a
                // request with getAdExtras attached for AdMobAdapter; loadBanner makes the same
                // choice.
                if (adsPerNonPer == 0) {
                    adRequest = AdRequestFactory.buildRequest();
                } else {
                    adRequest = new AdRequest.Builder().
                            addNetworkExtrasBundle
                                    (AdMobAdapter.class, getAdExtras()).
                            build();
                }
                InterstitialAd.load(RateSpeedActivity.this, "ca-app-pub-0000000000000000/1111111111", adRequest,
                        new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                // Stored on the activity for onBackPressed, with
                                // RateSpeedAdCallback attached before any show so it receives the
                                // full-screen events.
                                RateSpeedActivity.this.interstitialAd = interstitialAd;
                                interstitialAd.setFullScreenContentCallback(new RateSpeedAdCallback(RateSpeedActivity.this));
                            }

                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                // Clears the activity's interstitialAd, so onBackPressed then
                                // finishes directly instead of showing an ad.
                                interstitialAd = null;
                            }
                        });
            }
        });
    }

    /**
     * Runs from a post on adContainer in onCreate, so the container has been measured.
     * removeAllViews leaves the new banner as the container's only child.
     */
    private void loadBanner() {
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adContainer.removeAllViews();
        adContainer.addView(adView);
        DisplayMetrics displayMetrics = DisplayUtils.getDisplayMetrics(getWindowManager().getDefaultDisplay());
        float density = displayMetrics.density;
        float adWidthPixels = adContainer.getWidth();
        // If the container still reports a width of 0, the full screen width is used instead.
        if (adWidthPixels == 0) {
            adWidthPixels = displayMetrics.widthPixels;
        }
        // Adaptive banner sizes take their width in dp, so pixels are divided by density: 1080 px
        // at density 2.625 gives 411 dp once the int cast drops the fraction.
        int adWidth = (int) (adWidthPixels / density);
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
        adView.setAdSize(adSize);
        if (adsPerNonPer == 0) {
            AdRequest adRequest = AdRequestFactory.buildRequest();
            adView.loadAd(adRequest);
        } else {
            AdsHelper.init();
            AdRequest adRequest = new AdRequest.Builder().
                    addNetworkExtrasBundle
                            (AdMobAdapter.class, getAdExtras()).
                    build();
            adView.loadAd(adRequest);
        }
    }

    @Override
    public void onBackPressed() {
        // backPressCount is static on ConstantActivity, so the count outlives this activity
        // instance. Odd counts finish directly and even counts try the interstitial; for example,
        // a count of 0 becomes 1 and finishes, and the next press makes it 2 and shows the ad.
        ConstantActivity.backPressCount++;
        if (ConstantActivity.backPressCount % 2 == 0) {
            adExitFlag = 1;
            final InterstitialAd interstitialAd = this.interstitialAd;
            if (interstitialAd != null) {
                // When the ad is shown, this method does not call finish(), so the activity stays
                // open after show().
                interstitialAd.show(this);
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate_speed);
        // Read here, before the banner post and before onStart, so both ad paths see the stored
        // choice; a missing key gives 0.
        adsPerNonPer = getSharedPreferences("pref_ads", Context.MODE_PRIVATE).getInt("ads_per_nonper", 0);
        adContainer = findViewById(R.id.ad_view_container);
        adContainer.setVisibility(View.VISIBLE);
        // Posting defers loadBanner until the container has been laid out and has a width.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadBanner();
            }
        });
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Throws NullPointerException if no action bar was set; the two calls that follow rely on
        // the same non-null result.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.toolbar_white_icon);
        toolbar.setOverflowIcon(ContextCompat.getDrawable(this, R.drawable.menu_icon_white));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar's up arrow goes through onBackPressed, so it counts toward
                // backPressCount and can show the interstitial, just as the back key does.
                RateSpeedActivity.this.onBackPressed();
            }
        });
        rate5HzButton = findViewById(R.id.button5Hz);
        rate10HzButton = findViewById(R.id.button10Hz);
        rate30HzButton = findViewById(R.id.button30Hz);
        rate60HzButton = findViewById(R.id.button60Hz);
        rate90HzButton = findViewById(R.id.button90Hz);
        rate120HzButton = findViewById(R.id.button120Hz);
        rate144HzButton = findViewById(R.id.button144Hz);
        // Each of the seven rate listeners follows the same pattern. It gives its own button the
        // selected background and toolbar_color text, resets the other six to button_background
        // and colorPrimary, then stops the timer and starts a new one. A rate change therefore
        // always starts the sweep, even if a tap had paused it.
        rate5HzButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rate5HzButton.setBackgroundResource(R.drawable.button_background_selected);
                rate5HzButton.setTextColor(getColor(R.color.toolbar_color));
                rate10HzButton.setBackgroundResource(R.drawable.button_background);
                rate10HzButton.setTextColor(getColor(R.color.colorPrimary));
                rate30HzButton.setBackgroundResource(R.drawable.button_background);
                rate30HzButton.setTextColor(getColor(R.color.colorPrimary));
                rate60HzButton.setBackgroundResource(R.drawable.button_background);
                rate60HzButton.setTextColor(getColor(R.color.colorPrimary));
                rate90HzButton.setBackgroundResource(R.drawable.button_background);
                rate90HzButton.setTextColor(getColor(R.color.colorPrimary));
                rate120HzButton.setBackgroundResource(R.drawable.button_background);
                rate120HzButton.setTextColor(getColor(R.color.colorPrimary));
                rate144HzButton.setBackgroundResource(R.drawable.button_background);
                rate144HzButton.setTextColor(getColor(R.color.colorPrimary));

                // Stopping first matters: startTimer alone would leave the old Timer running
                // beside the new one, and both would advance currentCell.
                GameView.stopTimer(gameView);
                // 5 Hz: 1000 / 5 = 200 ms between steps.
                gameView.startTimer(5);
            }
        });
        rate10HzButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rate5HzButton.setBackgroundResource(R.drawable.button_background);
                rate5HzButton.setTextColor(getColor(R.color.colorPrimary));
                rate10HzButton.setBackgroundResource(R.drawable.button_background_selected);
                rate10HzButton.setTextColor(getColor(R.color.toolbar_color));
                rate30HzButton.setBackgroundResource(R.drawable.button_background);
                rate30HzButton.setTextColor(getColor(R.color.colorPrimary));
                rate60HzButton.setBackgroundResource(R.drawable.button_background);
                rate60HzButton.setTextColor(getColor(R.color.colorPrimary));
                rate90HzButton.setBackgroundResource(R.drawable.button_background);
                rate90HzButton.setTextColor(getColor(R.color.colorPrimary));
                rate120HzButton.setBackgroundResource(R.drawable.button_background);
                rate120HzButton.setTextColor(getColor(R.color.colorPrimary));
                rate144HzButton.setBackgroundResource(R.drawable.button_background);
                rate144HzButton.setTextColor(getColor(R.color.colorPrimary));
                GameView.stopTimer(gameView);
                // 10 Hz: a 100 ms period.
                gameView.startTimer(10);
            }
        });
        rate30HzButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rate5HzButton.setBackgroundResource(R.drawable.button_background);
                rate5HzButton.setTextColor(getColor(R.color.colorPrimary));
                rate10HzButton.setBackgroundResource(R.drawable.button_background);
                rate10HzButton.setTextColor(getColor(R.color.colorPrimary));
                rate30HzButton.setBackgroundResource(R.drawable.button_background_selected);
                rate30HzButton.setTextColor(getColor(R.color.toolbar_color));
                rate60HzButton.setBackgroundResource(R.drawable.button_background);
                rate60HzButton.setTextColor(getColor(R.color.colorPrimary));
                rate90HzButton.setBackgroundResource(R.drawable.button_background);
                rate90HzButton.setTextColor(getColor(R.color.colorPrimary));
                rate120HzButton.setBackgroundResource(R.drawable.button_background);
                rate120HzButton.setTextColor(getColor(R.color.colorPrimary));
                rate144HzButton.setBackgroundResource(R.drawable.button_background);
                rate144HzButton.setTextColor(getColor(R.color.colorPrimary));
                GameView.stopTimer(gameView);
                // 30 Hz: a 33 ms period, the same as the startup rate.
                gameView.startTimer(30);
            }
        });
        rate60HzButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                rate5HzButton.setBackgroundResource(R.drawable.button_background);
                rate5HzButton.setTextColor(getColor(R.color.colorPrimary));
                rate10HzButton.setBackgroundResource(R.drawable.button_background);
                rate10HzButton.setTextColor(getColor(R.color.colorPrimary));
                rate30HzButton.setBackgroundResource(R.drawable.button_background);
                rate30HzButton.setTextColor(getColor(R.color.colorPrimary));
                rate60HzButton.setBackgroundResource(R.drawable.button_background_selected);
                rate60HzButton.setTextColor(getColor(R.color.toolbar_color));
                rate90HzButton.setBackgroundResource(R.drawable.button_background);
                rate90HzButton.setTextColor(getColor(R.color.colorPrimary));
                rate120HzButton.setBackgroundResource(R.drawable.button_background);
                rate120HzButton.setTextColor(getColor(R.color.colorPrimary));
                rate144HzButton.setBackgroundResource(R.drawable.button_background);
                rate144HzButton.setTextColor(getColor(R.color.colorPrimary));
                GameView.stopTimer(gameView);
                // 1000 / 60 truncates to 16 ms, which is about 62.5 steps per second.
                gameView.startTimer(60);
            }
        });
        rate90HzButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                rate5HzButton.setBackgroundResource(R.drawable.button_background);
                rate5HzButton.setTextColor(getColor(R.color.colorPrimary));
                rate10HzButton.setBackgroundResource(R.drawable.button_background);
                rate10HzButton.setTextColor(getColor(R.color.colorPrimary));
                rate30HzButton.setBackgroundResource(R.drawable.button_background);
                rate30HzButton.setTextColor(getColor(R.color.colorPrimary));
                rate60HzButton.setBackgroundResource(R.drawable.button_background);
                rate60HzButton.setTextColor(getColor(R.color.colorPrimary));
                rate90HzButton.setBackgroundResource(R.drawable.button_background_selected);
                rate90HzButton.setTextColor(getColor(R.color.toolbar_color));
                rate120HzButton.setBackgroundResource(R.drawable.button_background);
                rate120HzButton.setTextColor(getColor(R.color.colorPrimary));
                rate144HzButton.setBackgroundResource(R.drawable.button_background);
                rate144HzButton.setTextColor(getColor(R.color.colorPrimary));
                GameView.stopTimer(gameView);
                // 1000 / 90 truncates to 11 ms, which is about 91 steps per second.
                gameView.startTimer(90);
            }
        });
        rate120HzButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                rate5HzButton.setBackgroundResource(R.drawable.button_background);
                rate5HzButton.setTextColor(getColor(R.color.colorPrimary));
                rate10HzButton.setBackgroundResource(R.drawable.button_background);
                rate10HzButton.setTextColor(getColor(R.color.colorPrimary));
                rate30HzButton.setBackgroundResource(R.drawable.button_background);
                rate30HzButton.setTextColor(getColor(R.color.colorPrimary));
                rate60HzButton.setBackgroundResource(R.drawable.button_background);
                rate60HzButton.setTextColor(getColor(R.color.colorPrimary));
                rate90HzButton.setBackgroundResource(R.drawable.button_background);
                rate90HzButton.setTextColor(getColor(R.color.colorPrimary));
                rate120HzButton.setBackgroundResource(R.drawable.button_background_selected);
                rate120HzButton.setTextColor(getColor(R.color.toolbar_color));
                rate144HzButton.setBackgroundResource(R.drawable.button_background);
                rate144HzButton.setTextColor(getColor(R.color.colorPrimary));
                GameView.stopTimer(gameView);
                // 1000 / 120 truncates to 8 ms, which is 125 steps per second.
                gameView.startTimer(120);
            }
        });
        rate144HzButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                rate5HzButton.setBackgroundResource(R.drawable.button_background);
                rate5HzButton.setTextColor(getColor(R.color.colorPrimary));
                rate10HzButton.setBackgroundResource(R.drawable.button_background);
                rate10HzButton.setTextColor(getColor(R.color.colorPrimary));
                rate30HzButton.setBackgroundResource(R.drawable.button_background);
                rate30HzButton.setTextColor(getColor(R.color.colorPrimary));
                rate60HzButton.setBackgroundResource(R.drawable.button_background);
                rate60HzButton.setTextColor(getColor(R.color.colorPrimary));
                rate90HzButton.setBackgroundResource(R.drawable.button_background);
                rate90HzButton.setTextColor(getColor(R.color.colorPrimary));
                rate120HzButton.setBackgroundResource(R.drawable.button_background);
                rate120HzButton.setTextColor(getColor(R.color.colorPrimary));
                rate144HzButton.setBackgroundResource(R.drawable.button_background_selected);
                rate144HzButton.setTextColor(getColor(R.color.toolbar_color));
                GameView.stopTimer(gameView);
                // 1000 / 144 truncates to 6 ms, which is about 167 steps per second.
                gameView.startTimer(144);
            }
        });
        // The GameView is built in code and added to this layout, so its size is unknown until the
        // layout pass that the post below waits for.
        LinearLayout layout = findViewById(R.id.constraintLayout);
        gameView = new GameView(this);
        gameView.setId(R.id.game_view);
        layout.addView(gameView);
        // Runs after the view's first layout, so getWidth and getHeight return real sizes.
        // Everything onDraw needs is set up here before initialized turns true.
        gameView.post(() -> {
            // For example, a width of 1000 px with no padding gives cellWidth 1000 / 20 = 50 px;
            // the float division keeps fractional sizes, so 20 columns span the full width.
            float cellWidth = (gameView.getWidth() - gameView.getPaddingLeft() - gameView.getPaddingRight())
                    / (float) gameView.columnCount;
            float cellHeight = (float) (gameView.getHeight() - gameView.getPaddingBottom()
                    - gameView.getPaddingTop())
                    / gameView.rowCount;
            //initPainters
            int highlightColor = ContextCompat.getColor(gameView.getContext(),
                    R.color.black);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(highlightColor);
            gameView.highlightPaint = paint;
            int cellColor = ContextCompat.getColor(gameView.getContext(),
                    R.color.light_white);
            Paint paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint2.setStyle(Paint.Style.FILL);
            paint2.setColor(cellColor);
            gameView.cellPaint = paint2;
            Paint.Align textAlignment = Paint.Align.CENTER;
            TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            textPaint.setColor(Color.LTGRAY);
            textPaint.setTextAlign(textAlignment);
            // Half the cell height, so 60 px cells give 30 px text.
            textPaint.setTextSize(cellHeight / 2);
            gameView.textPaint = textPaint;
            //initCells
            gameView.cells = new Cell[gameView.columnCount][gameView.rowCount];
            for (int cellRow = 0; cellRow < gameView.rowCount; cellRow++) {
                for (int cellColumn = 0; cellColumn < gameView.columnCount; cellColumn++) {
                    gameView.cells[cellRow][cellColumn] = new Cell();
                    // Bounds are measured from the view's top-left corner; row 2, column 3 with 50
                    // by 60 px cells gives RectF(150, 120, 200, 180).
                    gameView.cells[cellRow][cellColumn].bounds =
                            new RectF(cellColumn * cellWidth, cellRow * cellHeight,
                                    (cellColumn + 1) * cellWidth, (cellRow + 1) * cellHeight);

                }
            }
            // Set only after cells and paints exist. The sweep then starts at currentRate, which
            // is 30 Hz or 33 ms per step, from currentCell 0.
            gameView.initialized = true;
            gameView.startTimer(currentRate);
        });
    }
}
