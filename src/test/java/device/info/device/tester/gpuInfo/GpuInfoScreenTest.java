/*
 * Robolectric test of GPUInfoActivity. After setup and a looper idle, it checks that the tab bar
 * holds a single "CPU Info" tab. It checks that the first page's RecyclerView has one row per
 * entry of the page's list and has laid out at least one row. It then checks that a back press
 * with the interstitial counter set closes the screen through the ad.
 */
package device.info.device.tester.gpuInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import device.info.device.tester.BaseRulesTest;
import device.info.device.tester.ConstantActivity;
import device.info.device.tester.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.CpuInfoFragment;

@RunWith(RobolectricTestRunner.class)
public class GpuInfoScreenTest {

    @Test
    public void showsTheCpuInfoPageAndLeavesThroughTheInterstitial() {
        GPUInfoActivity activity = Robolectric.buildActivity(GPUInfoActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.tabBar.getTabCount());
        assertEquals("CPU Info", activity.tabBar.getTabAt(0).getText().toString());
        CpuInfoFragment page = (CpuInfoFragment) ((GPUInfoActivity.TabAdapter) activity.pager.getAdapter()).getItem(0);
        RecyclerView rows = page.rootView.findViewById(R.id.recyclerViewDeviceDetails);
        // Item count equal to page.list.size() means every list entry gets a row.
        assertEquals(page.list.size(), rows.getAdapter().getItemCount());
        // A child count above zero means rows were actually laid out, not only counted.
        assertTrue(rows.getChildCount() > 0);

        // every second back press shows the loaded interstitial, which closes the screen when dismissed
        ConstantActivity.c = 1;
        assertFalse(BaseRulesTest.finishingWhenAdShows(activity, activity.interstitial, activity::onBackPressed));
        // The activity records that it must finish when the ad is dismissed.
        assertEquals(1, activity.finishOnAdDismiss);
        assertNull(activity.interstitial);
        assertTrue(activity.isFinishing());
    }
}
