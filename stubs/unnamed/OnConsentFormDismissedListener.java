/* Stand-in for the UMP consent SDK (its API shapes as this app names them), which no reachable registry serves. */
package unnamed;

public interface OnConsentFormDismissedListener {
    /** formError is null when the form closed without an error. */
    void onConsentFormDismissed(ConsentFormError formError);
}
