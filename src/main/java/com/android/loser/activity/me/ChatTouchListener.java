/*
 * Hides the soft keyboard on any touch in the view it is attached to. Returning false leaves the
 * event unconsumed, so normal scrolling and clicks still happen.
 */
package com.android.loser.activity.me;

import android.view.MotionEvent;
import android.view.View;

import com.android.loser.util.FormatUtils;

class ChatTouchListener implements View.OnTouchListener {

    final ChatActivity activity;

    ChatTouchListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        FormatUtils.hideSoftInput(activity.inputEdit);
        return false;
    }
}
