package com.android.loser.activity;

import com.alibaba.fastjson.JSONObject;
import com.android.loser.UserManager;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.UserBean;
import com.android.loser.callback.ResultCallback;

class UserInfoCallback implements ResultCallback {

    final MyActivity activity;

    UserInfoCallback(MyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(RequestResult result) {
        JSONObject json = JSONObject.parseObject(result.getJson());
        UserBean userBean = JSONObject.parseObject(json.getString("userInfo"), UserBean.class);
        // Only a parsed user is stored and shown; a missing or empty "userInfo" leaves the cached
        // user and the view unchanged.
        if (userBean != null) {
            UserManager.getInstance().saveUser(userBean);
            activity.refreshView();
        }
    }

    @Override
    public void onFailure(RequestResult result) {

    }
}
