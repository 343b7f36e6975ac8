/*
 * Tests Bluetooth by watching adapter state broadcasts. The start card launches an enable task,
 * BluetoothEnableTask on Android 12 and later and LegacyBluetoothEnableTask before that.
 * stateReceiver then records a pass under bluetooth_test_status in the "tests" preferences when
 * the adapter reaches ON while testState is 0, or OFF while testState is 1. It records a failure
 * on ERROR. onResume reads the adapter again and refreshes the ON/OFF label. Back press and the
 * done card both open a yes/no dialog, which stores the user's verdict under deviceTestBluetooth
 * and then finishes. A banner ad sized to its container is also loaded.
 */
package device.info.device.tester.DeviceTester;

import android.Manifest;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import device.info.device.tester.R;

import unnamed.ActivityHelper;
import unnamed.AdRequestFactory;
import unnamed.BaseActivity;
import unnamed.BluetoothEnableTask;
import unnamed.LegacyBluetoothEnableTask;
import unnamed.DisplayUtils;
import unnamed.StringUtils;

public class BluetoothTestActivity extends BaseActivity {
    public BluetoothAdapter bluetoothAdapter;

    public CardView startCard, doneCard;
    public AppCompatTextView statusText;
    public AppCompatTextView connectionStatusText;
    public AppCompatImageView statusImage;
    public SharedPreferences.Editor prefsEditor;
    public Toolbar toolbar;
    /**
     * A state change counts as a pass only when this is 0 for STATE_ON or 1 for STATE_OFF. Any
     * other value just refreshes the cards. Volatile, since the toggle thread sets it and the
     * receiver reads it on the main thread.
     */
    public volatile int testState = 2;
    public final static int DEFAULT_STATE = 0;

    public ActivityHelper prefs;
    /**
     * Holds the confirm dialog so that onDestroy can dismiss it.
     */
    public Dialog dialog;
    /** Set once the connect permission was asked for, so onResume does not ask again. */
    public boolean permissionRequested;

    /**
     * The dialog cannot be cancelled, so the user must answer. Each button dismisses it and writes
     * the answer with commit, which writes synchronously before finish closes the activity.
     */
    public void showConfirmDialog() {
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.custom_dialog_layout_multi_button);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCancelable(false);
        dialog.show();

        AppCompatTextView txtTitle = dialog.findViewById(R.id.txtTitle);
        AppCompatTextView txtMessage = dialog.findViewById(R.id.txtMessage);
        Button buttonYES = dialog.findViewById(R.id.buttonYES);
        Button buttonNO = dialog.findViewById(R.id.buttonNO);

        txtTitle.setText("Bluetooth Test");
        txtMessage.setText("Is Your Phone Bluetooth ON/OFF Testing Properly?");

        buttonYES.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                prefs.editor.putBoolean("deviceTestBluetooth", true);
                prefs.editor.commit();
                finish();
            }
        });

        buttonNO.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                prefs.editor.putBoolean("deviceTestBluetooth", false);
                prefs.editor.commit();
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so pressing back never closes the screen directly.
        // The activity finishes only after a button in the confirm dialog is pressed.
        showConfirmDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Any exception thrown during setup is caught here, and the test is recorded as failed
        // with status 0.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_test_bluetooth);

            prefs = new ActivityHelper(this);

            SharedPreferences adsPref = getSharedPreferences("pref_ads", MODE_PRIVATE);

            // A value of 0 selects the default request from AdRequestFactory. Any other value
            // requests non-personalized ads through AdMobAdapter network extras.
            adsPerNonPer = adsPref.getInt("ads_per_nonper", 0);

            adContainer = findViewById(R.id.ad_view_container);

            adContainer.setVisibility(View.VISIBLE);

            // Posting the work delays it until after layout, when the container normally has a
            // width. If the width is still 0, the screen width is used instead. For example, 1080
            // px at density 2.75 gives an adaptive banner 392 dp wide after the int cast.
            adContainer.post(new Runnable() {
                @Override
                public void run() {
                    adView = new AdView(BluetoothTestActivity.this);
                    adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                    adContainer.removeAllViews();
                    adContainer.addView(adView);
                    DisplayMetrics displayMetrics = DisplayUtils.getDisplayMetrics(getWindowManager().getDefaultDisplay());
                    float density = displayMetrics.density;
                    float outerWidth = adContainer.getWidth();
                    if (outerWidth == 0) outerWidth = displayMetrics.widthPixels;
                    int adWidth = (int) (outerWidth / density);
                    AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(BluetoothTestActivity.this, adWidth);
                    adView.setAdSize(adSize);
                    if (adsPerNonPer == 0) {
                        AdRequest adRequest = AdRequestFactory.buildAdRequest();
                        adView.loadAd(adRequest);
                    } else {
                        StringUtils.prepare();
                        AdRequest adRequest = new AdRequest.Builder()
                                .addNetworkExtrasBundle(AdMobAdapter.class, nonPersonalizedAdsExtras()).build();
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
            //Toolbar Arrow Colour

            toolbar.setNavigationIcon(R.drawable.toolbar_white_icon);

            //Toolbar Menu Icon Colour
            toolbar.setOverflowIcon(ContextCompat.getDrawable(this, R.drawable.menu_icon_white));


            statusImage = findViewById(R.id.imgBluetoothStatus);
            statusText = findViewById(R.id.txtBluetoothStatus);
            connectionStatusText = findViewById(R.id.txtBluetoothConnectionStatus);
            startCard = findViewById(R.id.cardStartBluetoothTesting);
            doneCard = findViewById(R.id.cardBluetoothTestingDone);

            // tests - bluetooth_test_status (1 - ok & 0 - failed)
            prefsEditor = getSharedPreferences("tests", MODE_PRIVATE).edit();

            // receiver to get bluetooth states
            registerReceiver(stateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));

            // On Android 12 and later the adapter comes from BluetoothManager; earlier versions
            // use the deprecated static getDefaultAdapter. Either way the result is null on
            // hardware without Bluetooth, and onResume handles that case.
            BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                bluetoothAdapter = bluetoothManager.getAdapter();
            } else {
                bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            }

            // The enable task is started and then onResume is called directly to refresh the label
            // and image. The task runs on its own thread, so the label may show the old state
            // until the state broadcast arrives.
            startCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // pick the task for this Android version
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        new BluetoothEnableTask(BluetoothTestActivity.this).start();
                        onResume();
                    } else {
                        new LegacyBluetoothEnableTask(BluetoothTestActivity.this).start();
                        onResume();
                    }
                }
            });

            doneCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showConfirmDialog();
                }
            });
        } catch (Exception e) {
            statusImage.setImageResource(R.drawable.ic_bluetooth_failed);
            statusText.setText(R.string.test_failed);
            prefsEditor.putInt("bluetooth_test_status", 0);
            prefsEditor.apply();
            prefsEditor.commit();
            e.printStackTrace();
        }
    }

    /**
     * Registered in onCreate and run on the main thread. Only ON, OFF, TURNING_ON, TURNING_OFF and
     * ERROR are handled; any other state is ignored.
     */
    public BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra falls back to ERROR, which counts as a failure.
            int intState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);

            switch (intState) {
                case BluetoothAdapter.STATE_ON:
                    // On a pass, status 1 is stored and the receiver unregisters itself, so later
                    // toggles cannot overwrite the result.
                    if (testState == 0) {
                        statusImage.setImageResource(R.drawable.bluetooth_on);
                        statusText.setText(R.string.test_passed);
                        doneCard.setVisibility(View.VISIBLE);
                        startCard.setVisibility(View.GONE);
                        // consider test done
                        prefsEditor.putInt("bluetooth_test_status", 1);
                        prefsEditor.apply();
                        prefsEditor.commit();
                        // unregister receiver
                        context.unregisterReceiver(this);
                    } else {
                        // If ON arrives when testState is not 0, the result is not stored. Only
                        // the cards are reset, so the test can be started again.
                        statusImage.setImageResource(R.drawable.bluetooth_on);
                        doneCard.setVisibility(View.GONE);
                        startCard.setVisibility(View.VISIBLE);
                    }
                    break;

                case BluetoothAdapter.STATE_OFF:
                    if (testState == 1) {
                        statusImage.setImageResource(R.drawable.bluetooth_off);
                        statusText.setText(R.string.test_passed);
                        doneCard.setVisibility(View.VISIBLE);
                        startCard.setVisibility(View.GONE);
                        // consider test done
                        prefsEditor.putInt("bluetooth_test_status", 1);
                        prefsEditor.apply();
                        prefsEditor.commit();
                        // unregister receiver
                        context.unregisterReceiver(this);
                    } else {
                        // If OFF arrives when testState is not 1, no result is stored and the
                        // start card is shown again.
                        statusImage.setImageResource(R.drawable.bluetooth_on);
                        doneCard.setVisibility(View.GONE);
                        startCard.setVisibility(View.VISIBLE);
                    }
                    break;

                // TURNING_ON also sets the start text, while TURNING_OFF leaves the status text as
                // it was.
                case BluetoothAdapter.STATE_TURNING_ON:
                    statusImage.setImageResource(R.drawable.bluetooth_on);
                    doneCard.setVisibility(View.GONE);
                    startCard.setVisibility(View.VISIBLE);
                    statusText.setText(R.string.bluetooth_test_start);
                    break;

                case BluetoothAdapter.STATE_TURNING_OFF:
                    statusImage.setImageResource(R.drawable.bluetooth_on);
                    doneCard.setVisibility(View.GONE);
                    startCard.setVisibility(View.VISIBLE);
                    break;

                // On ERROR, status 0 is stored and the receiver unregisters itself. The start card
                // stays visible, but no further broadcasts will be handled.
                case BluetoothAdapter.ERROR:
                    statusImage.setImageResource(R.drawable.ic_bluetooth_failed);
                    doneCard.setVisibility(View.GONE);
                    startCard.setVisibility(View.VISIBLE);
                    statusText.setText(R.string.test_failed);
                    // consider test failed
                    prefsEditor.putInt("bluetooth_test_status", 0);
                    prefsEditor.apply();
                    prefsEditor.commit();
                    // unregister receiver
                    context.unregisterReceiver(this);
                    break;
            }
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // adView stays null until the posted runnable in onCreate has run.
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }

        // The adapter is read again on every resume, so the labels reflect any change made while
        // the activity was in the background.
        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            bluetoothAdapter = bluetoothManager.getAdapter();
        } else {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        // A device without Bluetooth has no adapter: the test cannot run and is shown as failed.
        if (bluetoothAdapter == null) {
            statusImage.setImageResource(R.drawable.ic_bluetooth_failed);
            statusText.setText(R.string.test_failed);
            // Hiding the start card means the enable task cannot be launched on a device without
            // an adapter.
            startCard.setVisibility(View.GONE);
            return;
        }

        // From Android 12, reading isEnabled needs the BLUETOOTH_CONNECT runtime permission.
        // Without it the status texts stay unchanged and the permission is requested once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED) {
                if (bluetoothAdapter.isEnabled()) {
                    connectionStatusText.setText("Bluetooth ON");
                    statusImage.setImageResource(R.drawable.bluetooth_on);
                } else {
                    connectionStatusText.setText("Bluetooth OFF");
                    statusImage.setImageResource(R.drawable.bluetooth_off);
                }
            } else {
                // requestPermissions shows a system dialog, which pauses and then resumes this
                // activity. Without the flag, a denial would trigger a new request on every
                // resume.
                if (!permissionRequested && ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_DENIED) {
                    permissionRequested = true;
                    String[] perms = {Manifest.permission.BLUETOOTH_CONNECT};
                    int permsRequestCode = 100;
                    ActivityCompat.requestPermissions(this, perms, permsRequestCode);
                }
            }
        } else {
            // Before Android 12 there is no runtime permission check, and isEnabled is read
            // directly.
            if (bluetoothAdapter.isEnabled()) {
                connectionStatusText.setText("Bluetooth ON");
                statusImage.setImageResource(R.drawable.bluetooth_on);
            } else {
                connectionStatusText.setText("Bluetooth OFF");
                statusImage.setImageResource(R.drawable.bluetooth_off);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
        // Closes the confirm dialog if it is still showing when the activity is destroyed.
        if (dialog != null) {
            dialog.dismiss();
        }
        // The receiver unregisters itself once a result is stored; until then it is removed here.
        try {
            unregisterReceiver(stateReceiver);
        } catch (IllegalArgumentException alreadyUnregistered) {
            // A result was stored, or setup failed before registering.
        }
    }

}
