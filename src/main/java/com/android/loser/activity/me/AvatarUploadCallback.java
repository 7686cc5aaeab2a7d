/*
 * Handles the avatar upload response for EditInfoActivity by reading the "url" field from the JSON
 * body. A missing or empty url counts as a failure and only shows a toast. Otherwise the url
 * becomes the head image of the stored user and of activity.user, and a delayed handler message
 * follows.
 */
package com.android.loser.activity.me;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.loser.UserManager;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.UserBean;
import com.android.loser.callback.ResultCallback;

class AvatarUploadCallback implements ResultCallback {
    final EditInfoActivity activity;

    AvatarUploadCallback(EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        JSONObject jo = JSON.parseObject(result.getJson());
        String path = jo.getString("url");
        // A null url and an empty url both take this failure branch.
        if (TextUtils.isEmpty(path)) {
            activity.showToast("上传失败");
        } else {
            activity.showToast("上传成功");
            // The user held by UserManager is updated and saved, while activity.user is updated
            // separately on the next lines.
            UserBean thisUser = UserManager.getInstance().getUser();
            thisUser.setHeadImg(path);
            activity.user.setHeadImg(path);
            UserManager.getInstance().saveUser(thisUser);
            // Message 1 is posted 1000 ms after the success toast.
            activity.handler.sendEmptyMessageDelayed(1, 1000);
        }
    }

    @Override
    public void onFailure(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        activity.showRequestError(result);
    }
}
