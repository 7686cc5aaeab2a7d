/*
 * Flat record of twelve int statistics: pubArticle, pubNum, hlavgZan, hlavGread, totalZan and
 * swjrArticle, each mirrored by a 30-suffixed field. All are independent, default to 0 and are
 * read and written through plain accessors, with no derived values or cross-checks.
 */
package com.android.loser.domain.media;

import java.io.Serializable;

public class MediaStatisticsWeixinDetail implements Serializable {
	
	private int pubArticle;
	
	private int pubNum;
	
	private int hlavgZan;
	
	/**
	 * The capital G is part of the name, so the accessors are getHlavGread and setHlavGread; any
	 * code that looks the property up by name must match that spelling exactly.
	 */
	private int hlavGread;
	
	/**
	 * Shares its name with totalZan in MediaStatisticsZhiboDetail, but the two classes are
	 * unrelated types, so values must be copied field by field.
	 */
	private int totalZan;
	
	private int swjrArticle;
	
	
	/**
	 * The 30-suffixed fields are filled separately; setting only the first six leaves these at 0.
	 */
	private int pubArticle30;
	
	private int pubNum30;
	
	private int hlavgZan30;
	
	private int hlavGread30;
	
	private int totalZan30;
	
	private int swjrArticle30;

	public int getHlavGread() {
		return hlavGread;
	}

	public int getHlavGread30() {
		return hlavGread30;
	}

	public int getHlavgZan() {
		return hlavgZan;
	}

	public int getHlavgZan30() {
		return hlavgZan30;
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

	public int getSwjrArticle() {
		return swjrArticle;
	}

	public int getSwjrArticle30() {
		return swjrArticle30;
	}

	public int getTotalZan() {
		return totalZan;
	}

	public int getTotalZan30() {
		return totalZan30;
	}

	public void setHlavGread(int hlavGread) {
		this.hlavGread = hlavGread;
	}

	public void setHlavGread30(int hlavGread30) {
		this.hlavGread30 = hlavGread30;
	}

	public void setHlavgZan(int hlavgZan) {
		this.hlavgZan = hlavgZan;
	}

	public void setHlavgZan30(int hlavgZan30) {
		this.hlavgZan30 = hlavgZan30;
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

	public void setSwjrArticle(int swjrArticle) {
		this.swjrArticle = swjrArticle;
	}

	public void setSwjrArticle30(int swjrArticle30) {
		this.swjrArticle30 = swjrArticle30;
	}

	public void setTotalZan(int totalZan) {
		this.totalZan = totalZan;
	}

	public void setTotalZan30(int totalZan30) {
		this.totalZan30 = totalZan30;
	}
	
}
