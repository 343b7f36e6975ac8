/*
 * A FileFilter for File.listFiles. It must match the whole name, so "cpu12" passes while "cpufreq"
 * and "cpuidle" do not.
 */
package unnamed;

import java.io.File;
import java.io.FileFilter;

/** Accepts the per-core directories of /sys/devices/system/cpu: cpu0, cpu1 and so on. */
public class CpuDirFilter implements FileFilter {

    @Override
    public boolean accept(File file) {
        return file.getName().matches("cpu[0-9]+");
    }
}
