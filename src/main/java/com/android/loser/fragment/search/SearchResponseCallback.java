/*
 * Turns the home search response into the result fragment's three holders and redraws the
 * fragment. On success it calls removeLayout on the root layout and parses the JSON array. For
 * each element it fills the holder chosen by mediaType (1 weixin, 2 weibo, 3 live) from the
 * element's mediaListInfo string, then showResults rebuilds the list. A missing or empty array and
 * a failed request both end in the network error view.
 */
package com.android.loser.fragment.search;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.search.SearchMediaHolder;
import com.android.loser.callback.ResultCallback;

class SearchResponseCallback implements ResultCallback {
    final SearchAllPlatformMediaResultFragment fragment;

    SearchResponseCallback(SearchAllPlatformMediaResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(RequestResult result) {
        fragment.removeLayout(fragment.rootLayout);
        JSONArray jsonArray = JSON.parseArray(result.getJson());
        // An empty array is shown as a network error; the empty-search view comes from showResults
        // only when entries exist but every list is empty.
        if (jsonArray != null && jsonArray.size() != 0) {
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // Entries with any other mediaType are skipped, and a repeated type overwrites the
                // holder parsed before it.
                if (jsonObject.getIntValue("mediaType") == 1) {
                    fragment.weixinHolder = JSON.parseObject(jsonObject.getString
                            ("mediaListInfo"), SearchMediaHolder.class);
                } else if (jsonObject.getIntValue("mediaType") == 2) {
                    fragment.weiboHolder = JSON.parseObject(jsonObject.getString
                            ("mediaListInfo"), SearchMediaHolder.class);
                } else if (jsonObject.getIntValue("mediaType") == 3) {
                    fragment.liveHolder = JSON.parseObject(jsonObject.getString
                            ("mediaListInfo"), SearchMediaHolder.class);
                }
            }
            fragment.showResults();
        } else {
            fragment.showNetError(fragment.rootLayout);
        }
    }

    @Override
    public void onFailure(RequestResult result) {
        // Hides the root layout's state before showing the error on it.
        fragment.hideLayout(fragment.rootLayout);
        fragment.showNetError(fragment.rootLayout);
    }

}
