/*
 * Handles the article request's result for AllCollectArticleFragment. Both outcomes first hide the
 * loading layer on rootLayout; success then parses the article list and passes it on, and failure
 * only ends the load.
 */
package com.android.loser.fragment.media;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.loser.callback.ResultCallback;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.media.PtbMediaArticle;

import java.util.List;

class CollectArticleRequestCallback implements  ResultCallback{
       final AllCollectArticleFragment fragment;
       CollectArticleRequestCallback(AllCollectArticleFragment fragment){
           this.fragment = fragment;
       }
        @Override
        public void onSuccess(RequestResult result) {
            fragment.hideLayout(fragment.rootLayout);
            JSONObject object = JSON.parseObject(result.getJson());
            // The JSON body must be an object whose "list" field holds an article array.
            List<PtbMediaArticle> contentList = JSON.parseArray(object.getString("list"), PtbMediaArticle.class);
            fragment.onArticlesLoaded(contentList);
        }

        @Override
        public void onFailure(RequestResult result) {
            fragment.hideLayout(fragment.rootLayout);
            fragment.finishLoad();
        }

}
