/*
 * Builds the extra payload attached to a chat message: a custom type code, title, content, image,
 * the sender's nickname and head image, and an EMShareParams with the shared item's details.
 * createBasicExtras starts a payload that is prefilled with the current user from UserCache, and
 * callers then set the type and the share fields. clone makes a shallow copy, so the copy and the
 * original share one EMShareParams instance.
 */
package com.android.loser.domain.me;

import com.android.loser.action.chat.UserCache;
import com.android.loser.domain.UserBean;

import java.io.Serializable;

/**
 * Cloneable is what lets super.clone() in clone succeed instead of throwing
 * CloneNotSupportedException.
 */
public class EMMessageExtras implements Serializable, Cloneable {

    /**
     * A public field outside the getter and setter pairs; it is not transient, so it is serialized
     * with the payload.
     */
    public boolean isLocal = false;
    
    /**
     * Codes meant for customType; 6 and 7 extend the list in the comment below, which stops at 5,
     * and nothing checks that customType holds one of them.
     */
    public static final int custom_type_media = 1;

    public static final int custom_type_medias = 2;

    public static final int custom_type_article = 3;

    public static final int custom_type_group_media = 4;

    public static final int custom_type_group_article = 5;
    
    public static final int custom_type_media_buy = 6;

    public static final int custom_type_order = 7;
    /**
     * 分享类型
     * 1 个人媒体
     * 2 个人媒体集合
     * 3 个人文章
     * 4 团队媒体
     * 5 团队文章
     */

    private int customType;

    private String title;
    private String content;
    private String image;
    private String headImg;
    private String nickName;
    private EMShareParams extras;

    /**
     * The result is returned even when no current user is cached; nickName and headImg then stay
     * null, while the return value itself is never null.
     */
    public static EMMessageExtras createBasicExtras(){
        EMMessageExtras result = new EMMessageExtras();
        UserBean userBean = UserCache.getInstance().getCurrentUser();
        if (userBean != null){
            result.setNickName(userBean.getNickName());
            result.setHeadImg(userBean.getHeadImg());
        }
        return result;
    }

    public EMShareParams getExtras() {
        return extras;
    }

    public void setExtras(EMShareParams extras) {
        this.extras = extras;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }


    public int getCustomType() {
        return customType;
    }

    public void setCustomType(int customType) {
        this.customType = customType;
    }

    /**
     * Copies fields one by one: the Strings are immutable, but extras stays the same EMShareParams
     * object, so editing it through the copy also edits the original.
     */
    @Override
    public Object clone() {
        EMMessageExtras o = null;
        try {
            o = (EMMessageExtras) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }
}
