/*
 * Static helpers for the screens. The three metrics methods all give the same result, and each
 * call fills a new DisplayMetrics object.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.data.LineDataSet;

/** Display metrics, row inflation, unit text and chart-line styling for the screens. */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    public static DisplayMetrics getDisplayMetrics(Display display) {
        DisplayMetrics metrics = new DisplayMetrics();
        // getMetrics fills the object in place, so a new one is made and returned on each call.
        display.getMetrics(metrics);
        return metrics;
    }

    /**
     * This is the same as getDisplayMetrics.
     */
    public static DisplayMetrics getMetrics(Display display) {
        return getDisplayMetrics(display);
    }

    /**
     * This is the same as getDisplayMetrics.
     */
    public static DisplayMetrics metricsOf(Display display) {
        return getDisplayMetrics(display);
    }

    public static View inflate(ViewGroup parent, int layout, ViewGroup root, boolean attach) {
        // The inflater comes from parent's context, but the view is inflated against root. With
        // attach true, LayoutInflater adds the view to root and returns root instead of the new
        // view.
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attach);
    }

    public static String formatWithUnit(StringBuilder builder, int value, String unit) {
        // This appends to the caller's builder without clearing it. A fresh builder with 42 and
        // "MB" gives "42MB"; reusing it with 7 and "%" gives "42MB7%".
        return builder.append(value).append(unit).toString();
    }

    /** Colours the line from a colour resource and sets its width and whether points get circles. */
    public static void styleLineDataSet(Context context, int colorRes, LineDataSet set, boolean drawCircles, float lineWidth) {
        // The colour resource id is turned into a colour value through the context.
        set.setColor(ContextCompat.getColor(context, colorRes));
        set.setLineWidth(lineWidth);
        set.setDrawCircles(drawCircles);
    }
}
