/*
 * Gathers properties of the default display, turns them into label/value rows and lists them in a
 * RecyclerView, with a banner ad and an interstitial ad alongside. onCreate reads metrics, real
 * size, brightness settings, orientation and font scale into fields. buildDisplayDetails then
 * turns those fields, plus fresh queries, into StringPair rows in detailItems, and DetailAdapter
 * binds them in list order. The banner is built in a runnable posted to its container. onStart
 * loads the interstitial that onBackPressed may show, and a saved preference chooses how each ad
 * request is built.
 */
package device.info.device.tester.DeviceInfos;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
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

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import unnamed.AdRequestFactory;
import unnamed.AdsHelper;
import unnamed.BaseActivity;
import unnamed.CpuUtils;
import unnamed.DisplayUtils;
import unnamed.StringPair;

public class DisplayInfoActivity extends BaseActivity {

    /**
     * Doubles as the fallback when the ads preference is missing and as the value that selects the
     * AdRequestFactory path for both the banner and the interstitial.
     */
    public static final int DEFAULT_VALUE = 0;
    public Activity activity;
    public Context context;
    public RecyclerView recyclerView;
    /**
     * The adapter receives this same list object, so the row order here is the order shown on
     * screen.
     */
    public List<StringPair> detailItems;
    /**
     * Bucket derived from the density ratio in onCreate, in upper case; the lower-case bucket row
     * near the end comes from the exact-dpi map instead.
     */
    public String densityBucket;
    public float fontScale,refreshRate;
    public int realWidth, realHeight;
    public String orientation,brightnessMode,screenSize,orientationName,screenWidth,screenHeight;
    public Configuration configuration;
    public Display display;
    public DetailAdapter adapter;
    public Map<Integer, String> densityBuckets;
    public int densityDpi;
    public String physicalSize,hdrStatus;
    public String brightnessLevel;

    @Override
    public void onPause() {

        if (adView != null) {
            // The banner is paused before the activity's own pause runs, and resumed only after
            // super.onResume.
            adView.pause();
        }
        super. onPause();
    }
    @Override
    public void onResume() {
        super.onResume();
        if (adView!=null){
            adView.resume();
        }


    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        if (adView != null) {
            // adView is created only inside the posted runnable, so it can still be null here if
            // the activity is torn down before that runnable ran.
            adView.destroy();
        }
    }
    @Override
    @SuppressLint("WrongConstant")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_info2);

        SharedPreferences pref = getSharedPreferences("pref_ads", MODE_PRIVATE);
        // Any stored value other than 0 sends both ad requests through the builder with the bundle
        // from getAdExtras.
        adsPerNonPer = pref.getInt("ads_per_nonper", DEFAULT_VALUE);
        adContainer = findViewById(R.id.ad_view_container);
        adContainer.setVisibility(View.VISIBLE);

        // Posting delays this work until the container has had a chance to be measured, so
        // getWidth can return its real width rather than 0.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                adView = new AdView(DisplayInfoActivity.this);
                adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
                adContainer.removeAllViews();
                adContainer.addView(adView);
                DisplayMetrics displayMetrics = DisplayUtils.getMetrics(getWindowManager().getDefaultDisplay());
                float density = displayMetrics.density;
                float adWidthPixels = adContainer.getWidth();
                if (adWidthPixels == 0) {
                    adWidthPixels = displayMetrics.widthPixels;
                }
                // The adaptive banner API takes width in dp, so pixels are divided by density and
                // truncated. For example, 1080 px at density 2.625 gives 411.43, passed as 411.
                int adWidth = (int)(adWidthPixels / density);
                AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(DisplayInfoActivity.this, adWidth);
                adView.setAdSize(adSize);
                if (adsPerNonPer == DEFAULT_VALUE) {
                    AdRequest adRequest = AdRequestFactory.createAdRequest();
                    adView.loadAd(adRequest);
                } else {
                    AdsHelper.prepareAdRequest();
                    AdRequest adRequest = new AdRequest.Builder()
                            .addNetworkExtrasBundle(AdMobAdapter.class, getAdExtras())
                            .build();
                    adView.loadAd(adRequest);
                }
            }
        });
        toolbar =findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // requireNonNull throws if no action bar was installed; setSupportActionBar on the line
        // before is what makes one present.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.toolbar_white_icon);
        toolbar.setOverflowIcon(ContextCompat.getDrawable(this, R.drawable.menu_icon_white));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        activity = this;
        context = this;
        // Keys are exact dpi values. A device at, say, 420 dpi has no entry, and its density-bucket
        // row is then omitted.
        densityBuckets = new HashMap<>();
        densityBuckets.put(120, "ldpi");
        densityBuckets.put(160, "mdpi");
        densityBuckets.put(240, "hdpi");
        densityBuckets.put(320, "xhdpi");
        densityBuckets.put(480, "xxhdpi");
        densityBuckets.put(640, "xxxhdpi");

        DisplayManager mDisplayManager =
                (DisplayManager)context.getSystemService(Context.DISPLAY_SERVICE);
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        display = wm.getDefaultDisplay();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager()
                .getDefaultDisplay()
                .getMetrics(displayMetrics);

        // This local display shadows the field. buildDisplayDetails reads the field set above.
        final Display display = activity.getWindowManager().getDefaultDisplay();
        final DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        Point size = new Point();

        try {
            // The real size includes system bars. If the reflective call fails, the exception is
            // only printed, size stays 0 x 0, and the Resolution row shows "0 x 0 Pixels".
            Display.class.getMethod("getRealSize", Point.class).invoke(display, size);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        realHeight = size.y;
        realWidth = size.x;



        densityDpi = displayMetrics.densityDpi;
        densityBucket="";
        // Thresholds are checked from largest down, so the first match wins. A density of 2.625
        // fails 4.0 and 3.0 and lands on XHDPI. Any density below 0.75 leaves the bucket as an
        // empty string.
        if(displayMetrics.density >= 4.0) {
            densityBucket="XXXHDPI";
        }
        else if(displayMetrics.density >= 3.0) {
            densityBucket="XXHDPI";
        }
        else if(displayMetrics.density >= 2.0) {
            densityBucket="XHDPI";
        }
        else if(displayMetrics.density >= 1.5) {
            densityBucket="HDPI";
        }
        else if(displayMetrics.density >= 1.0) {
            densityBucket="MDPI";
        }
        else if(displayMetrics.density >=0.75) {
            densityBucket="LDPI";
        }

        fontScale = getResources().getConfiguration().fontScale;

        WindowManager windowManager;
        windowManager =
                (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        refreshRate= Objects.requireNonNull(windowManager).getDefaultDisplay().getRefreshRate();

        int orientationValue = activity.getResources().getConfiguration().orientation;
        // Configuration values other than these three leave orientation unassigned, and the row
        // built from it then reads "null".
        if (orientationValue == Configuration.ORIENTATION_PORTRAIT) {
            orientation = "Portrait";
        } else if (orientationValue == Configuration.ORIENTATION_LANDSCAPE) {
            orientation = "Landscape";
        } else if (orientationValue == Configuration.ORIENTATION_UNDEFINED) {
            orientation = "Undefined";
        }
        try

        {
            int brightness = android.provider.Settings.System.getInt
                    (getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS);
            // SCREEN_BRIGHTNESS runs 0 to 255, and integer arithmetic truncates the percentage.
            // For example, 128 * 100 / 255 gives 12800 / 255 = 50.
            brightnessLevel
                    = brightness * 100 / 255 + "%";



            brightnessMode = "";
            int brightnessModeValue = 0;
            // A stored value of 1 means adaptive and 0 means manual. Any other value keeps the
            // empty string set just above.
            brightnessModeValue = android.provider.Settings.System.getInt
                    (getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE);
            if (brightnessModeValue == 1) {
                brightnessMode = "Adaptive";
            } else if (brightnessModeValue == 0) {
                brightnessMode = "Manual";
            }


        } catch (
                Settings.SettingNotFoundException e) {
            // If the brightness setting is absent, brightnessLevel and brightnessMode both stay
            // unassigned. When only the mode setting is absent, brightnessMode keeps the empty
            // string.
            e.printStackTrace();
        }
        physicalSize = getScreenSize(activity);
        detailItems = new ArrayList<>();
        detailItems.clear();
        try {
            // If SCREEN_OFF_TIMEOUT cannot be read, buildDisplayDetails stops at the Screen
            // Timeout row. The rows already added are kept and every later row is skipped.
            buildDisplayDetails();
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        recyclerView = findViewById(R.id.recyclerViewDeviceDetails);
        adapter = new DetailAdapter(detailItems, DisplayInfoActivity.this);
        RecyclerView.LayoutManager manager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(manager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

    }

    // Diagonal in inches from the real pixel size and the physical dpi
    public static String getScreenSize (Activity activity) {
        // Any exception leaves x and y at these starting values, and the result is then the square
        // root of their sum.
        double x = 0.0, y = CpuUtils.defaultValue;
        try {
            Display display = activity.getWindowManager().getDefaultDisplay();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            display.getMetrics(displayMetrics);
            Point realSize = new Point();
            Display.class.getMethod("getRealSize", Point.class).invoke(display, realSize);
          int  widthPixels  = realSize.x;
          int  heightPixel = realSize.y;
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
             // Dividing an int by the float dpi gives float inches. For example, 1080 x 2400
             // pixels at 400 dpi on both axes gives 2.7² + 6² = 43.29, whose root formats as
             // "6.58".
             x =  (Math.pow(widthPixels/dm.xdpi,2));
             y =  (Math.pow(heightPixel/dm.ydpi,2));

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Locale.US keeps the decimal separator a dot, whereas the rows in buildDisplayDetails use
        // the device locale.
        return String.format(Locale.US,"%.2f", Math.sqrt(x + y));
    }




    /**
     * Relies on every field onCreate fills before calling it, including the display field and
     * densityBuckets. Rows are appended, so calling it twice on the same list would duplicate
     * them.
     */
    public void buildDisplayDetails() throws Settings.SettingNotFoundException
    {
        detailItems.add(new StringPair("Resolution", realWidth + " x "+realHeight+" Pixels"));
        detailItems.add(new StringPair("Density", ""+densityDpi+" dpi"+" ("+densityBucket+")"));
        detailItems.add(new StringPair("Font Scale", ""+fontScale));
        detailItems.add(new StringPair("Physical Size", ""+physicalSize+" inches"));
        detailItems.add(new StringPair("Refresh Rate", ""+refreshRate+" Hz"));
       detailItems.add(new StringPair("Brightness Level", ""+brightnessLevel));
        detailItems.add(new StringPair("Brightness Mode", ""+brightnessMode));

        // The setting is in milliseconds and integer division drops the remainder. For example,
        // 30000 shows as 30 and 15500 shows as 15.
        detailItems.add(new StringPair("Screen Timeout", ""+ Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT) / 1000+" Seconds"));
        detailItems.add(new StringPair("Orientation", ""+orientation));
        detailItems.add(new StringPair("Display Type", ""+display.getName()));
        // The cast truncates rather than rounds, so a 59.94 Hz rate shows as 59.
        detailItems.add(new StringPair("Display Rate", ""+ (int)display.getRefreshRate()));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // isHdr needs API 26, hence the version check. The boolean is turned into its text and
            // mapped to a label.
            hdrStatus = display.isHdr()+"";
            switch(hdrStatus) {
                case "true":
                    hdrStatus = "Supports";
                    break;
                case "false":
                    hdrStatus = "Not Supported";
                    break;
            }
        } else {
            hdrStatus = "Unknown";
        }
        detailItems.add(new StringPair("HDR", hdrStatus));

        orientationName = context.getResources().getConfiguration().orientation+"";
        // Configuration orientation 1 is portrait and 2 is landscape. Any other value keeps its
        // number as text, so 0 shows as "0".
        switch (orientationName) {
            case "1":
                orientationName = "Portrait";
                break;
            case "2":
                orientationName = "Landscape";
                break;
        }
        detailItems.add(new StringPair("Orientation", ""+orientationName));
        Point screenPoint = new Point();
        display.getRealSize(screenPoint);
        // Width is always the shorter real side and height the longer one, regardless of rotation.
        // For example, 2400 x 1080 held in landscape still gives width 1080 and height 2400.
        if (screenPoint.y > screenPoint.x) {
            screenWidth = screenPoint.x+"";
        } else {
            screenWidth = screenPoint.y+"";
        }
        detailItems.add(new StringPair("Screen Width", ""+screenWidth+"px"));
        Point screenSizePoint = new Point();
        display.getRealSize(screenSizePoint);
        if (screenSizePoint.y > screenSizePoint.x) {
            screenHeight = screenSizePoint.y+"";
        } else {
            screenHeight = screenSizePoint.x+"";
        }

        detailItems.add(new StringPair("Screen Height", ""+screenHeight+"px"));
        // Masking keeps only the size-class bits of screenLayout. Classes other than the three
        // listed, such as extra large, take the default text.
        int sizeClass = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        switch (sizeClass)
        {
            case  Configuration.SCREENLAYOUT_SIZE_SMALL:
                screenSize="Small screen";
                break;

            case  Configuration.SCREENLAYOUT_SIZE_NORMAL:
                screenSize="Normal screen";
                break;
            case  Configuration.SCREENLAYOUT_SIZE_LARGE:
                screenSize="Large screen";
                break;
            default:
                screenSize="Screen size is neither large, normal or small";
                break;

        }

        detailItems.add(new StringPair("Screen Size", ""+screenSize));
        configuration = context.getResources().getConfiguration();
        detailItems.add(new StringPair("DP Width", configuration.screenWidthDp + "dp"));
        configuration = context.getResources().getConfiguration();
        detailItems.add(new StringPair("DP Height", configuration.screenHeightDp + "dp"));
        // These two rows read the system resources' metrics, not this activity's. They repeat the
        // density values under different labels.
        detailItems.add(new StringPair("Density", Resources.getSystem().getDisplayMetrics().density + "dp"));
        detailItems.add(new StringPair("DPI", Resources.getSystem().getDisplayMetrics().densityDpi + "Dpi"));
        DisplayMetrics displayMetrics0 = new DisplayMetrics();
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        defaultDisplay.getMetrics(displayMetrics0);
        // getMetrics can report less than getRealSize when system bars are left out, so
        // these rows may differ from "Resolution".
        detailItems.add(new StringPair(getString(R.string.screeninfo_sub0_0), displayMetrics0.widthPixels + " x " + displayMetrics0.heightPixels));
        // Adding 0.5 before the int cast rounds positive values to the nearest whole dp. For
        // example, 1080 / 2.625 = 411.43 becomes 411.93 and then 411.
        detailItems.add(new StringPair(getString(R.string.screeninfo_sub0_1), (int) ((0.5f + (float) displayMetrics0.widthPixels / this.getResources().getDisplayMetrics().density)) + " x " + (int) ((0.5f + (float) displayMetrics0.heightPixels / this.getResources().getDisplayMetrics().density))));
        detailItems.add(new StringPair(getString(R.string.screeninfo_sub0_2), String.format(Locale.getDefault(), "%.2f", displayMetrics0.xdpi) + " x " + String.format(Locale.getDefault(), "%.2f", displayMetrics0.ydpi)));
        detailItems.add(new StringPair(getString(R.string.screeninfo_sub0_3), defaultDisplay.getRefreshRate() + " Hz"));
        detailItems.add(new StringPair(getString(R.string.screeninfo_sub0_4), String.valueOf(displayMetrics0.density)));
        detailItems.add(new StringPair(getString(R.string.screeninfo_sub0_5), String.valueOf(displayMetrics0.densityDpi)));
        // Only the exact dpi keys in densityBuckets produce this row.
        if (densityBuckets.containsKey(displayMetrics0.densityDpi)) {
            detailItems.add(new StringPair(getString(R.string.screeninfo_sub0_6), densityBuckets.get(displayMetrics0.densityDpi)));
        }
        // Each side in inches is pixels over the dpi on that axis, and 1d forces floating-point
        // division. The next row multiplies by 2.54 to get cm.
        double widthInches = (displayMetrics0.widthPixels * 1d / displayMetrics0.xdpi);
        double heightInches = (displayMetrics0.heightPixels * 1d / displayMetrics0.ydpi);
        detailItems.add(new StringPair(getString(R.string.screeninfo_sub0_7), String.format(Locale.getDefault(), "%.2f", widthInches) + " x " + String.format(Locale.getDefault(), "%.2f", heightInches)));
        detailItems.add(new StringPair(getString(R.string.screeninfo_sub0_8), String.format(Locale.getDefault(), "%.2f", widthInches * 2.54) + " x " + String.format(Locale.getDefault(), "%.2f", heightInches * 2.54)));
        // The diagonal in cm is the hypotenuse of the two sides converted to cm. Dividing by 2.54
        // gives the diagonal back in inches.
        double diagonalCm = Math.sqrt(heightInches * 2.54 * (heightInches * 2.54) + widthInches * 2.54 * (widthInches * 2.54));
        double diagonalInch = diagonalCm / 2.54;
        double w = Math.pow(displayMetrics0.widthPixels, 2d);
        double h = Math.pow(displayMetrics0.heightPixels, 2d);
        double diagonalPixels = Math.sqrt(h + w);
        // Pixel density is diagonal pixels over diagonal inches. For example, 1080 x 2400 at 400
        // dpi gives about 2631.8 px over 6.58 in, which is 400.
        double pixelDensity = diagonalPixels / diagonalInch;
        detailItems.add(new StringPair(getString(R.string.screeninfo_sub0_9), String.format(Locale.getDefault(), "%.2f", diagonalInch)));
        detailItems.add(new StringPair(getString(R.string.screeninfo_sub0_10), String.format(Locale.getDefault(), "%.2f", diagonalCm)));
        detailItems.add(new StringPair(getString(R.string.screeninfo_sub0_11), String.format(Locale.getDefault(), "%.0f", pixelDensity)));
    }
    /**
     * Extends the raw RecyclerView.Adapter type, so holders arrive as the base ViewHolder and
     * onBindViewHolder casts them back.
     */
    public class DetailAdapter extends RecyclerView.Adapter
    {
        public final List<StringPair> items;
        public DetailAdapter(List<StringPair> items, Context context) {
            this.items = items;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = DisplayUtils.inflate(parent, R.layout.hardware_info_list_item, parent, false);
            return new DetailViewHolder(view);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            DetailViewHolder detailHolder = (DetailViewHolder) holder;
            final StringPair pair = items.get(position);
            // The label gets a " : " suffix. Concatenating the value with "" shows a null value as
            // the text "null".
            detailHolder.nameView.setText(pair.key + " : ");
            detailHolder.descView.setText(pair.value + "");
        }
        @Override
        public int getItemCount() {
            return items.size();
        }
        @Override
        public int getItemViewType(int position){
            // Returning the position makes every row its own view type, so holders are never
            // shared between positions. The layout is also inflated once per row.
            return position;
        }
        public class DetailViewHolder extends  RecyclerView.ViewHolder {
            public TextView nameView;
            public TextView descView;

            public DetailViewHolder(View view) {
                super(view);
                nameView = view.findViewById(R.id.tvDeviceName);
                descView = view.findViewById(R.id.txDeviceDesc);
            }
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // Runs on every onStart, so each return to the activity initializes MobileAds again and
        // requests a new interstitial.
        MobileAds.initialize(DisplayInfoActivity.this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
                AdRequest adRequest;
                if (adsPerNonPer == DEFAULT_VALUE) {
                    adRequest = AdRequestFactory.createAdRequest();
                } else {
                    adRequest = new AdRequest.Builder()
                            .addNetworkExtrasBundle(AdMobAdapter.class, getAdExtras())
                            .build();
                }
                InterstitialAd.load(DisplayInfoActivity.this, "YOUR_INTERSTITIAL_AD_UNIT_ID", adRequest,
                        new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(@NonNull InterstitialAd ad) {
                                // The loaded ad is stored for onBackPressed. A failed load clears
                                // it, so the next qualifying back press finishes directly.
                                interstitialAd = ad;
                                ad.setFullScreenContentCallback(new DisplayAdCallback(DisplayInfoActivity.this));
                            }
                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                interstitialAd = null;
                            }
                        });
            }
        });
    }
    @Override
    public void onBackPressed() {
        // ConstantActivity.c is a static counter, so its parity carries across activities that use
        // it. Starting from 0, the first press makes it 1 and finishes, and the second makes it 2,
        // which sets shouldFinish and shows the ad if one is loaded.
        ConstantActivity.c++;
        if (ConstantActivity.c % 2 == 0) {
            shouldFinish = 1;
            if (interstitialAd != null) {
                // On this branch the activity is not finished here. super.onBackPressed is never
                // called in this method.
                interstitialAd.show(DisplayInfoActivity.this);
            } else {
                finish();
            }
        } else {
            finish();
        }
    }
}
