/*
 * Holds five int totals, maxLookNum, avgLookNum, totalZan, totalReward and totalAmount, with plain
 * accessors; nothing checks that avgLookNum stays at or below maxLookNum.
 */
package com.android.loser.domain.media;

import java.io.Serializable;

public class MediaStatisticsZhiboDetail implements Serializable {
	
	private int maxLookNum;
	
	private int avgLookNum;
	
	private int totalZan;
	
	private int totalReward;
	
	/**
	 * An int, so a total above 2147483647 cannot be stored; the caller must fit the value before
	 * setting it.
	 */
	private int totalAmount;

	public int getAvgLookNum() {
		return avgLookNum;
	}

	public int getMaxLookNum() {
		return maxLookNum;
	}

	public int getTotalAmount() {
		return totalAmount;
	}

	public int getTotalReward() {
		return totalReward;
	}

	public int getTotalZan() {
		return totalZan;
	}

	public void setAvgLookNum(int avgLookNum) {
		this.avgLookNum = avgLookNum;
	}

	public void setMaxLookNum(int maxLookNum) {
		this.maxLookNum = maxLookNum;
	}

	public void setTotalAmount(int totalAmount) {
		this.totalAmount = totalAmount;
	}

	public void setTotalReward(int totalReward) {
		this.totalReward = totalReward;
	}

	public void setTotalZan(int totalZan) {
		this.totalZan = totalZan;
	}
	
}
