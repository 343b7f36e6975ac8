/* Stand-in for com.owl93 CircularProgressView, which no reachable registry serves: a small working view with only the called members. */
package com.owl93.dpb;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** Draws a grey ring with the progress (0 to 100) as a coloured arc over it, and the percent. */
public class CircularProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float progress;

    public CircularProgressView(Context context) {
        this(context, null);
    }

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(100f, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(0xFFDDDDDD);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(0xFF1E88E5);
        canvas.drawArc(oval, -90, progress * 3.6f, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFF212121);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(stroke * 2);
        canvas.drawText(Math.round(progress) + "%", getWidth() / 2f, getHeight() / 2f + stroke * 0.7f, paint);
    }
}
