/*
 * Wraps the Home activity in a nested Outer object, so the ad callback reaches it as
 * holder.outer.activity; both references are final and are set once, in the constructors.
 */
package device.info.device.tester;

/**
 * What the Home screen's interstitial load hands to AdDismissCallback: the load, whose outer
 * initialization step holds the Home activity.
 */
public class AdHolder {

    public final Outer outer;

    public AdHolder(HomeMainActivity activity) {
        outer = new Outer(activity);
    }

    /** The ads initialization step of the Home screen. */
    public static class Outer {
        public final HomeMainActivity activity;

        public Outer(HomeMainActivity activity) {
            this.activity = activity;
        }
    }
}
