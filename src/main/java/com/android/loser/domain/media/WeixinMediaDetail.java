/*
 * Bundles the data for one account: its tags, its WeixinMedia record in mbInfo, summary
 * statistics, and three series of MediaDetailStatisticsCountBean named hlRead, sdRead and tdRead.
 * Each field is null until set, and nothing here checks the series against each other or against
 * mbInfo.
 */
package com.android.loser.domain.media;

import java.io.Serializable;
import java.util.List;

public class WeixinMediaDetail implements Serializable {
    private List<MediaTag> tags;
    /**
     * mbInfo is typed as WeixinMedia, so calling getMediaId on it returns the subclass's own
     * mediaId rather than the BaseMedia field.
     */
    private WeixinMedia mbInfo;
    private WeixinMediaDetailStatistics statistics;
    private List<MediaDetailStatisticsCountBean> hlRead;
    private List<MediaDetailStatisticsCountBean> sdRead;
    private List<MediaDetailStatisticsCountBean> tdRead;

    public List<MediaDetailStatisticsCountBean> getHlRead() {
        return hlRead;
    }

    public WeixinMedia getMbInfo() {
        return mbInfo;
    }

    public List<MediaDetailStatisticsCountBean> getSdRead() {
        return sdRead;
    }

    public WeixinMediaDetailStatistics getStatistics() {
        return statistics;
    }

    public List<MediaTag> getTags() {
        return tags;
    }

    public List<MediaDetailStatisticsCountBean> getTdRead() {
        return tdRead;
    }

    public void setHlRead(List<MediaDetailStatisticsCountBean> hlRead) {
        this.hlRead = hlRead;
    }

    public void setMbInfo(WeixinMedia mbInfo) {
        this.mbInfo = mbInfo;
    }

    public void setSdRead(List<MediaDetailStatisticsCountBean> sdRead) {
        this.sdRead = sdRead;
    }

    public void setStatistics(WeixinMediaDetailStatistics statistics) {
        this.statistics = statistics;
    }

    public void setTags(List<MediaTag> tags) {
        this.tags = tags;
    }

    public void setTdRead(List<MediaDetailStatisticsCountBean> tdRead) {
        this.tdRead = tdRead;
    }
}
