/* Stand-in for android-gif-drawable, whose decoder is native code built for Android that a JVM cannot load: it shows the src image still. */
package pl.droidsonroids.gif;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/** Shows its src image, held in a GifDrawable. */
public class GifImageView extends ImageView {
    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Wraps the inflated src without decoding it, so it never animates.
        Drawable src = getDrawable();
        if (src != null && !(src instanceof GifDrawable)) {
            setImageDrawable(new GifDrawable(src));
        }
    }
}
