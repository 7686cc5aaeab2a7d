/*
 * Loads the seller and product info for MediaBuyDetailActivity. Overlays and any earlier error
 * view are cleared, and the "list" array of the reply is parsed into MediaSellerListBean objects.
 * The first of them is stored as sellerListBean and drawn by showProductInfo. An empty list, a
 * parse exception or a failed request shows the network or server error view on rootLayout.
 */
package com.android.loser.activity.media;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.loser.callback.ResultCallback;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.media.MediaSellerListBean;

import java.util.List;

class MediaBuyDetailCallback implements ResultCallback {
    final MediaBuyDetailActivity activity;

    MediaBuyDetailCallback(MediaBuyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        // Clearing the old error view lets a later successful load replace an earlier error
        // screen.
        activity.removeErrorView(activity.rootLayout);
        try {
            JSONObject jsonObj = JSONObject.parseObject(result.getJson());
            String listStr = jsonObj.getString("list");
            List<MediaSellerListBean> list = JSON.parseArray(listStr,
                    MediaSellerListBean.class);
            if (list != null && list.size() > 0) {
                // showProductInfo reads sellerListBean, so the field is set before the call.
                activity.sellerListBean = list.get(0);
                activity.showProductInfo();
            } else {
                // 数据异常
                activity.showNetOrServerError(activity.rootLayout);
            }
        } catch (Exception e) {
            activity.showNetOrServerError(activity.rootLayout);
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        activity.showNetOrServerError(activity.rootLayout);
    }
}
