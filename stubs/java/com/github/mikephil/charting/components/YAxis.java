// Stand-in for the charting library (com.github.mikephil.charting), written for runs and tests on
// this machine (stubs/). Written from the app's callers only.
package com.github.mikephil.charting.components;

/**
 * A vertical axis on one side of the chart. Data sets and limit lines belong to one of them.
 * Space top/bottom are percentages of the data range added above and below it.
 */
public class YAxis extends AxisBase {

    /** The side a y axis sits on; data sets name the axis they are plotted against. */
    public enum AxisDependency {
        LEFT, RIGHT
    }

    private final AxisDependency axisDependency;
    private float spaceTop = 10f;
    private float spaceBottom = 10f;

    public YAxis() {
        this(AxisDependency.LEFT);
    }

    public YAxis(AxisDependency axisDependency) {
        this.axisDependency = axisDependency;
    }

    public AxisDependency getAxisDependency() {
        return axisDependency;
    }

    /** Percent of the data range added above the largest value. */
    public void setSpaceTop(float percent) {
        this.spaceTop = percent;
    }

    /** Percent of the data range added below the smallest value. */
    public void setSpaceBottom(float percent) {
        this.spaceBottom = percent;
    }

    /** Like the base range, with the top/bottom percentages of the data range added first. */
    @Override
    public void calculate(float dataMin, float dataMax) {
        final float range = Math.abs(dataMax - dataMin);
        super.calculate(dataMin - range / 100f * spaceBottom, dataMax + range / 100f * spaceTop);
    }
}
