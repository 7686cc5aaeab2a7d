/*
 * Builds the swipe menu for each tag row of TagManagerActivity with one red delete item that is
 * styled in code; TagMenuItemClickListener handles taps on it.
 */
package com.android.loser.activity.me;

import com.android.loser.view.swipe.SwipeMenu;
import com.android.loser.view.swipe.SwipeMenuCreator;
import com.android.loser.view.swipe.SwipeMenuItem;
import com.shvnya.ptb.R;
import com.sydefen.framework.util.AppUtil;

/**
 * One "删除" item behind each tag row.
 */
class TagMenuCreator implements SwipeMenuCreator {

    final TagManagerActivity activity;

    TagMenuCreator(TagManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void create(SwipeMenu menu) {
        SwipeMenuItem deleteItem = new SwipeMenuItem(activity.context);
        deleteItem.setBackgroundColorRes(R.color.red_ff001f);
        // The width goes through AppUtil.dp2px from 70.0 rather than being given directly.
        deleteItem.setWidth(AppUtil.dp2px(70.0F));
        deleteItem.setTitleSize(15);
        deleteItem.setTitle("删除");
        // 0xFFFFFFFF is an ARGB color int for opaque white.
        deleteItem.setTitleColor(0xFFFFFFFF);
        menu.addMenuItem(deleteItem);
    }
}
