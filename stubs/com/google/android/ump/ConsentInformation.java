/* Stand-in for Google's User Messaging Platform (UMP) consent SDK, which no reachable registry serves. */
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Consent information kept in its own preferences file. An update always succeeds with a form
 * available; the status is REQUIRED until a form has been shown, then OBTAINED.
 */
public class ConsentInformation {
    private final SharedPreferences store;

    ConsentInformation(Context context) {
        store = context.getSharedPreferences("consent_stand_in", Context.MODE_PRIVATE);
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
            OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
        onSuccess.onConsentInfoUpdateSuccess();
    }

    public int getConsentStatus() {
        // Before any update the real SDK reports UNKNOWN; this stub gives REQUIRED straight away.
        return store.getInt("status", ConsentStatus.REQUIRED);
    }

    public boolean isConsentFormAvailable() {
        return true;
    }

    public void reset() {
        store.edit().clear().commit();
    }

    void setConsentStatus(int status) {
        store.edit().putInt("status", status).commit();
    }

    /**
     * Only two of the real constants; UNKNOWN and NOT_REQUIRED are absent.
     */
    public @interface ConsentStatus {
        int REQUIRED = 2;
        int OBTAINED = 3;
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }
}
