/*
 * Measures volumes with StatFs, lists removable card roots and turns byte counts into a figure and
 * a unit for display.
 */
package unnamed;

import android.os.StatFs;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Sizes of storage volumes for the storage screen. */
public final class StorageUtils {
    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    private StorageUtils() {
    }

    public static long getTotalSize(String path) {
        StatFs stat = new StatFs(path);
        // Total bytes are blocks times block size, computed as long so large volumes do not
        // overflow int.
        return stat.getBlockCountLong() * stat.getBlockSizeLong();
    }

    public static long getFreeSize(String path) {
        StatFs stat = new StatFs(path);
        // Counts only the blocks available to the app, which can be fewer than the free blocks the
        // file system reports.
        return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
    }

    /** Removable card roots: SECONDARY_STORAGE when the system sets it, else the volumes under /storage. */
    public static List<String> getExternalSdCardPaths() {
        List<String> paths = new ArrayList<>();
        String secondary = System.getenv("SECONDARY_STORAGE");
        if (secondary != null && !secondary.isEmpty()) {
            // The variable holds colon-separated paths; only those that exist as directories are
            // kept.
            for (String path : secondary.split(":")) {
                if (new File(path).isDirectory()) {
                    paths.add(path);
                }
            }
            // When the variable is set, the /storage scan is skipped, even if no listed path
            // survived.
            return paths;
        }
        File[] volumes = new File("/storage").listFiles();
        // listFiles returns null when /storage cannot be read, which leaves the list empty.
        if (volumes != null) {
            for (File volume : volumes) {
                String name = volume.getName();
                // emulated is the internal shared storage and self points back into it, so both
                // are skipped.
                if (volume.isDirectory() && !name.equals("emulated") && !name.equals("self")) {
                    paths.add(volume.getAbsolutePath());
                }
            }
        }
        return paths;
    }

    /** Bytes in the largest unit that keeps the figure at least 1, e.g. 64000000000 gives "59.60" "GB". */
    public static SizeFormat formatSize(long bytes) {
        double size = bytes;
        int unit = 0;
        // 1536 bytes divide once to 1.5 and give "1.50" "KB". Division stops at TB, so 2^50 bytes
        // give "1024.00" "TB", and negative or sub-1024 counts stay in B.
        while (size >= 1024 && unit < UNITS.length - 1) {
            size /= 1024;
            unit++;
        }
        // Locale.US keeps the decimal point a dot on every device.
        return new SizeFormat(String.format(Locale.US, "%.2f", size), UNITS[unit]);
    }

    /** One volume: type 0 internal, 1 external storage that is not emulated, 2 an SD card path. */
    public static class StorageVolume {
        public final int type;
        public final long totalSize;
        public final long freeSize;

        public StorageVolume(int type, long totalSize, long freeSize) {
            this.type = type;
            this.totalSize = totalSize;
            this.freeSize = freeSize;
        }
    }

    public static class SizeFormat {
        public final String value;
        public final String unit;

        public SizeFormat(String value, String unit) {
            this.value = value;
            this.unit = unit;
        }
    }
}
