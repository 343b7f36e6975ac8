/* Stand-in for the UMP consent SDK (its API shapes as this app names them), which no reachable registry serves. */
package unnamed;

/** Why a consent request or form failed. */
public class ConsentFormError {
    public final int errorCode;
    public final String message;

    public ConsentFormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }
}
