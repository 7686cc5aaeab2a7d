/*
 * Serializable pair of holders, one HomePageWeiboHolder and one HomePageWeixinHolder, set and read
 * through plain accessors; either stays null until set.
 */
package com.android.loser.domain;

import java.io.Serializable;

public class HomePageHolder implements Serializable {

	private HomePageWeiboHolder weibo;
	private HomePageWeixinHolder weixin;

	public HomePageWeiboHolder getWeibo() {
		return weibo;
	}

	public HomePageWeixinHolder getWeixin() {
		return weixin;
	}

	public void setWeibo(HomePageWeiboHolder weibo) {
		this.weibo = weibo;
	}

	public void setWeixin(HomePageWeixinHolder weixin) {
		this.weixin = weixin;
	}

}
