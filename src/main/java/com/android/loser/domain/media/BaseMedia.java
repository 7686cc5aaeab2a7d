/*
 * Holds one media account record that WeixinMedia and WeiboMedia extend, mostly as plain getters
 * and setters. Its only logic is isCollection, which combines the stored collection value with the
 * login state from UserManager. That answer can therefore change when the user logs in or out,
 * even though the object itself does not change.
 */
package com.android.loser.domain.media;

import com.android.loser.UserManager;

import java.io.Serializable;
import java.util.List;

public class BaseMedia implements Serializable {
    private int type;
    private int isAuth;
    private boolean isSelected;
    private String mediaId;
    private String mediaName;
    private String mediaImage;
    /**
     * tagList and contact are stored by reference: the setters keep the given instance and the
     * getters return that same instance, so changes made to a returned list show up in this
     * object.
     */
    private List<String> tagList;
    private String brief;
    /**
     * collection holds the raw value; getCollection returns it unchanged, while isCollection
     * interprets it.
     */
    private int collection;
    private long addTime;
    private int collectedUserCount;
    private String authInfo;
    private MediaContact contact;
    private String pMid;

    public long getAddTime() {
        return addTime;
    }

    public String getAuthInfo() {
        return authInfo;
    }

    public String getBrief() {
        return brief;
    }

    public int getCollectedUserCount() {
        return collectedUserCount;
    }

    public int getCollection() {
        return collection;
    }

    public MediaContact getContact() {
        return contact;
    }

    public int getIsAuth() {
        return isAuth;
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

    public List<String> getTagList() {
        return tagList;
    }

    public int getType() {
        return type;
    }

    public String getpMid() {
        return pMid;
    }

    /**
     * Returns true only when the user is logged in and collection equals 1. For example,
     * collection 1 while logged out gives false, and collection 2 while logged in also gives
     * false.
     */
    public boolean isCollection() {
        return UserManager.getInstance().isLoggedIn() ? collection == 1 : false;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public void setAuthInfo(String authInfo) {
        this.authInfo = authInfo;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public void setCollectedUserCount(int collectedUserCount) {
        this.collectedUserCount = collectedUserCount;
    }

    public void setCollection(int collection) {
        this.collection = collection;
    }

    public void setContact(MediaContact contact) {
        this.contact = contact;
    }

    public void setIsAuth(int isAuth) {
        this.isAuth = isAuth;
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

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setTagList(List<String> tagList) {
        this.tagList = tagList;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setpMid(String pMid) {
        this.pMid = pMid;
    }
}
