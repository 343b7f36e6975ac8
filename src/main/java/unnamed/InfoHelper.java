/*
 * Each refresh method reads one source and writes its own public fields. Readers must call the
 * matching refresh first, because until then the fields hold 0 or null.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import androidx.core.content.ContextCompat;

import java.io.File;

/** RAM, internal and external storage figures for the dashboard, refreshed on request. */
public class InfoHelper {

    /**
     * This is a binary gigabyte, 1073741824 bytes, so 68719476736 bytes come out as 64.0.
     */
    private static final double GB = 1024.0 * 1024.0 * 1024.0;

    public final Context context;
    public final Activity activity;

    public long usedMemMb;
    public long totalMemMb;
    public double ramPercent;

    public double usedStorageGb;
    public double totalStorageGb;
    public String internalPath;
    public double internalProgress;

    public double externalUsedGb;
    public double externalTotalGb;
    public String externalPath;
    public double externalProgress;

    public InfoHelper(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    /** RAM in MB (bytes / 1048576) from ActivityManager.MemoryInfo. */
    public void refresh() {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);
        // Integer division truncates, so 3,900,000,000 bytes give 3719 MB.
        totalMemMb = memoryInfo.totalMem / 1048576L;
        usedMemMb = (memoryInfo.totalMem - memoryInfo.availMem) / 1048576L;
        // The zero check avoids dividing by zero. For example, 2000 MB used of 4000 MB gives 50.0.
        ramPercent = totalMemMb == 0 ? 0 : usedMemMb * 100.0 / totalMemMb;
    }

    public void refreshStorage() {
        File data = Environment.getDataDirectory();
        StatFs stat = new StatFs(data.getPath());
        // These are double values, so fractions of a gigabyte are kept.
        totalStorageGb = stat.getTotalBytes() / GB;
        usedStorageGb = (stat.getTotalBytes() - stat.getAvailableBytes()) / GB;
        internalPath = data.getAbsolutePath();
        // The zero check keeps the percentage at 0 when the volume reports no size.
        internalProgress = totalStorageGb == 0 ? 0 : usedStorageGb * 100 / totalStorageGb;
    }

    /** The secondary shared volume, the second entry of getExternalFilesDirs, when there is one. */
    public void refreshExternal() {
        File[] dirs = ContextCompat.getExternalFilesDirs(context, null);
        // With no second volume, or one that is unavailable (a null entry), the external fields
        // keep their earlier values.
        if (dirs.length < 2 || dirs[1] == null) {
            return;
        }
        // StatFs on the app's directory reports the sizes of the whole volume that holds it.
        StatFs stat = new StatFs(dirs[1].getPath());
        externalTotalGb = stat.getTotalBytes() / GB;
        externalUsedGb = (stat.getTotalBytes() - stat.getAvailableBytes()) / GB;
        externalPath = dirs[1].getAbsolutePath();
        externalProgress = externalTotalGb == 0 ? 0 : externalUsedGb * 100 / externalTotalGb;
    }

    /** The dashboard reads the battery from its own broadcast, so there is nothing to cache. */
    public void refreshBattery() {
    }
}
