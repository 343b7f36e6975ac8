/*
 * Plain static ints with no synchronisation that any screen may read or change; they keep their
 * values only while the class stays loaded.
 */
package device.info.device.tester;

/** Counters shared across screens; every one starts at 0. */
public class ConstantActivity {
    public static int clickCount;
    public static int backPressCount;
    public static int c;
    public static int adClickCount;
    public static int adCounter;
    public static int counter;
    public static int defaultValue;
}
