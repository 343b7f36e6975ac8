/* Stand-in for the UMP consent SDK (its API shapes as this app names them), which no reachable registry serves. */
package unnamed;

public class ConsentRequestParameters {
    public final boolean tagForUnderAgeOfConsent;

    public ConsentRequestParameters(ConsentRequestParametersBuilder builder) {
        tagForUnderAgeOfConsent = builder.tagForUnderAgeOfConsent;
    }

    public static class ConsentRequestParametersBuilder {
        public boolean tagForUnderAgeOfConsent;
    }
}
