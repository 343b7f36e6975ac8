/*
 * Builds a table of CPU facts once, when the view is created, then keeps sampling per-core
 * frequencies while the fragment is resumed. onCreateView gathers data from Build, /proc/cpuinfo
 * and the cpufreq files under /sys, appends each fact as a key/value StringPair in display order,
 * and hands the list to the nested CpuInfoAdapter. It also builds a CpuFreqMonitor that records
 * each core's maximum. onResume starts updateTask, which reads current frequencies and reposts
 * itself on the handler until onPause removes it. A GLSurfaceView is attached so that the renderer
 * callbacks get a GL context.
 */
package unnamed;

import static android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE;
import static android.os.Process.setThreadPriority;

import android.annotation.SuppressLint;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import device.info.device.tester.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Scanner;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CpuInfoFragment extends Fragment implements GLSurfaceView.Renderer {

    public GLSurfaceView glView;

    public TextView gpuText;

    public RecyclerView recyclerView;
    public CpuInfoAdapter adapter;
    public String abis;
    public double minFreq;
    public double maxFreq;
    public String hardware;
    public String processor;
    public List<StringPair> list;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment,
     * normally the main thread, so updateTask runs there.
     */
    public Handler handler = new Handler();
    // Refreshes the per-core frequency samples every 1.5 seconds
    public Runnable updateTask = new Runnable() {
        @Override
        public void run() {
            // Raises the priority of whichever thread runs this task, which is the handler's
            // thread.
            setThreadPriority(THREAD_PRIORITY_MORE_FAVORABLE);

            // Relies on cpuFreq having been set in onCreateView, which runs before onResume starts
            // this task.
            CpuFreqMonitor monitor = cpuFreq;
            int sumFreq = 0;
            for (int core = 0; core < monitor.coreCount; core++) {
                // Reads the value in kHz and stores it in MHz, so "1200000" gives 1200; an
                // unreadable core yields 0.
                final int freq = monitor.readFreqFile("/sys/devices/system/cpu/cpu" + core + monitor.cpufreqPath + "scaling_cur_freq");
                sumFreq += freq;
                // Overwrites the slot the CpuFreqMonitor constructor created for this core, so
                // freqSamples keeps exactly one entry per core.
                monitor.freqSamples.set(core, new FreqSample(monitor.coreMaxFreqs[core], freq));
            }
            // Calculate average load (0-100%)
            final int load = monitor.sumMaxFreq == 0 ? 0 : sumFreq * 100 / monitor.sumMaxFreq;

            // Clearing all pending work before reposting leaves at most one queued run, even when
            // onResume calls the task while a repost is still waiting.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(this, 1500);
        }
    };
    public CpuFreqMonitor cpuFreq;
    public View rootView;

    /**
     * Maps an Android ABI name to an architecture label; unknown ABIs give null so the caller can
     * try the next ABI.
     */
    private static String arch(String supportedAbi) {
        switch (supportedAbi) {
            case "x86_64":
                return "x86_64";
            case "x86":
                return "i686";
            case "armeabi-v7a":
                return "arm";
            case "arm64-v8a":
                return "aarch64";
            default:
                return null;
        }
    }

    /**
     * Keeps only lines containing ": " and uses the text before and after the first occurrence as
     * key and value. A later duplicate key overwrites an earlier one, so on repeated per-core
     * blocks the last block wins. Any read failure returns whatever was collected so far.
     */
    public Map<String, String> readCpuInfo() {
        Map<String, String> map = new HashMap<>();
        try (Scanner scanner = new Scanner(new File("/proc/cpuinfo"))) {
            while (scanner.hasNextLine()) {
                String[] split = scanner.nextLine().split(": ");
                if (split.length > 1) {
                    map.put(split[0].trim(), split[1].trim());
                }
            }
        } catch (Exception ignored) {
        }
        return map;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_cpu_info, container, false);
        gpuText = rootView.findViewById(R.id.txtGPUsupport);
        gpuText.setText(R.string.GPUVendor);

        glView = new GLSurfaceView(getActivity());
        // Attaching the view beside gpuText lets it create its surface, which is what triggers
        // onSurfaceCreated on the GL thread.
        glView.setRenderer(this);
        ((ViewGroup) gpuText.getParent()).addView(glView);

        final StringBuilder builder = new StringBuilder();
        for (int i = 0; i < Build.SUPPORTED_ABIS.length; i++) {
            builder.append(Build.SUPPORTED_ABIS[i]).append(", ");
        }
        // Drops the trailing ", " to give a list such as "arm64-v8a, armeabi-v7a".
        abis = builder.substring(0, builder.length() - 2);

        CpuUtils.prepare();

        try (RandomAccessFile reader = new RandomAccessFile("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq", "r");
             RandomAccessFile reader2 = new RandomAccessFile("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq", "r")) {

            String maxFreq = reader.readLine();
            String minFreq = reader2.readLine();

            // The files hold kHz, so dividing by 1000 gives MHz, e.g. 1800000 becomes 1800.0; any
            // field not assigned before a read or parse failure keeps its default 0.
            this.maxFreq = Double.parseDouble(maxFreq) / 1000;
            this.minFreq = Double.parseDouble(minFreq) / 1000;
        } catch (Exception e) {
            e.printStackTrace();
        }

        hardware = CpuUtils.getHardware();
        processor = CpuUtils.getProcessor();
        // Reads every core's maximum frequency now; updateTask later samples through this same
        // object.
        cpuFreq = new CpuFreqMonitor(this);

        // Applies to the thread running onCreateView.
        setThreadPriority(THREAD_PRIORITY_MORE_FAVORABLE);

        list = new ArrayList<>();
        list.add(new StringPair("Processor", "" + processor));
        list.add(new StringPair("Supported ABIs", "" + abis));
        list.add(new StringPair("CPU Hardware", "" + hardware));
        // For 8 cores with lowest 1800 and peak 2400 MHz, the summary reads "4x 1800MHz" and
        // "4x2400MHz" on two lines, each half taken by integer division.
        list.add(new StringPair("CPU Cores", "" + cpuFreq.summary.toString()));
        list.add(new StringPair("Cores", "" + Runtime.getRuntime().availableProcessors()));
        // Formats with no decimals in Locale.US, so 300.0 and 1800.0 give "300 MHz - 1800 MHz";
        // unread values show as 0.
        list.add(new StringPair("CPU Frequency", "" + String.format(Locale.US, "%.0f", this.minFreq) + " MHz" + " - " + String.format(Locale.US, "%.0f", this.maxFreq) + " MHz"));
        // Shows "null" when /proc/cpuinfo has no Hardware line, because string concatenation turns
        // a null into text.
        list.add(new StringPair("SoC Name", "" + readCpuInfo().get("Hardware")));
        // The first ABI with a known architecture decides
        String arch = null;
        for (String abi : Build.SUPPORTED_ABIS) {
            arch = arch(abi);
            if (arch != null) {
                break;
            }
        }
        if (arch == null) {
            // Aborts view creation when no supported ABI matches a case in arch.
            throw new RuntimeException("Unable to determine arch from Build.SUPPORTED_ABIS =  " + Arrays.toString(Build.SUPPORTED_ABIS));
        }
        list.add(new StringPair("ABI", arch));

        // String.valueOf turns a missing key into "null", so the lowercase key is tried first and
        // the capitalised one is the fallback; each readCpuInfo call rereads the file.
        list.add(new StringPair("BogoMIPS", "" + (String.valueOf(readCpuInfo().get("bogomips")).equals("null") ? String.valueOf(readCpuInfo().get("BogoMIPS")) : String.valueOf(readCpuInfo().get("bogomips")))));
        // Any ABI name containing "64", such as arm64-v8a or x86_64, marks the device as 64-bit.
        list.add(new StringPair("CPU Type", "" + (TextUtils.join(", ", Build.SUPPORTED_ABIS).contains("64") ? "64-Bit" : "32-Bit")));


        // Adds every /proc/cpuinfo line that has a colon, so the entries of each per-core block
        // appear once per core.
        try {

            BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"));

            String currentLine;
            while ((currentLine = reader.readLine()) != null) {
                // Splitting on every colon keeps only the text between the first and second colon
                // as the value.
                String[] splittedLine = currentLine.split(":");
                if (splittedLine.length > 1) {
                    String name = splittedLine[0].trim();
                    String details = splittedLine[1].trim();

                    // Underscores become spaces, "model name" is shown as "cpu model", and for
                    // that key runs of whitespace collapse to single spaces.
                    name = name.replace("_", " ");
                    if (name.equals("model name")) {
                        name = "cpu model";
                    }

                    if (name.equals("cpu model")) {
                        details = details.replaceAll("\\s+", " ");
                    }

                    list.add(new StringPair(name, details));

                }
            }
            reader.close();
        } catch (IOException excep) {
            excep.printStackTrace();
        }

        String maxFrequency = null;
        File f = new File("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
        FileInputStream fStream = null;
        if (f.exists()) {
            try {
                fStream = new FileInputStream(f);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            if (fStream != null) {
                InputStreamReader freqReader = new InputStreamReader(fStream);
                BufferedReader buff = new BufferedReader(freqReader);
                String tmpMaxFreq;

                try {
                    while ((tmpMaxFreq = buff.readLine()) != null) {
                        // Dividing kHz by a million gives GHz, so 2400000 becomes "2.4"; if the
                        // file has several lines, the last one wins.
                        maxFrequency = "" + (Float.parseFloat(tmpMaxFreq) / 1000000.0f);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    buff.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

        }


        String currentFrequency = null;

        f = new File("/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq");
        if (f.exists()) {
            try {
                fStream = new FileInputStream(f);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                fStream = null;
            }

            if (fStream != null) {
                InputStreamReader freqReader = new InputStreamReader(fStream);
                BufferedReader buff = new BufferedReader(freqReader);
                String tmpFreq;

                try {
                    while ((tmpFreq = buff.readLine()) != null) {
                        // Formats to three decimals in the default locale, so 1804800 becomes
                        // "1.805".
                        currentFrequency = "" + String.format("%.3f", (Float.parseFloat(tmpFreq) / 1000000.0f));
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    buff.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

        }
        // Each of these rows is left out when its file is absent or unreadable.
        if (currentFrequency != null) {
            list.add(new StringPair("Current Frequency", "" + currentFrequency + " GHz"));
        }

        if (maxFrequency != null) {
            list.add(new StringPair("Max Frequency", "" + maxFrequency + " GHz"));
        }

        list.add(new StringPair("Available Cores", "" + String.valueOf(Runtime.getRuntime().availableProcessors())));

        int cores = 1;
        try {
            // listFiles returns null when the directory cannot be listed; the resulting exception
            // is caught and the count stays at 1.
            cores = new File("/sys/devices/system/cpu/").listFiles(new CpuDirFilter()).length;
        } catch (Exception e) {
            e.printStackTrace();
        }

        list.add(new StringPair("Active Cores", "" + String.valueOf(cores)));

        recyclerView = rootView.findViewById(R.id.recyclerViewDeviceDetails);
        adapter = new CpuInfoAdapter(list, getActivity());
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Stops the periodic sampling while the fragment is paused; onResume restarts it.
            handler.removeCallbacks(updateTask);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Binds each StringPair to one row, showing the key followed by " : " and then the value.
     */
    public class CpuInfoAdapter extends RecyclerView.Adapter {

        public final List<StringPair> items;

        public CpuInfoAdapter(List<StringPair> items, Context ctx) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            final StringPair pair = items.get(position);

            itemViewHolder.nameView.setText((pair.key) + " : ");
            itemViewHolder.descView.setText((pair.value) + "");

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = DisplayUtils.inflate(parent, R.layout.hardware_info_list_item, parent, false);
            return new ItemViewHolder(view);
        }

        @Override
        public int getItemViewType(int position) {
            // Returning the position makes each row its own view type, so a holder is reused only
            // for the same position.
            return position;
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder {

            public TextView nameView;
            public TextView descView;

            public ItemViewHolder(View itemView) {
                super(itemView);

                nameView = itemView.findViewById(R.id.tvDeviceName);
                descView = itemView.findViewById(R.id.txDeviceDesc);

            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Takes one sample immediately; the task then reschedules itself every 1500 ms.
            updateTask.run();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onDrawFrame(GL10 gl) {

    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {

    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // This callback runs on the GL thread, so hiding the view is posted to the UI thread,
        // where view changes must happen.
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    glView.setVisibility(View.GONE);
                }
            });
            gl.glGetString(GL10.GL_RENDERER);
            gl.glGetString(GL10.GL_VENDOR);
            gl.glGetString(GL10.GL_VERSION);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads each core's maximum once at construction and keeps per-core samples that updateTask
     * refreshes; all frequencies are in MHz.
     */
    public class CpuFreqMonitor {
        public StringBuilder summary = new StringBuilder();
        /**
         * Sum of the maximum frequencies of all cores.
         */
        public int sumMaxFreq = 0;
        /**
         * The size of coreMaxFreqs.
         */
        public int coreCount = Runtime.getRuntime().availableProcessors();
        /**
         * One maximum per core.
         */
        public int[] coreMaxFreqs = new int[coreCount];

        public final StringBuilder cpufreqPath = new StringBuilder("/cpufreq/");
        public ArrayList<FreqSample> freqSamples = new ArrayList<>();
        public int peakFreq = 0;
        /**
         * Starting at 10000 lets the first core below that value set the minimum; an unreadable
         * core counts as 0 and so becomes the lowest.
         */
        public int lowestFreq = 10000;

        public CpuFreqMonitor(CpuInfoFragment fragment) {

            for (int core = 0; core < coreCount; core++) {
                // Cores whose frequency file cannot be read count as 0.
                final int maxFreq = readFreqFile("/sys/devices/system/cpu/cpu" + core + cpufreqPath + "cpuinfo_max_freq");
                sumMaxFreq += maxFreq;
                coreMaxFreqs[core] = maxFreq;
                if (lowestFreq > maxFreq) lowestFreq = maxFreq;
                if (peakFreq < maxFreq) peakFreq = maxFreq;

                // Calling add with ascending core indices appends, giving one sample per core
                // whose current value stays 0 until updateTask runs.
                freqSamples.add(core, new FreqSample(coreMaxFreqs[core], 0));
            }

            summary.append(coreCount / 2).append("x ").append(lowestFreq).append("MHz").append("\n").append(coreCount / 2).append("x").append(peakFreq).append("MHz");
        }

        /**
         * Reads the first line as kHz and returns whole MHz by integer division, so "1766400"
         * gives 1766; an IOException, such as a missing file, gives 0.
         */
        public int readFreqFile(String filename) {
            try (BufferedReader reader = new BufferedReader(new FileReader(filename))) {
                String line = reader.readLine();
                return Integer.parseInt(line) / 1000;
            } catch (IOException e) {
                return 0;
            }
        }
    }
}
