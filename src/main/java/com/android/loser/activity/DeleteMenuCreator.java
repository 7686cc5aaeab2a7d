/*
 * Builds the one swipe-menu item for MessagesActivity's conversation list and adds it to each menu
 * it is given: a 70 dp wide red "删除" (delete) button with size-15 title text.
 */
package com.android.loser.activity;

import com.android.loser.view.swipe.SwipeMenu;
import com.android.loser.view.swipe.SwipeMenuCreator;
import com.android.loser.view.swipe.SwipeMenuItem;
import com.sydefen.framework.util.AppUtil;
import com.shvnya.ptb.R;

class DeleteMenuCreator implements SwipeMenuCreator {

    final MessagesActivity activity;

    DeleteMenuCreator(MessagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void create(SwipeMenu menu) {
        SwipeMenuItem deleteItem = new SwipeMenuItem(activity.context);
        deleteItem.setBackgroundColorRes(R.color.red_ff001f);
        deleteItem.setWidth(AppUtil.dp2px(70.0F));
        deleteItem.setTitleSize(15);
        deleteItem.setTitle("删除");
        // 0xFFFFFFFF is opaque white in ARGB.
        deleteItem.setTitleColor(0xFFFFFFFF);
        menu.addMenuItem(deleteItem);
    }
}
