/*
 * Describes one user and is reused by comment entries, seller entries and orders: string identity
 * fields, double scores, int counts and a long revenue total. Every field is a plain stored value
 * with a getter and setter and nothing derived, so commentNum and the positive, neutral and
 * negative counts sit side by side with no check that they add up.
 */
package com.android.loser.domain.media;

import java.io.Serializable;

public class MediaUserBean implements Serializable {
	
	private String userId;
	
	private String phone;
	
	private String userImage;
	
	private String userName;
	
	/**
	 * A String, not a number, so comparisons must use equals rather than ==.
	 */
	private String authType;
	
	/**
	 * descScore, goodCmt and ontimeScore are doubles while the counts are ints; no range is
	 * enforced on any of them.
	 */
	private double descScore;
	
	private double goodCmt;
	
	private int bindMediaNum;
	
	private int userDealNum;
	
	/**
	 * Kept as a long, like the prices in OrderInfoBean; no unit conversion happens here.
	 */
	private long totalRevenue;
	
	/**
	 * commentNum 10 with positiveNum 7, neutralNum 2 and negativeNum 1 adds up, but the class
	 * would equally store commentNum 5 with those same three counts.
	 */
	private int commentNum;
	
	private int positiveNum;
	
	private int neutralNum;
	
	private int negativeNum;
	
	private double ontimeScore;

	public String getAuthType() {
		return authType;
	}

	public int getBindMediaNum() {
		return bindMediaNum;
	}

	public int getCommentNum() {
		return commentNum;
	}

	public double getDescScore() {
		return descScore;
	}

	public double getGoodCmt() {
		return goodCmt;
	}

	public int getNegativeNum() {
		return negativeNum;
	}

	public int getNeutralNum() {
		return neutralNum;
	}

	public double getOntimeScore() {
		return ontimeScore;
	}

	public String getPhone() {
		return phone;
	}

	public int getPositiveNum() {
		return positiveNum;
	}

	public long getTotalRevenue() {
		return totalRevenue;
	}

	public int getUserDealNum() {
		return userDealNum;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserImage() {
		return userImage;
	}

	public String getUserName() {
		return userName;
	}

	public void setAuthType(String authType) {
		this.authType = authType;
	}

	public void setBindMediaNum(int bindMediaNum) {
		this.bindMediaNum = bindMediaNum;
	}

	public void setCommentNum(int commentNum) {
		this.commentNum = commentNum;
	}

	public void setDescScore(double descScore) {
		this.descScore = descScore;
	}

	public void setGoodCmt(double goodCmt) {
		this.goodCmt = goodCmt;
	}

	public void setNegativeNum(int negativeNum) {
		this.negativeNum = negativeNum;
	}

	public void setNeutralNum(int neutralNum) {
		this.neutralNum = neutralNum;
	}

	public void setOntimeScore(double ontimeScore) {
		this.ontimeScore = ontimeScore;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setPositiveNum(int positiveNum) {
		this.positiveNum = positiveNum;
	}

	public void setTotalRevenue(long totalRevenue) {
		this.totalRevenue = totalRevenue;
	}

	public void setUserDealNum(int userDealNum) {
		this.userDealNum = userDealNum;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserImage(String userImage) {
		this.userImage = userImage;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
	
}
