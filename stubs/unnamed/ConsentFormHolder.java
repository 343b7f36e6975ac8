/* Stand-in for the UMP consent SDK (its API shapes as this app names them), which no reachable registry serves. */
package unnamed;

import android.app.Activity;

/** A loaded consent form: showing it records consent as obtained and reports it dismissed. */
public class ConsentFormHolder {
    public void show(Activity activity, OnConsentFormDismissedListener listener) {
        new ConsentInformation(activity).setConsentStatus(ConsentInformation.OBTAINED);
        listener.onConsentFormDismissed(null);
    }
}
