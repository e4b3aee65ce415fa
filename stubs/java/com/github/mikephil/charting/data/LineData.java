// Stand-in for the charting library (com.github.mikephil.charting), written for runs and tests on
// this machine (stubs/). Written from the app's callers only.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The data sets shown by a line chart. Min and max are computed from the sets on every call; with
 * no entries they are 0.
 */
public class LineData {

    private final List<LineDataSet> dataSets = new ArrayList<>();

    public LineData(LineDataSet... dataSets) {
        if (dataSets != null) {
            this.dataSets.addAll(Arrays.asList(dataSets));
        }
    }

    /** The data sets in order (read-only view). */
    public List<LineDataSet> getDataSets() {
        return Collections.unmodifiableList(dataSets);
    }

    public int getEntryCount() {
        int count = 0;
        for (LineDataSet set : dataSets) {
            count += set.getEntryCount();
        }
        return count;
    }

    public float getXMin() {
        return extreme(null, true, true);
    }

    public float getXMax() {
        return extreme(null, true, false);
    }

    public float getYMin() {
        return extreme(null, false, true);
    }

    public float getYMax() {
        return extreme(null, false, false);
    }

    /** Smallest y of the sets plotted against the given axis. */
    public float getYMin(YAxis.AxisDependency axis) {
        return extreme(axis, false, true);
    }

    /** Largest y of the sets plotted against the given axis. */
    public float getYMax(YAxis.AxisDependency axis) {
        return extreme(axis, false, false);
    }

    private float extreme(YAxis.AxisDependency axis, boolean forX, boolean min) {
        boolean found = false;
        float result = 0f;
        for (LineDataSet set : dataSets) {
            if (set.getEntryCount() == 0 || (axis != null && set.getAxisDependency() != axis)) {
                continue;
            }
            final float value = forX ? (min ? set.getXMin() : set.getXMax())
                    : (min ? set.getYMin() : set.getYMax());
            result = !found ? value : (min ? Math.min(result, value) : Math.max(result, value));
            found = true;
        }
        return result;
    }
}
