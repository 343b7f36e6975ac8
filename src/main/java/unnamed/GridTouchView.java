/*
 * Runs a timed touch-screen test: the view is split into a numColumns by numRows grid, and each
 * ACTION_MOVE marks the cell under the finger in touched. onDraw paints the marked cells and the
 * countdown text, and starts a 31-second CountDownTimer on the first draw with a non-empty grid.
 * If every cell gets filled, onDraw cancels the timer and shows a pass dialog. If the timer
 * finishes first, a failure dialog appears instead. Both dialogs store the outcome under
 * "deviceTestTouchPaintTimer" and finish the hosting Activity, so the view must be built with an
 * Activity context.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatTextView;

import device.info.device.tester.R;

public class GridTouchView extends View {
    public int numRows;
    public int numColumns;
    public int cellWidth;
    public int cellHeight;
    /**
     * Indexed [column][row], matching the i/j and col/row order used when drawing and touching.
     */
    public boolean[][] touched;
    public final Paint paint = new Paint();
    public CountDownTimer timer;
    public boolean timerStarted = false;
    /**
     * Set inside onDraw once a full scan finds no unmarked cell; nothing shown clears it again.
     */
    public boolean allFilled = false;
    public Context context;
    public Dialog dialog;
    /**
     * Guards the pass dialog, because onDraw keeps running after the grid is full, once per tick
     * and on every further move.
     */
    public boolean dialogShown = false;
    public ActivityHelper activityHelper;
    public String message = "";

    public GridTouchView(Context context)
    {
        super(context, null);
        this.context = context;
        paint.setColor(this.context.getColor(R.color.colorPrimary));
        activityHelper = new ActivityHelper(this.context);
    }

    public void updateGrid() {
        if (numColumns < 1 || numRows < 1) {
            return;
        }

        // Integer division drops the remainder. For example, a 1081 px wide view with 4 columns
        // gives 270 px cells, and the last pixel column belongs to no cell.
        cellWidth = getWidth() / numColumns;
        cellHeight = getHeight() / numRows;

        // Allocating a fresh array clears all progress, so any size change or row/column change
        // restarts the filling.
        touched = new boolean[numColumns][numRows];

        invalidate();
    }

    public int getNumColumns() {
        return numColumns;
    }

    public int getNumRows() {
        return numRows;
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawColor(Color.WHITE); // Set background color

        if (numColumns == 0 || numRows == 0) {
            return;
        }
        Paint textColor = new Paint();
        textColor.setColor(Color.BLACK);
        TextPaint tp = new TextPaint();
        tp.setColor(Color.parseColor("#2196f3"));
        tp.setTextSize(50);
        tp.setTextAlign(Paint.Align.CENTER);
        // Gives the offset that centres the text's glyph height on centerY, because ascent() is
        // negative and drawText positions text by its baseline.
        float yPos = (tp.descent() - tp.ascent()) / 2 - tp.descent();
        RectF bounds = new RectF(0, 0, getWidth(), getHeight());
        canvas.drawText("Swipe Finger To Fill Color ", bounds.centerX(), bounds.centerY() + yPos, tp);
        canvas.drawText("Before Time Runs Out For Screen Test.", bounds.centerX(), bounds.centerY() + yPos + 65, tp);

        for (int i = 0; i < numColumns; i++) {
            for (int j = 0; j < numRows; j++) {
                if (touched[i][j]) {
                    int left = i * cellWidth;
                    int top = j * cellHeight;
                    int right = (i + 1) * cellWidth;
                    int bottom = (j + 1) * cellHeight;
                    canvas.drawRect(left, top, right, bottom, paint);


                    // This scan of the whole grid repeats for every marked cell on each draw. It
                    // can set allFilled but never resets it.
                    boolean allTrue = true;
                    outerLoop:
                    for (int k = 0; k < numColumns; k++) {
                        for (int p = 0; p < numRows; p++) {
                            if (!touched[k][p]) {
                                allTrue = false;
                                break outerLoop;
                            }
                        }
                    }
                    if (allTrue) {
                        allFilled = true;
                    }
                }

            }
        }
        tp.setColor(Color.parseColor("#2196f3"));
        tp.setTextSize(90);
        tp.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(message, bounds.centerX(), bounds.centerY() + yPos + 180, tp);
        if (allFilled) {
            if (!dialogShown) {
                // Cancelling here means onFinish never runs after a pass, so the failure dialog
                // cannot follow the success one.
                timer.cancel();
                dialog = new Dialog(context);
                dialog.setContentView(R.layout.custom_dialog_layout);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.setCancelable(false);
                dialog.show();
                AppCompatTextView txtTitle = dialog.findViewById(R.id.txtTitle);
                AppCompatTextView txtBody = dialog.findViewById(R.id.txtMessage);
                Button btnOk = dialog.findViewById(R.id.buttonOk);
                txtTitle.setText("Touch Paint Test (Timer)");
                txtBody.setText("Touch Paint Test (Timer) Successfully Passed.");
                btnOk.setOnClickListener(view -> {
                    // "deviceTestTouchPaintTimer" stores true for a pass and false for a failure;
                    // RESULT_OK is returned either way.
                    activityHelper.saveToSharedPreference("deviceTestTouchPaintTimer", true);
                    ((Activity) context).setResult(Activity.RESULT_OK);
                    ((Activity) context).finish();
                });
                dialogShown = true;
            }

        }
        // The timer starts here and not in the constructor, so the countdown begins only once a
        // non-empty grid is actually drawn.
        if (!timerStarted) {
            // 31000 ms with 1000 ms ticks makes the first tick read "30s" and the last ones count
            // down towards 0.
            timer = new CountDownTimer(31000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // millisUntilFinished / 1000 truncates, so 30999 ms left shows as 30s.
                    message = "Time Remaining: " + millisUntilFinished / 1000 + "s";
                    // Each tick redraws the view so the updated message is painted.
                    invalidate();
                }

                @Override
                public void onFinish() {
                    // Only reached when no pass occurred, because a pass cancels the timer first.
                    if (!allFilled) {
                        Dialog dialog = new Dialog(context);
                        dialog.setContentView(R.layout.custom_dialog_layout);
                        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        dialog.setCancelable(false);
                        dialog.show();
                        AppCompatTextView txtTitle = dialog.findViewById(R.id.txtTitle);
                        AppCompatTextView txtBody = dialog.findViewById(R.id.txtMessage);
                        Button btnOk = dialog.findViewById(R.id.buttonOk);
                        txtTitle.setText("Touch Paint Test (Timer)");
                        txtBody.setText("Screen Touch Test (Timer) Failed, Retake The Test Again.");
                        btnOk.setOnClickListener(view -> {
                            activityHelper.saveToSharedPreference("deviceTestTouchPaintTimer", false);
                            ((Activity) context).setResult(Activity.RESULT_OK);
                            ((Activity) context).finish();
                        });
                    }
                }
            }.start();
            timerStarted = true;
        }


    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateGrid();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_MOVE marks cells, so a tap with no movement fills nothing.
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            int col = (int) (event.getX() / cellWidth);
            int row = (int) (event.getY() / cellHeight);

            // A move can end past the last cell or outside the view
            boolean inGrid = col >= 0 && col < numColumns && row >= 0 && row < numRows;
            // Example: with 270 px cells, x = 1080 gives col 4. In a 4-column grid that is out of
            // range and is skipped.
            if (inGrid && !touched[col][row]) {
                touched[col][row] = true;
            }
            invalidate();
        }
        // Returning true claims the gesture from ACTION_DOWN onwards; otherwise the later
        // ACTION_MOVE events would not be delivered here.
        return true;
    }

    /**
     * Each setter rebuilds the grid, so setting rows and columns one after the other wipes any
     * marks made in between.
     */
    public void setNumColumns(int numColumns) {
        this.numColumns = numColumns;
        updateGrid();
    }

    public void setNumRows(int numRows) {
        this.numRows = numRows;
        updateGrid();
    }
}
