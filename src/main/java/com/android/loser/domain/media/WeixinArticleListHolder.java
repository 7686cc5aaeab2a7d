/*
 * Carries a list of WeixinArticle with a total count. totalNum is stored as given and is not read
 * from the list size, so the two can differ.
 */
package com.android.loser.domain.media;

import java.io.Serializable;
import java.util.ArrayList;

public class WeixinArticleListHolder implements Serializable {
    private int totalNum;
    private ArrayList<WeixinArticle> list;

    public ArrayList<WeixinArticle> getList() {
        return list;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setList(ArrayList<WeixinArticle> list) {
        this.list = list;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }
}
