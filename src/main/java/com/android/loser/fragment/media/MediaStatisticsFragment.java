/*
 * Shows a media account's statistics in a list under the base-class header: a block with a
 * 7-day/30-day tab pair, a grid of count tiles and two histogram views. The setter matching type
 * must be called before initData, which reads that object; type 1 uses the weixin data, type 2 the
 * weibo data and direct types the zhibo data. initViews only inflates and finds views, and
 * initData then fills both charts once and builds the tiles. periodIndex is the shared switch: the
 * tabs, StatisticsCountAdapter and chart visibility all read it, and both tab clicks and the
 * empty-state rule change it.
 */
package com.android.loser.fragment.media;

import android.os.Message;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.loser.domain.media.MediaDetailStatisticsCountBean;
import com.android.loser.domain.media.MediaStatisticsWeibo;
import com.android.loser.domain.media.MediaStatisticsWeiboDetail;
import com.android.loser.domain.media.MediaStatisticsWeixin;
import com.android.loser.domain.media.MediaStatisticsWeixinDetail;
import com.android.loser.domain.media.MediaStatisticsZhibo;
import com.android.loser.domain.media.MediaStatisticsZhiboDetail;
import com.android.loser.util.DisplayUtils;
import com.android.loser.view.media.MediaDetailChartDay30ListView;
import com.android.loser.view.media.MediaDetailChartListView;
import com.shvnya.ptb.R;

import java.util.ArrayList;
import java.util.List;

public class MediaStatisticsFragment extends BaseMediaHeadFragment {
    /**
     * Only the object for the current type is read, so the other two may stay null.
     */
    protected MediaStatisticsWeixin weixinStatistics;
    protected MediaStatisticsWeibo weiboStatistics;
    protected MediaStatisticsZhibo zhiboStatistics;

    private ListView listView;
    LinearLayout statisticsLayout;
    private View typeLayout;
    private GridView countGrid;
    private MediaDetailChartListView histogramListView;
    private MediaDetailChartDay30ListView histogramDay30ListView;
    /**
     * StatisticsCountAdapter also reads it to choose value or value30 for each tile.
     */
    int periodIndex = 0;//7天还是30天的统计数据

    /**
     * updateStatisticsItems clears and refills this list in place, and StatisticsCountAdapter
     * reads this same list by position.
     */
    List<StatisticsItem> statisticsItems = new ArrayList<StatisticsItem>();
    /**
     * Both adapters are built with the fragment itself and read its fields when drawing, so no
     * data has to be passed to them.
     */
    private BaseAdapter countAdapter = new StatisticsCountAdapter(this);

    private BaseAdapter listAdapter = new StatisticsListAdapter(this);

    @Override
    public void onMessage(Message message) {

    }

    public void setWeiboStatistics(MediaStatisticsWeibo weiboStatistics) {
        this.weiboStatistics = weiboStatistics;
    }

    public void setWeixinStatistics(MediaStatisticsWeixin weixinStatistics) {
        this.weixinStatistics = weixinStatistics;
    }

    public void setZhiboStatistics(MediaStatisticsZhibo zhiboStatistics) {
        this.zhiboStatistics = zhiboStatistics;
    }

    @Override
    protected void initViews() {
        // No statistics object is touched here, so this can run before the setters.
        rootView = View.inflate(context, R.layout.common_listview, null);
        listView = (ListView) rootView.findViewById(R.id.listview);

        // The statistics block is inflated with no parent, and its tabs, grid and charts are found
        // inside it rather than in rootView.
        statisticsLayout = (LinearLayout) View.inflate(context, R.layout.item_media_statistics, null);
        typeLayout = statisticsLayout.findViewById(R.id.media_statistics_type_rl);
        countGrid = (GridView) statisticsLayout.findViewById(R.id.statistics_count_gv);
        countGrid.setAdapter(countAdapter);
        histogramListView = (MediaDetailChartListView) statisticsLayout.findViewById(R.id.histogram_ll);
        histogramDay30ListView = (MediaDetailChartDay30ListView) statisticsLayout.findViewById(R.id.histogram_ll_day_30);
    }

    @Override
    protected void initData() {
        // The header count check keeps a repeated initData from adding headView twice.
        if (listView.getHeaderViewsCount() == 0 && headView != null) {
            listView.addHeaderView(headView);
        }
        listView.setAdapter(listAdapter);
        listView.setOnScrollListener(scrollListener);

        // Order matters: both charts are filled first, then updateStatisticsItems styles the tabs,
        // builds the tiles and sets chart visibility for periodIndex. updateEmptyState runs last
        // because it may switch periodIndex to 1 and redraw.
        updateCountChart();
        update30DayChart();
        updateStatisticsItems();
        updateEmptyState();
    }

    public void scrollToTop() {
        // listView is null before initViews, so a call that early leaves the list alone and only
        // clears headView's focus.
        if (listView != null && listAdapter != null) {
            listView.setSelectionFromTop(0, 0);
        }
        if (headView != null) {
            headView.clearFocus();
        }
    }

    @Override
    public void onClick(View view) {
        // The base class handles its own clicks first; the two tabs set periodIndex to 0 or 1 and
        // redraw the tiles, the tab styling and the charts.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.day_7_statistics_tv:
                periodIndex = 0;
                updateStatisticsItems();
                updateChartVisibility();
                break;
            case R.id.day_30_statistics_tv:
                periodIndex = 1;
                updateStatisticsItems();
                updateChartVisibility();
                break;
            default:
                break;
        }
    }

    // without recent articles, or for a live account, only the 30-day data is shown
    private void updateEmptyState() {
        // count stays 0 for any type other than 1 or 2, so those types always land in the 30-day
        // branch. Example: a weixin account whose getPubArticle() is 0 gets periodIndex 1 with
        // typeLayout still shown; a direct type also gets periodIndex 1, and its typeLayout is
        // hidden.
        int count = 0;
        if (type == 1) {
            MediaStatisticsWeixinDetail statistics = weixinStatistics.getStatistics();
            count = statistics.getPubArticle();
        } else if (type == 2) {
            MediaStatisticsWeiboDetail statistics = weiboStatistics.getStatistics();
            count = statistics.getPubArticle();
        }
        if (count <= 0 || DisplayUtils.isDirectType(type)) {
            if (DisplayUtils.isDirectType(type)) {
                typeLayout.setVisibility(View.GONE);
            }
            periodIndex = 1;
            updateStatisticsItems();
            updateChartVisibility();
        }
    }

    //更新图表数据
    private void updateCountChart() {
        // dataLists and titles are filled in step, one title per series; for a type other than 1
        // or 2 both stay empty, so the 7-day chart gets no series.
        List<List<MediaDetailStatisticsCountBean>> dataLists = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        if (type == 1) {
            dataLists.add(weixinStatistics.getHlRead());
            dataLists.add(weixinStatistics.getSdRead());
            dataLists.add(weixinStatistics.getTdRead());
            titles.add("头条阅读数");
            titles.add("二条阅读数");
            titles.add("三条阅读数");

        } else if (type == 2) {
            dataLists.add(weiboStatistics.getSpread());
            dataLists.add(weiboStatistics.getComment());
            dataLists.add(weiboStatistics.getZan());
            titles.add("日总转发数");
            titles.add("日总评论数");
            titles.add("日总点赞数");
        }
        histogramListView.setData(titles, dataLists);
    }

    //更新图表数据
    private void update30DayChart() {
        // This uses the same pairing with the 30-day getters. Direct types get one fans series
        // here, and this is the chart they see, since updateEmptyState sets periodIndex 1 for
        // them.
        List<List<MediaDetailStatisticsCountBean>> dataLists = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        if (type == 1) {
            dataLists.add(weixinStatistics.getHlRead30());
            dataLists.add(weixinStatistics.getSdRead30());
            dataLists.add(weixinStatistics.getTdRead30());
            titles.add("头条阅读数");
            titles.add("二条阅读数");
            titles.add("三条阅读数");

        } else if (type == 2) {
            dataLists.add(weiboStatistics.getSpread30());
            dataLists.add(weiboStatistics.getComment30());
            dataLists.add(weiboStatistics.getZan30());
            titles.add("日总转发数");
            titles.add("日总评论数");
            titles.add("日总点赞数");
        } else if (DisplayUtils.isDirectType(type)) {
            dataLists.add(zhiboStatistics.getFansData());
            titles.add("近30日粉丝变化趋势图");
        }
        histogramDay30ListView.setData(titles, dataLists);
    }

    //更新统计项数据
    private void updateStatisticsItems() {
        // The tabs are restyled first so that the highlighted tab matches periodIndex when the
        // tiles redraw.
        updateDayTabs();

        statisticsItems.clear();
        if (type == 1) {
            // Column counts follow tile counts: five weixin tiles in 3 columns give rows of 3 and
            // 2, four weibo tiles fill one row of 4, and five live tiles split into 3 and 2.
            countGrid.setNumColumns(3);
            MediaStatisticsWeixinDetail statistics = weixinStatistics.getStatistics();

            statisticsItems.add(new StatisticsItem(this, "发布次数", statistics.getPubNum(), statistics.getPubNum30()));
            statisticsItems.add(new StatisticsItem(this, "10万+文章", statistics.getSwjrArticle(), statistics.getSwjrArticle30()));
            statisticsItems.add(new StatisticsItem(this, "头条均阅读", statistics.getHlavGread(), statistics.getHlavGread30()));
            statisticsItems.add(new StatisticsItem(this, "头条均点赞", statistics.getHlavgZan(), statistics.getHlavgZan30()));
            statisticsItems.add(new StatisticsItem(this, "总点赞", statistics.getTotalZan(), statistics.getTotalZan30()));
        } else if (type == 2) {
            countGrid.setNumColumns(4);
            MediaStatisticsWeiboDetail statistics = weiboStatistics.getStatistics();

            statisticsItems.add(new StatisticsItem(this, "原创微博", statistics.getOriginalNum(), statistics.getOriginalNum30()));
            statisticsItems.add(new StatisticsItem(this, "篇均转发", statistics.getAvgSpread(), statistics.getAvgSpread30()));
            statisticsItems.add(new StatisticsItem(this, "篇均评论", statistics.getAvgComment(), statistics.getAvgComment30()));
            statisticsItems.add(new StatisticsItem(this, "篇均点赞", statistics.getAvgZan(), statistics.getAvgZan30()));
        } else if (DisplayUtils.isDirectType(type)) {
            countGrid.setNumColumns(3);
            MediaStatisticsZhiboDetail statistics = zhiboStatistics.getStatistics();

            // Live statistics have one figure per metric, so the same getter fills both value and
            // value30, and the tiles read the same for either period.
            statisticsItems.add(new StatisticsItem(this, "最高观众数", statistics.getMaxLookNum(), statistics.getMaxLookNum()));
            statisticsItems.add(new StatisticsItem(this, "平均观众数", statistics.getAvgLookNum(), statistics.getAvgLookNum()));
            statisticsItems.add(new StatisticsItem(this, "收到打赏", statistics.getTotalReward(), statistics.getTotalReward()));
            statisticsItems.add(new StatisticsItem(this, "主播收入", statistics.getTotalAmount(), statistics.getTotalAmount()));
            statisticsItems.add(new StatisticsItem(this, "总点赞", statistics.getTotalZan(), statistics.getTotalZan()));
        }

        // notifyDataSetChanged makes the grid call getView again, which reads the new list and
        // periodIndex.
        countAdapter.notifyDataSetChanged();
        updateChartVisibility();
    }

    private void updateDayTabs() {
        // The tab views are looked up and given this fragment as click listener on every call, and
        // this is what routes tab taps to onClick.
        TextView day7View = (TextView) statisticsLayout.findViewById(R.id.day_7_statistics_tv);
        day7View.setOnClickListener(this);
        TextView day30View = (TextView) statisticsLayout.findViewById(R.id.day_30_statistics_tv);
        day30View.setOnClickListener(this);
        // The selected tab gets the yellow background and the 252525 text colour and is raised
        // above its sibling with bringToFront; the other tab gets the gray look.
        if (periodIndex == 0) {
            day7View.setBackgroundResource(R.drawable.rectangle_yellow_ffc72f_radius_2);
            day7View.setTextColor(getResources().getColor(R.color.gray_252525));
            day7View.bringToFront();

            day30View.setBackgroundResource(R.drawable.rectangle_gray_f7f8fa_radius_2);
            day30View.setTextColor(getResources().getColor(R.color.gray_646464));
        } else {
            day7View.setBackgroundResource(R.drawable.rectangle_gray_f7f8fa_radius_2);
            day7View.setTextColor(getResources().getColor(R.color.gray_646464));

            day30View.setBackgroundResource(R.drawable.rectangle_yellow_ffc72f_radius_2);
            day30View.setTextColor(getResources().getColor(R.color.gray_252525));
            day30View.bringToFront();
        }
    }

    private void updateChartVisibility() {
        // periodIndex 0 shows only the 7-day histogram, and any other value shows only the 30-day
        // one.
        if (periodIndex == 0) {
            histogramListView.setVisibility(View.VISIBLE);
            histogramDay30ListView.setVisibility(View.GONE);
        } else {
            histogramListView.setVisibility(View.GONE);
            histogramDay30ListView.setVisibility(View.VISIBLE);
        }
    }
}
