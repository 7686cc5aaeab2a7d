package com.android.loser.view.pull;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;

/**
 * Load-more container around a ListView (its only child). A scroll to the end asks the
 * LoadMoreHandler for the next page; loadMoreFinish(empty, hasMore) reports the page's result.
 */
public class PtbMoreListFrameLayout extends LoadMoreListViewContainer {

    public PtbMoreListFrameLayout(Context context) {
        super(context);
    }

    public PtbMoreListFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Adds the library's default footer (its method is named useDefaultHeader, though the view it
     * adds is a footer).
     */
    public void useDefaultFooter() {
        useDefaultHeader();
    }
}
