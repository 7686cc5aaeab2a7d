/*
 * Extends BaseMedia with aggregate counts for one account; each field is set on its own.
 */
package com.android.loser.domain.media;

public class WeiboMedia extends BaseMedia {
    /**
     * growthRate is a String, so it holds whatever text was set, and any arithmetic on it needs
     * parsing by the caller.
     */
    private String growthRate; // 增长率
    private int num; //发文数量
    private int commentNum; // 评论数
    private int zanNum; // 点赞数量
    private int spreadNum; // 传播数量
    /**
     * avgSpread is stored, not computed from spreadNum and num, so it keeps whatever the setter
     * last wrote; being an int, it holds whole numbers only.
     */
    private int avgSpread; // 篇均传播数
    private int fansNum;

    public int getAvgSpread() {
        return avgSpread;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public int getFansNum() {
        return fansNum;
    }

    public String getGrowthRate() {
        return growthRate;
    }

    public int getNum() {
        return num;
    }

    public int getSpreadNum() {
        return spreadNum;
    }

    public int getZanNum() {
        return zanNum;
    }

    public void setAvgSpread(int avgSpread) {
        this.avgSpread = avgSpread;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    public void setGrowthRate(String growthRate) {
        this.growthRate = growthRate;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setSpreadNum(int spreadNum) {
        this.spreadNum = spreadNum;
    }

    public void setZanNum(int zanNum) {
        this.zanNum = zanNum;
    }
}
