/*
 * Robolectric tests of CPU_ProcessorActivity's two tabs. The usage test writes fake cpufreq files
 * under a temporary root, swaps the fragment's model for one that prefixes root to each path, and
 * drives updateTask and the main looper's clock to check per-core rows, the overall share and that
 * ticks stop after pause. The info test checks the processor rows, that refreshing keeps going
 * without the host's cpufreq files and keeps no file handles open, and the interstitial on back.
 */
package device.info.device.tester.CPU;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.owl93.dpb.CircularProgressView;
import com.sun.management.UnixOperatingSystemMXBean;

import device.info.device.tester.BaseRulesTest;
import device.info.device.tester.ConstantActivity;
import device.info.device.tester.R;
import device.info.device.tester.roundedhorizontalprogress.RoundedHorizontalProgressBar;

import java.io.File;
import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.CpuFrequencyFragment;
import unnamed.CpuInfoFragment;
import unnamed.StringPair;

@RunWith(RobolectricTestRunner.class)
public class CpuScreenTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /** Where the test's cpufreq files stand in for /sys. */
    static File root;

    /**
     * Advances the paused main looper by millis, running every posted task due in that span, such
     * as the fragments' delayed ticks.
     */
    private void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void write(int core, String file, int khz) throws IOException {
        File f = new File(root, "sys/devices/system/cpu/cpu" + core + "/cpufreq/" + file);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), (khz + "\n").getBytes());
    }

    /**
     * Counts this JVM's open file descriptors; the cast holds only where the platform MXBean is
     * the Unix variant.
     */
    private static long openFiles() {
        return ((UnixOperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean()).getOpenFileDescriptorCount();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void usageTabShowsEachCoreAndTheOverallShareEveryTick() throws IOException {
        root = tmp.getRoot();
        // One pair of files per processor the JVM sees, because the usage list has one row per
        // available processor.
        int cores = Runtime.getRuntime().availableProcessors();
        for (int i = 0; i < cores; i++) {
            // Core 0 runs at 1500 of 2000 MHz, which is 75%, and every other core at 250 of 1000
            // MHz.
            write(i, "cpuinfo_max_freq", i == 0 ? 2000000 : 1000000);
            write(i, "scaling_cur_freq", i == 0 ? 1500000 : 250000);
        }
        ActivityController<CPU_ProcessorActivity> controller = Robolectric.buildActivity(CPU_ProcessorActivity.class).setup();
        CPU_ProcessorActivity activity = controller.get();
        idle(100);
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("CPU Usage", tabs.getTabAt(0).getText().toString());
        assertEquals("CPU Info", tabs.getTabAt(1).getText().toString());

        // The fragment manager tags the pager's pages "f0" and "f1" by position.
        CpuFrequencyFragment fragment = (CpuFrequencyFragment) activity.getSupportFragmentManager().findFragmentByTag("f0");
        // root is prepended to the absolute path the fragment passes, so the reads land on the
        // fake files instead of the host's /sys.
        fragment.model = fragment.new CpuModel(fragment) {
            @Override
            public int readFrequencyMhz(String fileName) {
                return super.readFrequencyMhz(root + fileName);
            }
        };
        // One tick is run by hand so the new model is used at once, without waiting for the
        // scheduled tick.
        fragment.updateTask.run();
        idle(100);
        RecyclerView list = fragment.rootView.findViewById(R.id.cpuFrequencyRecyclerView);
        assertEquals(cores, list.getAdapter().getItemCount());
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("CPU 1", text(first, R.id.txtCPUCount));
        assertEquals("1500 MHz", text(first, R.id.txtCPUFrequency));
        assertEquals("75%", text(first, R.id.txtCPUPercentage));
        assertEquals(75, ((RoundedHorizontalProgressBar) first.findViewById(R.id.pbCpuFrequency)).getProgress());
        // Summed current over summed max in integer percent: with 8 cores, (1500 + 1750) * 100 /
        // (2000 + 7000) = 325000 / 9000 = 36.
        int overall = (1500 + 250 * (cores - 1)) * 100 / (2000 + 1000 * (cores - 1));
        assertEquals(overall + " %", fragment.cpuUsageText.getText().toString());
        assertEquals(overall, ((CircularProgressView) fragment.rootView.findViewById(R.id.pbCpuUsage)).getProgress(), 0f);

        // the next tick 1.5 s later reads the files again; once paused, none follows
        write(0, "scaling_cur_freq", 2000000);
        idle(1500);
        assertEquals("2000 MHz", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.txtCPUFrequency));
        // Pausing must drop the tick already posted, or the 1000000 write below would show as 1000
        // MHz.
        controller.pause();
        write(0, "scaling_cur_freq", 1000000);
        idle(3000);
        assertEquals("2000 MHz", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.txtCPUFrequency));
    }

    @Test
    public void infoTabListsProcessorRowsAndKeepsRefreshingWithoutCpufreq() throws IOException {
        CPU_ProcessorActivity activity = Robolectric.buildActivity(CPU_ProcessorActivity.class).setup().get();
        // Switching without animation creates the info page so it can be found by tag.
        activity.viewPager.setCurrentItem(1, false);
        idle(100);
        CpuInfoFragment fragment = (CpuInfoFragment) activity.getSupportFragmentManager().findFragmentByTag("f1");
        Map<String, String> rows = new HashMap<>();
        // putIfAbsent keeps the first row of a repeated key, so processor reads as the first
        // core's 0.
        for (StringPair pair : fragment.list) {
            rows.putIfAbsent(pair.key, pair.value);
        }
        int cores = Runtime.getRuntime().availableProcessors();
        assertEquals(String.valueOf(cores), rows.get("Cores"));
        // Active Cores is checked against the cpuN folders of the host's real /sys.
        String[] dirs = new File("/sys/devices/system/cpu/").list((dir, name) -> name.matches("cpu[0-9]+"));
        assertEquals(String.valueOf(dirs.length), rows.get("Active Cores"));
        assertEquals("0", rows.get("processor"));
        assertEquals(fragment.list.size(), fragment.recyclerView.getAdapter().getItemCount());
        // The refresh loop stays scheduled even though no cpufreq files exist at the real paths.
        assertTrue(fragment.handler.hasCallbacks(fragment.updateTask));

        // each tick reads every core's current frequency and closes the file again
        root = tmp.getRoot();
        for (int i = 0; i < cores; i++) {
            write(i, "scaling_cur_freq", 1000000);
        }
        // The same prefixing as in the usage test, applied to the info fragment's frequency
        // monitor.
        fragment.cpuFreq = fragment.new CpuFreqMonitor(fragment) {
            @Override
            public int readFreqFile(String fileName) {
                return super.readFreqFile(root + fileName);
            }
        };
        // Counted before the 50 ticks; fewer than ten extra afterwards leaves room only for
        // unrelated JVM files.
        long open = openFiles();
        for (int tick = 0; tick < 50; tick++) {
            fragment.updateTask.run();
        }
        // The first sample holds 1000 MHz from the 1000000 kHz files.
        assertEquals(1000, fragment.cpuFreq.freqSamples.get(0).frequency);
        assertTrue(openFiles() < open + 10);

        // every second back press shows the loaded interstitial before the screen closes
        ConstantActivity.c = 1;
        // False means the activity was not yet finishing when the ad showed; the finish then comes
        // from the dismiss path, which sets finishOnDismiss to 1.
        assertFalse(BaseRulesTest.finishingWhenAdShows(activity, activity.interstitialAd, activity::onBackPressed));
        assertEquals(1, activity.finishOnDismiss);
        assertTrue(activity.isFinishing());
    }
}
