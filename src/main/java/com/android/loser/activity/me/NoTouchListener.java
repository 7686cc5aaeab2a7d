/*
 * Touch listener that returns true for every event. This consumes each event, so the attached
 * view's own touch handling does not run.
 */
package com.android.loser.activity.me;

import android.view.MotionEvent;
import android.view.View;

class NoTouchListener implements View.OnTouchListener {
        final SetPayPwdActivity activity;
        NoTouchListener(SetPayPwdActivity activity) {
            this.activity = activity;
        }
        
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return true;
        }
    }
