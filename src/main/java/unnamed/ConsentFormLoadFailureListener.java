package unnamed;

import device.info.device.tester.SplashActivity;

/** The splash screen's form-load failure: it moves on after its usual delay, without consent. */
public class ConsentFormLoadFailureListener implements OnConsentFormLoadFailureListener {

    public final SplashActivity activity;

    public ConsentFormLoadFailureListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConsentFormLoadFailure(ConsentFormError formError) {
        activity.openNextScreenLater();
    }
}
