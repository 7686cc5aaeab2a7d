/*
 * Run after a delay by InvoiceTypeClickListener when the custom-content option is picked. It
 * scrolls the invoice form to the bottom and gives the custom-content field focus with the soft
 * keyboard shown, reaching the activity through the listener's field.
 */
package com.android.loser.activity.me;

import android.widget.ScrollView;

import com.android.loser.util.FormatUtils;

class InvoiceTypeScrollRunnable implements Runnable {

    final InvoiceTypeClickListener listener;

    InvoiceTypeScrollRunnable(InvoiceTypeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
        // 获取EditText焦点
        listener.activity.otherContentEt.requestFocus();
        // 弹出软键盘
        FormatUtils.focusAndShowKeyboard(listener.activity.handler, listener.activity.otherContentEt);
    }
}
