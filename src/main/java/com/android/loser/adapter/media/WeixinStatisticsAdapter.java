/*
 * Provides the summary row of StatisticsAdapter for a Weixin media: five titles paired by index
 * with five counts from the statistics bean. At three per line, the row shows a line of three and
 * then a line of two.
 */
package com.android.loser.adapter.media;

import android.content.Context;

import com.android.loser.domain.media.MediaDetailStatisticsCountBean;
import com.android.loser.domain.media.WeixinMediaDetailStatistics;

import java.util.List;

/**
 * Statistics list of a Weixin media: the figures that MediaStatisticsFragment shows for a Weixin
 * media, three to a line, over the read-count series.
 */
public class WeixinStatisticsAdapter extends StatisticsAdapter {

    private WeixinMediaDetailStatistics statistics;

    public WeixinStatisticsAdapter(Context context, WeixinMediaDetailStatistics statistics, List<String> titles,
                                   List<String> totalTitles, List<List<MediaDetailStatisticsCountBean>> dataLists) {
        super(context, titles, totalTitles, dataLists);
        // A null statistics becomes an empty bean, so getCounts always has an object to read.
        this.statistics = statistics == null ? new WeixinMediaDetailStatistics() : statistics;
    }

    @Override
    protected String[] getCountTitles() {
        return new String[]{"发布次数", "10万+文章", "头条均阅读", "头条均点赞", "总点赞"};
    }

    @Override
    protected int[] getCounts() {
        // The order must follow getCountTitles, because StatisticsAdapter pairs titles and counts
        // by index.
        return new int[]{statistics.getPubNum(), statistics.getSwjrArticle(), statistics.getHlavGread(),
                statistics.getHlavgZan(), statistics.getTotalZan()};
    }

    @Override
    protected int getColumnCount() {
        return 3;
    }
}
