/*
 * Records pass or fail results of the device tests as booleans in the private "deviceTest"
 * preferences. The constructor opens the file and one editor, and every setter writes through that
 * editor and commits at once.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** The device-test results: one boolean per test in the "deviceTest" preferences. */
public class ActivityHelper {

    public SharedPreferences sharedPreferences;
    public SharedPreferences.Editor editor;

    public ActivityHelper(Context context) {
        sharedPreferences = context.getSharedPreferences("deviceTest", Context.MODE_PRIVATE);
        // One editor is created here and reused by every save, so all writes from this object go
        // through it.
        editor = sharedPreferences.edit();
    }

    public void saveToSharedPreference(String key, boolean value) {
        editor.putBoolean(key, value);
        // commit writes to disk synchronously, so a result is stored before the caller goes on.
        editor.commit();
    }

    public void setEarProximityResult(boolean passed) {
        saveToSharedPreference("deviceTestEarProximitySensor", passed);
    }

    public void setEarSpeakerResult(boolean passed) {
        saveToSharedPreference("deviceTestPhoneEarSpeaker", passed);
    }

    public void saveLightSensorResult(boolean passed) {
        saveToSharedPreference("deviceTestLightSensor", passed);
    }

    /**
     * Stores under the light sensor key, the same as saveLightSensorResult.
     */
    public void setTested(boolean passed) {
        saveLightSensorResult(passed);
    }
}
