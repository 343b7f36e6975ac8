package unnamed;

import android.os.StrictMode;

import com.google.android.gms.common.util.Clock;
import com.google.firebase.concurrent.ExecutorsRegistrar;

import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Three suppliers in one class, chosen by kind: 0 gives an empty set, 1 a new executor, and any
 * other value null.
 */
public final class LazyProvider implements LazySupplier {
    public static final LazyProvider EMPTY = new LazyProvider(0);

    public static final LazyProvider EXECUTOR = new LazyProvider(1);

    public static final LazyProvider CLOCK = new LazyProvider(2);

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return Collections.emptySet();
            case 1:
                LazyValue<ScheduledExecutorService> scheduler = ExecutorsRegistrar.a;
                int threadCount;
                threadCount = Runtime.getRuntime().availableProcessors();
                // At least two threads, even on a single-core device.
                if (threadCount < 2) threadCount = 2;
                // Threads carry a StrictMode policy that detects every violation and only logs it.
                ExecutorService obj = Executors.newFixedThreadPool(threadCount, new PriorityThreadFactory("Firebase Lite", 0,(new StrictMode.ThreadPolicy.Builder()).detectAll().penaltyLog().build()));
                return ExecutorsRegistrar.a(obj);
            default:
                Clock clock = ClockSource.clock;
                return null;
        }
    }

    public final int kind;

    public LazyProvider(int kind) {
        this.kind = kind;
    }
}
