/*
 * Bundles a MediaStatisticsWeiboDetail summary with six lists of MediaDetailStatisticsCountBean.
 * The lists come in pairs, zan/zan30, comment/comment30 and spread/spread30, matching the paired
 * fields of the detail class. Nothing ties the lists to the summary or to each other, so any list
 * may be null or of any length on its own.
 */
package com.android.loser.domain.media;

import java.io.Serializable;
import java.util.List;

public class MediaStatisticsWeibo implements Serializable {
	
	/**
	 * Its avgZan, avgComment and avgSpread sit beside the zan, comment and spread lists here, but
	 * no code derives one from the other.
	 */
	private MediaStatisticsWeiboDetail statistics;
	
	private List<MediaDetailStatisticsCountBean> zan;
	
	private List<MediaDetailStatisticsCountBean> comment;
	
	private List<MediaDetailStatisticsCountBean> spread;
	
	/**
	 * The 30-suffixed lists are separate fields, not sublists of zan, comment or spread; setting
	 * one leaves its partner as it was.
	 */
	private List<MediaDetailStatisticsCountBean> zan30;
	
	private List<MediaDetailStatisticsCountBean> comment30;
	
	private List<MediaDetailStatisticsCountBean> spread30;

	public List<MediaDetailStatisticsCountBean> getComment() {
		return comment;
	}

	public List<MediaDetailStatisticsCountBean> getComment30() {
		return comment30;
	}

	public List<MediaDetailStatisticsCountBean> getSpread() {
		return spread;
	}

	public List<MediaDetailStatisticsCountBean> getSpread30() {
		return spread30;
	}

	public MediaStatisticsWeiboDetail getStatistics() {
		return statistics;
	}

	public List<MediaDetailStatisticsCountBean> getZan() {
		return zan;
	}

	public List<MediaDetailStatisticsCountBean> getZan30() {
		return zan30;
	}

	public void setComment(List<MediaDetailStatisticsCountBean> comment) {
		this.comment = comment;
	}

	public void setComment30(List<MediaDetailStatisticsCountBean> comment30) {
		this.comment30 = comment30;
	}

	public void setSpread(List<MediaDetailStatisticsCountBean> spread) {
		this.spread = spread;
	}

	public void setSpread30(List<MediaDetailStatisticsCountBean> spread30) {
		this.spread30 = spread30;
	}

	public void setStatistics(MediaStatisticsWeiboDetail statistics) {
		this.statistics = statistics;
	}

	public void setZan(List<MediaDetailStatisticsCountBean> zan) {
		this.zan = zan;
	}

	public void setZan30(List<MediaDetailStatisticsCountBean> zan30) {
		this.zan30 = zan30;
	}
	

}
