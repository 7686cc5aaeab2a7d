/*
 * Relays bar chart selections to a MediaDetailChartListView. Each selected value is packed into a
 * Message together with the chart and its current highlights, and the Message is posted to the
 * list view's handler after a delay. Clearing the selection is only logged.
 */
package com.android.loser.view.media;

import android.os.Message;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.sydefen.framework.util.Logger;

class ChartSelectionListener implements OnChartValueSelectedListener {
    
        final MediaDetailChartListView listView;
        final BarChart chart;
    
        ChartSelectionListener(MediaDetailChartListView mediadetailchartlistview, BarChart barchart)
        {
            listView = mediadetailchartlistview;
            chart = barchart;
        }
    
        @Override
        public void onNothingSelected()
        {
            Logger.debug("onNothingSelected");
        }
    
        @Override
        public void onValueSelected(Entry entry, int i, Highlight dhighlight)
        {
            // Message.obtain takes a message from the shared pool; only obj is set here, so what
            // stays at its default.
            Message message = Message.obtain();
            ChartHighlightInfo charthighlightinfo = new ChartHighlightInfo();
            charthighlightinfo.chart = chart;
            charthighlightinfo.highlights = chart.getHighlighted();
            message.obj = charthighlightinfo;
            // The message reaches the handler 2500 ms after the selection, not at once.
            listView.handler.sendMessageDelayed(message, 2500L);
        }
    }
