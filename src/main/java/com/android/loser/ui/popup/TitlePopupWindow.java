/*
 * Wraps a PopupWindow around a layout with three fixed rows. The constructor wires every row to
 * the caller's listener. showItems fills one row per title, hides the remaining rows and the third
 * divider, and drops the menu below the anchor. show is the two-item form, with the first entry
 * highlighted.
 */
package com.android.loser.ui.popup;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.shvnya.ptb.R;

/**
 * 标题下拉菜单：在锚点下方列出两到三项（title_tv_1..3），点击交给构造时传入的监听，点击外部消失。
 */
public class TitlePopupWindow {

    private Activity activity;
    private PopupWindow popupWindow;
    /**
     * Always the layout's three rows in order. showItems indexes the titles against this array, so
     * titles past the third are ignored.
     */
    private TextView[] titleViews;
    private View thirdDivider;

    public TitlePopupWindow(Activity activity, View.OnClickListener listener) {
        this.activity = activity;
        View popupView = View.inflate(activity, R.layout.popup_title_menu, null);
        titleViews = new TextView[]{
                (TextView) popupView.findViewById(R.id.title_tv_1),
                (TextView) popupView.findViewById(R.id.title_tv_2),
                (TextView) popupView.findViewById(R.id.title_tv_3)};
        for (TextView titleView : titleViews) {
            titleView.setOnClickListener(listener);
        }
        thirdDivider = popupView.findViewById(R.id.title_divider_3);
        popupWindow = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        // The background drawable together with the outside-touchable setting lets a tap outside
        // the popup dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
    }

    /**
     * title1 is the current entry.
     */
    public void show(View anchor, String title1, String title2) {
        showItems(anchor, new String[]{title1, title2}, 0);
    }

    /**
     * Shows titles (two or three) below anchor, the one at selected in red.
     */
    protected void showItems(View anchor, String[] titles, int selected) {
        for (int i = 0; i < titleViews.length; i++) {
            if (i < titles.length) {
                titleViews[i].setVisibility(View.VISIBLE);
                titleViews[i].setText(titles[i]);
                // For example, titles {"A","B"} with selected 0 give row 1 in red and row 2 in
                // gray, while row 3 and its divider are gone.
                titleViews[i].setTextColor(activity.getResources().getColor(
                        i == selected ? R.color.red_ff3d00 : R.color.gray_252525));
            } else {
                titleViews[i].setVisibility(View.GONE);
            }
        }
        thirdDivider.setVisibility(titles.length > 2 ? View.VISIBLE : View.GONE);
        // If the popup is already open, it is dismissed first, so that showAsDropDown opens it
        // again below the new anchor.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow.showAsDropDown(anchor);
    }

    public void hide() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
