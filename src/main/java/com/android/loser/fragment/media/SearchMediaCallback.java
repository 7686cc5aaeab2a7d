package com.android.loser.fragment.media;

import com.alibaba.fastjson.JSON;
import com.android.loser.callback.ResultCallback;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.search.SearchHolder;

/**
 * Answer of a page of AddMediaSearchFragment's search: the inline loading gives way to the list,
 * which takes the page; a failure shows the error view.
 */
class SearchMediaCallback implements ResultCallback {

    final AddMediaSearchFragment fragment;

    SearchMediaCallback(AddMediaSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(RequestResult result) {
        fragment.hideLayout(fragment.rootLayout);
        SearchHolder holder = JSON.parseObject(result.getJson(), SearchHolder.class);
        AddMediaSearchFragment.deliverSearchResult(fragment, holder == null ? new SearchHolder() : holder);
    }

    @Override
    public void onFailure(RequestResult result) {
        fragment.hideLayout(fragment.rootLayout);
        fragment.showSearchResultView();
    }
}
