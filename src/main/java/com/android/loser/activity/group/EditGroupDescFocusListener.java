/*
 * Shows the remark field's tips while the field has focus and hides them when focus leaves. The
 * clear button appears only when the field is focused and already holds text, so losing focus
 * hides both views.
 */
package com.android.loser.activity.group;

import android.text.TextUtils;
import android.view.View;

class EditGroupDescFocusListener implements View.OnFocusChangeListener {

    final EditGroupInfoActivity activity;

    EditGroupDescFocusListener(EditGroupInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.remarkTips.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(activity.remarkEdit.getText().toString())) {
                // INVISIBLE rather than GONE keeps the space reserved, so the layout does not
                // shift as the button toggles.
                activity.remarkClear.setVisibility(View.INVISIBLE);
            } else {
                activity.remarkClear.setVisibility(View.VISIBLE);
            }
        } else {
            activity.remarkTips.setVisibility(View.INVISIBLE);
            activity.remarkClear.setVisibility(View.INVISIBLE);
        }
    }
}
