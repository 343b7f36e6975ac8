/*
 * The instance initialiser replaces the parent's fields before onCreate runs, so the parent's tap
 * cycle shows these six colours and stores deviceTestScreenColor.
 */
package device.info.device.tester.DeviceTester;

/**
 * Tap-driven screen check: each tap fills the screen with the next plain colour (black, white,
 * red, green, orange, purple), and the tap after the last opens a dialog that records a pass.
 */
public class ScreenColorTestActivity extends GrayColorTestActivity {
    {
        colors = new int[] {0xFF000000, 0xFFFFFFFF, 0xFFF44336, 0xFF4CAF50, 0xFFFF9800, 0xFF9C27B0};
        testName = "Screen Color Test";
        resultKey = "deviceTestScreenColor";
    }
}
