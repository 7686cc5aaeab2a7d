/*
 * A SwipeMenuCreator that adds one item to each menu it creates, titled with the label given at
 * construction. Each helper passes its own label.
 */
package com.android.loser.helper;

import android.content.Context;
import android.graphics.Color;

import com.android.loser.view.swipe.SwipeMenu;
import com.android.loser.view.swipe.SwipeMenuCreator;
import com.android.loser.view.swipe.SwipeMenuItem;
import com.sydefen.framework.util.AppUtil;
import com.shvnya.ptb.R;

/**
 * The swipe menu of the helpers' lists: one red item, 70dp wide, with a white title.
 */
class OneItemMenuCreator implements SwipeMenuCreator {

    /**
     * Kept for the creator's lifetime. create runs once per menu and builds a fresh item each time
     * from this context and title.
     */
    private final Context context;
    private final String title;

    OneItemMenuCreator(Context context, String title) {
        this.context = context;
        this.title = title;
    }

    @Override
    public void create(SwipeMenu menu) {
        SwipeMenuItem item = new SwipeMenuItem(context);
        item.setBackgroundColorRes(R.color.red_ff001f);
        // dp2px turns the width into pixels, so the item has the same physical width on any screen
        // density.
        item.setWidth(AppUtil.dp2px(70.0F));
        item.setTitleSize(15);
        item.setTitle(title);
        item.setTitleColor(Color.WHITE);
        menu.addMenuItem(item);
    }
}
