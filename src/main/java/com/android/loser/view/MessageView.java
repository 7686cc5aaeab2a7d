/*
 * A bar built in code: a weighted message text that fills the width and an amber action text at
 * the end, hidden at first. show fills both texts, makes the bar visible and restarts the hide
 * timer. hide and a tap on the action cancel the pending timer so it cannot fire later.
 */
package com.android.loser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydefen.framework.util.AppUtil;

/**
 * A bar that reports a done action (for example "收藏成功") with an action text beside it (for
 * example "设置分组"). A tap on the action hides the bar and calls the listener. The bar hides
 * itself three seconds after each show.
 */
public class MessageView extends LinearLayout implements View.OnClickListener {

    private static final long HIDE_DELAY = 3000;

    public interface OnActionClickListener {
        void onClick();
    }

    private TextView messageText;
    private TextView actionText;
    private OnActionClickListener actionClickListener;
    /**
     * One Runnable instance, so removeCallbacks can find and cancel the exact task posted earlier.
     */
    private final Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    public MessageView(Context context) {
        super(context);
        initViews(context);
    }

    public MessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0xE6333333);
        int padding = AppUtil.dp2px(15.0F);
        setPadding(padding, 0, padding, 0);
        setMinimumHeight(AppUtil.dp2px(45.0F));
        // Taps on the bar itself must not reach the list beneath it.
        setClickable(true);

        messageText = new TextView(context);
        messageText.setTextColor(0xFFFFFFFF);
        messageText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // A width of 0 with weight 1 gives the message all the space the action text leaves.
        addView(messageText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        actionText = new TextView(context);
        actionText.setTextColor(0xFFFFB400);
        actionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        actionText.setGravity(Gravity.CENTER);
        actionText.setPadding(padding, padding / 2, 0, padding / 2);
        actionText.setOnClickListener(this);
        addView(actionText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // The bar stays hidden until show is called.
        setVisibility(GONE);
    }

    public void setOnActionClickListener(OnActionClickListener listener) {
        this.actionClickListener = listener;
    }

    public void show(String message, String action) {
        messageText.setText(message);
        actionText.setText(action);
        setVisibility(VISIBLE);
        // A pending hide is dropped first. For example, a second show at 2s hides the bar at 5s
        // rather than at 3s.
        removeCallbacks(hideTask);
        postDelayed(hideTask, HIDE_DELAY);
    }

    public void hide() {
        removeCallbacks(hideTask);
        setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        // Hiding comes before the listener call, so a listener that calls show again leaves the
        // bar visible.
        hide();
        if (actionClickListener != null) {
            actionClickListener.onClick();
        }
    }
}
