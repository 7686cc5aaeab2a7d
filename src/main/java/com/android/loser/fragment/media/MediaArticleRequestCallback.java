/*
 * Handles the article request's result for MediaArticleListFragment, and each outcome first hides
 * the loading layer on rootLayout.
 */
package com.android.loser.fragment.media;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.loser.callback.ResultCallback;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.media.PtbMediaArticle;

import java.util.List;

class MediaArticleRequestCallback implements    ResultCallback{
    final MediaArticleListFragment fragment;

    MediaArticleRequestCallback(MediaArticleListFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onSuccess(RequestResult result) {
        fragment.hideLayout(fragment.rootLayout);
        JSONObject object = JSON.parseObject(result.getJson());
        // The JSON body must be an object whose "list" field holds an array, which is parsed into
        // PtbMediaArticle items.
        List<PtbMediaArticle> contentList = JSON.parseArray(object.getString("list"), PtbMediaArticle.class);
        fragment.onArticlesLoaded(contentList);
    }

    @Override
    public void onFailure(RequestResult result) {
        fragment.hideLayout(fragment.rootLayout);
        // Unlike the collect-article callback, failure passes the result on to onLoadFailed.
        fragment.onLoadFailed(result);
    }
}
