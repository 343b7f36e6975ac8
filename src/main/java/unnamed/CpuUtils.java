/*
 * A static holder of shared values and CPU helpers. cpuInfoValue scans /proc/cpuinfo for "name :
 * value" lines, and the getters fall back when nothing matches. canExecute starts a command and
 * reports whether it printed anything.
 */
package unnamed;

import android.os.Build;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;

/** Shared CPU and system values: /proc/cpuinfo lines, a shell probe and the screens' start values. */
public final class CpuUtils {

    /** The battery capacity shown when the power profile cannot be read. */
    public static double DEFAULT_POWER = 0.0;
    public static double defaultValue = 0.0;
    public static int flags;
    public static int value;

    private CpuUtils() {
    }

    /**
     * This method has no body, so calling it changes nothing.
     */
    public static void prepare() {
    }

    /** True when the command starts and prints at least one line. */
    public static boolean canExecute(String cmdLine) {
        // The process is destroyed in finally even when readLine throws, so the command is stopped
        // after its first line.
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(cmdLine);
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            // Only the first line is read. A command that prints nothing gives false, and so does
            // one that cannot start, through the catch.
            return reader.readLine() != null;
        } catch (Exception e) {
            return false;
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }

    /** The value of the first /proc/cpuinfo line whose name is one of names, or null. */
    static String cpuInfoValue(String... names) {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines without a colon are skipped, such as the blank lines between processor
                // blocks.
                int colon = line.indexOf(':');
                if (colon < 0) {
                    continue;
                }
                // The name is trimmed so that a line like "model name\t: x" still matches "model
                // name".
                String name = line.substring(0, colon).trim();
                for (String wanted : names) {
                    if (name.equals(wanted)) {
                        // The first matching line in the file wins, not the first name in names.
                        // If "model name" appears before "Processor", its value is returned.
                        return line.substring(colon + 1).trim();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    public static String getHardware() {
        String hardware = cpuInfoValue("Hardware");
        // Build.HARDWARE is used when /proc/cpuinfo has no Hardware line.
        return hardware != null ? hardware : Build.HARDWARE;
    }

    public static String getProcessor() {
        String processor = cpuInfoValue("Processor", "model name");
        // This returns an empty string instead of null, so callers can show the result directly.
        return processor != null ? processor : "";
    }
}
