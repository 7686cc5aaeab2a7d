/*
 * A bottom dialog with two text buttons that closes itself three seconds after each show. Clicks
 * are forwarded by view id to the DialogClickListener, when one is set. show schedules message
 * 101, and onMessage dismisses the dialog when that message arrives. The right button is hidden
 * when its text is empty or its resource id is not positive.
 */
package com.android.loser.dialog;

import android.app.Activity;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sydefen.framework.base.MessageReceiver;
import com.sydefen.framework.base.WeakHandler;
import com.sydefen.framework.dialog.BaseDialog;
import com.shvnya.ptb.R;

public class TwoButtonDialog extends BaseDialog implements View.OnClickListener, MessageReceiver {

    private TextView leftText, rightText;

    private DialogClickListener listener;

    /**
     * Created with the dialog; it delivers the delayed close message to onMessage.
     */
    private WeakHandler handler = new WeakHandler(this);

    public TwoButtonDialog(Activity activtiy, View contentView) {
        // The dialog is shown at the bottom at full width. The content view must contain views
        // with the ids left_tv and right_tv, because listeners are attached to them right away.
        super(activtiy, contentView, Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT, R.style.Style_Transparent);
        leftText = (TextView) contentView.findViewById(R.id.left_tv);
        rightText = (TextView) contentView.findViewById(R.id.right_tv);
        leftText.setOnClickListener(this);
        rightText.setOnClickListener(this);
    }

    public static TwoButtonDialog create(Activity activity) {
        // Inflates dialog_message as the content; the constructor looks up the two button views in
        // it.
        View content = View.inflate(activity, R.layout.dialog_message, null);
        return new TwoButtonDialog(activity, content);
    }

    @Override
    public void initViews(View contentView) {

    }

    @Override
    protected int getAnimRes() {
        return R.style.style_bottom_dialog;
    }

    public void setListener(DialogClickListener listener) {
        this.listener = listener;
    }

    public void setText(int leftTextId, int rightTextId) {
        leftText.setText(leftTextId);
        rightText.setText(rightTextId);
        // A right id of 0 or below hides the right button, and any positive id shows it again. The
        // left text is always set.
        if (rightTextId <= 0)
            rightText.setVisibility(View.GONE);
        else rightText.setVisibility(View.VISIBLE);
    }

    public void setText(String leftText, String rightText) {
        this.leftText.setText(leftText);
        this.rightText.setText(rightText);
        // Null or empty right text hides the right button, so the same dialog can switch between
        // one and two buttons.
        if (TextUtils.isEmpty(rightText))
            this.rightText.setVisibility(View.GONE);
        else this.rightText.setVisibility(View.VISIBLE);
    }

    @Override
    public void show() {
        // Any exception from showing or scheduling is printed and swallowed, so the caller never
        // sees it.
        try {
            // Showing the dialog cancels any pending auto-close, and if it is still visible it is
            // dismissed first. The three-second timer then restarts from this call.
            handler.removeMessages(101);
            if (isShowing()) {
                dismiss();
            }
            super.show();
            // dismiss automatically after three seconds
            handler.sendEmptyMessageDelayed(101, 3000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. Clicks are ignored while no listener is set, and the dialog stays
        // open in either case.
        switch (v.getId()) {
            case R.id.left_tv:
                if (listener != null)
                    listener.onLeftClick(v);
                break;
            case R.id.right_tv:
                if (listener != null)
                    listener.onRightClick(v);
                break;
            default:
                break;
        }
    }

    @Override
    public void onMessage(Message msg) {
        try {
            // The dialog is only dismissed if it is still showing, and any other pending close
            // messages are cleared first.
            if (isShowing()) {
                handler.removeMessages(101);
                dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
