/*
 * Holds one group's data as a Serializable bean: identity, display fields, counts, share data and
 * timestamps, which callers fill through setters and read back through getters. isSelect is a
 * local flag with no link to the other fields, so a list screen can toggle it per item. isShelf is
 * the only method with logic. It compares the owner stored in userInfo with the user held by the
 * UserManager singleton, so its answer depends on login state at the moment of the call, not when
 * the bean was filled.
 */
package com.android.loser.domain.group;

import android.text.TextUtils;

import com.android.loser.UserManager;
import com.android.loser.domain.UserBean;

import java.io.Serializable;

/**
 * Java serialization writes every non-transient field, so a non-null userInfo can only be
 * serialized if UserBean is serializable too.
 */
public class MediaGroupBean implements Serializable{

    private String id;
    private String img;
    private int mediaNum;
    private String name;
    private String remark;
    private int state;
    /**
     * The owner that isShelf compares against; a null owner makes isShelf return false.
     */
    private UserBean userInfo;
    /**
     * Article group figures: Weibo and Weixin article counts, followers, who shared the group and
     * when (shareName, shareTime), isFocus 1 when the user follows it, isGPub the group's
     * permission and gType its kind (1 article group, else media group).
     */
    private int wbNum;
    private int wxNum;
    private int followNum;
    private String shareName;
    private long shareTime;
    private int isFocus;
    private int isGPub;
    private int gType;

    /**
     * UI selection state, false for a new instance, and not transient, so it is serialized along
     * with the data fields.
     */
    private boolean isSelect;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * 创建时间
     */
    private long cTime;

    /**
     * 更新时间
     */
    private long uTime;

    public long getcTime() {
        return cTime;
    }

    public void setcTime(long cTime) {
        this.cTime = cTime;
    }

    public long getuTime() {
        return uTime;
    }

    public void setuTime(long uTime) {
        this.uTime = uTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setMediaNum(int mediaNum) {
        this.mediaNum = mediaNum;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setUserInfo(UserBean userInfo) {
        this.userInfo = userInfo;
    }

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public int getMediaNum() {
        return mediaNum;
    }

    public String getName() {
        return name;
    }

    public String getRemark() {
        return remark;
    }

    public int getState() {
        return state;
    }

    public UserBean getUserInfo() {
        return userInfo;
    }

    public int getWbNum() {
        return wbNum;
    }

    public void setWbNum(int wbNum) {
        this.wbNum = wbNum;
    }

    public int getWxNum() {
        return wxNum;
    }

    public void setWxNum(int wxNum) {
        this.wxNum = wxNum;
    }

    public int getFollowNum() {
        return followNum;
    }

    public void setFollowNum(int followNum) {
        this.followNum = followNum;
    }

    public String getShareName() {
        return shareName;
    }

    public void setShareName(String shareName) {
        this.shareName = shareName;
    }

    public long getShareTime() {
        return shareTime;
    }

    public void setShareTime(long shareTime) {
        this.shareTime = shareTime;
    }

    public int getIsFocus() {
        return isFocus;
    }

    public void setIsFocus(int isFocus) {
        this.isFocus = isFocus;
    }

    public int getIsGPub() {
        return isGPub;
    }

    public void setIsGPub(int isGPub) {
        this.isGPub = isGPub;
    }

    public int getGType() {
        return gType;
    }

    public void setGType(int gType) {
        this.gType = gType;
    }

    /**
     * 根据返回的当前媒体归属用户信息，判断当前媒体是否为用户自己的媒体
     * @return 当前媒体是否是用户的（false：用户可能未登录或者媒体不是用户的）
     */
    public boolean isShelf(){
        // Login state is read on every call, so the same bean can answer differently before and
        // after a login or logout.
        UserManager manager = UserManager.getInstance();
        boolean isShelf = false;
        if(manager.isLoggedIn()){
            UserBean currentUser = manager.getUser();
            UserBean owner = getUserInfo();
            // Both users must be present; a missing owner or current user leaves the result false
            // instead of throwing.
            if(owner != null && currentUser != null){
                // Empty or null ids are rejected before equals, so two users that both lack an id
                // are never treated as the same owner.
                if(!TextUtils.isEmpty(owner.getUserId())
                        && !TextUtils.isEmpty(currentUser.getUserId())){
                    // Exact, case-sensitive string match: owner id "42" against current id "42"
                    // gives true, and "42" against "7" gives false.
                    if(owner.getUserId().equals(currentUser.getUserId())){
                        isShelf = true;
                    }
                }
            }
        }
        return isShelf;
    }
}
