/*
 * Shows a full-screen ruler drawn over the whole display, plus an interstitial ad on leaving.
 * onCreate adds a RulerView, then 500 ms later builds its three paints and sets ready, since
 * onDraw draws nothing until then. onDraw lays a 100 px dashed grid, reference circles, outlines
 * of three screen resolutions, the view's width and height in pixels and a millimetre ruler down
 * the right edge, then invalidates itself. onStart loads an interstitial that onBackPressed shows
 * on every second back press, and ScreenSizeRuleAdCallback finishes the screen after it closes.
 */
package device.info.device.tester.UtilityTools;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import device.info.device.tester.ConstantActivity;
import device.info.device.tester.R;

import unnamed.AdRequestFactory;
import unnamed.BaseActivity;

public class ScreenSizeRuleActivity extends BaseActivity {

    /**
     * Container from the layout that the RulerView is added to in onCreate.
     */
    public FrameLayout parentLayout;
    /**
     * adExitFlag is set to 1 just before the ad is shown, and the ad callback finishes the screen
     * on dismissal only when it is 1. Nothing in this class assigns consentStatus, so unless it is
     * set from outside it stays 0 and selects AdRequestFactory.create().
     */
    public int adExitFlag, consentStatus;

    @Override
    public void onBackPressed() {
        // The counter is static on ConstantActivity and shared with other screens, so parity
        // counts presses across them: going from 3 to 4 is even and takes the ad path, while going
        // from 4 to 5 simply finishes.
        ConstantActivity.backPressCount++;
        if (ConstantActivity.backPressCount % 2 == 0) {
            adExitFlag = 1;
            // show ad using interstitial ad object...
            if (interstitialAd != null) {
                // Finishing is left to ScreenSizeRuleAdCallback after the ad closes; with no
                // loaded ad the screen finishes at once.
                interstitialAd.show(ScreenSizeRuleActivity.this);
            } else
                finish();
        } else
            finish();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen layout, a transparent status bar and no layout limits let the ruler's origin
        // sit at the top-left corner of the display instead of below the status bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setContentView(R.layout.activity_screen_size_rule);

        parentLayout = findViewById(R.id.parent);

        // The ruler fills the whole container, so its width and height are the sizes the grid
        // counts and pixel labels use.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        RulerView rulerView = new RulerView(this);
        parentLayout.addView(rulerView, layoutParams);
        // Until this runs 500 ms later, ready is false and onDraw skips all drawing, so the
        // still-null paints are never used.
        parentLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                Resources resources = rulerView.getResources();
                // Prepare for draw tick line into Canvas.

                // dashed grid line
                float dash = resources.getDimensionPixelOffset(R.dimen.dp4);
                int gridColor = Color.WHITE;
                Paint.Style gridStyle = Paint.Style.STROKE;
                float gridLineWidth = 1;
                // Dash and gap intervals are both dash pixels long, and the phase of 1f shifts the
                // pattern's start by one pixel.
                float[] normalLine = new float[]{
                        dash,
                        dash,
                        dash,
                        dash
                };
                Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                gridPaint.setStyle(gridStyle);
                gridPaint.setStrokeWidth(gridLineWidth);
                gridPaint.setColor(gridColor);
                gridPaint.setPathEffect(new DashPathEffect(normalLine, 1f));
                // All three paints are stored before ready is set, because onDraw dereferences
                // them as soon as ready is true.
                rulerView.gridPaint = gridPaint;

                // axis
                int axisColor = ContextCompat.getColor(ScreenSizeRuleActivity.this, R.color.light_green);
                Paint.Style axisStyle = Paint.Style.STROKE;
                float axisLineWidth = 1;
                Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                axisPaint.setStyle(axisStyle);
                axisPaint.setStrokeWidth(axisLineWidth);
                axisPaint.setColor(axisColor);
                rulerView.axisPaint = axisPaint;

                // label
                Paint.Align labelAlign = Paint.Align.CENTER;
                // The sp14 dimension resolved to whole pixels, so labels scale with the user's
                // font size setting.
                int axisLabelTextSize = resources.getDimensionPixelSize(R.dimen.sp14);

                TextPaint labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
                labelPaint.setColor(Color.WHITE);
                labelPaint.setTextAlign(labelAlign);
                labelPaint.setTextSize(axisLabelTextSize);
                rulerView.labelPaint = labelPaint;

                // Setting ready last and then invalidating triggers the first full draw.
                rulerView.ready = true;
                rulerView.invalidate();
            }
        }, 500);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every onStart, so a new interstitial is requested each time the screen becomes
        // visible.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                AdRequest adRequest;
                if (consentStatus == 0) {
                    adRequest = AdRequestFactory.create();
                } else {
                    adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, getAdExtras()).build();
                }

                InterstitialAd.load(ScreenSizeRuleActivity.this, "ca-app-pub-0000000000000000/0000000000", adRequest,
                        new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                ScreenSizeRuleActivity.this.interstitialAd = interstitialAd;
                                // ScreenSizeRuleAdCallback clears interstitialAd once the ad
                                // shows, so a later back press finishes the screen directly.
                                interstitialAd.setFullScreenContentCallback(new ScreenSizeRuleAdCallback(ScreenSizeRuleActivity.this));
                            }

                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                // With no ad, onBackPressed falls back to finish().
                                ScreenSizeRuleActivity.this.interstitialAd = null;
                            }
                        });
            }
        });
    }


    /**
     * The activity fills labelPaint, axisPaint and gridPaint and sets ready. onDraw reads all of
     * them, so ready must only become true after the paints exist.
     */
    public class RulerView extends View {
        public TextPaint labelPaint;
        public Paint axisPaint;
        public Paint gridPaint;
        public boolean ready = false;

        public RulerView(Context context) {
            super(context);
        }

        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (ready) {
                // Integer division gives the number of full 100 px steps, and the loops below are
                // inclusive. For example, a 1080x2340 view gives 10 and 23, drawing lines at x = 0
                // to 1000 and y = 0 to 2300.
                int numberYLine = this.getHeight() / 100;
                int numberXLine = this.getWidth() / 100;

                for (int i = 0; i <= numberXLine; i++) {
                    float startX = i * 100;
                    canvas.drawLine(startX, 0f, startX, this.getHeight(), gridPaint);
                }

                for (int i = 0; i <= numberYLine; i++) {
                    float startY = i * 100;
                    canvas.drawLine(0f, startY, this.getWidth(), startY, gridPaint);
                }

                // Three dashed lines from the top-left corner to the bottom-right corner, the
                // bottom middle and the right middle.
                canvas.drawLine(0f, 0f, this.getWidth(), this.getHeight(), gridPaint);
                canvas.drawLine(0f, 0f, this.getWidth() / 2, this.getHeight(), gridPaint);
                canvas.drawLine(0f, 0f, this.getWidth(), this.getHeight() / 2, gridPaint);

                // Reference circles.
                axisPaint.setColor(ContextCompat.getColor(ScreenSizeRuleActivity.this, R.color.white_purple));
                // A circle centred at (r, r) with radius r touches the top and left edges.
                // Diameters of 480, 720 and 1080 match the widths of the outlined resolutions, and
                // the last circle's diameter is the view width.
                canvas.drawCircle(240f, 240f, 240f, axisPaint);
                canvas.drawCircle(360f, 360f, 360f, axisPaint);
                canvas.drawCircle(540f, 540f, 540f, axisPaint);
                canvas.drawCircle(getWidth() / 2, getWidth() / 2, getWidth() / 2, axisPaint);

                // Outlines of common screen resolutions.
                axisPaint.setColor(ContextCompat.getColor(ScreenSizeRuleActivity.this, R.color.white_blue));

                // Each outline draws only a right edge and a bottom edge from the origin; the
                // view's own left and top edges close the rectangle. Its label is centred
                // horizontally 30 px above the bottom edge.
                canvas.drawLine(480f, 0f, 480f, 800f, axisPaint);
                canvas.drawLine(0f, 800f, 480f, 800f, axisPaint);

                canvas.drawText("480x800", 240f, 770f, labelPaint);

                canvas.drawLine(720f, 0f, 720f, 1280f, axisPaint);
                canvas.drawLine(0f, 1280f, 720f, 1280f, axisPaint);

                canvas.drawText("720x1280", 360f, 1250f, labelPaint);


                canvas.drawLine(1080f, 0f, 1080f, 1920f, axisPaint);
                canvas.drawLine(0f, 1920f, 1080f, 1920f, axisPaint);

                canvas.drawText("1080x1920", 540f, 1890f, labelPaint);

                axisPaint.setColor(Color.YELLOW);
                // The width line runs along y = 20, and its label is centred at y = 50.
                canvas.drawLine(0f, 20f, this.getWidth(), 20f, axisPaint);
                canvas.drawText(this.getWidth() + " px", this.getWidth() / 2, 50f, labelPaint);

                // Draw vertical axis.
                axisPaint.setColor(Color.YELLOW);

                canvas.drawLine(20f, 0f, 20f, this.getHeight(), axisPaint);

                // The rotation of 90° about the centre turns the height label vertical: the point
                // (w/2, h/2 + w/2 - 50) maps to (50, h/2), next to the vertical line at x = 20.
                // restore() keeps later drawing unrotated.
                canvas.save();
                canvas.rotate(90f, this.getWidth() / 2, this.getHeight() / 2);
                canvas.drawText(this.getHeight() + " px", this.getWidth() / 2, this.getHeight() / 2 + this.getWidth() / 2 - 50, labelPaint);
                canvas.restore();

                // Size of a millimeter and the tick lengths.
                axisPaint.setColor(ContextCompat.getColor(ScreenSizeRuleActivity.this, R.color.white_green));

                // Pixels per physical millimetre from the display metrics (xdpi / 25.4), so with
                // xdpi 400 one millimetre is about 15.75 px.
                float oneMillimeter = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, 1f, this.getResources().getDisplayMetrics());
                // Tick lengths are 56dp for each centimetre, 48dp for each half centimetre and
                // 24dp for the other millimetres.
                float offset = this.getResources().getDimension(R.dimen.dp56);
                float offsetForLine = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48f, this.getResources().getDisplayMetrics());
                float offsetForLine1 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, this.getResources().getDisplayMetrics());

                // Draw the millimeter ruler along the right edge.
                int numberMillimeter = (int) (this.getHeight() / oneMillimeter);
                Paint.FontMetrics fontMetrics = axisPaint.getFontMetrics();
                // Every tick is shifted down by this text height, taken from axisPaint's font
                // metrics, so the zero mark sits that far below the top edge rather than at y = 0.
                float textHeight = fontMetrics.bottom - fontMetrics.top;

                for (int yCoordinate = 0; yCoordinate < numberMillimeter; yCoordinate++) {
                    // Every 10th millimetre gets a long tick and a centimetre label, yCoordinate /
                    // 10, placed 2 mm left of the tick and one text height below it; for example,
                    // 30 is labelled "3".
                    if (yCoordinate % 10 == 0) {
                        float startY = yCoordinate * oneMillimeter + textHeight;
                        canvas.drawLine(this.getWidth() - offset, startY, this.getWidth(), startY, axisPaint);
                        canvas.drawText(String.valueOf(yCoordinate / 10), this.getWidth() - offset - 2 * oneMillimeter, startY + textHeight, labelPaint);
                    } else {
                        // Multiples of 5 that are not multiples of 10 get the middle-length tick,
                        // and all other millimetres get the shortest one.
                        if (yCoordinate % 5 == 0) {
                            float startY = yCoordinate * oneMillimeter + textHeight;
                            canvas.drawLine(this.getWidth() - offsetForLine, startY, this.getWidth(), startY, axisPaint);
                        } else {
                            float startY = yCoordinate * oneMillimeter + textHeight;
                            canvas.drawLine(this.getWidth() - offsetForLine1, startY, this.getWidth(), startY, axisPaint);
                        }
                    }
                }
            }
            // Invalidating from inside onDraw asks for another frame every time, so the view keeps
            // redrawing, even while ready is false.
            this.invalidate();
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                this.invalidate();
            }
            // Returning true for every event keeps the view receiving the rest of each gesture,
            // and calling performClick keeps click handling for accessibility.
            super.performClick();
            return true;
        }
    }
}
