/*
 * Serializable holder for a list of PtbMediaArticle; getArticleList returns null until
 * setArticleList is called, and the list is kept by reference.
 */
package com.android.loser.event;

import com.android.loser.domain.media.PtbMediaArticle;

import java.io.Serializable;
import java.util.List;

/**
 * 某媒体下的文章被收藏或取消收藏
 */
public class ArticleCollectChangeEvent implements Serializable {

    private List<PtbMediaArticle> articleList;

    public List<PtbMediaArticle> getArticleList() {
        return articleList;
    }

    public void setArticleList(List<PtbMediaArticle> articleList) {
        this.articleList = articleList;
    }
}
