package com.android.loser.adapter.media;

import android.content.Context;

import com.android.loser.domain.media.MediaDetailStatisticsCountBean;
import com.android.loser.domain.media.WeiboMediaDetailStatistics;

import java.util.List;

/**
 * Statistics list of a Weibo media: the figures that MediaStatisticsFragment shows for a Weibo
 * media, four on one line, over the spread, comment and praise series.
 */
public class WeiboStatisticsAdapter extends StatisticsAdapter {

    private WeiboMediaDetailStatistics statistics;

    public WeiboStatisticsAdapter(Context context, WeiboMediaDetailStatistics statistics, List<String> titles,
                                  List<String> totalTitles, List<List<MediaDetailStatisticsCountBean>> dataLists) {
        super(context, titles, totalTitles, dataLists);
        this.statistics = statistics == null ? new WeiboMediaDetailStatistics() : statistics;
    }

    @Override
    protected String[] getCountTitles() {
        return new String[]{"原创微博", "篇均转发", "篇均评论", "篇均点赞"};
    }

    @Override
    protected int[] getCounts() {
        return new int[]{statistics.getOriginalNum(), statistics.getAvgSpread(), statistics.getAvgComment(),
                statistics.getAvgZan()};
    }

    @Override
    protected int getColumnCount() {
        return 4;
    }
}
