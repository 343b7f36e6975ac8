/* Stand-in for MPAndroidChart, which no reachable registry serves: a small working replacement with only the called members. */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

public interface ILineDataSet {
    List<Entry> getEntries();

    String getLabel();

    int getColor();

    float getLineWidth();

    boolean isDrawCirclesEnabled();

    void setDrawValues(boolean enabled);
}
