/*
 * Saves the "userInfo" object of a successful response as the current user, then refreshes
 * whichever activity built the callback: MyActivity or ThreeActivity.
 */
package com.android.loser.activity;

import com.alibaba.fastjson.JSONObject;
import com.android.loser.UserManager;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.UserBean;
import com.android.loser.callback.ResultCallback;

class UserInfoCallback implements ResultCallback {

    final MyActivity activity;
    final ThreeActivity threeActivity;

    /**
     * Exactly one of the two activity fields is non-null, and which one depends on the constructor
     * used.
     */
    UserInfoCallback(MyActivity activity) {
        this.activity = activity;
        this.threeActivity = null;
    }

    UserInfoCallback(ThreeActivity activity) {
        this.activity = null;
        this.threeActivity = activity;
    }

    @Override
    public void onSuccess(RequestResult result) {
        JSONObject json = JSONObject.parseObject(result.getJson());
        UserBean userBean = JSONObject.parseObject(json.getString("userInfo"), UserBean.class);
        // If userInfo is missing or parses to null, nothing is saved or refreshed. Failures are
        // ignored as well.
        if (userBean != null) {
            UserManager.getInstance().saveUser(userBean);
            if (activity != null) {
                activity.refreshView();
            } else {
                threeActivity.refreshPanels();
            }

        }
    }

    @Override
    public void onFailure(RequestResult result) {

    }
}
