/*
 * Plain holder that pairs a bar chart with the highlights captured from it.
 */
package com.android.loser.view.media;

import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.charts.BarChart;

public class ChartHighlightInfo  {
        
        BarChart chart;
        Highlight highlights[];
    }
