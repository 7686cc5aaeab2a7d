/*
 * Shows a message in a popup two thirds of the screen wide, below an anchor view, and reuses one
 * PopupWindow whose text is replaced on each show.
 */
package com.android.loser.widget.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.shvnya.ptb.R;
import com.sydefen.framework.util.AppUtil;

/**
 * 说明浮层：点击说明图标时，在图标下方显示一段说明文字，点击外部消失。
 */
public class ExplainPopup {

    private PopupWindow popupWindow;
    private TextView explainTv;

    public ExplainPopup(Context context) {
        View popupView = View.inflate(context, R.layout.popup_explain_down, null);
        explainTv = (TextView) popupView.findViewById(R.id.explain_tv);
        // For a screen 1080 pixels wide this gives 720.
        int width = AppUtil.getScreenWidth() * 2 / 3;
        popupWindow = new PopupWindow(popupView, width, LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        // A background lets the outside-touchable popup close when the user touches outside it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
    }

    /**
     * @param anchor  说明图标
     * @param message 说明文字
     * @param xOffDp  浮层向左偏移（dp）
     * @param yOffDp  浮层向上偏移（dp）
     */
    public void show(View anchor, String message, int xOffDp, int yOffDp) {
        explainTv.setText(message);
        // A popup that is already up is closed first, so that it reopens at the new anchor.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // Both offsets are negated, so positive values move the popup left and up.
        popupWindow.showAsDropDown(anchor, -AppUtil.dp2px(xOffDp), -AppUtil.dp2px(yOffDp));
    }

    public void dismiss() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
