/*
 * Mirrors the remark focus logic for the name field. Tips show only while the field is focused.
 * The clear button shows only while it is focused and non-empty. Both hide when focus is lost.
 */
package com.android.loser.activity.group;

import android.text.TextUtils;
import android.view.View;

class EditGroupNameFocusListener implements View.OnFocusChangeListener {

    final EditGroupInfoActivity activity;

    EditGroupNameFocusListener(EditGroupInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.nameTips.setVisibility(View.VISIBLE);
            // The emptiness check runs only at the moment focus arrives, so the initial button
            // state matches the text already in the field.
            if (TextUtils.isEmpty(activity.nameEdit.getText().toString())) {
                activity.nameClear.setVisibility(View.INVISIBLE);
            } else {
                activity.nameClear.setVisibility(View.VISIBLE);
            }
        } else {
            activity.nameTips.setVisibility(View.INVISIBLE);
            activity.nameClear.setVisibility(View.INVISIBLE);
        }
    }
}
