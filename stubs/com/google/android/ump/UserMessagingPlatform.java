/* Stand-in for Google's User Messaging Platform (UMP) consent SDK, which no reachable registry serves. */
package com.google.android.ump;

import android.content.Context;

/** Entry point: the consent information and the form loader. */
public class UserMessagingPlatform {
    private UserMessagingPlatform() {
    }

    /**
     * A new instance per call; all share one preferences file, so status persists.
     */
    public static ConsentInformation getConsentInformation(Context context) {
        return new ConsentInformation(context);
    }

    /** Loading a form always succeeds. */
    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener onLoaded,
            OnConsentFormLoadFailureListener onFailed) {
        onLoaded.onConsentFormLoadSuccess(new ConsentForm());
    }

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm consentForm);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError formError);
    }
}
