package unnamed;

import device.info.device.tester.EuConsentActivity;

/** The EU consent screen's form-load failure: the screen keeps its text. */
public class ConsentFormFailureListener implements OnConsentFormLoadFailureListener {

    public final EuConsentActivity activity;

    public ConsentFormFailureListener(EuConsentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConsentFormLoadFailure(ConsentFormError formError) {
    }
}
