/*
 * Pairs a MediaStatisticsZhiboDetail summary with a single fansData list of
 * MediaDetailStatisticsCountBean; unlike the Weibo and Weixin variants it has no 30-suffixed
 * lists.
 */
package com.android.loser.domain.media;

import java.io.Serializable;
import java.util.List;

public class MediaStatisticsZhibo implements Serializable {
	
	private MediaStatisticsZhiboDetail statistics;
	
	/**
	 * May be null or empty independently of statistics.
	 */
	private List<MediaDetailStatisticsCountBean> fansData;

	public List<MediaDetailStatisticsCountBean> getFansData() {
		return fansData;
	}

	public MediaStatisticsZhiboDetail getStatistics() {
		return statistics;
	}

	public void setFansData(List<MediaDetailStatisticsCountBean> fansData) {
		this.fansData = fansData;
	}

	public void setStatistics(MediaStatisticsZhiboDetail statistics) {
		this.statistics = statistics;
	}
}
