/*
 * strokes is shared by the UI thread and the drawing thread, and every access to it is
 * synchronized on the list. active maps each pointer id to its current Path, so moves extend the
 * right line. The owner must set running and start drawThread. This class never removes a stroke,
 * so each frame redraws every line drawn since the view was created.
 */
package device.info.device.tester.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;

/**
 * Paints a line under every finger. Touches add to the strokes on the UI thread; run() draws them
 * on its own thread until running is cleared or the thread is interrupted.
 */
public class TouchSurfaceView extends SurfaceView implements Runnable {
    private static final int[] COLORS = {0xFFE53935, 0xFF1E88E5, 0xFF43A047, 0xFFFB8C00, 0xFF8E24AA};
    /**
     * volatile, so a change made on another thread ends the loop at its next check.
     */
    public volatile boolean running;
    public Thread drawThread;
    public final List<Path> strokes = new ArrayList<>();
    private final SparseArray<Path> active = new SparseArray<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TouchSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(16);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // For MOVE the action index is 0 and goes unused; that branch walks every pointer instead.
        int index = event.getActionIndex();
        int id = event.getPointerId(index);
        synchronized (strokes) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_POINTER_DOWN:
                    Path path = new Path();
                    path.moveTo(event.getX(index), event.getY(index));
                    active.put(id, path);
                    // Added on touch down, so even a tap with no movement becomes a stroke.
                    strokes.add(path);
                    break;
                case MotionEvent.ACTION_MOVE:
                    for (int i = 0; i < event.getPointerCount(); i++) {
                        // Null for a pointer not tracked since its down, such as after CANCEL;
                        // that pointer is skipped.
                        Path moved = active.get(event.getPointerId(i));
                        if (moved != null) {
                            moved.lineTo(event.getX(i), event.getY(i));
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                    // Only the tracking ends; the Path stays in strokes and is still drawn.
                    active.remove(id);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // Stops tracking every pointer; their strokes stay on screen.
                    active.clear();
                    break;
            }
        }
        return true;
    }

    @Override
    public void run() {
        while (running && !Thread.currentThread().isInterrupted()) {
            // Null until the surface exists.
            Canvas canvas = getHolder().lockCanvas();
            if (canvas != null) {
                canvas.drawColor(Color.WHITE);
                // Holding the lock while drawing keeps a touch from changing a Path mid-frame;
                // touches wait up to one frame.
                synchronized (strokes) {
                    for (int i = 0; i < strokes.size(); i++) {
                        // Colour follows stroke order, cycling through the five colours.
                        paint.setColor(COLORS[i % COLORS.length]);
                        canvas.drawPath(strokes.get(i), paint);
                    }
                }
                getHolder().unlockCanvasAndPost(canvas);
            }
            try {
                // About 60 frames per second; an interrupt during the sleep ends the thread.
                Thread.sleep(16);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
