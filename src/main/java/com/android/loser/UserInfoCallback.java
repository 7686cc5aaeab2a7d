/*
 * Parses the "userInfo" object of a successful response into a UserBean, saves it through
 * UserManager and updates the chat nickname on a background thread. Failures do nothing.
 */
package com.android.loser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.UserBean;
import com.android.loser.callback.ResultCallback;

class UserInfoCallback implements ResultCallback {
    final TabMainActivity activity;

    UserInfoCallback(TabMainActivity tabMainActivity) {
        this.activity = tabMainActivity;
    }

    @Override
    public void onSuccess(RequestResult requestResult) {
        JSONObject parseObject = JSON.parseObject(requestResult.getJson());
        // A missing "userInfo" key gives a null string and so a null bean, which skips both the
        // nickname update and the save.
        UserBean userBean = JSON.parseObject(parseObject.getString("userInfo"), UserBean.class);
        if (userBean != null) {
            // The thread is not awaited, so saveUser may finish before the nickname reaches the
            // chat client.
            new Thread(new NickUpdateTask(this, userBean)).start();
            UserManager.getInstance().saveUser(userBean);
        }
    }

    @Override
    public void onFailure(RequestResult requestResult) {
    }
}
