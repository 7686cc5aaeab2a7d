package com.android.loser.widget.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.shvnya.ptb.R;

/**
 * Order picker of an article list, dropped below the list's top bar: title_tv_1 is "发布时间"
 * (recent) and title_tv_2 "文章热度" (hot). Clicks go to the listener, which dismisses it.
 */
public class ArticleOrderPopup {

    private final Context context;
    private final PopupWindow popupWindow;
    private final TextView recentTv;
    private final TextView hotTv;

    public ArticleOrderPopup(Context context, View.OnClickListener listener) {
        this.context = context;
        View view = View.inflate(context, R.layout.popup_article_menu, null);
        recentTv = (TextView) view.findViewById(R.id.title_tv_1);
        hotTv = (TextView) view.findViewById(R.id.title_tv_2);
        recentTv.setText("发布时间");
        hotTv.setText("文章热度");
        recentTv.setOnClickListener(listener);
        hotTv.setOnClickListener(listener);
        popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    /**
     * The current order ("recent" or "hot") is shown in red.
     */
    public void show(View anchor, String orderType) {
        int red = context.getResources().getColor(R.color.red_ff3d00);
        int gray = context.getResources().getColor(R.color.gray_646464);
        recentTv.setTextColor("hot".equals(orderType) ? gray : red);
        hotTv.setTextColor("hot".equals(orderType) ? red : gray);
        popupWindow.showAsDropDown(anchor);
    }

    public void dismiss() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
