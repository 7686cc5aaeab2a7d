/*
 * Resolves user profiles by id through a process-wide in-memory map backed by UserDao. A lookup
 * tries the map, then the database, then builds a placeholder; putUser writes the database before
 * the map.
 */
package com.android.loser.action.chat;

import android.text.TextUtils;

import com.android.loser.UserManager;
import com.android.loser.domain.UserBean;
import com.android.loser.util.ImUtils;

import java.util.HashMap;
import java.util.Map;

public class UserCache {
    private static UserCache instance;

    private Map<String, UserBean> userMap = new HashMap<String, UserBean>();


    private UserCache() {

    }

    public static UserCache getInstance() {
        if (instance == null) {
            instance = new UserCache();
        }
        return instance;
    }

    public UserBean getUser(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        UserBean userBean = userMap.get(userId);
        // On a miss the result, even a placeholder, is stored in the map, so the database is read
        // at most once per id in a process.
        if (userBean == null) {
            /*从数据库查询*/
            userBean = UserDao.getInstance().queryUser(userId);
            // The placeholder uses the id as its nickname and is kept only in memory, never saved
            // to the database.
            if (userBean == null) {
                userBean = new UserBean();
                userBean.setUserId(userId);
                userBean.setNickName(userId);
            }
            userMap.put(userId, userBean);
        }
        // This runs on every call and changes the cached bean itself, so the id from
        // ImUtils.getServiceUserId() always shows the fixed name.
        if (ImUtils.getServiceUserId().equals(userId)) {
            userBean.setNickName("客服小蜜");
        }
        return userBean;
    }

    public void putUser(String userId, UserBean userBean) {
        UserDao.getInstance().saveUser(userBean);
        userMap.put(userId, userBean);
    }

    public UserBean getCurrentUser() {
        return UserManager.getInstance().getUser();
    }

}
