package unnamed;

import androidx.annotation.ColorInt;

import java.util.ArrayList;
import java.util.List;

/**
 * colors stays null, and width and height stay 0, until they are assigned.
 */
public class ColorSwatch {
    public ColorBox rootBox;
    public int imageWidth;
    public int imageHeight;
    public boolean visible;
    public int offsetX;
    public int offsetY;
    @ColorInt
    public int dominantColor;
    @ColorInt
    public int[] colors = null;
    public int width = 0;
    public int height = 0;
    public final List<ColorBox> boxes = new ArrayList<>();
}
