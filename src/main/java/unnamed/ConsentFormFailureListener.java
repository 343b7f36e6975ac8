/*
 * The failure callback does nothing, so the EU consent screen shows what it already showed and no
 * preference is written.
 */
package unnamed;

import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import device.info.device.tester.EuConsentActivity;

/** The EU consent screen's form-load failure: the screen keeps its text. */
public class ConsentFormFailureListener implements UserMessagingPlatform.OnConsentFormLoadFailureListener {

    public final EuConsentActivity activity;

    public ConsentFormFailureListener(EuConsentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConsentFormLoadFailure(FormError formError) {
    }
}
