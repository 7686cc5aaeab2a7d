/*
 * Builds a vertical list of bar charts, one inflated item per data series, each with a title, an
 * explain icon and a styled chart. showCharts drives the work: it removes old items, then for each
 * series createChartItem inflates an item, applies styleChart and sets data from buildBarData. A
 * WeakHandler bound to this view delivers messages to onMessage, which clears a chart's highlight
 * only if it has not changed since the message was made.
 */
package com.android.loser.view;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.loser.chart.KiloAxisFormatter;
import com.android.loser.chart.marker.MediaStatisticsMarkerView;
import com.android.loser.domain.media.MediaDetailStatisticsCountBean;
import com.android.loser.widget.popup.ExplainPopup;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.sydefen.framework.base.WeakHandler;
import com.sydefen.framework.base.MessageReceiver;
import com.sydefen.framework.util.DateFormatter;
import com.shvnya.ptb.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @ClassName: MediaDetailChartListView
 * @Description: 媒体详情里的图表线性列表布局
 */
public class MediaDetailChartListView extends LinearLayout implements MessageReceiver {

    /**
     * Set by init from both constructors; used for inflation, colors and strings.
     */
    Context context;
    ExplainPopup dataPresenter;
    /**
     * Wraps this view as its MessageReceiver, so queued messages reach onMessage.
     */
    WeakHandler messageHandler;

    public MediaDetailChartListView(Context context) {
        super(context);
        init(context);
    }

    public MediaDetailChartListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private View createChartItem(String title, String tips, List<MediaDetailStatisticsCountBean> charts) {
        View chartItem = View.inflate(context, R.layout.item_media_detail_histogram, null);
        TextView titleTv = (TextView) chartItem.findViewById(R.id.title_tv);
        titleTv.setText(title);
        View tipIv = chartItem.findViewById(R.id.explain_iv);
        // Each explain icon gets its own listener that holds this view, the icon and its tip text.
        tipIv.setOnClickListener(new ExplainClickListener(this, tipIv, tips));
        BarChart chart = (BarChart) chartItem.findViewById(R.id.chart);
        styleChart(chart);
        // With no data, the left axis is capped at 5 so the empty chart still shows a scale.
        if (charts == null || charts.size() == 0) {
            chart.getAxisLeft().setAxisMaxValue(5f);
        }
        // A null series becomes an empty list, so buildBarData can loop without a null check.
        chart.setData(buildBarData(charts == null ? new ArrayList<MediaDetailStatisticsCountBean>() : charts));
        // The x direction animates over 500 ms and the y direction over 700 ms, both with ease-in
        // cubic.
        chart.animateXY(500, 700, Easing.EasingOption.EaseInCubic, Easing.EasingOption.EaseInCubic);
        return chartItem;
    }

    private void init(Context context) {
        this.context = context;
        this.messageHandler = new WeakHandler(this);
    }

    /**
     * Builds one data set in which the labels and entries share positions: entry i takes item i's
     * time, formatted as MM.dd, as its label and item i's number as its value at x index i.
     */
    protected BarData buildBarData(List<MediaDetailStatisticsCountBean> mediaCharts) {
        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < mediaCharts.size(); i++) {
            xVals.add(DateFormatter.format2(mediaCharts.get(i).getTime(), "MM.dd"));
        }
        ArrayList<BarEntry> yVals = new ArrayList<BarEntry>();
        for (int i = 0; i < mediaCharts.size(); i++) {
            yVals.add(new BarEntry(mediaCharts.get(i).getNum(), i));
        }
        BarDataSet barDataSet = new BarDataSet(yVals, "");
        barDataSet.setBarSpacePercent(90f);
        barDataSet.setColor(context.getResources().getColor(R.color.gray_b6b6b6));
        barDataSet.setHighLightColor(context.getResources().getColor(R.color.red_ff3d00));
        barDataSet.setHighLightAlpha(255);
        barDataSet.setBarShadowColor(context.getResources().getColor(R.color.transparent));
        // Values are not drawn on the bars; the marker view set in styleChart shows a value when a
        // bar is highlighted.
        barDataSet.setDrawValues(false);

        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        dataSets.add(barDataSet);
        BarData barData = new BarData(xVals, dataSets);
        barData.setValueTextSize(10f);
        return barData;
    }

    @Override public void onMessage(Message msg) {
        ChartHighlightMessage viewTy = (ChartHighlightMessage) msg.obj;
        // Clears only when the chart still shows the highlights stored in the message, so a newer
        // selection made after the message was queued is kept. highlightValue(-1, -1) removes the
        // highlight.
        if (viewTy != null && viewTy.chart != null && Arrays.equals(viewTy.chart.getHighlighted(), viewTy.highlights)) {
            viewTy.chart.highlightValue(-1, -1);
        }
    }

    protected void styleChart(BarChart mChart) {
        mChart.setDrawBarShadow(false);
        mChart.setDrawValueAboveBar(true);
        mChart.setDescription("");
        mChart.setMaxVisibleValueCount(60);
        mChart.setDrawGridBackground(false);
        // Scaling and dragging are turned off, so the chart stays at full width and taps only
        // select bars.
        mChart.setScaleXEnabled(false);
        mChart.setDragEnabled(false);
        mChart.setScaleYEnabled(false);
        mChart.setNoDataText(context.getString(R.string.media_detail_article_empty_default_msg));
        // Bar selection goes to a listener that holds this view and this chart.
        mChart.setOnChartValueSelectedListener(new ChartSelectListener(this, mChart));
        MediaStatisticsMarkerView ty = new MediaStatisticsMarkerView(context);
        mChart.setMarkerView(ty);
        XAxis xl = mChart.getXAxis();
        xl.setPosition(XAxis.XAxisPosition.BOTTOM);
        xl.setDrawGridLines(false);
        // Skipping 2 labels draws every third x label; for example, 30 bars get 10 labels.
        xl.setLabelsToSkip(2);
        xl.setAxisLineColor(context.getResources().getColor(R.color.gray_d9d9d9));
        xl.setTextSize(10f);
        xl.setTextColor(context.getResources().getColor(R.color.gray_4f5569));
        KiloAxisFormatter vf = new KiloAxisFormatter();
        YAxis yl = mChart.getAxisLeft();
        yl.setDrawAxisLine(false);
        // Forces exactly 5 y labels, each passed through KiloAxisFormatter.
        yl.setLabelCount(5, true);
        yl.setValueFormatter(vf);
        yl.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        // Leaves 15 percent headroom above the tallest bar.
        yl.setSpaceTop(15f);
        yl.setTextSize(10f);
        yl.setGridColor(context.getResources().getColor(R.color.gray_d9d9d9));
        yl.setTextColor(context.getResources().getColor(R.color.gray_4f5569));
        mChart.getAxisRight().setEnabled(false);
        mChart.getLegend().setEnabled(false);
    }

    /**
     * titles and tips are read at the same index as dataList, so each needs at least as many
     * entries. A null or empty dataList leaves the layout empty.
     */
    public void showCharts(List<String> titles, List<String> tips, List<List<MediaDetailStatisticsCountBean>> dataList) {
        if (context != null) {
            this.removeAllViews();
            if (dataList == null || dataList.size() == 0) {
                return;
            }
            for (int i = 0; i < dataList.size(); i++) {
                View chartItem = createChartItem(titles.get(i), tips.get(i), dataList.get(i));
                addView(chartItem);
            }
        }
    }
}
