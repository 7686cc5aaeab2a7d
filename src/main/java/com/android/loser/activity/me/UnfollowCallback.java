/*
 * Handles the unfollow reply on a personal homepage. Success shows a fixed unfollow toast and
 * passes 0 plus the server's followflag to updateFollowFlag. Failure shows the request error.
 */
package com.android.loser.activity.me;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.loser.domain.RequestResult;
import com.android.loser.callback.ResultCallback;

class UnfollowCallback implements ResultCallback {
        final PersonalHomepageActivity activity;
        UnfollowCallback(PersonalHomepageActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(RequestResult result) {
            activity.removeOverlays(activity.rootLayout);
            result.setMessage("取消关注成功");
            activity.showToast(result.getMessage());
            String json = result.getJson();
            JSONObject jo = JSON.parseObject(json);
            // A missing followflag reads as 0.
            int followFlag = jo.getIntValue("followflag");
            activity.updateFollowFlag(0, followFlag);
        }
        @Override
        public void onFailure(RequestResult result) {
            // No error code is turned into a success here, unlike the follow reply.
            activity.removeOverlays(activity.rootLayout);
            activity.showRequestError(result);
        }
    }
