/*
 * A runnable with an empty run, shared through one static instance.
 */
package unnamed;

/** The task Home starts on a thread when the camera is allowed; it keeps no state and shows nothing. */
public class BackgroundTasks implements Runnable {

    /**
     * Stateless, so one shared instance serves every caller.
     */
    public static final Runnable instance = new BackgroundTasks();

    @Override
    public void run() {
    }
}
