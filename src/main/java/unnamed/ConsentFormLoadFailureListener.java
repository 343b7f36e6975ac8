/*
 * A form that fails to load hands control straight to openNextScreenLater, so the splash is never
 * stuck. The FormError is neither read nor stored.
 */
package unnamed;

import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import device.info.device.tester.SplashActivity;

/** The splash screen's form-load failure: it moves on after its usual delay, without consent. */
public class ConsentFormLoadFailureListener implements UserMessagingPlatform.OnConsentFormLoadFailureListener {

    public final SplashActivity activity;

    public ConsentFormLoadFailureListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConsentFormLoadFailure(FormError formError) {
        activity.openNextScreenLater();
    }
}
