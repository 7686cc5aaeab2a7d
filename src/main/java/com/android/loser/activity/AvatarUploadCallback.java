/*
 * Handles the avatar upload response for MyActivity. On success and on failure it first removes
 * the overlays on rootLayout, then reports the outcome with a toast or with the activity's
 * request-error display.
 */
package com.android.loser.activity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.android.loser.UserManager;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.UserBean;
import com.android.loser.callback.ResultCallback;

class AvatarUploadCallback implements ResultCallback {

    final MyActivity activity;

    AvatarUploadCallback(MyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        JSONObject json = JSONObject.parseObject(result.getJson());
        String avatarUrl = json.getString("url");
        // A success status alone is not enough: the response must carry a non-empty "url",
        // otherwise the upload is reported as failed.
        if (TextUtils.isEmpty(avatarUrl)) {
            activity.showToast("上传失败");
        } else {
            activity.showToast("上传成功");
            UserBean user = UserManager.getInstance().getUser();
            user.setHeadImg(avatarUrl);
            UserManager.getInstance().saveUser(user);
            // Message 1 reaches the activity's handler after 1000 ms, and by then the saved user
            // already holds the new avatar URL.
            activity.handler.sendEmptyMessageDelayed(1, 1000);
        }
    }

    @Override
    public void onFailure(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        activity.showRequestError(result);
    }
}
