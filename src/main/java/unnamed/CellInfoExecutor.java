/*
 * An Executor that runs each command directly on the calling thread.
 */
package unnamed;

import java.util.concurrent.Executor;

/** Runs the cell info callback on the thread that delivers it. */
public class CellInfoExecutor implements Executor {
    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
