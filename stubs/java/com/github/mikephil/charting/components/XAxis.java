// Stand-in for the charting library (com.github.mikephil.charting), written for runs and tests on
// this machine (stubs/). Written from the app's callers only.
package com.github.mikephil.charting.components;

/**
 * The horizontal axis. Besides the shared axis settings it keeps where labels are drawn and the
 * label size measured by the renderer.
 */
public class XAxis extends AxisBase {

    /** Where the labels are drawn relative to the content area. */
    public enum XAxisPosition {
        TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE
    }

    private XAxisPosition position = XAxisPosition.TOP;
    private int labelWidth;
    private int labelHeight;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public XAxisPosition getPosition() {
        return position;
    }

    /** Stores the widest label's size in pixels (set by the renderer's computeSize). */
    public void setLabelSize(int width, int height) {
        this.labelWidth = width;
        this.labelHeight = height;
    }

    public int getLabelHeight() {
        return labelHeight;
    }
}
