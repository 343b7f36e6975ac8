/* Stand-in for android-gif-drawable, whose decoder is native code built for Android that a JVM cannot load: it holds a still image and the loop count. */
package pl.droidsonroids.gif;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;

/** Wraps the image it shows and keeps the loop count it is given. */
public class GifDrawable extends DrawableWrapper {
    private int loopCount;

    public GifDrawable(Drawable image) {
        super(image);
    }

    public int getLoopCount() {
        return loopCount;
    }

    /**
     * Only stored; nothing animates here, so it changes nothing.
     */
    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }
}
