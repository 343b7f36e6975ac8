/*
 * Gives LoudSpeakerTestActivity its pre-request hook by forwarding to
 * AdsHelper.prepareNonPersonalized, which does nothing.
 */
package unnamed;

/** The pre-request hook under the name LoudSpeakerTestActivity calls. */
public final class AdSetup {

    private AdSetup() {
    }

    public static void prepareNonPersonalized() {
        AdsHelper.prepareNonPersonalized();
    }
}
