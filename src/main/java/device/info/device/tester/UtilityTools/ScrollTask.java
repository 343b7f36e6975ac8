/*
 * Moves the activity's shared scrollOffset 2 px per timer tick, on the UI thread; once it reaches
 * the view width it wraps to minus boatBounds' width, e.g. 1080 becomes -w.
 */
package device.info.device.tester.UtilityTools;

import java.util.TimerTask;

public class ScrollTask extends TimerTask {

    public final RateSpeed2Activity.BoatView view;

    public ScrollTask(RateSpeed2Activity.BoatView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.activity.scrollOffset += 2;
                if (view.activity.scrollOffset >= view.getWidth()) {
                    view.activity.scrollOffset = -view.boatBounds.width();
                }
            }
        });
    }
}
