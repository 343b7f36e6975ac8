/* Stand-in for the UMP consent SDK (its API shapes as this app names them), which no reachable registry serves. */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Consent information kept in its own preferences file. An update always succeeds with a form
 * available; the status is REQUIRED (2) until a form has been shown, then OBTAINED (3).
 */
public class ConsentInformation {
    public static final int REQUIRED = 2;
    public static final int OBTAINED = 3;

    private final SharedPreferences store;

    public ConsentInformation(Context context) {
        store = context.getSharedPreferences("consent_stand_in", Context.MODE_PRIVATE);
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
            ConsentInfoUpdateSuccessListener onSuccess, ConsentInfoUpdateFailureListener onFailure) {
        onSuccess.onConsentInfoUpdateSuccess();
    }

    public int getConsentStatus() {
        return store.getInt("status", REQUIRED);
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

    public interface ConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface ConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(ConsentFormError formError);
    }
}
