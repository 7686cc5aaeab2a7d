/*
 * Holds one article record that WeixinArticle and WeiboArticle extend, as plain fields with
 * getters and setters and no logic or checks. It implements Serializable, and all its fields are
 * primitives or Strings, so Java serialization writes every field.
 */
package com.android.loser.domain.media;

import java.io.Serializable;

public class BaseArticle implements Serializable {
    private int type;
    private String title;
    private String url;
    /**
     * pubTime is a long and is kept apart from the int release-time fields the subclasses add;
     * neither is derived from the other here.
     */
    private long pubTime;
    private String mediaName;
    private String mediaImg;
    private String brief;
    /**
     * isAuth, isOriginal and collected are ints, not booleans, so callers test them against
     * specific values; nothing here limits their range.
     */
    private int isAuth;
    private int isOriginal;
    private int collected;
    private String coverPlan;
    private String pMid;
    /**
     * selected starts false and changes only through setSelected; no other field or method reads
     * it.
     */
    private boolean selected;

    public String getBrief() {
        return brief;
    }

    public int getCollected() {
        return collected;
    }

    public String getCoverPlan() {
        return coverPlan;
    }

    public int getIsAuth() {
        return isAuth;
    }

    public int getIsOriginal() {
        return isOriginal;
    }

    public String getMediaImg() {
        return mediaImg;
    }

    public String getMediaName() {
        return mediaName;
    }

    public long getPubTime() {
        return pubTime;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getpMid() {
        return pMid;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public void setCollected(int collected) {
        this.collected = collected;
    }

    public void setCoverPlan(String coverPlan) {
        this.coverPlan = coverPlan;
    }

    public void setIsAuth(int isAuth) {
        this.isAuth = isAuth;
    }

    public void setIsOriginal(int isOriginal) {
        this.isOriginal = isOriginal;
    }

    public void setMediaImg(String mediaImg) {
        this.mediaImg = mediaImg;
    }

    public void setMediaName(String mediaName) {
        this.mediaName = mediaName;
    }

    public void setPubTime(long pubTime) {
        this.pubTime = pubTime;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setpMid(String pMid) {
        this.pMid = pMid;
    }
}
