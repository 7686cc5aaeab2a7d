/*
 * Carries a list of WeixinMedia plus a totalNum that is stored as set, not taken from the list
 * size, so the two can differ.
 */
package com.android.loser.domain.media;

import java.io.Serializable;
import java.util.ArrayList;

public class WeixinMediaListHolder implements Serializable {
    private int totalNum;// 总数
    private ArrayList<WeixinMedia> list;

    public ArrayList<WeixinMedia> getList() {
        return list;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setList(ArrayList<WeixinMedia> list) {
        this.list = list;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }
}
