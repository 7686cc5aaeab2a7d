/*
 * Flat record of twelve int statistics: pubArticle, avgZan, avgComment, avgSpread, pubNum and
 * originalNum, each mirrored by a 30-suffixed field. Every field is independent, defaults to 0 and
 * has a plain getter and setter; nothing computes an average or checks one field against another.
 */
package com.android.loser.domain.media;

import java.io.Serializable;

public class MediaStatisticsWeiboDetail implements Serializable {
	
	private int pubArticle;
	
	/**
	 * Stored as int, so an average arrives already whole; a fractional value must be rounded by
	 * the caller before it is set.
	 */
	private int avgZan;
	
	private int avgComment;
	
	private int avgSpread;
	
	private int pubNum;
	
	private int originalNum;
	
	/**
	 * The 30-suffixed fields repeat the base set and are filled separately; a caller setting only
	 * the base fields leaves these at 0.
	 */
	private int pubArticle30;
	
	private int avgZan30;
	
	private int avgComment30;
	
	private int avgSpread30;
	
	/**
	 * Declared before pubNum30, the reverse of the base order; declaration order has no effect on
	 * the accessors.
	 */
	private int originalNum30;
	
	private int pubNum30;

	public int getAvgComment() {
		return avgComment;
	}

	public int getAvgComment30() {
		return avgComment30;
	}

	public int getAvgSpread() {
		return avgSpread;
	}

	public int getAvgSpread30() {
		return avgSpread30;
	}

	public int getAvgZan() {
		return avgZan;
	}

	public int getAvgZan30() {
		return avgZan30;
	}

	public int getOriginalNum() {
		return originalNum;
	}

	public int getOriginalNum30() {
		return originalNum30;
	}

	public int getPubArticle() {
		return pubArticle;
	}

	public int getPubArticle30() {
		return pubArticle30;
	}

	public int getPubNum() {
		return pubNum;
	}

	public int getPubNum30() {
		return pubNum30;
	}

	public void setAvgComment(int avgComment) {
		this.avgComment = avgComment;
	}

	public void setAvgComment30(int avgComment30) {
		this.avgComment30 = avgComment30;
	}

	public void setAvgSpread(int avgSpread) {
		this.avgSpread = avgSpread;
	}

	public void setAvgSpread30(int avgSpread30) {
		this.avgSpread30 = avgSpread30;
	}

	public void setAvgZan(int avgZan) {
		this.avgZan = avgZan;
	}

	public void setAvgZan30(int avgZan30) {
		this.avgZan30 = avgZan30;
	}

	public void setOriginalNum(int originalNum) {
		this.originalNum = originalNum;
	}

	public void setOriginalNum30(int originalNum30) {
		this.originalNum30 = originalNum30;
	}

	public void setPubArticle(int pubArticle) {
		this.pubArticle = pubArticle;
	}

	public void setPubArticle30(int pubArticle30) {
		this.pubArticle30 = pubArticle30;
	}

	public void setPubNum(int pubNum) {
		this.pubNum = pubNum;
	}

	public void setPubNum30(int pubNum30) {
		this.pubNum30 = pubNum30;
	}
}
