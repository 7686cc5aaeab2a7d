/*
 * Feeds seller results into SellerTopActivity. On success it reads the soldList array from the
 * response JSON as MediaUserBean objects, ends the pull-to-refresh and clears the overlays. It
 * then appends the users, or shows the empty state when no list came back. Failure ends the
 * refresh and shows that same empty state rather than an error view.
 */
package com.android.loser.activity.recom;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.media.MediaUserBean;
import com.android.loser.callback.ResultCallback;

import java.util.List;

class SellerDataCallback implements ResultCallback {
    final SellerTopActivity activity;

    SellerDataCallback(SellerTopActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(RequestResult result) {
        JSONObject jsonObj = JSON.parseObject(result.getJson());
        List<MediaUserBean> mediaUsers = JSON.parseArray(jsonObj.getString("soldList"), MediaUserBean.class);
        activity.refreshLayout.refreshComplete();
        activity.removeOverlays(activity.rootLayout);

        if (mediaUsers == null) {
            activity.showEmptyState();
        } else {
            activity.appendUsers(mediaUsers);
        }
    }

    @Override
    public void onFailure(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        activity.refreshLayout.refreshComplete();
        activity.showEmptyState();
    }
}
