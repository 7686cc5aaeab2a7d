/*
 * Carries an article's text and image fields (title, brief, url, cover and big images), its
 * publishing media (name, image, auth and collection flags), publish time and engagement counts.
 * Every member shown is a field with a plain getter and setter; none computes or validates a
 * value, so whatever a caller or parser sets is returned unchanged, including nulls and
 * out-of-range codes.
 */
package com.android.loser.domain.media;

import java.io.Serializable;

/**
 * Serializable article record. It also carries a UI selection flag next to the stored data. It is
 * a BaseArticle, so lists of the older article screens take it; it overrides every BaseArticle
 * accessor.
 */
public class PtbMediaArticle extends BaseArticle implements Serializable{

    private int hlavGread;
    private int commentNum;
    private int zpzNum;
    private int zanNum;
    private int readNum;
    /**
     * original and isOriginal are two separate fields with their own accessors; setting one does
     * not change the other, so callers must read the one their data source fills.
     */
    private int original;
    private String brief;
    private int classification;
    /**
     * spreadNum is a long here, while PtbMedia stores spreadNum as int; copying it into that class
     * needs an explicit narrowing cast.
     */
    private long spreadNum;
    private String bigImage;
    private int lookNum;
    private String coverPlan;
    private String url;
    private String name;
    private String pMid;
    private String mediaName;
    /**
     * collected and isMediaCollected are independent int fields; no member here derives one from
     * the other or turns them into a boolean, unlike PtbMedia.isCollection, which also checks
     * login state.
     */
    private int collected;
    private String title;
    private int isOriginal;
    private int isAuth;
    /**
     * pubTime is a long with no unit conversion or formatting here; it is returned exactly as set.
     */
    private long pubTime;
    /**
     * The media image field is named mediaImg here, not mediaImage as in PtbMedia, so copying
     * between the two classes needs the names mapped by hand.
     */
    private String mediaImg;
    private int pubNum;
    private int type;
    private int isMediaCollected;
    //是否选中
    private boolean selected;

    public String getBigImage() {
        return bigImage;
    }

    public String getBrief() {
        return brief;
    }

    public int getClassification() {
        return classification;
    }

    public int getCollected() {
        return collected;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public String getCoverPlan() {
        return coverPlan;
    }

    public int getHlavGread() {
        return hlavGread;
    }

    public int getIsAuth() {
        return isAuth;
    }

    public int getIsMediaCollected() {
        return isMediaCollected;
    }

    public int getIsOriginal() {
        return isOriginal;
    }

    public int getLookNum() {
        return lookNum;
    }


    public String getMediaImg() {
        return mediaImg;
    }

    public String getMediaName() {
        return mediaName;
    }

    public String getName() {
        return name;
    }

    public int getOriginal() {
        return original;
    }

    public int getPubNum() {
        return pubNum;
    }

    public long getPubTime() {
        return pubTime;
    }

    public int getReadNum() {
        return readNum;
    }

    public long getSpreadNum() {
        return spreadNum;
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

    public int getZanNum() {
        return zanNum;
    }

    public int getZpzNum() {
        return zpzNum;
    }

    public String getpMid() {
        return pMid;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setBigImage(String bigImage) {
        this.bigImage = bigImage;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public void setClassification(int classification) {
        this.classification = classification;
    }

    public void setCollected(int collected) {
        this.collected = collected;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public void setCoverPlan(String coverPlan) {
        this.coverPlan = coverPlan;
    }

    public void setHlavGread(int hlavGread) {
        this.hlavGread = hlavGread;
    }

    public void setIsAuth(int isAuth) {
        this.isAuth = isAuth;
    }

    public void setIsMediaCollected(int isMediaCollected) {
        this.isMediaCollected = isMediaCollected;
    }

    public void setIsOriginal(int isOriginal) {
        this.isOriginal = isOriginal;
    }

    public void setLookNum(int lookNum) {
        this.lookNum = lookNum;
    }


    public void setMediaImg(String mediaImg) {
        this.mediaImg = mediaImg;
    }

    public void setMediaName(String mediaName) {
        this.mediaName = mediaName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOriginal(int original) {
        this.original = original;
    }

    public void setPubNum(int pubNum) {
        this.pubNum = pubNum;
    }

    public void setPubTime(long pubTime) {
        this.pubTime = pubTime;
    }

    public void setReadNum(int readNum) {
        this.readNum = readNum;
    }

    /**
     * Only flips the local flag; no other member of this class reads or resets it.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSpreadNum(long spreadNum) {
        this.spreadNum = spreadNum;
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

    public void setZanNum(int zanNum) {
        this.zanNum = zanNum;
    }

    public void setZpzNum(int zpzNum) {
        this.zpzNum = zpzNum;
    }

    public void setpMid(String pMid) {
        this.pMid = pMid;
    }
}
