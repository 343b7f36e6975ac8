/*
 * This is the EU consent screen's version of the splash's form-loaded step. Unlike that one, it
 * neither marks the first run nor opens another screen after dismissal, so the activity stays
 * open.
 */
package unnamed;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import device.info.device.tester.EuConsentActivity;

/**
 * The EU consent screen's form-loaded step: keeps the form on the activity and shows it; when it
 * is dismissed, any status but REQUIRED stores ads_per_nonper = 1 (non-personalized ads).
 */
public class ConsentFormSuccessListener implements UserMessagingPlatform.OnConsentFormLoadSuccessListener {

    public final EuConsentActivity activity;

    public ConsentFormSuccessListener(EuConsentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConsentFormLoadSuccess(ConsentForm consentForm) {
        activity.consentForm = consentForm;
        consentForm.show(activity, new ConsentForm.OnConsentFormDismissedListener() {
            @Override
            public void onConsentFormDismissed(FormError formError) {
                // If the status is REQUIRED, any ads_per_nonper value stored earlier is left as it
                // was.
                if (activity.consentInformation.getConsentStatus() != ConsentInformation.ConsentStatus.REQUIRED) {
                    activity.mPrefEdit.putInt("ads_per_nonper", 1);
                    // apply writes to disk in the background; the in-memory value changes at once.
                    activity.mPrefEdit.apply();
                }
            }
        });
    }
}
