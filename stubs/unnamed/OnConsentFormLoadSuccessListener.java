/* Stand-in for the UMP consent SDK (its API shapes as this app names them), which no reachable registry serves. */
package unnamed;

public interface OnConsentFormLoadSuccessListener {
    void onConsentFormLoadSuccess(ConsentFormHolder consentForm);
}
