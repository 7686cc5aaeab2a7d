/*
 * Handles the reply to a follow request on a personal homepage. It clears overlays, shows a toast
 * and pushes the new follow state into the activity through updateFollowFlag.
 */
package com.android.loser.activity.me;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.loser.domain.RequestResult;
import com.android.loser.callback.ResultCallback;

class FollowCallback implements ResultCallback {
        final PersonalHomepageActivity activity;

        FollowCallback(PersonalHomepageActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(RequestResult result) {
            activity.removeOverlays(activity.rootLayout);
            // The server's message is replaced, so the toast shows the fixed follow-success text
            // whatever the reply said.
            result.setMessage("关注成功");
            activity.showToast(result.getMessage());
            String json = result.getJson();
            JSONObject jo = JSON.parseObject(json);
            // getIntValue yields 0 when followflag is absent, so a reply without it passes flag 0
            // to the activity.
            int followFlag = jo.getIntValue("followflag");
            activity.updateFollowFlag(1, followFlag);
        }
        @Override
        public void onFailure(RequestResult result) {
            activity.removeOverlays(activity.rootLayout);
            int code = result.getCode();
            // Code 1001 takes the success path with flag 1 instead of showing the server's error
            // message.
            if (code == 1001) {// 返回码1001也按关注成功处理
                result.setMessage("关注成功");
                activity.showToast(result.getMessage());
                activity.updateFollowFlag(1, 1);
            } else {
                activity.showRequestError(result);
            }
        }
    }
