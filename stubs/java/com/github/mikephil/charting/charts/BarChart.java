// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), a chart renderer: the bar chart view; draws one plain bar per value.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

public class BarChart extends BarLineChartBase<BarData> {

    private boolean drawBarShadow;
    private boolean drawValueAboveBar = true;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDrawBarShadow(boolean enabled) {
        this.drawBarShadow = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        this.drawValueAboveBar = enabled;
    }

    /**
     * Only filled bars are drawn: the shadow and value-above-bar flags are never read, so no
     * shadows or value labels appear, unlike MPAndroidChart.
     */
    @Override
    protected void drawValues(Canvas canvas, float top) {
        float slot = contentWidth() / Math.max(1, data.getXValCount());
        paint.setStyle(Paint.Style.FILL);
        for (BarDataSet set : data.getDataSets()) {
            float half = slot * (1f - set.getBarSpace()) / 2f;
            paint.setColor(set.getColor());
            for (BarEntry e : set.getYVals()) {
                float x = xPosition(e.getXIndex());
                canvas.drawRect(x - half, yPosition(e.getVal(), top), x + half,
                        yPosition(0, top), paint);
            }
        }
    }
}
