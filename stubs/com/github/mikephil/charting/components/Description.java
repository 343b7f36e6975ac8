/* Stand-in for MPAndroidChart, which no reachable registry serves: a small working replacement with only the called members. */
package com.github.mikephil.charting.components;

/** A chart's description text; only a type here. */
public class Description {
}
