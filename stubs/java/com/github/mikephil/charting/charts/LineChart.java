// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), a chart renderer: the line chart view; draws a plain line through the values.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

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

    @Override
    protected void drawValues(Canvas canvas, float top) {
        // Only straight segments in list order are drawn; circles, fill and cubic curves, which
        // the library draws when set, are ignored here.
        paint.setStyle(Paint.Style.STROKE);
        float density = getResources().getDisplayMetrics().density;
        for (LineDataSet set : data.getDataSets()) {
            paint.setColor(set.getColor());
            paint.setStrokeWidth(Math.max(1f, set.getLineWidth() * density));
            Entry prev = null;
            for (Entry e : set.getYVals()) {
                if (prev != null) {
                    canvas.drawLine(xPosition(prev.getXIndex()), yPosition(prev.getVal(), top),
                            xPosition(e.getXIndex()), yPosition(e.getVal(), top), paint);
                }
                prev = e;
            }
        }
        paint.setStrokeWidth(0);
    }
}
