/* Stand-in for MPAndroidChart, which no reachable registry serves: a small working replacement with only the called members. */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
