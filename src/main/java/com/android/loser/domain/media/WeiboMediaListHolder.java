/*
 * Carries a list of WeiboMedia plus a totalNum that is stored as set, not taken from the list
 * size, so the two can differ.
 */
package com.android.loser.domain.media;

import java.io.Serializable;
import java.util.ArrayList;

public class WeiboMediaListHolder implements Serializable {
    private int totalNum;// 总数
    private ArrayList<WeiboMedia> list;

    public ArrayList<WeiboMedia> getList() {
        return list;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setList(ArrayList<WeiboMedia> list) {
        this.list = list;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }
}
