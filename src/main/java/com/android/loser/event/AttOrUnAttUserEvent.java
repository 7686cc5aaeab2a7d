/*
 * Serializable payload pairing an int flag att with a UserFriendBean; the constructor sets both,
 * and setters can replace either one later.
 */
package com.android.loser.event;

import com.android.loser.domain.me.UserFriendBean;

import java.io.Serializable;

/**
 * 添加取消关注用户
 */
public class AttOrUnAttUserEvent implements Serializable {


    private int att;
    private UserFriendBean userBean;

    public AttOrUnAttUserEvent(int att, UserFriendBean userBean) {
        this.userBean = userBean;
        this.att = att;
    }

    public int getAtt() {
        return att;
    }

    public UserFriendBean getUserBean() {
        return userBean;
    }

    public void setAtt(int att) {
        this.att = att;
    }

    public void setUserBean(UserFriendBean userBean) {
        this.userBean = userBean;
    }
}
