// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), a chart renderer: the data set of a bar chart.
package com.github.mikephil.charting.data;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> {

    private float barSpacePercent = 15f;
    private int highLightAlpha = 120;
    private int barShadowColor = 0xFFD7D7D7;

    public BarDataSet(List<BarEntry> yVals, String label) {
        super(yVals, label);
    }

    /** Space between bars, in percent of a bar's slot. */
    public void setBarSpacePercent(float percent) {
        this.barSpacePercent = percent;
    }

    public float getBarSpace() {
        return barSpacePercent / 100f;
    }

    public void setHighLightAlpha(int alpha) {
        this.highLightAlpha = alpha;
    }

    public void setBarShadowColor(int color) {
        this.barShadowColor = color;
    }
}
