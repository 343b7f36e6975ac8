/*
 * Builds a screen that lists operating-system facts as key/value rows, with a banner ad and an
 * interstitial ad shown on some back presses. onCreate gathers each value (Java system properties,
 * the getenforce command, reflection over Build.VERSION_CODES and android.os.SystemProperties,
 * root probes, the Play services version) into infoList in display order, then hands that same
 * list to InfoAdapter for the RecyclerView. onStart loads the interstitial and attaches
 * SystemAdCallback, which clears interstitialAd once the ad shows and finishes the activity after
 * dismissal when shouldFinish is 1. onBackPressed sets that flag before showing the ad, so the two
 * share the inherited interstitialAd and shouldFinish fields. The banner follows the activity's
 * pause, resume and destroy calls.
 */
package device.info.device.tester.DeviceInfos;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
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
import com.google.android.gms.common.GoogleApiAvailability;

import device.info.device.tester.ConstantActivity;
import device.info.device.tester.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import unnamed.AdsHelper;
import unnamed.BaseActivity;
import unnamed.CpuUtils;
import unnamed.DisplayUtils;
import unnamed.PeriodicTask;
import unnamed.StringPair;

public class SystemInfoActivity extends BaseActivity {
    public static final int defaultFlag;

    static {
        defaultFlag = 0;
    }

    public Toolbar toolbar;

    public RecyclerView recyclerView;

    /**
     * Rows in display order, filled only in onCreate; InfoAdapter keeps this same list object, so
     * rows added after binding appear only once the adapter is notified.
     */
    public List<StringPair> infoList;

    public InfoAdapter infoAdapter;

    /**
     * Starts empty so the null check in onCreate passes; when no VERSION_CODES field matches, the
     * empty name hits no case and the OS Name row gets the default value.
     */
    public String versionCodeName = "";

    /**
     * These three are read once in onCreate; a property that is null is appended to its row as the
     * text "null", since StringBuilder.append does that with a null String.
     */
    public String javaVmVersion;

    public String kernelVersion;

    public String openGlVersion;

    /**
     * Holds "Enforcing", "Permissive", "Unable to determine" or "Not Supported", set from the
     * getenforce attempt in onCreate.
     */
    public String seLinuxStatus;


    @Override
    public void onBackPressed() {
        // The counter is a static field of ConstantActivity, so every screen that bumps it shares
        // one count; from 0 a press makes 1 (odd, close at once), the next makes 2 (even, try the
        // ad).
        ConstantActivity.backPressCount++;
        int count = ConstantActivity.backPressCount;
        if (count % 2 == 0) {
            // Set before show so SystemAdCallback finishes the activity when the ad is dismissed,
            // and also when it fails to show, because that callback routes failure to the
            // dismissal path.
            this.shouldFinish = 1;
            InterstitialAd interstitialAd = this.interstitialAd;
            if (interstitialAd != null) {
                interstitialAd.show(this);
            } else {
                // No ad is held when the load failed or an earlier ad already showed and was
                // cleared, so the screen just closes.
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        String status;
        String trebleEnabled;
        String result;
        super.onCreate(bundle);
        setContentView(R.layout.activity_system_info);
        // A stored 0 (also the default when the key is unset) selects the default request; any
        // other value selects a request carrying the non-personalized extras bundle.
        this.adsPerNonPer = getSharedPreferences("pref_ads", MODE_PRIVATE).getInt("ads_per_nonper", 0);
        this.adContainer = findViewById(R.id.ad_view_container);
        this.adContainer.setVisibility(View.VISIBLE);
        // Posting defers the banner setup until the container has been attached and laid out, so
        // its width is normally known when the adaptive size is computed.
        this.adContainer.post(new Runnable() {

            @Override
            public void run() {
                SystemInfoActivity.this.adView = new AdView(SystemInfoActivity.this);
                SystemInfoActivity.this.adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
                SystemInfoActivity.this.adContainer.removeAllViews();
                SystemInfoActivity.this.adContainer.addView(SystemInfoActivity.this.adView);
                DisplayMetrics metrics = DisplayUtils.metricsOf(SystemInfoActivity.this.getWindowManager().getDefaultDisplay());
                float density = metrics.density;
                // The adaptive size takes a width in dp, so pixels are divided by density: 1080 px
                // at density 2.625 gives 411.43, truncated to 411.
                float width = (float) SystemInfoActivity.this.adContainer.getWidth();
                // A container not yet measured reports 0, in which case the full screen width is
                // used instead.
                if (width == 0.0f) {
                    width = (float) metrics.widthPixels;
                }
                SystemInfoActivity.this.adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(SystemInfoActivity.this, (int) (width / density)));
                if (SystemInfoActivity.this.adsPerNonPer == 0) {
                    SystemInfoActivity.this.adView.loadAd(AdsHelper.defaultRequest());
                } else {
                    AdsHelper.prepareRequest();
                    SystemInfoActivity.this.adView.loadAd(new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, SystemInfoActivity.this.nonPersonalizedExtras()).build());
                }
            }
        });
        this.toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        this.toolbar.setNavigationIcon(R.drawable.toolbar_white_icon);
        this.toolbar.setOverflowIcon(ContextCompat.getDrawable(this, R.drawable.menu_icon_white));
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toolbar's up icon runs the same back-press logic, so it also advances the
                // shared counter and can trigger the interstitial.
                SystemInfoActivity.this.onBackPressed();
            }
        });
        this.javaVmVersion = System.getProperty("java.vm.version");
        this.kernelVersion = System.getProperty("os.version");
        this.openGlVersion = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).getDeviceConfigurationInfo().getGlEsVersion();
        StringBuilder output = new StringBuilder();
        // SELinux mode as reported by the getenforce command
        try {
            Process process = Runtime.getRuntime().exec("getenforce");
            // The command runs to its exit before its output is read; lines are joined without
            // separators, so a one-line "Enforcing" or "Permissive" compares equal exactly and any
            // other text gives "Unable to determine".
            process.waitFor();
            InputStreamReader inputStreamReader = new InputStreamReader(process.getInputStream());
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                output.append(readLine);
            }
            bufferedReader.close();
            process.destroy();
            String text = output.toString();
            if ("Enforcing".equals(text)) {
                result = "Enforcing";
            } else {
                result = "Permissive".equals(text) ? "Permissive" : "Unable to determine";
            }
            status = result;
        } catch (Exception e) {
            e.printStackTrace();
            status = "Not Supported";
        }
        this.seLinuxStatus = status;
        this.infoList = new ArrayList();
        this.infoList.clear();
        String release = Build.VERSION.RELEASE;
        // keeps the name of the version code whose value is the device's SDK_INT
        for (Field field : Build.VERSION_CODES.class.getFields()) {
            try {
                // VERSION_CODES fields are static, so getInt ignores the object passed; each field
                // equal to SDK_INT overwrites versionCodeName, so the last match visited is kept,
                // and fields that are not int throw and are skipped.
                if (field.getInt(new Object()) == Build.VERSION.SDK_INT) {
                    this.versionCodeName = field.getName();
                }
            } catch (IllegalArgumentException | IllegalAccessException | NullPointerException e) {
                e.printStackTrace();
            }
        }
        String codeName = this.versionCodeName;
        Objects.requireNonNull(codeName);
        // 65535 is the largest char value and matches no case of the second switch, so a name not
        // listed falls to its default branch.
        char nameIndex = 65535;
        // The hashCode picks a case and equals then confirms the exact name, so a different string
        // with the same hash leaves the index at 65535; for example "TIRAMISU" sets 15, which
        // later becomes "Android 13(T)".
        switch (codeName.hashCode()) {
            case 76:
                if (codeName.equals("L")) {
                    nameIndex = 1;
                    break;
                }
                break;
            case 77:
                if (codeName.equals("M")) {
                    nameIndex = 2;
                    break;
                }
                break;
            case 78:
                if (codeName.equals("N")) {
                    nameIndex = 3;
                    break;
                }
                break;
            case 79:
                if (codeName.equals("O")) {
                    nameIndex = 4;
                    break;
                }
                break;
            case 80:
                if (codeName.equals("P")) {
                    nameIndex = 5;
                    break;
                }
                break;
            case 81:
                if (codeName.equals("Q")) {
                    nameIndex = 6;
                    break;
                }
                break;
            case 82:
                if (codeName.equals("R")) {
                    nameIndex = 7;
                    break;
                }
                break;
            case 83:
                if (codeName.equals("S")) {
                    nameIndex = 8;
                    break;
                }
                break;
            case 76482:
                if (codeName.equals("MNC")) {
                    nameIndex = 9;
                    break;
                }
                break;
            case 73094329:
                if (codeName.equals("L_MR1")) {
                    nameIndex = 10;
                    break;
                }
                break;
            case 74941371:
                if (codeName.equals("N_MR1")) {
                    nameIndex = 11;
                    break;
                }
                break;
            case 75864892:
                if (codeName.equals("O_MR1")) {
                    nameIndex = 12;
                    break;
                }
                break;
            case -1343796725:
                if (codeName.equals("LOLLIPOP")) {
                    nameIndex = 0;
                    break;
                }
                break;
            case 2012849912:
                if (codeName.equals("LOLLIPOP_MR1")) {
                    nameIndex = 13;
                    break;
                }
                break;
            case 2566664:
                if (codeName.equals("S_V2")) {
                    nameIndex = 14;
                    break;
                }
                break;
            case -1154541982:
                if (codeName.equals("TIRAMISU")) {
                    nameIndex = 15;
                    break;
                }
                break;
            case 28758568:
                if (codeName.equals("UPSIDE_DOWN_CAKE")) {
                    nameIndex = 16;
                    break;
                }
                break;
            case 345728426:
                if (codeName.equals("VANILLA_ICE_CREAM")) {
                    nameIndex = 17;
                    break;
                }
                break;
            case 378189004:
                if (codeName.equals("BAKLAVA")) {
                    nameIndex = 18;
                    break;
                }
                break;
        }
        // Several names share a label: LOLLIPOP, L, L_MR1 and LOLLIPOP_MR1 all give "Lollipop",
        // and M and MNC both give "Marshmallow"; every path, default included, adds exactly one
        // row, so OS Name is always the first row.
        switch (nameIndex) {
            case 0:
                AdsHelper.addItem("OS Name", "Lollipop", this.infoList);
                break;
            case 1:
                AdsHelper.addItem("OS Name", "Lollipop", this.infoList);
                break;
            case 2:
                AdsHelper.addItem("OS Name", "Marshmallow", this.infoList);
                break;
            case 3:
                AdsHelper.addItem("OS Name", "Nougat", this.infoList);
                break;
            case 4:
                AdsHelper.addItem("OS Name", "Oreo", this.infoList);
                break;
            case 5:
                AdsHelper.addItem("OS Name", "Pie", this.infoList);
                break;
            case 6:
                AdsHelper.addItem("OS Name", "Android 10(Q)", this.infoList);
                break;
            case 7:
                AdsHelper.addItem("OS Name", "Android 11(R)", this.infoList);
                break;
            case 8:
                AdsHelper.addItem("OS Name", "Android 12(S)", this.infoList);
                break;
            case 9:
                AdsHelper.addItem("OS Name", "Marshmallow", this.infoList);
                break;
            case 10:
                AdsHelper.addItem("OS Name", "Lollipop", this.infoList);
                break;
            case 11:
                AdsHelper.addItem("OS Name", "Nougat", this.infoList);
                break;
            case 12:
                AdsHelper.addItem("OS Name", "Oreo", this.infoList);
                break;
            case 13:
                AdsHelper.addItem("OS Name", "Lollipop", this.infoList);
                break;
            case 14:
                AdsHelper.addItem("OS Name", "Android 12L(S)", this.infoList);
                break;
            case 15:
                AdsHelper.addItem("OS Name", "Android 13(T)", this.infoList);
                break;
            case 16:
                AdsHelper.addItem("OS Name", "Android 14(U)", this.infoList);
                break;
            case 17:
                AdsHelper.addItem("OS Name", "Android 15(V)", this.infoList);
                break;
            case 18:
                AdsHelper.addItem("OS Name", "Android 16(B)", this.infoList);
                break;
            default:
                AdsHelper.addItem("OS Name", "", this.infoList);
                break;
        }
        final Handler handler = new Handler();
        try {
            // Schedules a PeriodicTask built with this activity and handler to run after 1000 ms
            // on the looper of the thread running onCreate; any exception from scheduling is
            // ignored and the rows below do not depend on it.
            handler.postDelayed(new PeriodicTask(this, handler), 1000);
        } catch (Exception ignored) {
        }
        List<StringPair> codeNameRows = this.infoList;
        // Each row starts from a builder returned by AdsHelper.newBuilder, appends one value and
        // adds a StringPair, so rows appear on screen in the order these statements run.
        StringBuilder codeNameText = AdsHelper.newBuilder("Android");
        codeNameText.append(Build.VERSION.RELEASE);
        codeNameRows.add(new StringPair("Code Name", codeNameText.toString()));
        List<StringPair> apiLevelRows = this.infoList;
        StringBuilder apiLevelText = AdsHelper.newBuilder("");
        apiLevelText.append(Build.VERSION.SDK_INT);
        apiLevelRows.add(new StringPair("API Level", apiLevelText.toString()));
        List<StringPair> patchRows = this.infoList;
        StringBuilder patchText = AdsHelper.newBuilder("");
        patchText.append(Build.VERSION.SECURITY_PATCH);
        patchRows.add(new StringPair("Security Patch Level", patchText.toString()));
        List<StringPair> bootloaderRows = this.infoList;
        StringBuilder bootloaderText = AdsHelper.newBuilder("");
        bootloaderText.append(Build.BOOTLOADER);
        bootloaderRows.add(new StringPair("Bootloader", bootloaderText.toString()));
        List<StringPair> buildNumberRows = this.infoList;
        StringBuilder buildNumberText = AdsHelper.newBuilder("");
        buildNumberText.append(Build.DISPLAY);
        buildNumberRows.add(new StringPair("Build Number", buildNumberText.toString()));
        List<StringPair> basebandRows = this.infoList;
        StringBuilder basebandText = AdsHelper.newBuilder("");
        basebandText.append(Build.getRadioVersion());
        basebandRows.add(new StringPair("Baseband", basebandText.toString()));
        List<StringPair> javaVmRows = this.infoList;
        StringBuilder javaVmText = AdsHelper.newBuilder("");
        javaVmText.append(this.javaVmVersion);
        javaVmRows.add(new StringPair("Java VM", javaVmText.toString()));
        List<StringPair> kernelRows = this.infoList;
        StringBuilder kernelText = AdsHelper.newBuilder("");
        kernelText.append(this.kernelVersion);
        kernelRows.add(new StringPair("Kernel", kernelText.toString()));
        List<StringPair> openGlRows = this.infoList;
        StringBuilder openGlText = AdsHelper.newBuilder("");
        openGlText.append(this.openGlVersion);
        openGlRows.add(new StringPair("OpenGL ES", openGlText.toString()));
        List<StringPair> rootRows = this.infoList;
        StringBuilder rootText = AdsHelper.newBuilder("");
        String tags = Build.TAGS;
        // Short-circuits left to right: Build.TAGS is null-checked, a "test-keys" tag gives true
        // without running any probe, otherwise each "which su" command is tried until
        // CpuUtils.canExecute returns true; the boolean is appended as "true" or "false".
        rootText.append(tags != null && tags.contains("test-keys") || CpuUtils.canExecute("/system/xbin/which su") || CpuUtils.canExecute("/system/bin/which su") || CpuUtils.canExecute("which su"));
        rootRows.add(new StringPair("Root Access", rootText.toString()));
        List<StringPair> seLinuxRows = this.infoList;
        StringBuilder seLinuxText = AdsHelper.newBuilder("");
        seLinuxText.append(this.seLinuxStatus);
        seLinuxRows.add(new StringPair("SELinux", seLinuxText.toString()));
        StringBuilder trebleText = AdsHelper.newBuilder("");
        try {
            // Calls android.os.SystemProperties.get(String) by reflection for ro.treble.enabled;
            // any reflection or invocation failure falls back to an empty value, which then shows
            // as "Not Supported".
            trebleEnabled = (String) Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, "ro.treble.enabled");
        } catch (Exception e) {
            e.printStackTrace();
            trebleEnabled = "";
        }
        // Only the exact text "true" counts as supported.
        trebleText.append(trebleEnabled.equals("true") ? "Supported" : "Not Supported");
        // seLinuxRows is the same list object as infoList, so the Treble row lands right after the
        // SELinux row.
        seLinuxRows.add(new StringPair("Treble", trebleText.toString()));
        List<StringPair> playServicesRows = this.infoList;
        StringBuilder playServicesText = AdsHelper.newBuilder("");
        // getApkVersion returns the installed Play services version code as an int, shown here as
        // a plain number.
        playServicesText.append(String.valueOf(GoogleApiAvailability.getInstance().getApkVersion(this)));
        playServicesRows.add(new StringPair("Google Play Services", playServicesText.toString()));
        this.recyclerView = findViewById(R.id.recyclerViewDeviceDetails);
        // The adapter receives infoList itself rather than a copy, and the layout manager and
        // animator are set before the adapter is attached.
        this.infoAdapter = new InfoAdapter(this.infoList, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        this.recyclerView.setLayoutManager(linearLayoutManager);
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.recyclerView.setAdapter(this.infoAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AdView adView = this.adView;
        if (adView != null) {
            // adView is still null if the posted banner setup never ran, hence the check before
            // destroy.
            adView.destroy();
        }
    }

    @Override
    public void onPause() {
        AdView adView = this.adView;
        if (adView != null) {
            // The banner is paused before super.onPause, while onResume resumes it only after
            // super.onResume.
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        AdView adView = this.adView;
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so returning to the screen loads a fresh interstitial that replaces
        // the previous one; the request kind follows the same adsPerNonPer rule as the banner.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                AdRequest request = SystemInfoActivity.this.adsPerNonPer == 0 ? AdsHelper.defaultRequest() : new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, SystemInfoActivity.this.nonPersonalizedExtras()).build();
                SystemInfoActivity systemInfoActivity = SystemInfoActivity.this;
                InterstitialAd.load(systemInfoActivity, "YOUR_INTERSTITIAL_AD_UNIT_ID", request, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        SystemInfoActivity.this.interstitialAd = interstitialAd;
                        // The callback is attached as soon as the ad loads, before any back press
                        // can show it, so showing clears the field and dismissal can finish the
                        // activity.
                        SystemInfoActivity.this.interstitialAd.setFullScreenContentCallback(new SystemAdCallback(SystemInfoActivity.this));
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Cleared on failure so the next even back press closes the screen instead
                        // of trying to show an ad.
                        SystemInfoActivity.this.interstitialAd = null;
                    }
                });
            }
        });
    }

    /**
     * Shows each StringPair of the shared list as a name view and a description view inflated from
     * hardware_info_list_item.
     */
    public class InfoAdapter extends RecyclerView.Adapter {

        public final List<StringPair> items;

        public class InfoViewHolder extends RecyclerView.ViewHolder {

            public TextView nameView;

            public TextView descView;

            public InfoViewHolder(View view) {
                super(view);
                this.nameView = view.findViewById(R.id.tvDeviceName);
                this.descView = view.findViewById(R.id.txDeviceDesc);
            }
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Using the position as the view type gives every row its own type, so RecyclerView
            // never reuses one row's holder for another; onCreateViewHolder receives this type as
            // its second argument and ignores it.
            return position;
        }

        public InfoAdapter(List<StringPair> list, Context context) {
            this.items = list;
        }

        @Override
        @SuppressLint({"SetTextI18n"})
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            InfoViewHolder infoViewHolder = (InfoViewHolder) viewHolder;
            StringPair stringPair = this.items.get(position);
            // The key goes to the name view with a " : " suffix and the value to the description
            // view with no suffix, both through AdsHelper.appendToView.
            AdsHelper.appendToView(new StringBuilder(), stringPair.key, " : ", infoViewHolder.nameView);
            AdsHelper.appendToView(new StringBuilder(), stringPair.value, "", infoViewHolder.descView);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
            return new InfoViewHolder(DisplayUtils.inflate(viewGroup, R.layout.hardware_info_list_item, viewGroup, false));
        }
    }
}
