/*
 * Parses the hot-article answer's "list" field into WeixinArticle objects and passes them to the
 * fragment through callOnArticlesLoaded. A failed request closes the loading overlay and shows the
 * fragment's empty state.
 */
package com.android.loser.fragment.media;

import com.alibaba.fastjson.JSON;
import com.android.loser.callback.ResultCallback;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.media.WeixinArticle;

import java.util.List;

/**
 * Answer to media/hotarticles (type 1) for WeixinArticleTopFragment: the page in "list".
 */
class WeixinArticleCallback implements ResultCallback {
    final WeixinArticleTopFragment owner;

    WeixinArticleCallback(WeixinArticleTopFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(RequestResult result) {
        // The articles are nested under the "list" key, so the body is parsed as an object and
        // that value is parsed again as an array.
        List<WeixinArticle> list = JSON.parseArray(JSON.parseObject(result.getJson()).getString("list"), WeixinArticle.class);
        WeixinArticleTopFragment.callOnArticlesLoaded(owner, list);
    }

    @Override
    public void onFailure(RequestResult result) {
        owner.hideLayout(owner.rootLayout);
        owner.onLoadEmpty();
    }
}
