/*
 * Shows the fixed ranking-type labels in a title popup with the current type passed through.
 * Clicks go to the listener given at construction.
 */
package com.android.loser.dialog.popup;

import android.app.Activity;
import android.view.View;

import com.android.loser.ui.popup.TitlePopupWindow;

/**
 * 榜单类型菜单：我的热媒榜 / 潜力媒体榜 / 媒体热文（title_tv_1..3，即类型 0..2）。
 */
public class TopTypeMenu extends TitlePopupWindow {

    private static final String[] TOP_TYPES = {"我的热媒榜", "潜力媒体榜", "媒体热文"};

    public TopTypeMenu(Activity activity, View.OnClickListener listener) {
        super(activity, listener);
    }

    /**
     * @param topType the current type, 0 hot, 1 potential, 2 articles
     */
    public void show(View anchor, int topType) {
        showItems(anchor, TOP_TYPES, topType);
    }

    public void dismiss() {
        // Closing is handled by the base popup's hide.
        hide();
    }
}
