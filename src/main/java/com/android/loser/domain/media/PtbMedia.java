/*
 * Holds one media account record: name, image, brief, auth info, platform and type codes, audience
 * and engagement counts, price and deal figures, and tags. Most members are plain accessors over
 * fields; isCollection is the exception, combining the stored collection flag with the current
 * login state read from the UserManager singleton. The isSelected flag sits next to the stored
 * data and is toggled through setSelected. The class is Serializable, so every non-transient
 * field, the selection flag included, is written along with the record.
 */
package com.android.loser.domain.media;

import com.android.loser.UserManager;

import java.io.Serializable;
import java.util.List;

public class PtbMedia implements Serializable {

    private int fansNum;
    private double minPrice;
    private int lookNum;
    private int gender;
    private String mediaName;
    private String brief;
    private String authInfo;
    private int commentNum;
    private int zanNum;
    private int bindNum;
    private int readNum;
    private int type;
    private int spreadNum;
    private int isOriginal;
    private String mediaId;
    private String mediaImage;
    private String pMid;
    private int platform;
    private int collection;
    private int collectedUserCount;
    private int isAuth;
    private int dealNum;
    private double dealAvgPrice;
    /**
     * As with any field of a Serializable object, serialization fails with
     * NotSerializableException if the list assigned here is not itself Serializable.
     */
    private List<String> tagList;
    /**
     * 判断此媒体是否是勾选状态(供选择功能使用)
     */
    private boolean isSelected;

    public String getAuthInfo() {
        return authInfo;
    }

    public int getBindNum() {
        return bindNum;
    }

    public String getBrief() {
        return brief;
    }

    public int getCollectedUserCount() {
        return collectedUserCount;
    }

    /**
     * Returns the raw stored flag with no login check, unlike isCollection; use this when the
     * stored value itself is needed.
     */
    public int getCollection() {
        return collection;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public int getFansNum() {
        return fansNum;
    }

    public int getGender() {
        return gender;
    }

    public int getIsAuth() {
        return isAuth;
    }

    public int getIsOriginal() {
        return isOriginal;
    }

    public int getLookNum() {
        return lookNum;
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

    public double getMinPrice() {
        return minPrice;
    }

    public int getPlatform() {
        return platform;
    }

    public int getReadNum() {
        return readNum;
    }

    public int getSpreadNum() {
        return spreadNum;
    }

    public List<String> getTagList() {
        return tagList;
    }

    public int getType() {
        return type;
    }

    public int getZanNum() {
        return zanNum;
    }

    public String getpMid() {
        return pMid;
    }

    /**
     * The result depends on two sources and is recomputed on each call: for a logged-in user it is
     * true only when collection equals 1, so a stored 2 or -1 reads as false; logged out, it is
     * false whatever collection holds. Example: collection = 1 and a logout gives false, and a
     * later login gives true again without touching this object.
     */
    public boolean isCollection() {
        // only a logged-in user has a collection state
        if (UserManager.getInstance().isLoggedIn()) {
            return collection == 1;
        } else {
            return false;
        }

    }

    public void setAuthInfo(String authInfo) {
        this.authInfo = authInfo;
    }

    public void setBindNum(int bindNum) {
        this.bindNum = bindNum;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public void setCollectedUserCount(int collectedUserCount) {
        this.collectedUserCount = collectedUserCount;
    }

    /**
     * Stores the value as given; isCollection reports true only when exactly 1 is passed here and
     * a user is logged in.
     */
    public void setCollection(int collection) {
        this.collection = collection;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setIsAuth(int isAuth) {
        this.isAuth = isAuth;
    }

    public void setIsOriginal(int isOriginal) {
        this.isOriginal = isOriginal;
    }

    public void setLookNum(int lookNum) {
        this.lookNum = lookNum;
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

    public void setMinPrice(double minPrice) {
        this.minPrice = minPrice;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void setReadNum(int readNum) {
        this.readNum = readNum;
    }

    public void setSpreadNum(int spreadNum) {
        this.spreadNum = spreadNum;
    }

    public void setTagList(List<String> tagList) {
        this.tagList = tagList;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setZanNum(int zanNum) {
        this.zanNum = zanNum;
    }

    public void setpMid(String pMid) {
        this.pMid = pMid;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Only changes the local flag; no other member of this class depends on it.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getDealNum() {
        return dealNum;
    }

    public void setDealNum(int dealNum) {
        this.dealNum = dealNum;
    }

    public double getDealAvgPrice() {
        return dealAvgPrice;
    }

    public void setDealAvgPrice(double dealAvgPrice) {
        this.dealAvgPrice = dealAvgPrice;
    }
}
