package com.android.loser.event;

import com.android.loser.domain.media.PtbMediaArticle;

import java.io.Serializable;
import java.util.List;

/**
 * 批量删除文章
 */
public class BatchRemoveArticleEvent implements Serializable {

    /**
     * type and the two lists are set independently; either list stays null unless its setter is
     * called.
     */
    private int type;


    private List<PtbMediaArticle> weixinArticles;
    private List<PtbMediaArticle> weiboArticles;

    public int getType() {
        return type;
    }

    public List<PtbMediaArticle> getWeiboArticles() {
        return weiboArticles;
    }

    public List<PtbMediaArticle> getWeixinArticles() {
        return weixinArticles;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWeiboArticles(List<PtbMediaArticle> weiboArticles) {
        this.weiboArticles = weiboArticles;
    }

    public void setWeixinArticles(List<PtbMediaArticle> weixinArticles) {
        this.weixinArticles = weixinArticles;
    }
}
