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
     * Set from the constructor. setData does nothing while it is null.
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

        // For an empty list the left axis (u(), as in styleChart) gets b(5f) before data is
        // attached.
        if ((dataList == null) || (dataList.size() == 0)) {
            lineChart.u().b(5f);
        }

        lineChart.a(createLineData(dataList));
        lineChart.a(0, 300, Easing.EasingOption.EaseInCubic, Easing.EasingOption.EaseInCubic);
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
        // Labels and entries are built in the same index order, so entry i sits under label i.
        // Times are formatted as "MM.dd", two digits each. beanList must not be null here.
        for (int i = 0; i < beanList.size(); i++) {
            xVals.add(DateFormatter.formatTime(beanList.get(i).getTime(), "MM.dd"));
        }

        // 添加数据值
        ArrayList<Entry> yVals = new ArrayList<Entry>();
        for (int i = 0; i < beanList.size(); i++) {
            // BarEntry is a subclass of Entry, so it fits in the line data set. The x index is i.
            yVals.add(new BarEntry(beanList.get(i).getNum(), i));
        }

        // 创建数据集，添加到数据集数组
        LineDataSet lineDataSet = new LineDataSet(yVals, "");
        lineDataSet.f(context.getResources().getColor(R.color.yellow_ffc72f));
        lineDataSet.a(false);
        lineDataSet.a(0.4f);
        lineDataSet.c(getResources().getColor(R.color.yellow_ffc72f));
        lineDataSet.c(0.4f);
        lineDataSet.b(false);
        lineDataSet.c(true);
        lineDataSet.d(true);
        lineDataSet.h(191);
        // Drawable fills are used only from API 18 (JELLY_BEAN_MR2). Older devices get a solid
        // colour through b(...) instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            lineDataSet.a(ContextCompat.getDrawable(context, R.drawable.bg_chart_fill));
        } else {
            lineDataSet.b(getResources().getColor(R.color.yellow_fcda7d));
        }
        ArrayList<LineDataSet> lineDataSets = new ArrayList<LineDataSet>();
        lineDataSets.add(lineDataSet);

        // 用横坐标和数据集数组创建图表数据
        LineData lineData = new LineData(xVals, lineDataSets);

        // 设置标量文本大小
        lineData.a(10f);
        return lineData;
    }

    /**
     * 统计图表的基本格式
     */
    protected void styleChart(LineChart chart) {
        chart.h(false);
        chart.j(false);
        chart.a("");
        chart.g(false);
        chart.b("");
        chart.g(false);
        chart.k(false);
        chart.c(false);
        chart.d(false);
        chart.e(false);
        chart.f(false);
        chart.i(false);
        //X-axis
        XAxis xAxis = chart.w();
        xAxis.a(XAxisPosition.BOTTOM);
        xAxis.a(false);
        xAxis.d(6);
        xAxis.b(context.getResources().getColor(R.color.gray_d9d9d9));
        xAxis.a(10f);
        xAxis.c(context.getResources().getColor(R.color.gray_4c4c4c));
        xAxis.b(true);
        //Y-axis
        YAxis leftAxis = chart.u();
        leftAxis.b(false);
        leftAxis.a(5, true);
        leftAxis.a(new KiloAxisFormatter());
        leftAxis.a(YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.c(15f);
        leftAxis.d(30f);
        leftAxis.a(10f);
        leftAxis.a(context.getResources().getColor(R.color.gray_d9d9d9));
        leftAxis.c(context.getResources().getColor(R.color.gray_4c4c4c));

        YAxis rightAxis = chart.v();
        rightAxis.c(false);
        chart.T().c(false);
    }

    /**
     * 添加表格, 参数是标题字符串数组，和统计图纵坐标值
     */
    public void setData(List<String> titles, List<List<MediaDetailStatisticsCountBean>> beanLists) {
        // Returns before clearing, so existing charts stay when no context was stored.
        if (context == null) {
            return;
        }
        // 清除图表
        removeAllViews();

        // removeAllViews has already run, so null or empty input leaves the list empty rather than
        // keeping old charts.
        if ((null == beanLists) || (beanLists.size() == 0)) {
            return;
        }

        // titles must hold at least as many entries as beanLists. Each pair becomes one inflated
        // chart, added in list order.
        for (int i = 0; i < beanLists.size(); i++) {
            View view = createChartItem(titles.get(i), beanLists.get(i));
            addView(view);
        }
    }

}
