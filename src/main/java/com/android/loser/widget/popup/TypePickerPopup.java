/*
 * Lists three fixed phone types in a 100dp-wide vertical popup below an anchor and reports the
 * tapped one to the listener. The rows are rebuilt on every show, so the red highlight follows the
 * currentType passed in at that time.
 */
package com.android.loser.widget.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.shvnya.ptb.R;
import com.sydefen.framework.util.AppUtil;

/**
 * 联系电话类型浮层：在类型文字下方列出电话类型，当前类型标红，点中一项即告知监听者并消失。
 */
public class TypePickerPopup {

    /**
     * The order of the rows on screen follows this array.
     */
    private static final String[] TYPES = {"手机", "座机", "其他"};

    private Context context;
    private OnTypeSelectedListener listener;
    private LinearLayout typeLl;
    private PopupWindow popupWindow;

    public TypePickerPopup(Context context, OnTypeSelectedListener listener) {
        this.context = context;
        this.listener = listener;
        typeLl = new LinearLayout(context);
        typeLl.setOrientation(LinearLayout.VERTICAL);
        typeLl.setBackgroundResource(R.color.white);
        popupWindow = new PopupWindow(typeLl, AppUtil.dp2px(100.0F), LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
    }

    /**
     * @param anchor      类型文字
     * @param currentType 当前类型，标红显示
     */
    public void show(View anchor, String currentType) {
        // Without clearing, each show would append another three rows.
        typeLl.removeAllViews();
        for (final String type : TYPES) {
            TextView typeTv = new TextView(context);
            typeTv.setText(type);
            typeTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // Only an exact, case-sensitive match turns red; a null or unknown currentType leaves
            // all three rows gray.
            typeTv.setTextColor(context.getResources().getColor(type.equals(currentType) ? R.color.red_ff3d00 : R.color.gray_252525));
            int padding = AppUtil.dp2px(10.0F);
            typeTv.setPadding(padding, padding, padding, padding);
            typeTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup closes before the listener is told, so it is already gone when the
                    // choice is handled.
                    popupWindow.dismiss();
                    // type is the loop's final variable, so each row reports its own text.
                    listener.onTypeSelected(type);
                }
            });
            typeLl.addView(typeTv, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        popupWindow.showAsDropDown(anchor);
    }
}
