/*
 * Serializable bean grouping a ranked Weibo media list, a hot Weibo article list and an int count,
 * stored as given with no checks. Unset references stay null and mediaNum stays 0; serializing
 * only succeeds if both list holders are serializable too.
 */
package com.android.loser.domain;

import com.android.loser.domain.media.WeiboArticleListHolder;
import com.android.loser.domain.media.WeiboMediaListHolder;

import java.io.Serializable;

public class HomePageWeiboHolder implements Serializable {

	private WeiboMediaListHolder rankList;
	private WeiboArticleListHolder hotArticle;
	private int mediaNum;

	public WeiboArticleListHolder getHotArticle() {
		return hotArticle;
	}

	public int getMediaNum() {
		return mediaNum;
	}

	public WeiboMediaListHolder getRankList() {
		return rankList;
	}

	public void setHotArticle(WeiboArticleListHolder hotArticle) {
		this.hotArticle = hotArticle;
	}

	public void setMediaNum(int mediaNum) {
		this.mediaNum = mediaNum;
	}

	public void setRankList(WeiboMediaListHolder rankList) {
		this.rankList = rankList;
	}

}
