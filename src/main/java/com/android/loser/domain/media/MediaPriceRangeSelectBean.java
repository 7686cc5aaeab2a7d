/*
 * Holds a selection made of an int range value plus a start price and an end price as longs, all
 * with plain accessors.
 */
package com.android.loser.domain.media;

import java.io.Serializable;

/**
 * @Description: 价格范围选择的状态对象
 */
public class MediaPriceRangeSelectBean implements Serializable {
	
	private int mediaRange;
	
	/**
	 * No check keeps priceStart at or below priceEnd; setting start 500 and end 100 returns that
	 * inverted pair unchanged.
	 */
	private long priceStart;
	
	private long priceEnd;

	public int getMediaRange() {
		return mediaRange;
	}

	public long getPriceEnd() {
		return priceEnd;
	}

	public long getPriceStart() {
		return priceStart;
	}

	public void setMediaRange(int mediaRange) {
		this.mediaRange = mediaRange;
	}

	public void setPriceEnd(long priceEnd) {
		this.priceEnd = priceEnd;
	}

	public void setPriceStart(long priceStart) {
		this.priceStart = priceStart;
	}
}
