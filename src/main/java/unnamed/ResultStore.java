/*
 * Maps the creating screen's runtime class name to a preference key once, in the constructor, and
 * then writes booleans under that key through ActivityHelper.
 */
package unnamed;

import android.content.Context;

/**
 * Stores a device test's verdict in ActivityHelper's preferences under the key the home screen
 * reads for the screen that created the store.
 */
public class ResultStore {
    public final ActivityHelper helper;
    public final String key;

    public ResultStore(Context context) {
        helper = new ActivityHelper(context);
        // A context of any other class makes keyFor throw, so the store can only be built by the
        // five test screens listed.
        key = keyFor(context.getClass().getSimpleName());
    }

    static String keyFor(String screen) {
        switch (screen) {
            case "LoudSpeakerTestActivity":
                return "deviceTestLoudSpeaker";
            case "MaximumBrightnessActivity":
                return "deviceTestMaxBrightness";
            case "MinimumBrightnessActivity":
                return "deviceTestMinBrightness";
            case "MultiTouchActivity":
                return "deviceTestMultiTouch";
            case "MultiTouchPaintTestActivity":
                return "deviceTestFingerTouchPaint";
            default:
                throw new IllegalArgumentException("No test result key for " + screen);
        }
    }

    public void setPassResult(boolean passed) {
        // Both setters write the given boolean under the same key, and the last call wins.
        helper.saveToSharedPreference(key, passed);
    }

    public void setFailResult(boolean passed) {
        helper.saveToSharedPreference(key, passed);
    }
}
