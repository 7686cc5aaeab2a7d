package com.android.loser.view;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.loser.chart.ChartAxisFormatter;
import com.android.loser.chart.marker.ChartMarker;
import com.android.loser.domain.media.MediaDetailStatisticsCountBean;
import com.android.loser.widget.popup.ExplainPopup;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.sydefen.framework.base.CallbackHandler;
import com.sydefen.framework.base.HandlerCallback;
import com.sydefen.framework.util.DateFormatUtils;
import com.shvnya.ptb.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @ClassName: MediaDetailChartListView
 * @Description: 媒体详情里的图表线性列表布局
 */
public class MediaDetailChartListView extends LinearLayout implements HandlerCallback {

    Context context;
    ExplainPopup dataPresenter;
    CallbackHandler messageHandler;

    /**
     * Both constructors call init, because createChartItem and styleChart read context.
     */
    public MediaDetailChartListView(Context context) {
        super(context);
        init(context);
    }

    public MediaDetailChartListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Inflates one card. The explain icon gets its own listener with this card's tip text.
     */
    private View createChartItem(String title, String tips, List<MediaDetailStatisticsCountBean> charts) {
        View chartItem = View.inflate(context, R.layout.item_media_detail_histogram, null);
        TextView titleTv = (TextView) chartItem.findViewById(R.id.title_tv);
        titleTv.setText(title);
        View tipIv = chartItem.findViewById(R.id.explain_iv);
        tipIv.setOnClickListener(new ExplainClickListener(this, tipIv, tips));
        BarChart chart = (BarChart) chartItem.findViewById(R.id.chart);
        styleChart(chart);
        if (charts == null || charts.size() == 0) {
            chart.u().b(5f);
        }
        chart.a(buildBarData(charts));
        chart.a(500, 700, Easing.EasingOption.EaseInCubic, Easing.EasingOption.EaseInCubic);
        return chartItem;
    }

    private void init(Context context) {
        this.context = context;
        this.messageHandler = new CallbackHandler(this);
    }

    /**
     * Label i and BarEntry index i come from the same bean, so each "MM.dd" label sits under its
     * own bar.
     */
    protected BarData buildBarData(List<MediaDetailStatisticsCountBean> mediaCharts) {
        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < mediaCharts.size(); i++) {
            xVals.add(DateFormatUtils.format(mediaCharts.get(i).getTime(), "MM.dd"));
        }
        ArrayList<BarEntry> yVals = new ArrayList<BarEntry>();
        for (int i = 0; i < mediaCharts.size(); i++) {
            yVals.add(new BarEntry(mediaCharts.get(i).getNum(), i));
        }
        BarDataSet barDataSet = new BarDataSet(yVals, "");
        barDataSet.a(90f);
        barDataSet.f(context.getResources().getColor(R.color.gray_b6b6b6));
        barDataSet.c(context.getResources().getColor(R.color.red_ff3d00));
        barDataSet.b(255);
        barDataSet.a(context.getResources().getColor(R.color.transparent));
        barDataSet.a(false);

        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        dataSets.add(barDataSet);
        BarData barData = new BarData(xVals, dataSets);
        barData.a(10f);
        return barData;
    }

    /**
     * A message is acted on only if its highlights still equal what the chart returns now. A null
     * payload or a null chart is ignored.
     */
    @Override public void handleMessage(Message msg) {
        ChartHighlightMessage viewTy = (ChartHighlightMessage) msg.obj;
        if (viewTy != null && viewTy.chart != null && Arrays.equals(viewTy.chart.D(), viewTy.highlights)) {
            viewTy.chart.a(-1, -1);
        }
    }

    /**
     * Applies the same fixed styling to every card. The empty text comes from the string resource,
     * and each chart gets its own select listener and marker.
     */
    protected void styleChart(BarChart mChart) {
        mChart.b(false);
        mChart.a(true);
        mChart.a("");
        mChart.a(60);
        mChart.f(false);
        mChart.d(false);
        mChart.c(false);
        mChart.e(false);
        mChart.b(context.getString(R.string.media_detail_article_empty_default_msg));
        mChart.a(new ChartSelectListener(this, mChart));
        // A new marker is made for each chart, so no marker instance is shared between cards.
        ChartMarker ty = new ChartMarker(context);
        mChart.a(ty);
        XAxis xl = mChart.w();
        xl.a(XAxis.XAxisPosition.BOTTOM);
        xl.a(false);
        xl.d(2);
        xl.b(context.getResources().getColor(R.color.gray_d9d9d9));
        xl.a(10f);
        xl.c(context.getResources().getColor(R.color.gray_4f5569));
        ChartAxisFormatter vf = new ChartAxisFormatter();
        YAxis yl = mChart.u();
        yl.b(false);
        yl.a(5, true);
        yl.a(vf);
        yl.a(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        yl.c(15f);
        yl.a(10f);
        yl.a(context.getResources().getColor(R.color.gray_d9d9d9));
        yl.c(context.getResources().getColor(R.color.gray_4f5569));
        mChart.v().c(false);
        mChart.T().c(false);
    }

    /**
     * Existing cards are removed first, so a null or empty dataList leaves the view empty. titles
     * and tips are read with the same index, so both must be at least as long as dataList.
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
