package com.android.loser.activity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.android.loser.UserManager;
import com.android.loser.callback.ResultCallback;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.UserBean;

/**
 * Answer of the new avatar of ThreeActivity: the saved user takes its url and the panel shows it.
 */
class UploadPortraitCallback implements ResultCallback {

    final ThreeActivity activity;

    UploadPortraitCallback(ThreeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        JSONObject json = JSONObject.parseObject(result.getJson());
        String avatarUrl = json == null ? null : json.getString("url");
        // A missing url counts as a failed upload even though the request itself succeeded.
        if (TextUtils.isEmpty(avatarUrl)) {
            activity.showToast("上传失败");
        } else {
            activity.showToast("上传成功");
            UserBean user = UserManager.getInstance().getUser();
            user.setHeadImg(avatarUrl);
            UserManager.getInstance().saveUser(user);
            activity.refreshPanels();
        }
    }

    @Override
    public void onFailure(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        activity.showRequestError(result);
    }
}
