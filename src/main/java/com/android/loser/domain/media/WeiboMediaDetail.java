/*
 * Bundles the data for one account: its tags, its WeiboMedia record in mbInfo, summary statistics,
 * and three series of MediaDetailStatisticsCountBean. Nothing here checks that the series have
 * equal length or that mbInfo matches the statistics.
 */
package com.android.loser.domain.media;

import java.io.Serializable;
import java.util.List;

public class WeiboMediaDetail implements Serializable {
    private List<MediaTag> tags;
    private WeiboMedia mbInfo;
    private WeiboMediaDetailStatistics statistics;
    /**
     * zan, comment and spread are three separate lists. Each getter returns the stored list
     * itself, and each list stays null until its setter runs.
     */
    private List<MediaDetailStatisticsCountBean> zan;
    private List<MediaDetailStatisticsCountBean> comment;
    private List<MediaDetailStatisticsCountBean> spread;

    public List<MediaDetailStatisticsCountBean> getComment() {
        return comment;
    }

    public WeiboMedia getMbInfo() {
        return mbInfo;
    }

    public List<MediaDetailStatisticsCountBean> getSpread() {
        return spread;
    }

    public WeiboMediaDetailStatistics getStatistics() {
        return statistics;
    }

    public List<MediaTag> getTags() {
        return tags;
    }

    public List<MediaDetailStatisticsCountBean> getZan() {
        return zan;
    }

    public void setComment(List<MediaDetailStatisticsCountBean> comment) {
        this.comment = comment;
    }

    public void setMbInfo(WeiboMedia mbInfo) {
        this.mbInfo = mbInfo;
    }

    public void setSpread(List<MediaDetailStatisticsCountBean> spread) {
        this.spread = spread;
    }

    public void setStatistics(WeiboMediaDetailStatistics statistics) {
        this.statistics = statistics;
    }

    public void setTags(List<MediaTag> tags) {
        this.tags = tags;
    }

    public void setZan(List<MediaDetailStatisticsCountBean> zan) {
        this.zan = zan;
    }
}
