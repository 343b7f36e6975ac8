package unnamed;

import device.info.device.tester.EuConsentActivity;

/**
 * The EU consent screen's form-loaded step: keeps the form on the activity and shows it; when it
 * is dismissed, any status but REQUIRED (2) stores ads_per_nonper = 1 (non-personalized ads).
 */
public class ConsentFormSuccessListener implements OnConsentFormLoadSuccessListener {

    public final EuConsentActivity activity;

    public ConsentFormSuccessListener(EuConsentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConsentFormLoadSuccess(ConsentFormHolder consentForm) {
        activity.consentFormHolder = consentForm;
        consentForm.show(activity, new OnConsentFormDismissedListener() {
            @Override
            public void onConsentFormDismissed(ConsentFormError formError) {
                if (activity.consentInformation.getConsentStatus() != 2) {
                    activity.mPrefEdit.putInt("ads_per_nonper", 1);
                    activity.mPrefEdit.apply();
                }
            }
        });
    }
}
