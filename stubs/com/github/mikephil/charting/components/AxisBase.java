/* Stand-in for MPAndroidChart, which no reachable registry serves: a small working replacement with only the called members. */
package com.github.mikephil.charting.components;

/** Axis settings: grid lines, labels and the label text. */
public class AxisBase {
    /**
     * Stored only; no axis is drawn here, unlike MPAndroidChart.
     */
    public boolean drawGridLines = true;
    public boolean drawLabels = true;
    public int textColor = 0xFF000000;
    public float textSize = 10f;

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public void setTextSize(float size) {
        textSize = size;
    }
}
