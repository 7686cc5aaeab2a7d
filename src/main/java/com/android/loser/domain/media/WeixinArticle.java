/*
 * Extends BaseArticle with releaseTime, readNum and zanNum.
 */
package com.android.loser.domain.media;

public class WeixinArticle extends BaseArticle {

    /**
     * releaseTime is an int held apart from the inherited long pubTime; neither field's setter
     * touches the other.
     */
    private int releaseTime;
    private int readNum;
    private int zanNum;

    public int getReadNum() {
        return readNum;
    }

    public int getReleaseTime() {
        return releaseTime;
    }

    public int getZanNum() {
        return zanNum;
    }

    public void setReadNum(int readNum) {
        this.readNum = readNum;
    }

    public void setReleaseTime(int releaseTime) {
        this.releaseTime = releaseTime;
    }

    public void setZanNum(int zanNum) {
        this.zanNum = zanNum;
    }
}
