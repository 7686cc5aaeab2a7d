/*
 * Receives clicks on TwoButtonDialog's left and right text views.
 */
package com.android.loser.dialog;

import android.view.View;

public interface DialogClickListener {
    void onLeftClick(View v);

    void onRightClick(View v);
}
