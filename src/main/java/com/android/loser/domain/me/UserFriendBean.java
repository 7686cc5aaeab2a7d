/*
 * Holds a record whose fields largely mirror MediaGroupBean: name, image, the counts wbNum, wxNum
 * and followNum, share data, state, permission and type codes, focus flags, the owner's UserBean
 * and uid, and creation and update times. Several types differ from MediaGroupBean: id is an int,
 * not a String; shareTime is an int, not a long; shareName and remark are Object; and there is an
 * extra followflag. Values are stored and returned unchanged.
 */
package com.android.loser.domain.me;

import com.android.loser.domain.UserBean;

import java.io.Serializable;

public class UserFriendBean implements Serializable {

    private String                  img;
    /**
     * An int, whereas MediaGroupBean.shareTime is a long, so copying a value across needs a cast
     * that drops the high bits of anything above 2147483647.
     */
    private int                     shareTime;
    private int                     wbNum;
    private int                     isGPub;
    /**
     * Typed Object, so whatever value is set is kept as it is; callers must check the runtime type
     * before casting it to String.
     */
    private Object                  shareName;
    private int                     wxNum;
    /**
     * A primitive int, so an unset id reads 0, while MediaGroupBean keeps its id as a String.
     */
    private int                     id;
    private int                     state;
    private int                     followNum;
    /**
     * Serializing this bean also serializes the owner, so UserBean must be serializable whenever
     * this field is non-null.
     */
    private UserBean userInfo;
    private long                    uTime;
    private int                     isFocus;
    private int                     uid;
    private int                     gType;
    /**
     * Typed Object like shareName, so a caller has to check the type before treating it as text.
     */
    private Object                  remark;
    /**
     * Kept separately from isFocus; nothing in this class links the two values.
     */
    private int                     followflag;
    private long                    cTime;
    private String                  name;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getShareTime() {
        return shareTime;
    }

    public void setShareTime(int shareTime) {
        this.shareTime = shareTime;
    }

    public int getWbNum() {
        return wbNum;
    }

    public void setWbNum(int wbNum) {
        this.wbNum = wbNum;
    }

    public int getIsGPub() {
        return isGPub;
    }

    public void setIsGPub(int isGPub) {
        this.isGPub = isGPub;
    }

    public Object getShareName() {
        return shareName;
    }

    public void setShareName(Object shareName) {
        this.shareName = shareName;
    }

    public int getWxNum() {
        return wxNum;
    }

    public void setWxNum(int wxNum) {
        this.wxNum = wxNum;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getFollowNum() {
        return followNum;
    }

    public void setFollowNum(int followNum) {
        this.followNum = followNum;
    }

    public UserBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserBean userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Named getUTime, while MediaGroupBean uses getuTime; java.beans introspection derives the
     * property name UTime here and uTime there.
     */
    public long getUTime() {
        return uTime;
    }

    public void setUTime(long uTime) {
        this.uTime = uTime;
    }

    public int getIsFocus() {
        return isFocus;
    }

    public void setIsFocus(int isFocus) {
        this.isFocus = isFocus;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getGType() {
        return gType;
    }

    public void setGType(int gType) {
        this.gType = gType;
    }

    public Object getRemark() {
        return remark;
    }

    public void setRemark(Object remark) {
        this.remark = remark;
    }

    public int getFollowflag() {
        return followflag;
    }

    public void setFollowflag(int followflag) {
        this.followflag = followflag;
    }

    public long getCTime() {
        return cTime;
    }

    public void setCTime(long cTime) {
        this.cTime = cTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
