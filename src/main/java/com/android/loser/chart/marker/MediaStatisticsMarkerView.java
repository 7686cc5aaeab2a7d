/*
 * Chart marker that shows the highlighted entry's value as an integer, centred horizontally above
 * the point by returning offsets of minus half its width and minus its full height.
 */
package com.android.loser.chart.marker;

import android.content.Context;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.data.Entry;
import com.sydefen.framework.view.LTextView;
import com.shvnya.ptb.R;

public class MediaStatisticsMarkerView extends MarkerView {
    LTextView markText;

    public MediaStatisticsMarkerView(Context context) {
        super(context, R.layout.view_media_statistics_markview);
        markText = (LTextView) findViewById(R.id.mark_view);
    }

    @Override
    public int getXOffset(float xpos) {
        return -(getWidth() / 2);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The value is truncated toward zero, so 12.9 shows as "12".
        markText.setText(String.valueOf((int) e.getVal()));
    }

    @Override
    public int getYOffset(float ypos) {
        return -getHeight();
    }
}
