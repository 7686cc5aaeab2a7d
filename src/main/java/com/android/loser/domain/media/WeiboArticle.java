/*
 * Extends BaseArticle with per-article interaction counters.
 */
package com.android.loser.domain.media;

public class WeiboArticle extends BaseArticle {

    /**
     * releasetime is an int kept apart from the inherited long pubTime, and setting one never
     * updates the other. Because of its lowercase spelling, its accessors are getReleasetime and
     * setReleasetime, unlike WeixinArticle's getReleaseTime.
     */
    private int releasetime;
    private int commentNum;
    private int spreadNum;
    private int zanNum;
    private int totalNum;

    public int getCommentNum() {
        return commentNum;
    }

    public int getReleasetime() {
        return releasetime;
    }

    public int getSpreadNum() {
        return spreadNum;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public int getZanNum() {
        return zanNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public void setReleasetime(int releasetime) {
        this.releasetime = releasetime;
    }

    public void setSpreadNum(int spreadNum) {
        this.spreadNum = spreadNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public void setZanNum(int zanNum) {
        this.zanNum = zanNum;
    }
}
