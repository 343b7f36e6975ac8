/*
 * The instance initialiser replaces the parent's fields before onCreate runs, so the parent's tap
 * cycle shows these six colours and stores deviceTestSaturation.
 */
package device.info.device.tester.DeviceTester;

/**
 * Tap-driven screen check: each tap fills the screen with the next fully saturated colour, blue
 * to yellow, and the tap after the last colour opens a dialog that records a pass.
 */
public class SaturationTestActivity extends GrayColorTestActivity {
    {
        colors = new int[] {0xFF0000FF, 0xFFFF0000, 0xFF00FF00, 0xFFFF00FF, 0xFF00FFFF, 0xFFFFFF00};
        testName = "Saturation Test";
        resultKey = "deviceTestSaturation";
    }
}
