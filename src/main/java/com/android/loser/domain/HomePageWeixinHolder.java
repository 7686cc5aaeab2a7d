/*
 * Serializable bean grouping a ranked Weixin media list, a hot Weixin article list and an int
 * count, stored as given with no checks. Unset references stay null and mediaNum stays 0;
 * serializing only succeeds if both list holders are serializable too.
 */
package com.android.loser.domain;

import com.android.loser.domain.media.WeixinArticleListHolder;
import com.android.loser.domain.media.WeixinMediaListHolder;

import java.io.Serializable;

public class HomePageWeixinHolder implements Serializable {

	private WeixinMediaListHolder rankList;
	private WeixinArticleListHolder hotArticle;
	private int mediaNum;

	public WeixinArticleListHolder getHotArticle() {
		return hotArticle;
	}

	public int getMediaNum() {
		return mediaNum;
	}

	public WeixinMediaListHolder getRankList() {
		return rankList;
	}

	public void setHotArticle(WeixinArticleListHolder hotArticle) {
		this.hotArticle = hotArticle;
	}

	public void setMediaNum(int mediaNum) {
		this.mediaNum = mediaNum;
	}

	public void setRankList(WeixinMediaListHolder rankList) {
		this.rankList = rankList;
	}

}
