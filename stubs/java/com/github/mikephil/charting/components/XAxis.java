// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), a chart renderer: the x axis.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        TOP, BOTTOM
    }

    private XAxisPosition position = XAxisPosition.TOP;
    private int labelsToSkip;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    /** Number of labels left out between two drawn labels. */
    public void setLabelsToSkip(int count) {
        this.labelsToSkip = Math.max(0, count);
    }
}
