/*
 * Renders a vertical stack of bar charts, one for each titled list of daily counts, with tap
 * highlighting and a marker popup. Each chart gets a selection listener built with this view. This
 * view also receives messages through its WeakHandler in onMessage, which clears a chart's
 * highlight only if that highlight is unchanged since the message's info was captured. setData
 * clears and rebuilds the stack, pairing titles with bean lists by position.
 */
package com.android.loser.view.media;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.loser.chart.KiloAxisFormatter;
import com.android.loser.chart.marker.MediaStatisticsMarkerView;
import com.android.loser.domain.media.MediaDetailStatisticsCountBean;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.XAxis.XAxisPosition;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.components.YAxis.YAxisLabelPosition;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.sydefen.framework.base.MessageReceiver;
import com.sydefen.framework.base.WeakHandler;
import com.sydefen.framework.util.DateFormatter;
import com.shvnya.ptb.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 媒体详情中显示统计柱形图的列表
 */
@SuppressWarnings("deprecation")
public class MediaDetailChartListView extends LinearLayout implements MessageReceiver {
    private Context context;

    /**
     * Package-visible and created in initContext with this view as its MessageReceiver, so it
     * exists once any constructor has run.
     */
    WeakHandler handler;

    public MediaDetailChartListView(Context context) {
        super(context);
        initContext(context);
    }

    public MediaDetailChartListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initContext(context);
    }

    /**
     * 创建单个柱形统计图表
     */
    private View createChartItem(String chartTitle, List<MediaDetailStatisticsCountBean> dataList) {
        View view = View.inflate(context, R.layout.item_media_detail_histogram, null);
        ((TextView) view.findViewById(R.id.title_tv)).setText(chartTitle);
        BarChart barChart = (BarChart) view.findViewById(R.id.chart);
        styleChart(barChart);

        // Empty list: the left axis gets a top of 5, as in MediaDetailChartDay30ListView. createBarData
        // still needs a non-null list.
        if ((dataList == null) || (dataList.size() == 0)) {
            barChart.getAxisLeft().setAxisMaxValue(5f);
            // The null or empty list is replaced here because createBarData calls size() on its
            // argument.
            dataList = new ArrayList<MediaDetailStatisticsCountBean>();
        }

        barChart.setData(createBarData(dataList));
        // The x animation lasts zero ms and the y animation 300 ms, so the bars grow upward only.
        barChart.animateXY(0, 300, Easing.EasingOption.EaseInCubic, Easing.EasingOption.EaseInCubic);
        return view;
    }

    private void initContext(Context context) {
        this.context = context;
        handler = new WeakHandler(this);
    }

    /**
     * 创建横坐标 实体纵坐标通过添加多个beanList填充
     */
    protected BarData createBarData(List<MediaDetailStatisticsCountBean> beanList) {
        // 添加横坐标
        ArrayList<String> xVals = new ArrayList<String>();
        // Label i and bar x-index i come from the same bean, so four beans give four date labels
        // and bars at 0 to 3.
        for (int i = 0; i < beanList.size(); i++) {
            xVals.add(DateFormatter.format2(beanList.get(i).getTime(), "MM.dd"));
        }

        // 添加数据值
        ArrayList<BarEntry> yVals = new ArrayList<BarEntry>();
        for (int i = 0; i < beanList.size(); i++) {
            yVals.add(new BarEntry(beanList.get(i).getNum(), i));
        }

        // 创建数据集，添加到数据集数组
        BarDataSet set1 = new BarDataSet(yVals, "");
        // A bar spacing of 85 percent leaves each bar a narrow slice of its x slot.
        set1.setBarSpacePercent(85f);

        set1.setColor(context.getResources().getColor(R.color.yellow_ffc72f));
        set1.setHighLightColor(context.getResources().getColor(R.color.yellow_ffc72f));
        // The highlight color matches the bar color at full alpha, so a highlighted bar looks no
        // different in color from the rest.
        set1.setHighLightAlpha(255);
        set1.setBarShadowColor(context.getResources().getColor(R.color.transparent));

        set1.setDrawValues(false);
        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        dataSets.add(set1);

        // 用横坐标和数据集数组创建图表数据
        BarData data = new BarData(xVals, dataSets);

        // 设置标量文本大小
        data.setValueTextSize(10f);
        return data;
    }

    @Override
    public void onMessage(Message msg) {
        // msg.obj is cast without a type check, so any message reaching this receiver must carry a
        // ChartHighlightInfo or null.
        ChartHighlightInfo obj = (ChartHighlightInfo) msg.obj;
        // A message with a null payload or a null chart is ignored.
        if ((obj == null) || (obj.chart == null)) {
            return;
        }
        // highlightValue(-1, -1) is applied only while the chart's current highlight array still equals the stored
        // highlights element by element. A message sent for an earlier selection therefore does
        // nothing once the selection has changed.
        if (Arrays.equals(obj.chart.getHighlighted(), obj.highlights)) {
            obj.chart.highlightValue(-1, -1);
        }
    }

    /**
     * 统计图表的基本格式
     */
    protected void styleChart(BarChart mChart) {
        // Values above bars are enabled here, but setDrawValues(false) on the data set in
        // createBarData keeps them hidden.
        mChart.setDrawBarShadow(false);

        mChart.setDrawValueAboveBar(true);
        mChart.setDescription("");
        mChart.setMaxVisibleValueCount(60);
        mChart.setPinchZoom(false);
        mChart.setDrawGridBackground(false);

        mChart.setDragEnabled(false);

        mChart.setScaleEnabled(false);

        // 无数据时显示的文字
        mChart.setNoDataText(context.getString(R.string.media_detail_article_empty_default_msg));

        // 选取监听
        mChart.setOnChartValueSelectedListener(new ChartSelectionListener(this, mChart));

        // 选取弹出框
        MediaStatisticsMarkerView mv = new MediaStatisticsMarkerView(context);
        // The marker view is the popup drawn at a highlighted bar; unlike the line charts, tap
        // highlighting is left enabled here.
        mChart.setMarkerView(mv);

        // X轴格式
        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // Two labels are skipped between drawn ones, so every third date is labelled: indexes 0,
        // 3, 6 and so on.
        xAxis.setLabelsToSkip(2);

        xAxis.setAxisLineColor(context.getResources().getColor(R.color.gray_d9d9d9));
        xAxis.setTextSize(10f);
        xAxis.setTextColor(context.getResources().getColor(R.color.gray_4c4c4c));

        // Y 轴格式
        KiloAxisFormatter axisFormater = new KiloAxisFormatter();
        YAxis leftAxis = mChart.getAxisLeft();

        leftAxis.setDrawAxisLine(false);
        // Forces exactly five evenly spaced left-axis labels; unlike the line charts, no bottom
        // space is set.
        leftAxis.setLabelCount(5, true);

        leftAxis.setValueFormatter(axisFormater);
        leftAxis.setPosition(YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setSpaceTop(15f);
        leftAxis.setTextSize(10f);
        leftAxis.setGridColor(context.getResources().getColor(R.color.gray_d9d9d9));
        leftAxis.setTextColor(context.getResources().getColor(R.color.gray_4c4c4c));

        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);
        mChart.getLegend().setEnabled(false);
    }

    /**
     * 添加表格, 参数是标题字符串数组，和统计图纵坐标值
     */
    public void setData(List<String> titles, List<List<MediaDetailStatisticsCountBean>> beanLists) {
        if (context == null) {
            return;
        }
        // 清除图表
        removeAllViews();

        // Existing views are removed before this check, so null or empty input clears the charts.
        if ((null == beanLists) || (beanLists.size() == 0)) {
            return;
        }

        // titles needs an entry for every bean list, because titles.get(i) is called for each one.
        for (int i = 0; i < beanLists.size(); i++) {
            View view = createChartItem(titles.get(i), beanLists.get(i));
            addView(view);
        }
    }

}
