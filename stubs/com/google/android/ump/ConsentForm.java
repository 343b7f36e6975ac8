/* Stand-in for Google's User Messaging Platform (UMP) consent SDK, which no reachable registry serves. */
package com.google.android.ump;

import android.app.Activity;

/** A loaded consent form: showing it records consent as obtained and reports it dismissed. */
public class ConsentForm {
    ConsentForm() {
    }

    /**
     * Displays nothing, unlike the real form; activity only locates the preferences.
     */
    public void show(Activity activity, OnConsentFormDismissedListener listener) {
        new ConsentInformation(activity).setConsentStatus(ConsentInformation.ConsentStatus.OBTAINED);
        listener.onConsentFormDismissed(null);
    }

    public interface OnConsentFormDismissedListener {
        /** formError is null when the form closed without an error. */
        void onConsentFormDismissed(FormError formError);
    }
}
