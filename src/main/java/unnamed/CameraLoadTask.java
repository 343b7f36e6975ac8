/*
 * A background task that walks CameraManager's camera ids in order and turns each id's
 * characteristics into label/value rows. It posts the whole list to CameraViewModel.cameras in one
 * go. Enum-valued characteristics are mapped to names through the static tables, and numbers are
 * formatted with Locale.US. facingName is also used by CameraPagerAdapter for page titles.
 */
package unnamed;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.util.Size;
import android.util.SizeF;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Reads every camera's characteristics through camera2 (no CAMERA permission needed) and posts
 * one list of rows per camera to the view model. A characteristic the camera does not report
 * gives no row.
 */
public class CameraLoadTask implements Runnable {

    /**
     * Each table is indexed by the camera2 constant's value. For example, hardware level 2
     * (LEGACY) gives "Legacy" and AF mode 4 gives "Continuous Picture".
     */
    private static final String[] HARDWARE_LEVELS = {"Limited", "Full", "Legacy", "Level 3", "External"};
    private static final String[] AF_MODES = {"Off", "Auto", "Macro", "Continuous Video", "Continuous Picture", "EDOF"};
    private static final String[] AE_MODES = {"Off", "On", "Auto Flash", "Always Flash", "Auto Flash Red-eye", "External Flash"};

    private final CameraViewModel viewModel;
    private final Context context;

    public CameraLoadTask(CameraViewModel viewModel, Context context) {
        this.viewModel = viewModel;
        this.context = context;
    }

    @Override
    public void run() {
        List<List<StringPair>> cameras = new ArrayList<>();
        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            // An exception on one id ends the loop, so any later cameras get no rows.
            for (String id : manager.getCameraIdList()) {
                cameras.add(describe(id, manager.getCameraCharacteristics(id)));
            }
        } catch (Exception e) {
            // camera service unavailable: post the cameras read so far
        }
        // postValue hands the list to the main thread from this worker thread. It posts even when
        // the list is empty.
        viewModel.cameras.postValue(cameras);
    }

    /**
     * A null facing gives "Unknown", and any value other than back or front gives "External".
     */
    static String facingName(Integer facing) {
        if (facing == null) {
            return "Unknown";
        }
        switch (facing) {
            case CameraCharacteristics.LENS_FACING_BACK:
                return "Back";
            case CameraCharacteristics.LENS_FACING_FRONT:
                return "Front";
            default:
                return "External";
        }
    }

    private static String name(String[] names, int value) {
        // An out-of-range value shows as its number. For example, 7 with the six AF names gives
        // "7".
        return value >= 0 && value < names.length ? names[value] : String.valueOf(value);
    }

    private static String names(String[] names, int[] values) {
        List<String> list = new ArrayList<>();
        for (int value : values) {
            list.add(name(names, value));
        }
        // An empty values array gives an empty string, which still makes a row.
        return String.join(", ", list);
    }

    private static void add(List<StringPair> rows, String key, Object value) {
        // A null value adds no row, which is how an unreported characteristic is left out.
        if (value != null) {
            rows.add(new StringPair(key, value.toString()));
        }
    }

    static List<StringPair> describe(String id, CameraCharacteristics c) {
        List<StringPair> rows = new ArrayList<>();
        add(rows, "Camera ID", id);
        add(rows, "Facing", facingName(c.get(CameraCharacteristics.LENS_FACING)));
        Size pixels = c.get(CameraCharacteristics.SENSOR_INFO_PIXEL_ARRAY_SIZE);
        if (pixels != null) {
            add(rows, "Resolution", pixels.getWidth() + " x " + pixels.getHeight());
            // Example: a 4000 x 3000 array gives 12,000,000 / 1e6, shown as "12.0 MP". The cast to
            // double keeps the product from overflowing int.
            add(rows, "Megapixels", String.format(Locale.US, "%.1f MP", pixels.getWidth() * (double) pixels.getHeight() / 1e6));
        }
        SizeF sensor = c.get(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE);
        if (sensor != null) {
            add(rows, "Sensor Size", String.format(Locale.US, "%.2f x %.2f mm", sensor.getWidth(), sensor.getHeight()));
        }
        float[] focals = c.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS);
        if (focals != null) {
            List<String> list = new ArrayList<>();
            for (float focal : focals) {
                list.add(String.format(Locale.US, "%.2f mm", focal));
            }
            add(rows, "Focal Length", String.join(", ", list));
        }
        float[] apertures = c.get(CameraCharacteristics.LENS_INFO_AVAILABLE_APERTURES);
        if (apertures != null) {
            List<String> list = new ArrayList<>();
            for (float aperture : apertures) {
                list.add(String.format(Locale.US, "f/%.1f", aperture));
            }
            add(rows, "Aperture", String.join(", ", list));
        }
        Boolean flash = c.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
        // A null flash flag becomes null, so no Flash row is added.
        add(rows, "Flash", flash == null ? null : flash ? "Yes" : "No");
        Integer level = c.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
        add(rows, "Hardware Level", level == null ? null : name(HARDWARE_LEVELS, level));
        Integer orientation = c.get(CameraCharacteristics.SENSOR_ORIENTATION);
        // Example: an orientation of 90 is shown as "90°".
        add(rows, "Sensor Orientation", orientation == null ? null : orientation + "°");
        int[] af = c.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES);
        add(rows, "Autofocus Modes", af == null ? null : names(AF_MODES, af));
        int[] ae = c.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_MODES);
        add(rows, "Exposure Modes", ae == null ? null : names(AE_MODES, ae));
        Float zoom = c.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
        add(rows, "Max Digital Zoom", zoom == null ? null : String.format(Locale.US, "%.1fx", zoom));
        StreamConfigurationMap map = c.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        // Without a stream map there are no sizes, so the JPEG row is left out.
        Size[] sizes = map == null ? null : map.getOutputSizes(ImageFormat.JPEG);
        if (sizes != null) {
            List<String> list = new ArrayList<>();
            for (Size size : sizes) {
                list.add(size.toString());
            }
            add(rows, "JPEG Output Sizes", String.join(", ", list));
        }
        return rows;
    }
}
