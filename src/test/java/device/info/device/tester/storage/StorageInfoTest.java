/*
 * Robolectric tests of the StorageInfo screen. They register fake StatFs figures for the data
 * directory and, when it is not emulated, for external storage, then build the activity and
 * flatten its adapter into strings. Robolectric's StatFs shadow uses 4096-byte blocks, so block
 * counts map directly to the sizes shown. A volume takes four rows: a header, then total,
 * available and used.
 */
package device.info.device.tester.storage;

import static org.junit.Assert.assertEquals;

import android.os.Environment;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.util.ArrayList;
import java.util.List;

import device.info.device.tester.R;
import device.info.device.tester.cellular.CellularInfoTabsTest;
import unnamed.InfoItem;

@RunWith(RobolectricTestRunner.class)
public class StorageInfoTest {

    /**
     * Waits for the first item. A header (type 1) becomes "# label", and any other row becomes
     * "label value unit".
     */
    private static List<String> rows(StorageInfo activity) {
        CellularInfoTabsTest.waitFor(() -> activity.adapter.getItemCount() > 0);
        List<String> rows = new ArrayList<>();
        for (InfoItem item : activity.adapter.items) {
            rows.add(item.type == 1 ? "# " + item.label : item.label + " " + item.value + " " + item.unit);
        }
        return rows;
    }

    @Test
    public void storageScreenListsEachVolumeWithTotalAvailableAndUsed() {
        // 4 GiB with 1 GiB free inside; 2 GiB with 512 MiB free on a storage that is not emulated.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 18, 1 << 18);
        ShadowEnvironment.setIsExternalStorageEmulated(false);
        // 2^19 blocks × 4096 = 2 GiB, and 2^17 free × 4096 = 512 MiB. Used is 2048 − 512 = 1536
        // MiB, shown as "1.50 GB".
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 19, 1 << 17, 1 << 17);
        StorageInfo activity = Robolectric.buildActivity(StorageInfo.class).setup().get();
        List<String> rows = rows(activity);
        assertEquals("[# Internal Storage, Total 4.00 GB, Available 1.00 GB, Used 3.00 GB,"
                + " # Built-in SD, Total 2.00 GB, Available 512.00 MB, Used 1.50 GB]", rows.subList(0, 8).toString());
        RecyclerView list = activity.findViewById(R.id.storageList);
        // Child 3 is the internal "Used" row, after the header, total and available rows. Its
        // description view holds value and unit together.
        assertEquals("3.00 GB", ((TextView) list.getChildAt(3).findViewById(R.id.txDeviceDesc)).getText().toString());
    }

    @Test
    public void emulatedExternalStorageIsNotListedTwice() {
        // 100 × 4096 = 409600 bytes = 400 KB total and 40 × 4096 = 160 KB free, so used is 240 KB.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100, 40, 40);
        ShadowEnvironment.setIsExternalStorageEmulated(true);
        List<String> rows = rows(Robolectric.buildActivity(StorageInfo.class).setup().get());
        assertEquals("[# Internal Storage, Total 400.00 KB, Available 160.00 KB, Used 240.00 KB]",
                rows.subList(0, 4).toString());
        // With emulated external storage, no "# Built-in" header may follow the four internal
        // rows.
        assertEquals("[]", rows.subList(4, rows.size()).stream().filter(r -> r.startsWith("# Built-in")).toList().toString());
    }
}
