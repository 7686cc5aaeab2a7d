package com.android.loser.activity.recom;

import android.view.View;
import android.widget.AbsListView;

import com.sydefen.framework.util.AppUtil;

class MediaColumnScrollListener implements AbsListView.OnScrollListener {
    final MediaColumnDetailActivity activity;

    MediaColumnScrollListener(MediaColumnDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        if (activity.headerView != null) {
            // Fade range is the header height minus 50dp. E.g. a 300px header with dp2px(50)=150
            // gives a 150px range.
            float headerH = activity.headerView.getHeight() - AppUtil.dp2px(50.0F);
            // Alpha rises as the header scrolls up; with a 150px range, top -75 gives alpha 127.
            // A header that has left the list counts as fully scrolled away.
            int alpha = activity.headerView.getParent() == null ? 255
                    : (int) (-activity.headerView.getTop() / headerH * 255);
            activity.topLayout.getBackground().setAlpha(alpha > 255 ? 255 : alpha);

            // The title shows only once the top bar is fully opaque.
            if (alpha >= 255) {
                activity.titleView.setVisibility(View.VISIBLE);
            } else {
                activity.titleView.setVisibility(View.INVISIBLE);
            }
        }
    }
}
