/*
 * Lets pull-to-refresh on AllCollectArticleFragment start only when its list is at the top, and
 * then reloads articles from the first page.
 */
package com.android.loser.fragment.media;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class CollectArticleRefreshListener implements PtrHandler{
    final AllCollectArticleFragment fragment;
    
    CollectArticleRefreshListener(AllCollectArticleFragment fragment){
        this.fragment = fragment;
    }
    
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // listView is null until the fragment builds it, and refresh is refused until then.
        return fragment.listView == null ? false : PtrDefaultHandler.checkContentCanBePulledDown(frame,fragment.listView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
      fragment.offset = 0;
      fragment.requestArticles(false);
    }

}
