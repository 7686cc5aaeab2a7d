package com.android.loser.activity.search;

import com.alibaba.fastjson.JSON;
import com.android.loser.callback.ResultCallback;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.search.SearchHolder;

/**
 * Answer of one page of SearchMoreActivity's search: the weixin and weibo results go to the list;
 * a failure only clears the loading view and keeps what is shown.
 */
class SearchResponseCallback implements ResultCallback {

    final SearchMoreActivity activity;

    SearchResponseCallback(SearchMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(RequestResult result) {
        SearchHolder holder = JSON.parseObject(result.getJson(), SearchHolder.class);
        activity.onSearchResult(holder == null ? new SearchHolder() : holder);
    }

    @Override
    public void onFailure(RequestResult result) {
        activity.showContent();
    }
}
