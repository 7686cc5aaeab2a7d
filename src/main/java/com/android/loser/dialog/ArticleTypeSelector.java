package com.android.loser.dialog;

import android.app.Activity;

/**
 * Sort picker of a group's list, shown through SortDialog with the chosen option checked. The
 * listener gets the index into the items; for articles ARTICLE_TYPES[index] is the order sent as
 * "atype".
 */
public class ArticleTypeSelector implements OnOptionSelectedListener {

    public static final int MODE_WEIBO = 2;
    public static final String[] ARTICLE_TYPES = SortDialog.ARTICLE_SORT_TYPES;
    public static final String[] ARTICLE_ITEMS = SortDialog.ARTICLE_SORT_NAMES;
    public static final String[] WEIXIN_MEDIA_ITEMS = SortDialog.SORT_NAMES_PLATFORM_1;
    public static final String[] WEIBO_MEDIA_ITEMS = SortDialog.SORT_NAMES_PLATFORM_2;

    private final SortDialog dialog;
    private final String[] items;
    private final OnOptionSelectedListener listener;
    private int selectedIndex = 0;

    private ArticleTypeSelector(Activity activity, String[] items, OnOptionSelectedListener listener) {
        this.items = items;
        this.listener = listener;
        dialog = SortDialog.create(activity);
        dialog.setOptionListener(this);
    }

    public static ArticleTypeSelector create(Activity activity, String[] items, OnOptionSelectedListener listener) {
        return new ArticleTypeSelector(activity, items, listener);
    }

    /**
     * Weibo article lists sort by the same article orders as Weixin ones.
     */
    public static ArticleTypeSelector create(Activity activity, int mode, OnOptionSelectedListener listener) {
        return new ArticleTypeSelector(activity, ARTICLE_ITEMS, listener);
    }

    public void show() {
        dialog.show("选择排序方式", items, selectedIndex);
    }

    /**
     * Picking the option already chosen changes nothing.
     */
    @Override
    public void onOptionSelected(int index) {
        if (index == selectedIndex) {
            return;
        }
        selectedIndex = index;
        if (listener != null) {
            listener.onOptionSelected(index);
        }
    }
}
