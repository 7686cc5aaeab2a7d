/*
 * Handles the server reply to a Weibo login. Success parses userInfo into a UserBean and passes
 * it, with the Weibo user id, to returnResult.
 */
package com.android.loser.activity.me;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.UserBean;
import com.android.loser.callback.ResultCallback;

class SinaLoginCallback implements ResultCallback {
        final SinaWeiBoLoginActivity activity;
        /**
         * The Weibo user id given at construction, returned alongside the server's user.
         */
        final String userId;
        SinaLoginCallback(SinaWeiBoLoginActivity activity, String userId) {
            this.activity = activity;
            this.userId = userId;
        }
        @Override
        public void onSuccess(RequestResult result) {
            String json = result.getJson();
            JSONObject jo = JSON.parseObject(json);
            String userJson = jo.getString("userInfo");
            UserBean user = JSON.parseObject(userJson, UserBean.class);
            // Missing userInfo gives a null user and is handled like a failed request, ending with
            // finishWithResult.
            if (user == null) {
                activity.finishWithResult();
            } else {
                activity.returnResult(user, userId);
            }
        }
        @Override
        public void onFailure(RequestResult result) {
            activity.finishWithResult();
        }
    }
