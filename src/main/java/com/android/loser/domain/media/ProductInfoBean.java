/*
 * Holds a product record for a media entry: price, state, deal and comment statistics, tags and a
 * description, all kept as plain fields set and read through accessors. Only the description
 * getter adds logic, replacing an empty value with a fixed placeholder text, so callers reading it
 * never get null or empty. It is Serializable, so whole instances can be written out or passed
 * between components.
 */
package com.android.loser.domain.media;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class ProductInfoBean implements Serializable {

    private String id;
    /**
     * price is a long while dealAvgPrice is a double; the shown code does no unit conversion
     * between them.
     */
    private long price;
    private String mediaId;
    private int type;
    private int state;
    private double applauseRage;
    private int commentNum;
    private long createTime;
    private String mediaName;
    private String mediaImage;
    private int isAuth;
    private int fansNum;
    private int collectedUserCount;
    private int isOriginal;
    private double dealAvgPrice;
    private int dealNum;
    /**
     * Serialization of this object succeeds only if the assigned List implementation is itself
     * Serializable; otherwise writing it throws NotSerializableException.
     */
    private List<String> tagList;
    private String productDesc;
    private String pMid;


    public double getApplauseRage() {
        return applauseRage;
    }

    public int getCollectedUserCount() {
        return collectedUserCount;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public long getCreateTime() {
        return createTime;
    }

    public double getDealAvgPrice() {
        return dealAvgPrice;
    }

    public int getDealNum() {
        return dealNum;
    }

    public int getFansNum() {
        return fansNum;
    }

    public String getId() {
        return id;
    }

    public int getIsAuth() {
        return isAuth;
    }

    public int getIsOriginal() {
        return isOriginal;
    }

    public String getMediaId() {
        return mediaId;
    }

    public String getMediaImage() {
        return mediaImage;
    }

    public String getMediaName() {
        return mediaName;
    }

    public long getPrice() {
        return price;
    }

    public int getState() {
        return state;
    }

    public List<String> getTagList() {
        return tagList;
    }

    public int getType() {
        return type;
    }

    public void setApplauseRage(double applauseRage) {
        this.applauseRage = applauseRage;
    }

    public void setCollectedUserCount(int collectedUserCount) {
        this.collectedUserCount = collectedUserCount;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDealAvgPrice(double dealAvgPrice) {
        this.dealAvgPrice = dealAvgPrice;
    }

    public void setDealNum(int dealNum) {
        this.dealNum = dealNum;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsAuth(int isAuth) {
        this.isAuth = isAuth;
    }

    public void setIsOriginal(int isOriginal) {
        this.isOriginal = isOriginal;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public void setMediaImage(String mediaImage) {
        this.mediaImage = mediaImage;
    }

    public void setMediaName(String mediaName) {
        this.mediaName = mediaName;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTagList(List<String> tagList) {
        this.tagList = tagList;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getProductDesc() {
        // TextUtils.isEmpty treats both null and "" as empty, so either yields the placeholder; a
        // string of only spaces is not empty and is returned as is. Setting null and reading back
        // therefore never gives null.
        return TextUtils.isEmpty(productDesc) ? "未填写服务类容" : productDesc;
    }

    /**
     * The accessor pair is named getPMid/setPMid here, while PtbMedia and PtbMediaArticle use
     * getpMid/setpMid for their field of the same name.
     */
    public String getPMid() {
        return pMid;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setPMid(String pMid) {
        this.pMid = pMid;
    }
}
