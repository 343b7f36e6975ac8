/* Stand-in for MPAndroidChart, which no reachable registry serves: a small working replacement with only the called members. */
package com.github.mikephil.charting.components;

/** The legend: one label per data set. */
public class Legend {
    /**
     * Stored only; no legend is drawn here, unlike MPAndroidChart.
     */
    public boolean enabled = true;
    public int textColor = 0xFF000000;
    public float textSize = 10f;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public void setTextSize(float size) {
        textSize = size;
    }
}
