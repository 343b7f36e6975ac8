package unnamed;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Captures everything needed to schedule the task later, repeating with a fixed delay between
 * runs.
 */
public final class ScheduledTask implements ScheduledFutureWrapper.Schedulable {
    public final Runnable task;
    public final long initialDelay, delay;
    public final TaskService executor;
    public final TimeUnit unit;

    @Override
    public final ScheduledFuture schedule(final ScheduledFutureWrapper.Scheduler scheduler) {
        // Fixed delay means each run starts delay units after the previous run ends, so runs never
        // overlap.
        return executor.scheduledExecutor.scheduleWithFixedDelay(new ScheduledRunnable(executor, task, scheduler, 1), initialDelay, delay, unit);
    }

    public ScheduledTask(final TaskService executor, final Runnable task, final long initialDelay, final long delay, final TimeUnit unit) {
        super();
        this.task = task;
        this.executor = executor;
        this.initialDelay = initialDelay;
        this.delay = delay;
        this.unit = unit;
    }
}
