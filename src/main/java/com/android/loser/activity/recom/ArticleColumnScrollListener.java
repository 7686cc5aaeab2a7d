/*
 * Fades in the activity's top bar as its list scrolls the header away, and shows the title only
 * once the bar is fully opaque; it does nothing while headerView is null.
 */
package com.android.loser.activity.recom;

import android.view.View;
import android.widget.AbsListView;

import com.sydefen.framework.util.AppUtil;

class ArticleColumnScrollListener implements AbsListView.OnScrollListener {

    final ArticleColumnDetailActivity activity;

    ArticleColumnScrollListener(ArticleColumnDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        if (activity.headerView != null) {
            // 计算拉动距离
            float y2 = activity.headerView.getHeight() - AppUtil.dp2px(50.0F);
            float y1 = -activity.headerView.getTop();

            // Alpha is the scrolled distance over the header height less 50dp. For example, y2 =
            // 200 px with a header top of -100 px gives 127. A header with no parent gives 255.
            int alphaInt = activity.headerView.getParent() == null ? 255
                    : (int) (255 * (y1 / y2));

            activity.topLayout.getBackground().setAlpha(alphaInt > 255 ? 255 : alphaInt);

            if (alphaInt >= 255) {
                activity.titleView.setVisibility(View.VISIBLE);
            } else {
                activity.titleView.setVisibility(View.INVISIBLE);
            }
        }
    }
}
