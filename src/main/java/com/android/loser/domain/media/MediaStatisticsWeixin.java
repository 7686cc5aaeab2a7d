/*
 * Bundles a MediaStatisticsWeixinDetail summary with six lists of MediaDetailStatisticsCountBean
 * in three pairs, hlRead, tdRead and sdRead, each beside a 30-suffixed partner. The lists share
 * their element type with MediaStatisticsWeibo and MediaStatisticsZhibo, so one routine over
 * MediaDetailStatisticsCountBean lists can read any of them. Each field is independent and null
 * until its setter runs.
 */
package com.android.loser.domain.media;

import java.io.Serializable;
import java.util.List;

public class MediaStatisticsWeixin implements Serializable {
	
	/**
	 * Kept apart from the lists; none of its fields is computed from hlRead, tdRead or sdRead
	 * here.
	 */
	private MediaStatisticsWeixinDetail statistics;
	
	private List<MediaDetailStatisticsCountBean> hlRead;
	
	private List<MediaDetailStatisticsCountBean> tdRead;
	
	private List<MediaDetailStatisticsCountBean> sdRead;
	
	/**
	 * Partner lists are separate fields; replacing hlRead leaves hlRead30 untouched.
	 */
	private List<MediaDetailStatisticsCountBean> hlRead30;
	
	private List<MediaDetailStatisticsCountBean> tdRead30;
	
	private List<MediaDetailStatisticsCountBean> sdRead30;

	public List<MediaDetailStatisticsCountBean> getHlRead() {
		return hlRead;
	}

	public List<MediaDetailStatisticsCountBean> getHlRead30() {
		return hlRead30;
	}

	public List<MediaDetailStatisticsCountBean> getSdRead() {
		return sdRead;
	}

	public List<MediaDetailStatisticsCountBean> getSdRead30() {
		return sdRead30;
	}

	public MediaStatisticsWeixinDetail getStatistics() {
		return statistics;
	}

	public List<MediaDetailStatisticsCountBean> getTdRead() {
		return tdRead;
	}

	public List<MediaDetailStatisticsCountBean> getTdRead30() {
		return tdRead30;
	}

	public void setHlRead(List<MediaDetailStatisticsCountBean> hlRead) {
		this.hlRead = hlRead;
	}

	public void setHlRead30(List<MediaDetailStatisticsCountBean> hlRead30) {
		this.hlRead30 = hlRead30;
	}

	public void setSdRead(List<MediaDetailStatisticsCountBean> sdRead) {
		this.sdRead = sdRead;
	}

	public void setSdRead30(List<MediaDetailStatisticsCountBean> sdRead30) {
		this.sdRead30 = sdRead30;
	}

	public void setStatistics(MediaStatisticsWeixinDetail statistics) {
		this.statistics = statistics;
	}

	public void setTdRead(List<MediaDetailStatisticsCountBean> tdRead) {
		this.tdRead = tdRead;
	}

	public void setTdRead30(List<MediaDetailStatisticsCountBean> tdRead30) {
		this.tdRead30 = tdRead30;
	}
	
}
