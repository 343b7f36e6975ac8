/*
 * Immutable value record built once per sensor and read by SensorAdapter, both for the row text
 * and for the detail extras.
 */
package unnamed;

/** One sensor as the sensor list shows it. */
public class SensorInfo {
    public final float maxRange;
    public final String name;
    /**
     * Shown with "mA" by the list.
     */
    public final float power;
    public final float resolution;
    /**
     * type is the numeric sensor type, and stringType is the name shown for it.
     */
    public final int type;
    public final String vendor;
    public final int version;
    public final String stringType;
    /**
     * A drawable resource id, passed to setImageResource.
     */
    public final int iconRes;

    public SensorInfo(float maxRange, String name, float power, float resolution, int type, String vendor,
                      int version, String stringType, int iconRes) {
        this.maxRange = maxRange;
        this.name = name;
        this.power = power;
        this.resolution = resolution;
        this.type = type;
        this.vendor = vendor;
        this.version = version;
        this.stringType = stringType;
        this.iconRes = iconRes;
    }
}
