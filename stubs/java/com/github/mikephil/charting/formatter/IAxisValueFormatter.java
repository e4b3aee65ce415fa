// Stand-in for the charting library (com.github.mikephil.charting), written for runs and tests on
// this machine (stubs/). Written from the app's callers only.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

/**
 * Turns an axis value into its label text.
 */
public interface IAxisValueFormatter {

    /**
     * @param value the axis value of the label (one of axis.mEntries, or a centered position)
     * @param axis  the axis being labelled
     */
    String getFormattedValue(float value, AxisBase axis);
}
