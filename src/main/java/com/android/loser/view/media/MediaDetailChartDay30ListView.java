/*
 * Renders a vertical stack of line charts, one for each titled list of daily counts. setData
 * clears the stack and then, for each list, inflates an item layout and styles its LineChart with
 * fixed axes and no interaction. The beans become dates on the x axis and counts on the y axis,
 * and the y values are animated in. Titles and bean lists are matched by position.
 */
package com.android.loser.view.media;

import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.loser.chart.KiloAxisFormatter;
import com.android.loser.domain.media.MediaDetailStatisticsCountBean;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.XAxis.XAxisPosition;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.components.YAxis.YAxisLabelPosition;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.sydefen.framework.util.DateFormatter;
import com.shvnya.ptb.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 媒体详情中显示统计折线图的列表
 */
@SuppressWarnings("deprecation")
public class MediaDetailChartDay30ListView extends LinearLayout {
    /**
     * Set only by the constructors. setData does nothing while it is null, and every resource and
     * inflation call reads it.
     */
    private Context context;

    public MediaDetailChartDay30ListView(Context context) {
        super(context);
        initContext(context);
    }

    public MediaDetailChartDay30ListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initContext(context);
    }

    /**
     * 创建单个折线统计图表
     */
    private View createChartItem(String chartTitle, List<MediaDetailStatisticsCountBean> dataList) {
        View view = View.inflate(context, R.layout.item_media_detail_histogram_day_30, null);
        ((TextView) view.findViewById(R.id.title_tv)).setText(chartTitle);

        LineChart lineChart = (LineChart) view.findViewById(R.id.chart);
        styleChart(lineChart);

        // For an empty list the left axis (as in styleChart) gets a top of 5 before data is
        // attached.
        if ((dataList == null) || (dataList.size() == 0)) {
            lineChart.getAxisLeft().setAxisMaxValue(5f);
        }

        // createLineData calls size() on its argument, so a null list is swapped for an empty one
        // here rather than passed through.
        lineChart.setData(createLineData(dataList == null ? new ArrayList<MediaDetailStatisticsCountBean>() : dataList));
        // The x animation lasts zero ms and the y animation 300 ms, so the line grows upward
        // without sweeping sideways.
        lineChart.animateXY(0, 300, Easing.EasingOption.EaseInCubic, Easing.EasingOption.EaseInCubic);
        return view;
    }

    private void initContext(Context context) {
        this.context = context;
    }

    /**
     * 创建横坐标 实体纵坐标通过添加多个beanList填充
     */
    protected LineData createLineData(List<MediaDetailStatisticsCountBean> beanList) {
        // 添加横坐标
        ArrayList<String> xVals = new ArrayList<String>();
        // Both loops use the same index i, so label i and entry x-index i come from the same bean.
        // Three beans give labels for their three dates and entries at x 0, 1 and 2.
        for (int i = 0; i < beanList.size(); i++) {
            xVals.add(DateFormatter.format2(beanList.get(i).getTime(), "MM.dd"));
        }

        // 添加数据值
        ArrayList<Entry> yVals = new ArrayList<Entry>();
        for (int i = 0; i < beanList.size(); i++) {
            yVals.add(new BarEntry(beanList.get(i).getNum(), i));
        }

        // 创建数据集，添加到数据集数组
        LineDataSet lineDataSet = new LineDataSet(yVals, "");
        lineDataSet.setColor(context.getResources().getColor(R.color.yellow_ffc72f));
        lineDataSet.setDrawValues(false);
        lineDataSet.setLineWidth(0.4f);
        lineDataSet.setHighLightColor(getResources().getColor(R.color.yellow_ffc72f));
        lineDataSet.setCubicIntensity(0.4f);
        lineDataSet.setDrawCircles(false);
        lineDataSet.setDrawFilled(true);
        lineDataSet.setDrawCubic(true);
        // A fill alpha of 191 out of 255 draws the area under the curve at roughly three quarters
        // opacity.
        lineDataSet.setFillAlpha(191);
        // The drawable fill is used only from API 18 up; older devices get the flat yellow fill
        // color instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            lineDataSet.setFillDrawable(ContextCompat.getDrawable(context, R.drawable.bg_chart_fill));
        } else {
            lineDataSet.setFillColor(getResources().getColor(R.color.yellow_fcda7d));
        }
        ArrayList<LineDataSet> lineDataSets = new ArrayList<LineDataSet>();
        lineDataSets.add(lineDataSet);

        // 用横坐标和数据集数组创建图表数据
        LineData lineData = new LineData(xVals, lineDataSets);

        // 设置标量文本大小
        lineData.setValueTextSize(10f);
        return lineData;
    }

    /**
     * 统计图表的基本格式
     */
    protected void styleChart(LineChart chart) {
        // Highlighting, dragging and zooming are all switched off, so the chart only displays
        // data.
        chart.setHighlightPerDragEnabled(false);
        chart.setHighlightPerTapEnabled(false);
        chart.setDescription("");
        chart.setScaleEnabled(false);
        chart.setNoDataText("");
        chart.setScaleEnabled(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setDragEnabled(false);
        chart.setScaleXEnabled(false);
        chart.setScaleYEnabled(false);
        chart.setDrawGridBackground(false);
        chart.setPinchZoom(false);
        //X-axis
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // Six labels are skipped between drawn ones, so with 30 days the labels appear at indexes
        // 0, 7, 14, 21 and 28.
        xAxis.setLabelsToSkip(6);
        xAxis.setAxisLineColor(context.getResources().getColor(R.color.gray_d9d9d9));
        xAxis.setTextSize(10f);
        xAxis.setTextColor(context.getResources().getColor(R.color.gray_4c4c4c));
        xAxis.setDrawAxisLine(true);
        //Y-axis
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setDrawAxisLine(false);
        // Forces exactly five evenly spaced left-axis labels, whatever the value range.
        leftAxis.setLabelCount(5, true);
        leftAxis.setValueFormatter(new KiloAxisFormatter());
        leftAxis.setPosition(YAxisLabelPosition.OUTSIDE_CHART);
        // Padding of 15 percent above the top value and 30 percent below the bottom value keeps
        // the curve off the chart edges.
        leftAxis.setSpaceTop(15f);
        leftAxis.setSpaceBottom(30f);
        leftAxis.setTextSize(10f);
        leftAxis.setGridColor(context.getResources().getColor(R.color.gray_d9d9d9));
        leftAxis.setTextColor(context.getResources().getColor(R.color.gray_4c4c4c));

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);
        chart.getLegend().setEnabled(false);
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

        // The views are removed before this check, so passing null or an empty list clears any
        // existing charts.
        if ((null == beanLists) || (beanLists.size() == 0)) {
            return;
        }

        // titles must hold at least as many entries as beanLists, because titles.get(i) is called
        // for every chart.
        for (int i = 0; i < beanLists.size(); i++) {
            View view = createChartItem(titles.get(i), beanLists.get(i));
            addView(view);
        }
    }

}
