/*
 * Shows a centered two-button confirmation dialog with a message. The constructor wires both
 * buttons to onClick, so initViews has nothing to do. Callers relabel the buttons through
 * getLeftText and getRightText and react through a CenterConfirmListener. Any button tap closes
 * the dialog before the listener learns which side was pressed.
 */
package com.android.loser.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.sydefen.framework.dialog.BaseDialog;
import com.sydefen.framework.util.AppUtil;
import com.shvnya.ptb.R;

/**
 * 中间布局确定dialog
 * 
 */
public class CenterConfirmDialog extends BaseDialog implements
        View.OnClickListener
{

    private CenterConfirmListener listener;
    private TextView contentText;
    private TextView leftText;
    private TextView rightText;

    private CenterConfirmDialog(Context context, View contentView,
            String content)
    {
        super(context, contentView, Gravity.CENTER,
                AppUtil.dp2px(300.0F));
        contentText = (TextView) contentView.findViewById(R.id.content_tv);
        // An empty or null message leaves the layout's own text in place, which create(activity)
        // relies on when it passes an empty string.
        if (!TextUtils.isEmpty(content)) {
            contentText.setText(content);
        }
        leftText = (TextView) contentView.findViewById(R.id.left_tv);
        leftText.setOnClickListener(this);
        rightText = (TextView) contentView.findViewById(R.id.right_tv);
        rightText.setOnClickListener(this);
    }

    public static CenterConfirmDialog create(Activity activity)
    {
        return create(activity, "");
    }

    public static CenterConfirmDialog create(Activity activity, String content)
    {
        View contentView = View.inflate(activity, R.layout.dialog_center_confirm,
                null);
        return new CenterConfirmDialog(activity, contentView, content);
    }

    /**
     * Returns the message view so callers can change its text or style after creation.
     */
    public TextView resolveAnimStyle()
    {
        return contentText;
    }

    @Override
    public void initViews(View popupView)
    {
    }

    public void setListener(CenterConfirmListener listener)
    {
        this.listener = listener;
    }

    public TextView getLeftText()
    {
        return leftText;
    }

    public TextView getRightText()
    {
        return rightText;
    }

    @Override
    protected int getAnimRes()
    {
        return R.style.style_popup_alpha_anim;
    }

    /**
     * Dismissal comes first, so the dialog closes even without a listener, and the callback runs
     * after the close has started.
     */
    @Override
    public void onClick(View v)
    {
        dismiss();
        if (listener == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.left_tv:
                listener.onLeftClick();
                break;
            case R.id.right_tv:
                listener.onRightClick();
                break;
        }
    }
}
