/*
 * Holds per-category counts plus a total, each as an int with plain accessors. Three getters, for
 * wb, wx and zb, clamp negative stored values to 0; the rest, including the total, return the
 * stored value unchanged, and totalNum is set independently rather than summed from the parts.
 */
package com.android.loser.domain.media;

import java.io.Serializable;

/**
 * 平台宝媒体统计
 */
public class PtbMediaCount implements Serializable {
    private int zbNum;
    private int yzbNum;
    private int dyNum;
    private int wbNum;
    private int wxNum;
    private int ykNum;
    private int hjNum;
    private int totalNum;

    public int getDyNum() {
        return dyNum;
    }

    public int getHjNum() {
        return hjNum;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public int getWbNum() {
        // Example: after setWbNum(-3), getWbNum returns 0 while the field still holds -3; after
        // setWbNum(5) it returns 5.
        return wbNum<0?0:wbNum;
    }

    public int getWxNum() {
        return wxNum<0?0:wxNum;
    }

    public int getYkNum() {
        return ykNum;
    }

    public int getYzbNum() {
        return yzbNum;
    }

    public int getZbNum() {
        return zbNum<0?0:zbNum;
    }

    public void setDyNum(int dyNum) {
        this.dyNum = dyNum;
    }

    public void setHjNum(int hjNum) {
        this.hjNum = hjNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public void setWbNum(int wbNum) {
        this.wbNum = wbNum;
    }

    public void setWxNum(int wxNum) {
        this.wxNum = wxNum;
    }

    public void setYkNum(int ykNum) {
        this.ykNum = ykNum;
    }

    public void setYzbNum(int yzbNum) {
        this.yzbNum = yzbNum;
    }

    public void setZbNum(int zbNum) {
        this.zbNum = zbNum;
    }
}
