package com.android.loser.widget.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sydefen.framework.util.AppUtil;
import com.shvnya.ptb.R;

/**
 * Manage menu of a collected-article list: title_tv_1 "排序" (only on the user's own collection)
 * and title_tv_2 "多选". Clicks go to the listener, which dismisses it.
 */
public class ArticleManagePopup {

    private final PopupWindow popupWindow;
    private final View sortView;

    public ArticleManagePopup(Context context, View.OnClickListener listener) {
        View view = View.inflate(context, R.layout.popup_article_menu, null);
        sortView = view.findViewById(R.id.title_tv_1);
        TextView selectTv = (TextView) view.findViewById(R.id.title_tv_2);
        ((TextView) sortView).setText("排序");
        selectTv.setText("多选");
        sortView.setOnClickListener(listener);
        selectTv.setOnClickListener(listener);
        popupWindow = new PopupWindow(view, AppUtil.dp2px(120.0F), LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    /**
     * @param own whether the list is the user's own collection, which may also be sorted
     */
    public void show(View anchor, boolean own) {
        sortView.setVisibility(own ? View.VISIBLE : View.GONE);
        popupWindow.showAsDropDown(anchor, AppUtil.getScreenWidth() - AppUtil.dp2px(120.0F), 0);
    }

    public void dismiss() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
