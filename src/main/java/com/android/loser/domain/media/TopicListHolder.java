/*
 * Wraps a list of TopicListBean items with a total count and a timestamp; the class only stores
 * the values set on it.
 */
package com.android.loser.domain.media;

import com.android.loser.domain.recom.TopicListBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 专题
 */
public class TopicListHolder implements Serializable {
    /**
     * timestamp and totalNum are independent of articlelist: totalNum is never recomputed from the
     * list size, so the two can differ.
     */
    private long timestamp;
    private int totalNum;
    private ArrayList<TopicListBean> articlelist;

    public ArrayList<TopicListBean> getArticlelist() {
        return articlelist;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setArticlelist(ArrayList<TopicListBean> articlelist) {
        this.articlelist = articlelist;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }
}
