/*
 * Serializable holder for an int type and two separate article lists, one of WeixinArticle and one
 * of WeiboArticle. No constructor sets them, so each field stays 0 or null until its setter runs,
 * and nothing here ties type to which list is filled.
 */
package com.android.loser.event;

import com.android.loser.domain.media.WeiboArticle;
import com.android.loser.domain.media.WeixinArticle;

import java.io.Serializable;
import java.util.List;

/**
 * 批量删除文章
 */
public class BatchRemoveArticleEvent implements Serializable {

    private int type;


    private List<WeixinArticle> weixinArticles;
    private List<WeiboArticle> weiboArticles;

    public int getType() {
        return type;
    }

    public List<WeiboArticle> getWeiboArticles() {
        return weiboArticles;
    }

    public List<WeixinArticle> getWeixinArticles() {
        return weixinArticles;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWeiboArticles(List<WeiboArticle> weiboArticles) {
        this.weiboArticles = weiboArticles;
    }

    public void setWeixinArticles(List<WeixinArticle> weixinArticles) {
        this.weixinArticles = weixinArticles;
    }
}
