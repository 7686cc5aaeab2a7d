/*
 * Applies a single-platform search response. It first removes the error and overlay views. It then
 * shows the media holder parsed from mediaListInfo, hides the empty view, or shows the empty-media
 * icon and message, depending on what the response contains.
 */
package com.android.loser.activity.search;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.search.SearchMediaHolder;
import com.android.loser.callback.ResultCallback;
import com.shvnya.ptb.R;

class SearchSinglePlatformRequestCallback implements ResultCallback {

    final SearchSinglePlatformMediaActivity activity;

    SearchSinglePlatformRequestCallback(SearchSinglePlatformMediaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(RequestResult mRequestResult) {
        activity.removeErrorView(activity.rootLayout);
        activity.removeOverlays(activity.rootLayout);
        JSONObject listObj = JSON.parseObject(mRequestResult.getJson());
        // A body that does not parse to an object only hides the empty view.
        if (listObj == null) {
            activity.hideEmptyView();
            return;
        }
        // A reply whose mediaType differs from the screen's current searchType is ignored, so
        // results for another type never fill this list.
        if (listObj.getIntValue("mediaType") != activity.searchType) {
            activity.hideEmptyView();
            return;
        }
        SearchMediaHolder holder = JSON.parseObject(listObj.getString("mediaListInfo"), SearchMediaHolder.class);
        // A null holder, for example when mediaListInfo is absent, shows the empty-media icon and
        // message instead of results.
        if (holder == null) {
            activity.showErrorWithIcon(activity.rootLayout, R.mipmap.icon_empty_media_list,
                    R.string.add_search_media_empty, 0);
            return;
        }
        activity.showResults(holder);
    }

    @Override
    public void onFailure(RequestResult mRequestResult) {
        activity.removeOverlays(activity.rootLayout);
        activity.hideEmptyView();
    }

}
