/*
 * Carries a list of WeiboArticle with a total count. totalNum is stored as given and is not read
 * from the list size, so the two can differ.
 */
package com.android.loser.domain.media;

import java.io.Serializable;
import java.util.ArrayList;

public class WeiboArticleListHolder implements Serializable {
    private int totalNum;// 总数
    private ArrayList<WeiboArticle> list;

    public ArrayList<WeiboArticle> getList() {
        return list;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setList(ArrayList<WeiboArticle> list) {
        this.list = list;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }
}
