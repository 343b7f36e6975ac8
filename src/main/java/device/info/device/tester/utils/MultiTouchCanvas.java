/*
 * onTouchEvent rebuilds the pointer map on every event, reports the count and asks for a redraw,
 * and onDraw paints from that map alone. Colour and label come from the pointer id, so a finger
 * keeps both while it stays down.
 */
package device.info.device.tester.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

/** Draws a numbered circle under every finger on the screen and reports how many there are. */
public class MultiTouchCanvas extends View {

    /** Told the status text after every touch change. */
    public interface StatusListener {
        void onStatusChanged(String status);
    }

    private static final int[] COLORS = {0xFFE53935, 0xFF1E88E5, 0xFF43A047, 0xFFFB8C00, 0xFF8E24AA};
    private final SparseArray<PointF> pointers = new SparseArray<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private StatusListener listener;

    public MultiTouchCanvas(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(48);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setStatusListener(StatusListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // Rebuilt from scratch each time, so no stale finger survives; after UP or CANCEL the map
        // stays empty and the count reads 0.
        pointers.clear();
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
            for (int i = 0; i < event.getPointerCount(); i++) {
                // On POINTER_UP the lifting finger is still in the event, so it is skipped.
                // Example: three fingers down, the one at index 1 lifts; indexes 0 and 2 are kept
                // and the count reads 2.
                boolean lifted = action == MotionEvent.ACTION_POINTER_UP && i == event.getActionIndex();
                if (!lifted) {
                    pointers.put(event.getPointerId(i), new PointF(event.getX(i), event.getY(i)));
                }
            }
        }
        if (listener != null) {
            listener.onStatusChanged("Fingers touching: " + pointers.size());
        }
        invalidate();
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawColor(Color.WHITE);
        for (int i = 0; i < pointers.size(); i++) {
            PointF p = pointers.valueAt(i);
            // Ids cycle through five colours, so id 5 gets the same colour as id 0.
            paint.setColor(COLORS[pointers.keyAt(i) % COLORS.length]);
            canvas.drawCircle(p.x, p.y, 90, paint);
            paint.setColor(Color.WHITE);
            // Labels start at 1; the 16 px offset lowers the 48 px centred text toward the middle
            // of the circle.
            canvas.drawText(String.valueOf(pointers.keyAt(i) + 1), p.x, p.y + 16, paint);
        }
    }
}
