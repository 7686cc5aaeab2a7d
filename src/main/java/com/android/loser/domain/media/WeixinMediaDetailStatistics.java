/*
 * Holds six int summary figures for one Weixin media, set and read through bean-named getter and
 * setter pairs. It is Serializable, so it can be passed whole between screens.
 */
package com.android.loser.domain.media;

import java.io.Serializable;

/**
 * Summary figures of a Weixin media detail; the same figures as MediaStatisticsWeixinDetail without
 * the 30-day ones.
 */
public class WeixinMediaDetailStatistics implements Serializable {

    /**
     * Every figure is an int, so a key the server leaves out reads as 0, and a value above
     * 2,147,483,647 does not fit.
     */
    private int pubArticle;
    private int pubNum;
    private int hlavgZan;
    /**
     * The property name follows the accessor spelling getHlavGread/setHlavGread exactly, so
     * changing its case changes the property a bean mapper looks for.
     */
    private int hlavGread;
    private int totalZan;
    private int swjrArticle;

    public int getPubArticle() {
        return pubArticle;
    }

    public void setPubArticle(int pubArticle) {
        this.pubArticle = pubArticle;
    }

    public int getPubNum() {
        return pubNum;
    }

    public void setPubNum(int pubNum) {
        this.pubNum = pubNum;
    }

    public int getHlavgZan() {
        return hlavgZan;
    }

    public void setHlavgZan(int hlavgZan) {
        this.hlavgZan = hlavgZan;
    }

    public int getHlavGread() {
        return hlavGread;
    }

    public void setHlavGread(int hlavGread) {
        this.hlavGread = hlavGread;
    }

    public int getTotalZan() {
        return totalZan;
    }

    public void setTotalZan(int totalZan) {
        this.totalZan = totalZan;
    }

    public int getSwjrArticle() {
        return swjrArticle;
    }

    public void setSwjrArticle(int swjrArticle) {
        this.swjrArticle = swjrArticle;
    }
}
