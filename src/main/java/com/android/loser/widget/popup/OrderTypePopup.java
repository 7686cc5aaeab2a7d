/*
 * Picks the sort names by media type and hands them, with the current orderType, to
 * TitlePopupWindow.showItems.
 */
package com.android.loser.widget.popup;

import android.app.Activity;
import android.view.View;

import com.android.loser.ui.popup.TitlePopupWindow;

/**
 * 榜单排序菜单（title_tv_1..3 即 orderType 0..2）：微信热门榜按头条阅读数/头条点赞数，微博榜按转发数/评论数/点赞数。
 */
public class OrderTypePopup extends TitlePopupWindow {

    public OrderTypePopup(Activity activity, View.OnClickListener listener) {
        super(activity, listener);
    }

    /**
     * @param mediaType 1 微信，其余微博
     * @param topType   0 热门，1 潜力（微信潜力榜只有一种排序，不弹出）
     * @param orderType 当前排序
     */
    public void show(View anchor, int mediaType, int topType, int orderType) {
        // Media type 1 gets two names and any other value gets three, so orderType runs from 0 to
        // 1 or from 0 to 2.
        String[] titles = mediaType == 1 ? new String[]{"头条阅读数", "头条点赞数"}
                : new String[]{"转发数", "评论数", "点赞数"};
        showItems(anchor, titles, orderType);
    }
}
