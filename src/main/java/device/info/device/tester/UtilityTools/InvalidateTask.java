/*
 * A Timer task that redraws a BoatView: each run posts invalidate() to the owning activity's UI
 * thread, because a Timer runs off that thread.
 */
package device.info.device.tester.UtilityTools;

import java.util.TimerTask;

public class InvalidateTask extends TimerTask {

    public final RateSpeed2Activity.BoatView view;

    public InvalidateTask(RateSpeed2Activity.BoatView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.invalidate();
            }
        });
    }
}
