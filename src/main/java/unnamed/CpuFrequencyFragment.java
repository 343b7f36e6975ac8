/*
 * Shows live per-core CPU clock speeds and an overall usage percentage, read from the Linux
 * cpufreq sysfs files. onCreateView inflates the layout and attaches a GLSurfaceView whose surface
 * callback hides it and queries the GPU strings. It then builds a CpuModel, which reads each
 * core's maximum frequency and installs a CpuAdapter on the RecyclerView. onResume starts
 * updateTask, which rereads the current frequencies, refreshes the rows and the usage views, and
 * reschedules itself every 1.5 seconds until onPause removes it. The model, the adapter and the
 * task all share one FreqSample list indexed by core number.
 */
package unnamed;

import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.owl93.dpb.CircularProgressView;

import device.info.device.tester.R;
import device.info.device.tester.roundedhorizontalprogress.RoundedHorizontalProgressBar;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CpuFrequencyFragment extends Fragment implements GLSurfaceView.Renderer {

    public RecyclerView frequencyList;
    public View rootView;
    public TextView cpuUsageText;
    public TextView gpuSupportText;
    public CircularProgressView cpuProgressView;
    public CpuModel model;
    public GLSurfaceView glSurfaceView;
    /**
     * Created without a Looper argument, so it posts to the looper of the thread that constructs
     * the fragment; updateTask touches views, so that thread must be the UI thread.
     */
    public Handler handler = new Handler();
    /**
     * Depends on model, which onCreateView creates; the fragment lifecycle runs onCreateView
     * before onResume first calls this task.
     */
    public Runnable updateTask = new Runnable() {
        @Override
        public void run() {
            Process.setThreadPriority(Process.THREAD_PRIORITY_MORE_FAVORABLE);

            // sumFreq adds up the current MHz of every core: with maxima 2000 and 2000 and
            // readings 1000 and 1500, the sum of 2500 gives 2500*100/4000 = 62 by integer
            // division.
            int sumFreq = 0;
            int cpuFreq = 0;

            for (int i = 0; i < model.coreCount; i++) {
                // basePath is a StringBuilder, so concatenation inserts its text, for example
                // /sys/devices/system/cpu/cpu2/cpufreq/scaling_cur_freq; an unreadable file counts
                // as 0 MHz.
                cpuFreq = model.readFrequencyMhz("/sys/devices/system/cpu/cpu" + i + model.basePath + "scaling_cur_freq");
                sumFreq += cpuFreq;
                // Replaces entry i in place, which relies on the constructor having added exactly
                // coreCount entries in core order.
                model.cpuList.set(i, new FreqSample(model.frequencies[i], cpuFreq));
            }

            // The adapter was built with this same list; notifyDataSetChanged makes every visible
            // row rebind with the new samples.
            model.adapter.items = model.cpuList;
            model.adapter.notifyDataSetChanged();

            // without any readable maximum frequency the usage stays at zero
            int usagePercent = model.totalFrequency == 0 ? 0 : (sumFreq * 100) / model.totalFrequency;

            model.fragment.cpuUsageText.setText(String.valueOf(usagePercent) + " %");

            model.fragment.cpuProgressView.setProgress(usagePercent);

            // Clearing every pending post first leaves at most one scheduled run, even when
            // onResume calls run directly while a delayed run is still queued.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(this, 1500);
        }
    };

    /**
     * Adds the GL view as a sibling of the GPU text inside that text's parent, so the parent must
     * be a ViewGroup; the renderer callbacks come back to this fragment.
     */
    private void InitializeGLView(LayoutInflater inflater, ViewGroup container) {

        rootView = inflater.inflate(R.layout.fragment_cpu_process, container, false);
        gpuSupportText = rootView.findViewById(R.id.txtGPUsupport);
        gpuSupportText.setText(R.string.GPUVendor);

        glSurfaceView = new GLSurfaceView(getActivity());
        glSurfaceView.setRenderer(CpuFrequencyFragment.this);

        ViewGroup parent = (ViewGroup) gpuSupportText.getParent();
        parent.addView(glSurfaceView);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Sets rootView, which every later findViewById in this method depends on.
        InitializeGLView(inflater, container);

        // Appends each supported ABI followed by a comma and a space.
        StringBuilder abis = new StringBuilder();
        for (int i = 0; i < Build.SUPPORTED_ABIS.length; i++) {
            abis.append(Build.SUPPORTED_ABIS[i]).append(", ");
        }
        abis.substring(0, abis.length() - 2);
        CpuUtils.prepare();
        // Both readers close automatically; a missing file or a non-numeric value is printed and
        // the view is still built.
        try (RandomAccessFile reader = new RandomAccessFile("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq", "r");
             RandomAccessFile reader2 = new RandomAccessFile("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq", "r")) {
            String max = reader.readLine();
            String min = reader2.readLine();
            double maxff = Double.parseDouble(max);
            double minff = Double.parseDouble(min);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Must be assigned before CpuModel is built, because its constructor attaches the adapter
        // to this list.
        frequencyList = rootView.findViewById(R.id.cpuFrequencyRecyclerView);
        frequencyList.setLayoutManager(new LinearLayoutManager(getActivity()));

        model = new CpuModel(this);
        // These views are first used by updateTask, which runs only after onCreateView returns.
        cpuProgressView = rootView.findViewById(R.id.pbCpuUsage);
        cpuUsageText = rootView.findViewById(R.id.txtCpuUsage);

        Process.setThreadPriority(Process.THREAD_PRIORITY_MORE_FAVORABLE);

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Removing the queued run ends the 1.5 second loop until the next onResume.
            handler.removeCallbacks(updateTask);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Runs one update at once on this thread, and that run schedules the following ones.
            updateTask.run();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig eGLConfig) {
        try {

            // Renderer callbacks arrive on the GLSurfaceView's render thread, so the visibility
            // change is sent to the UI thread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    glSurfaceView.setVisibility(View.GONE);
                }
            });

            // The GL strings can be read here because a GL context is current on the render thread
            // during this callback.
            String gl_renderer = gl.glGetString(GL10.GL_RENDERER);
            String gl_vendor = gl.glGetString(GL10.GL_VENDOR);
            String gl_version = gl.glGetString(GL10.GL_VERSION);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {


    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {

    }

    /**
     * Holds the per-core maxima and the shared sample list; building it reads every core once and
     * installs the adapter.
     */
    public class CpuModel {
        /**
         * Sum of all core maxima in MHz, used as the denominator for overall usage.
         */
        public int totalFrequency = 0;
        public ArrayList<FreqSample> cpuList = new ArrayList<>();
        public StringBuilder summary = new StringBuilder();
        public int maxFrequency = 0;
        public int[] frequencies = new int[Runtime.getRuntime().availableProcessors()];
        /**
         * Starts high so that the first readable core lowers it; a core that reads as 0 lowers it
         * to 0.
         */
        public int minFrequency = 10000;
        public int coreCount = Runtime.getRuntime().availableProcessors();
        public CpuFrequencyFragment fragment;
        public final StringBuilder basePath = new StringBuilder("/cpufreq/");
        public CpuAdapter adapter;

        public CpuModel(CpuFrequencyFragment fragment) {
            this.fragment = fragment;

            // Cores are indexed 0 to coreCount-1, matching the cpuN sysfs directories.
            for (int i = 0; i < coreCount; i++) {
                int freq = readFrequencyMhz("/sys/devices/system/cpu/cpu" + i + basePath + "cpuinfo_max_freq"); // read freq
                totalFrequency += freq;
                frequencies[i] = freq;

                if (minFrequency > freq)
                    minFrequency = freq;

                if (maxFrequency < freq)
                    maxFrequency = freq;
                // Adding at index i while looping in order simply appends, so each list position
                // equals its core number.
                cpuList.add(i, new FreqSample(frequencies[i], 0));
            }


            // For 8 cores with maxima from 1800 to 2400 this gives "4x 1800MHz", a newline, then
            // "4x2400MHz".
            summary.append(coreCount / 2).append("x ").append(minFrequency)
                    .append("MHz").append("\n").append(coreCount / 2).append("x")
                    .append(maxFrequency).append("MHz");

            adapter = new CpuAdapter(fragment, cpuList);
            fragment.frequencyList.setAdapter(adapter);
        }

        /**
         * Reads the first line as kHz and divides by 1000, so 1804800 becomes 1804 MHz; a read
         * failure returns 0, while an unparsable line throws NumberFormatException to the caller.
         */
        public int readFrequencyMhz(String fileName) {
            try (BufferedReader bf = new BufferedReader(new FileReader(fileName))) {
                String frequency = bf.readLine();
                return Integer.parseInt(frequency) / 1000;
            } catch (IOException e) {
                return 0;
            }
        }
    }

    /**
     * Binds one row per core from the shared sample list.
     */
    public class CpuAdapter extends RecyclerView.Adapter {
        public ArrayList<FreqSample> items;

        public CpuAdapter(CpuFrequencyFragment fragment, ArrayList<FreqSample> items) {
            this.items = items;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new CpuViewHolder(DisplayUtils.inflate(parent, R.layout.cpu_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            CpuViewHolder cpuView = (CpuViewHolder) holder;

            FreqSample cpu = items.get(position);
            // Row labels start at 1: position 0 shows as CPU 1.
            cpuView.cpuCountText.setText(AdsHelper.newBuilder("CPU ").append(position + 1).toString());

            cpuView.frequencyText.setText((AdsHelper.newBuilder("").append(String.valueOf(cpu.frequency) + " MHz")).toString());
            StringBuilder percentage = new StringBuilder();
            try {
                // Integer math truncates: 1200 of 2400 MHz gives 50, and 1000 of 2400 gives 41.
                cpu.percentage = cpu.frequency * 100 / cpu.maxFrequency;
            } catch (ArithmeticException e) {
                // a zero maximum keeps the previous percentage
            }
            cpuView.percentageText.setText(percentage.append(cpu.percentage).append("%").toString());
            try {
                cpu.percentage = cpu.frequency * 100 / cpu.maxFrequency;
            } catch (ArithmeticException e) {
                // a zero maximum keeps the previous percentage
            }
            cpuView.progressBar.setProgress(cpu.percentage);
        }

        @Override
        public int getItemCount() {
            // The row count follows the list size, which the model sets to coreCount.
            return items.size();
        }

        /**
         * Caches the four row views, looked up once for each inflated item.
         */
        public class CpuViewHolder extends RecyclerView.ViewHolder {

            public TextView cpuCountText;
            public TextView frequencyText;
            public TextView percentageText;
            public RoundedHorizontalProgressBar progressBar;

            public CpuViewHolder(View view) {
                super(view);

                cpuCountText = view.findViewById(R.id.txtCPUCount);
                frequencyText = view.findViewById(R.id.txtCPUFrequency);
                percentageText = view.findViewById(R.id.txtCPUPercentage);
                progressBar = view.findViewById(R.id.pbCpuFrequency);
            }
        }
    }
}
