/*
 * Applies the response of a bind-media search to the screen. On success it removes the error and
 * overlay views, then parses the response's list field into products and shows them, or shows the
 * empty state. On failure it only removes the overlay and shows the empty state.
 */
package com.android.loser.activity.search;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.media.ProductInfoBean;
import com.android.loser.callback.ResultCallback;

import java.util.List;

class SearchBindRequestCallback implements ResultCallback {

    final SearchBindMediaActivity activity;

    SearchBindRequestCallback(SearchBindMediaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(RequestResult mRequestResult) {
        activity.removeErrorView(activity.rootLayout);
        activity.removeOverlays(activity.rootLayout);
        JSONObject listObj = JSON.parseObject(mRequestResult.getJson());

        String str = listObj.getString("list");
        List<ProductInfoBean> datas = JSON.parseArray(str, ProductInfoBean.class);

        // A null array goes to the empty state; any non-null list, even an empty one, goes to
        // showResults.
        if (datas == null) {
            activity.refreshEmptyState();
        } else {
            activity.showResults(datas);
        }
    }

    @Override
    public void onFailure(RequestResult mRequestResult) {
        activity.removeOverlays(activity.rootLayout);
        activity.refreshEmptyState();
    }

}
