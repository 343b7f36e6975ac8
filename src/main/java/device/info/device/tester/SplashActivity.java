/*
 * Shows a splash layout for about three seconds, then sends the user to HomeMainActivity if the
 * runtime permissions it checks are granted, or to PermissionActivity otherwise. When a network is
 * active or connecting, onCreate first asks the User Messaging Platform for consent information. A
 * REQUIRED status hands control to the consent-form listeners, and the other outcomes store
 * preferences and schedule the delayed navigation. Camera and phone-state permissions are always
 * checked, and from Android 12 (API 31) Bluetooth connect is checked as well. Each delayed
 * navigation here calls finish, so the splash leaves the back stack.
 */
package device.info.device.tester;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import unnamed.ConsentFormLoadFailureListener;
import unnamed.ConsentFormLoadSuccessListener;

public class SplashActivity extends AppCompatActivity {


    /**
     * Reassigned by each path that posts the three-second navigation.
     */
    public Handler delayHandler;
    /**
     * Private pref_ads preferences; the editor below is the one used to store ads_per_nonper.
     */
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    /**
     * Kept as a field because the update-success listener reads it after onCreate has returned.
     */
    public ConsentInformation consentInformation;
    public ConsentForm consentForm;

    /**
     * True only if both CAMERA and READ_PHONE_STATE are granted. For example, camera granted and
     * phone state denied gives false, which routes to PermissionActivity. Used below Android 12.
     */
    public boolean hasCameraAndPhonePermission() {
        int cameraPermission = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA);
        int phonePermission = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE);
        return cameraPermission == PackageManager.PERMISSION_GRANTED && phonePermission == PackageManager.PERMISSION_GRANTED;
    }

    @RequiresApi(api = Build.VERSION_CODES.S)
    public boolean hasAllPermissionsIncludingBluetooth() {
        int cameraPermission = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA);
        int phonePermission = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE);
        int bluetoothPermission = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.BLUETOOTH_CONNECT);
        return cameraPermission == PackageManager.PERMISSION_GRANTED &&
                phonePermission == PackageManager.PERMISSION_GRANTED &&
                bluetoothPermission == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The same 3 s permission check and navigation, for the paths that end outside onCreate's
     * listeners: a failed consent update and the consent form's listeners.
     */
    public void openNextScreenLater() {
        // The no-argument Handler binds to the calling thread's Looper, so this must run on a
        // thread that has one, such as the main thread.
        delayHandler = new Handler();
        // 3 * 1000 gives 3000 ms. Permissions are checked when the delay ends, not when it is
        // posted, so a grant made during the wait still counts.
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Example: on API 33 with camera and phone state granted but Bluetooth connect
                // denied, granted is false and PermissionActivity opens; on API 30 the same grants
                // give true.
                boolean granted = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                        ? hasAllPermissionsIncludingBluetooth() : hasCameraAndPhonePermission();
                startActivity(new Intent(SplashActivity.this, granted ? HomeMainActivity.class : PermissionActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                // finish removes the splash, so Back from the next screen does not return here.
                finish();
            }
        }, 3 * 1000);
    }

    /**
     * Reads the stored preferences, builds the consent request and takes one of several paths
     * based on connectivity and the consent update result. Each path ends by posting the
     * navigation or handing it to the form listeners, and onCreate itself returns before any of
     * them finishes.
     */
    @SuppressLint("ShowToast")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        prefs = this.getSharedPreferences("pref_ads", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        int adsPerNonPer = prefs.getInt("ads_per_nonper", 0);

        SharedPreferences pref = getSharedPreferences("isFirstTime", Context.MODE_PRIVATE);
        // Defaults to true until one of the consent-success branches below stores false; the
        // offline and failure paths never write it.
        Boolean isFirstRun = pref.getBoolean("isfirstrun", true);


        ConsentRequestParameters.Builder paramsBuilder = new ConsentRequestParameters
                .Builder();
        paramsBuilder.setTagForUnderAgeOfConsent(false);
        ConsentRequestParameters params = paramsBuilder.build();

        // Set tag for under age of consent. false means users are not under age of consent.


        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, and the null check turns
        // that into false. A network that is still connecting counts as connected.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();

        if (isConnected) {
            consentInformation = UserMessagingPlatform.getConsentInformation(this);
            // The update runs asynchronously: onCreate returns at once, and one of the two
            // listeners decides later what happens next.
            consentInformation.requestConsentInfoUpdate(this, params,
                    new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                        @Override
                        public void onConsentInfoUpdateSuccess() {
                            // The consent information state was updated.
                            // You are now ready to check if a form is available.
                            if (consentInformation.isConsentFormAvailable()) {

                                // Only a REQUIRED status loads the form. This branch posts no
                                // delayed navigation and writes no preferences; both listener
                                // objects receive this activity and carry on from there.
                                if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
                                    SplashActivity activity = SplashActivity.this;
                                    ConsentFormLoadSuccessListener onFormLoaded = new ConsentFormLoadSuccessListener(activity);
                                    ConsentFormLoadFailureListener onFormFailed = new ConsentFormLoadFailureListener(activity);
                                    UserMessagingPlatform.loadConsentForm(activity, onFormLoaded, onFormFailed);

                                } else {
                                    // Any status other than REQUIRED stores 1 under ads_per_nonper in
                                    // pref_ads. The form-unavailable branch below leaves that key
                                    // as it was, which reads as 0 when never written.
                                    prefsEditor.putInt("ads_per_nonper", 1);
                                    // apply writes in the background, so the navigation posted
                                    // below does not wait for the write.
                                    prefsEditor.apply();
                                    SharedPreferences pref = getSharedPreferences("isFirstTime", Context.MODE_PRIVATE);
                                    // The first-run flag is cleared on this branch and on the
                                    // form-unavailable branch, both of which follow a successful
                                    // consent update.
                                    pref.edit().putBoolean("isfirstrun", false).apply();
                                    delayHandler = new Handler();
                                    // The same three-second routing as openNextScreenLater,
                                    // written inline, with the SDK level choosing which permission
                                    // check applies.
                                    delayHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                                if (hasAllPermissionsIncludingBluetooth()) {
                                                    startActivity(new Intent(SplashActivity.this, HomeMainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                                                    finish();
                                                } else {
                                                    startActivity(new Intent(SplashActivity.this, PermissionActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                                                    finish();
                                                }
                                            } else {
                                                if (hasCameraAndPhonePermission()) {
                                                    startActivity(new Intent(SplashActivity.this, HomeMainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                                                    finish();
                                                } else {
                                                    startActivity(new Intent(SplashActivity.this, PermissionActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                                                    finish();
                                                }

                                            }
                                        }
                                    }, 3 * 1000);
                                }


                            } else {
                                // No consent form is available, so the first-run flag is the only
                                // preference stored before the same delayed routing.
                                SharedPreferences pref = getSharedPreferences("isFirstTime", Context.MODE_PRIVATE);
                                pref.edit().putBoolean("isfirstrun", false).apply();
                                delayHandler = new Handler();
                                delayHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                            if (hasAllPermissionsIncludingBluetooth()) {
                                                startActivity(new Intent(SplashActivity.this, HomeMainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                                                finish();
                                            } else {
                                                startActivity(new Intent(SplashActivity.this, PermissionActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                                                finish();
                                            }
                                        } else {
                                            if (hasCameraAndPhonePermission()) {
                                                startActivity(new Intent(SplashActivity.this, HomeMainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                                                finish();
                                            } else {
                                                startActivity(new Intent(SplashActivity.this, PermissionActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                                                finish();
                                            }

                                        }
                                    }
                                }, 3 * 1000);

                            }
                        }
                    },
                    new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                        @Override
                        public void onConsentInfoUpdateFailure(FormError formError) {
                            // A failed update skips both preference writes and goes straight to
                            // the delayed navigation.
                            openNextScreenLater();
                        }
                    });
        }
        // not connected: skip the consent check and move on after the delay

        else {

            // Offline, no consent request is made and no preferences are written; only the
            // three-second routing below runs.
            delayHandler = new Handler();

            delayHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        if (hasAllPermissionsIncludingBluetooth()) {
                            startActivity(new Intent(SplashActivity.this, HomeMainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                            finish();
                        } else {
                            startActivity(new Intent(SplashActivity.this, PermissionActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                            finish();
                        }
                    } else {
                        if (hasCameraAndPhonePermission()) {
                            startActivity(new Intent(SplashActivity.this, HomeMainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                            finish();
                        } else {
                            startActivity(new Intent(SplashActivity.this, PermissionActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                            finish();
                        }

                    }
                }
            }, 3 * 1000);

        }


    }

}
