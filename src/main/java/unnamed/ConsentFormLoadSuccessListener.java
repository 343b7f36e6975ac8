/*
 * The UMP SDK calls this once the consent form has loaded. The real work is in the dismissal
 * callback, which reads the status from the activity's consentInformation, so that field must be
 * set before the form is requested.
 */
package unnamed;

import android.content.Context;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import device.info.device.tester.SplashActivity;

/**
 * The splash screen's form-loaded step when consent is REQUIRED: keeps the form on the activity
 * and shows it; when it is dismissed, any status but REQUIRED stores ads_per_nonper = 1, the
 * first run is marked done and the splash moves on after its usual delay.
 */
public class ConsentFormLoadSuccessListener implements UserMessagingPlatform.OnConsentFormLoadSuccessListener {

    public final SplashActivity activity;

    public ConsentFormLoadSuccessListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConsentFormLoadSuccess(ConsentForm consentForm) {
        // The form is stored on the activity so it stays reachable while it is showing.
        activity.consentForm = consentForm;
        consentForm.show(activity, new ConsentForm.OnConsentFormDismissedListener() {
            @Override
            public void onConsentFormDismissed(FormError formError) {
                // The status is read after the form is dismissed, so it reflects the user's
                // answer. If the status is still REQUIRED, nothing is stored.
                if (activity.consentInformation.getConsentStatus() != ConsentInformation.ConsentStatus.REQUIRED) {
                    activity.prefsEditor.putInt("ads_per_nonper", 1);
                    activity.prefsEditor.apply();
                }
                // This is written whatever the status or formError, so any dismissal marks the
                // first run as done.
                activity.getSharedPreferences("isFirstTime", Context.MODE_PRIVATE).edit().putBoolean("isfirstrun", false).apply();
                // The splash moves on in every case, even when formError is set.
                activity.openNextScreenLater();
            }
        });
    }
}
