/*
 * Row 0 is rebuilt on each bind from the subclass's getCountTitles, getCounts and getColumnCount,
 * and it is never recycled. Every other row reuses a chart layout and shows dataLists[position-1],
 * with totalTitles[position-1] above it and titles[position-1] inside the chart. The total is
 * summed from the same series at bind time, so it matches the chart.
 */
package com.android.loser.adapter.media;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.loser.domain.media.MediaDetailStatisticsCountBean;
import com.android.loser.util.FormatUtils;
import com.android.loser.view.media.MediaDetailChartListView;
import com.shvnya.ptb.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The old media detail statistics list: row 0 holds the media's summary figures (from the
 * subclass), then one row per series: its total ("阅读总数：…", the sum of its days) over its bar
 * chart. titles, totalTitles and dataLists pair by index.
 */
public abstract class StatisticsAdapter extends BaseAdapter {

    protected Context context;
    private List<String> titles;
    private List<String> totalTitles;
    private List<List<MediaDetailStatisticsCountBean>> dataLists;

    public StatisticsAdapter(Context context, List<String> titles, List<String> totalTitles,
                             List<List<MediaDetailStatisticsCountBean>> dataLists) {
        this.context = context;
        this.titles = titles;
        this.totalTitles = totalTitles;
        this.dataLists = dataLists;
    }

    /**
     * Titles of the summary figures, in the order of getCounts().
     */
    protected abstract String[] getCountTitles();

    protected abstract int[] getCounts();

    /**
     * Figures shown per line of the summary row.
     */
    protected abstract int getColumnCount();

    @Override
    public int getCount() {
        // One summary row plus one row per series; e.g. 3 series give 4 rows.
        return 1 + dataLists.size();
    }

    @Override
    public Object getItem(int position) {
        return position == 0 ? null : dataLists.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Separate view types keep a chart row from being handed the summary view as convertView.
        return position == 0 ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position == 0) {
            // The summary row ignores convertView and is built again each time.
            return createCountsView();
        }
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_media_detail_statistics_chart, null);
        }
        List<MediaDetailStatisticsCountBean> data = dataLists.get(position - 1);
        // A null series counts as empty, giving a total of 0 and an empty chart.
        if (data == null) {
            data = new ArrayList<MediaDetailStatisticsCountBean>();
        }
        // The sum is kept in a long; e.g. days of 120, 80 and 0 give a total of 200.
        long total = 0;
        for (MediaDetailStatisticsCountBean bean : data) {
            total += bean.getNum();
        }
        ((TextView) convertView.findViewById(R.id.total_tv)).setText(
                totalTitles.get(position - 1) + "：" + FormatUtils.formatCountCompact(total));
        MediaDetailChartListView chartView = (MediaDetailChartListView) convertView.findViewById(R.id.histogram_ll);
        // The chart gets one title and one series.
        chartView.setData(Collections.singletonList(titles.get(position - 1)), Collections.singletonList(data));
        return convertView;
    }

    /**
     * The summary figures in lines of getColumnCount() cells, each its count over its title.
     */
    private View createCountsView() {
        LinearLayout countsView = new LinearLayout(context);
        countsView.setOrientation(LinearLayout.VERTICAL);
        countsView.setBackgroundResource(R.color.white);
        String[] countTitles = getCountTitles();
        int[] counts = getCounts();
        LinearLayout line = null;
        for (int i = 0; i < counts.length; i++) {
            // A new line starts every getColumnCount() cells; e.g. 5 counts in 3 columns make
            // lines of 3 and 2. The weight sum equals the column count, so the cells of a short
            // last line keep the width of those above. countTitles must be at least as long as
            // counts.
            if (i % getColumnCount() == 0) {
                line = new LinearLayout(context);
                line.setOrientation(LinearLayout.HORIZONTAL);
                line.setWeightSum(getColumnCount());
                countsView.addView(line);
            }
            View cell = View.inflate(context, R.layout.item_media_statistics_count, null);
            ((TextView) cell.findViewById(R.id.count_tv)).setText(FormatUtils.formatCountCompact(counts[i]));
            ((TextView) cell.findViewById(R.id.count_title_tv)).setText(countTitles[i]);
            line.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        return countsView;
    }
}
