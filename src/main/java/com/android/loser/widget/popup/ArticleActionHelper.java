package com.android.loser.widget.popup;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.android.loser.dialog.OnOptionSelectedListener;
import com.android.loser.dialog.SortDialog;

/**
 * Action menu of a group detail's list ("more" button), shown through SortDialog. Its items depend
 * on the mode, and a pick reaches the listener as onTabChanged(index, item):
 * <ul>
 * <li>MODE_NORMAL, someone else's group: 我收藏的文章, 多选, 排序;</li>
 * <li>MODE_ARTICLE_SELECT, the user's article group: 编辑文章组, 删除组, 排序, 多选;</li>
 * <li>MODE_MEDIA_SELECT, the user's media group: 编辑媒体组, 删除组, 排序, 多选.</li>
 * </ul>
 */
public class ArticleActionHelper implements OnOptionSelectedListener {

    public static final int MODE_NORMAL = 0;
    public static final int MODE_ARTICLE_SELECT = 1;
    public static final int MODE_MEDIA_SELECT = 2;

    private static final String[] NORMAL_ITEMS = {"我收藏的文章", "多选", "排序"};
    private static final String[] ARTICLE_ITEMS = {"编辑文章组", "删除组", "排序", "多选"};
    private static final String[] MEDIA_ITEMS = {"编辑媒体组", "删除组", "排序", "多选"};

    public interface OnActionListener {
        void onTabChanged(int tabIndex, String tag);
    }

    private final SortDialog dialog;
    private final String[] items;
    private OnActionListener listener;

    public ArticleActionHelper(Context context, int mode) {
        dialog = SortDialog.create((Activity) context);
        dialog.setOptionListener(this);
        if (mode == MODE_ARTICLE_SELECT) {
            items = ARTICLE_ITEMS;
        } else if (mode == MODE_MEDIA_SELECT) {
            items = MEDIA_ITEMS;
        } else {
            items = NORMAL_ITEMS;
        }
    }

    public void setActionListener(OnActionListener listener) {
        this.listener = listener;
    }

    /**
     * The anchor is the "more" button; the menu opens as a dialog with nothing checked.
     */
    public void show(View anchor) {
        dialog.show("", items, -1);
    }

    @Override
    public void onOptionSelected(int index) {
        if (listener != null && index >= 0 && index < items.length) {
            listener.onTabChanged(index, items[index]);
        }
    }
}
