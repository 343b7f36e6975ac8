/*
 * Both constructors end in the two-argument one, which fixes the style, indeterminate mode, range
 * and drawable after super has read the attributes. The bar therefore always shows the rounded
 * drawable with a 0 to 100 range, whatever the layout sets for these.
 */
package device.info.device.tester.roundedhorizontalprogress;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import device.info.device.tester.R;

/** A horizontal bar from 0 to 100 with rounded ends. */
public class RoundedHorizontalProgressBar extends ProgressBar {

    public RoundedHorizontalProgressBar(Context context) {
        this(context, null);
    }

    public RoundedHorizontalProgressBar(Context context, AttributeSet attrs) {
        // Passes the platform horizontal style as defStyleAttr, so the bar is horizontal without a
        // style in the layout.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setIndeterminate(false);
        setMax(100);
        setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.rounded_horizontal_progress));
    }
}
