/*
 * Holds summary counts for one account, each an int that is set and read on its own.
 */
package com.android.loser.domain.media;

import java.io.Serializable;

public class WeiboMediaDetailStatistics implements Serializable {
    /**
     * The averages below are stored values, not derived from pubNum here; being ints, avgZan,
     * avgSpread and avgComment hold whole numbers only.
     */
    private int pubNum; // 总篇数
    private int avgZan;
    private int avgSpread;
    private int avgComment;
    private int originalNum; // 原创篇数
    /**
     * pubArticle is a separate field from pubNum, and nothing keeps the two in step.
     */
    private int pubArticle;

    public int getAvgComment() {
        return avgComment;
    }

    public int getAvgSpread() {
        return avgSpread;
    }

    public int getAvgZan() {
        return avgZan;
    }

    public int getOriginalNum() {
        return originalNum;
    }

    public int getPubArticle() {
        return pubArticle;
    }

    public int getPubNum() {
        return pubNum;
    }

    public void setAvgComment(int avgComment) {
        this.avgComment = avgComment;
    }

    public void setAvgSpread(int avgSpread) {
        this.avgSpread = avgSpread;
    }

    public void setAvgZan(int avgZan) {
        this.avgZan = avgZan;
    }

    public void setOriginalNum(int originalNum) {
        this.originalNum = originalNum;
    }

    public void setPubArticle(int pubArticle) {
        this.pubArticle = pubArticle;
    }

    public void setPubNum(int pubNum) {
        this.pubNum = pubNum;
    }
}
