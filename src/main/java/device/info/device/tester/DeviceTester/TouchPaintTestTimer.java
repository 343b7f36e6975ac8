/*
 * Builds GridTouchView in code and makes it the whole content view. onDestroy then stops the
 * view's timer and closes its dialog through the view's public fields.
 */
package device.info.device.tester.DeviceTester;

import android.os.Bundle;
import android.view.WindowManager;

import unnamed.BaseActivity;
import unnamed.GridTouchView;

/**
 * Full-screen touch test: GridTouchView's cells must all be swiped before its 30 s countdown
 * ends; the view shows the result and records it.
 */
public class TouchPaintTestTimer extends BaseActivity {
    public GridTouchView gridView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the grid reach past the window's insets, so touches near the screen edges can land
        // on it.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        gridView = new GridTouchView(this);
        // 7 columns by 12 rows gives 84 cells to cover.
        gridView.setNumColumns(7);
        gridView.setNumRows(12);
        setContentView(gridView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The countdown would otherwise build its dialog on a dead screen.
        if (gridView.timer != null) {
            gridView.timer.cancel();
        }
        if (gridView.dialog != null) {
            gridView.dialog.dismiss();
        }
    }
}
