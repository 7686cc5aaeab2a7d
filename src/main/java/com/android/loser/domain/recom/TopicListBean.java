/*
 * Serializable pairing of one TopicBean with a list of WeiboArticle entries. The setters store the
 * references given, the getters return those same objects, and both stay null until set.
 */
package com.android.loser.domain.recom;

import com.android.loser.domain.media.WeiboArticle;

import java.io.Serializable;
import java.util.List;

public class TopicListBean implements Serializable {
    private List<WeiboArticle> wbArticleInfoList;
    private TopicBean wbTopic;

    public List<WeiboArticle> getWbArticleInfoList() {
        return wbArticleInfoList;
    }

    public TopicBean getWbTopic() {
        return wbTopic;
    }

    public void setWbArticleInfoList(List<WeiboArticle> wbArticleInfoList) {
        this.wbArticleInfoList = wbArticleInfoList;
    }

    public void setWbTopic(TopicBean wbTopic) {
        this.wbTopic = wbTopic;
    }
}
