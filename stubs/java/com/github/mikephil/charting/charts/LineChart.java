// Stand-in for the charting library (com.github.mikephil.charting), written for runs and tests on
// this machine (stubs/). Written from the app's callers only.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.LineData;

/**
 * The line chart view declared in the app's layouts. All behaviour is in
 * {@link BarLineChartBase}.
 */
public class LineChart extends BarLineChartBase<LineData> {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
