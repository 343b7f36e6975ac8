/*
 * Runs an interactive WiFi on/off test and records whether it passed. Tapping the start card
 * starts a worker thread that toggles WiFi twice, two seconds apart, and stores in testState which
 * final state it expects. The broadcast receiver registered in onCreate compares each WiFi state
 * change with testState. When the expected state arrives, it shows the done card, writes a pass to
 * the "tests" preferences and unregisters itself. A non-cancelable dialog, opened from the done
 * card or the back button, then saves the user's yes/no verdict under "deviceTestWiFi" and
 * finishes; an adaptive banner ad loaded in onCreate follows the activity's resume, pause and
 * destroy calls.
 */
package device.info.device.tester.DeviceTester;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import device.info.device.tester.R;

import unnamed.AdsHelper;
import unnamed.AdRequestFactory;
import unnamed.DisplayUtils;
import unnamed.BaseActivity;
import unnamed.ActivityHelper;

public class WifiTestActivity extends BaseActivity {

    public Toolbar toolbar;
    public WifiManager wifiManager;
    public AppCompatTextView wifiStatusText, connectionStatusText;
    public AppCompatImageView wifiStatusIcon;
    public CardView startCard, doneCard;
    /**
     * Editor on the "tests" preferences; the receiver writes "wifi_test_status" through it, 1 when
     * the expected state is reached and 0 on an unknown state.
     */
    public SharedPreferences.Editor prefsEditor;
    // 1: waiting for WiFi to turn off, 0: waiting for WiFi to turn on, 2: no test started.
    // Volatile, since the toggle thread sets it and the receiver reads it on the main thread.
    public volatile int testState = 2;

    /**
     * Only ENABLED or DISABLED can pass, and only when it matches the state the second toggle
     * asked for. For example, testState 1 plus a DISABLED broadcast is a pass, while with
     * testState 2 those two states just reset the cards.
     */
    public BroadcastReceiver wifiStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra falls back to UNKNOWN, which takes the failure branch below.
            int wifiStateExtra = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE,
                    WifiManager.WIFI_STATE_UNKNOWN);

            switch (wifiStateExtra) {
                case WifiManager.WIFI_STATE_ENABLED: {
                    // testState 0 means the second toggle turned WiFi on, so reaching ENABLED
                    // completes the test.
                    if (testState == 0) {
                        wifiStatusIcon.setImageResource(R.drawable.wifi_icon_on);
                        wifiStatusText.setText(R.string.test_passed);
                        doneCard.setVisibility(View.VISIBLE);
                        startCard.setVisibility(View.GONE);
                        prefsEditor.putInt("wifi_test_status", 1);
                        prefsEditor.apply();
                        prefsEditor.commit();
                        // Unregistering stops later toggles from overwriting the stored result;
                        // onDestroy tolerates the receiver already being gone.
                        context.unregisterReceiver(this);
                    } else {
                        doneCard.setVisibility(View.GONE);
                        startCard.setVisibility(View.VISIBLE);
                    }
                    break;
                }
                case WifiManager.WIFI_STATE_ENABLING: {
                    wifiStatusIcon.setImageResource(R.drawable.wifi_icon_off);
                    doneCard.setVisibility(View.GONE);
                    startCard.setVisibility(View.VISIBLE);
                    wifiStatusText.setText(R.string.wifi_test_start);
                    break;
                }
                case WifiManager.WIFI_STATE_DISABLING: {
                    wifiStatusIcon.setImageResource(R.drawable.wifi_icon_off);
                    doneCard.setVisibility(View.GONE);
                    startCard.setVisibility(View.VISIBLE);
                    break;
                }
                case WifiManager.WIFI_STATE_DISABLED: {
                    // Mirror of the ENABLED case: testState 1 means the second toggle turned WiFi
                    // off.
                    if (testState == 1) {
                        wifiStatusIcon.setImageResource(R.drawable.wifi_icon_on);
                        wifiStatusText.setText(R.string.test_passed);
                        doneCard.setVisibility(View.VISIBLE);
                        startCard.setVisibility(View.GONE);
                        prefsEditor.putInt("wifi_test_status", 1);
                        prefsEditor.apply();
                        prefsEditor.commit();
                        context.unregisterReceiver(this);
                    } else {
                        doneCard.setVisibility(View.GONE);
                        startCard.setVisibility(View.VISIBLE);
                    }
                    break;
                }
                // An unknown state ends the test as failed: 0 is stored and no further broadcasts
                // are handled.
                case WifiManager.WIFI_STATE_UNKNOWN: {
                    wifiStatusIcon.setImageResource(R.drawable.wifi_icon_off);
                    doneCard.setVisibility(View.GONE);
                    startCard.setVisibility(View.VISIBLE);
                    wifiStatusText.setText(R.string.test_failed);
                    prefsEditor.putInt("wifi_test_status", 0);
                    prefsEditor.apply();
                    prefsEditor.commit();
                    context.unregisterReceiver(this);
                    break;
                }
            }
        }
    };

    public Dialog testDialog;
    public ActivityHelper testPrefs;

    @Override
    public void onBackPressed() {
        showConfirmDialog();
    }

    /**
     * The dialog cannot be cancelled, so the user must answer; either button stores the verdict in
     * the helper's own editor, separate from the "tests" editor, and finishes the activity.
     */
    public void showConfirmDialog(){
        testDialog = new Dialog(this);
        testDialog.setContentView(R.layout.custom_dialog_layout_multi_button);
        testDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        testDialog.setCancelable(false);
        testDialog.show();

        AppCompatTextView txtTitle = testDialog.findViewById(R.id.txtTitle);
        AppCompatTextView txtMessage = testDialog.findViewById(R.id.txtMessage);
        Button buttonYES = testDialog.findViewById(R.id.buttonYES);
        Button buttonNO = testDialog.findViewById(R.id.buttonNO);

        txtTitle.setText("WiFi Test");
        txtMessage.setText("Is Your Phone WiFi ON/OFF Testing Properly?");

        buttonYES.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                testDialog.dismiss();
                // A commit is needed here because finish follows immediately.
                testPrefs.editor.putBoolean("deviceTestWiFi", true);
                testPrefs.editor.commit();
                finish();
            }
        });


        buttonNO.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                testDialog.dismiss();
                testPrefs.editor.putBoolean("deviceTestWiFi", false);
                testPrefs.editor.commit();
                finish();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_wifi);
        testPrefs = new ActivityHelper(this);

        // A stored value of 0 selects the default ad request; any other value sends
        // non-personalized extras.
        adsPerNonPer = getSharedPreferences("pref_ads", Context.MODE_PRIVATE)
                .getInt("ads_per_nonper", 0);

        adContainer = findViewById(R.id.ad_view_container);
        adContainer.setVisibility(View.VISIBLE);
        // Posting defers the ad setup until the container has been laid out, so getWidth returns
        // its measured width; before layout it is 0 and the screen width is used instead.
        adContainer.post(new Runnable() {
            public void run() {
                adView = new AdView(WifiTestActivity.this);
                adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
                adContainer.removeAllViews();
                adContainer.addView(adView);

                DisplayMetrics metrics = DisplayUtils.getDisplayMetrics(getWindowManager()
                        .getDefaultDisplay());
                float density = metrics.density;
                float widthPixels = adContainer.getWidth();
                if (widthPixels == 0)
                    widthPixels = metrics.widthPixels;

                // The width is converted from pixels to dp for the adaptive size, e.g. 1080 px at
                // density 2.75 gives 392 dp.
                int adWidth = (int) (widthPixels / density);
                AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                        WifiTestActivity.this, adWidth);

                adView.setAdSize(adSize);
                if (adsPerNonPer == 0) {
                    AdRequest adRequest = AdRequestFactory.createAdRequest();
                    adView.loadAd(adRequest);
                } else {
                    AdsHelper.prepare();
                    AdRequest adRequest = new AdRequest.Builder()
                            .addNetworkExtrasBundle(AdMobAdapter.class, getNonPersonalizedAdExtras())
                            .build();
                    adView.loadAd(adRequest);
                }
            }
        });


        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        //noinspection ConstantConditions
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.toolbar_white_icon);
        toolbar.setOverflowIcon(ContextCompat.getDrawable(this, R.drawable.menu_icon_white));

        wifiStatusIcon = findViewById(R.id.imgWiFiStatus);
        wifiStatusText = findViewById(R.id.txtWiFiStatus);
        connectionStatusText = findViewById(R.id.txtWiFiConnectionStatus);
        startCard = findViewById(R.id.cardStartWiFiTesting);
        doneCard = findViewById(R.id.cardWiFiTestingDone);
        // The editor must exist before registration, because WIFI_STATE_CHANGED is a sticky
        // broadcast and the receiver can run with the current state right away. With testState
        // still 2, that first delivery only sets up the cards.
        prefsEditor = getSharedPreferences("tests", Context.MODE_PRIVATE).edit();

        IntentFilter wifiStateFilter = new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION);
        // Registered once per activity; it stays active until a pass or unknown state removes it,
        // or until onDestroy.
        registerReceiver(wifiStateReceiver, wifiStateFilter);

        wifiManager = (WifiManager) getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);


        startCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Runs off the main thread because the two-second sleep would otherwise freeze the
                // UI. The first toggle's broadcast arrives while testState is still unset, so it
                // only resets the cards. Example: WiFi on, first toggle turns it off, after the
                // sleep it reads off, so testState becomes 0 and WiFi is switched on; the receiver
                // then waits for ENABLED.
                new Thread() {
                    public void run() {
                        if (wifiManager.isWifiEnabled()) {
                            wifiManager.setWifiEnabled(false);
                        } else {
                            wifiManager.setWifiEnabled(true);
                        }
                        // The worker thread cannot touch views, so the label update is posted to
                        // the main thread.
                        wifiStatusText.post(new Runnable() {
                            @Override
                            public void run() {
                                wifiStatusText.setText(R.string.wifi_test_start);
                            }
                        });

                        // An interrupt only logs and cuts the wait short; the second toggle still
                        // runs.
                        try {
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // testState is written before the second setWifiEnabled call, so the
                        // broadcast it triggers already sees the expected state.
                        if (wifiManager.isWifiEnabled()) {
                            testState = 1;
                            wifiManager.setWifiEnabled(false);
                        } else {
                            testState = 0;
                            wifiManager.setWifiEnabled(true);
                        }
                    }
                }.start();
                // Called directly to refresh the ON/OFF label and icon from the current WiFi
                // state; it also resumes the banner ad.
                onResume();
            }
        });

        doneCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showConfirmDialog();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
        // The connection label reflects only whether WiFi is enabled when this runs; it is not
        // tied to the receiver's state handling.
        if (wifiManager.isWifiEnabled()) {
            connectionStatusText.setText("WiFi ON");
            wifiStatusIcon.setImageResource(R.drawable.wifi_icon_on);
        } else {
            connectionStatusText.setText("WiFi OFF");
            wifiStatusIcon.setImageResource(R.drawable.wifi_icon_off);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the banner while the activity is in the background; onResume resumes it.
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
        // Dismissing here avoids leaving a dialog attached to a destroyed window when the activity
        // goes away while it is open.
        if (testDialog!= null)
            testDialog.dismiss();
        // The receiver unregisters itself once a result is stored; until then it is removed here.
        try {
            unregisterReceiver(wifiStateReceiver);
        } catch (IllegalArgumentException alreadyUnregistered) {
            // A result was stored and the receiver already removed itself.
        }
    }
}
