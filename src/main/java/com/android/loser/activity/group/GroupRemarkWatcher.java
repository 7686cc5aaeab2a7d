/*
 * After every change to the remark field, EditGroupInfoActivity's controls are refreshed from the
 * current text. All the work happens in afterTextChanged, and the two earlier hooks are empty.
 */
package com.android.loser.activity.group;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the remark's clear button while there is text, and updates the save button.
 */
class GroupRemarkWatcher implements TextWatcher {

    final EditGroupInfoActivity activity;

    GroupRemarkWatcher(EditGroupInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // INVISIBLE keeps the button's space, unlike GONE, so the row's layout does not shift as
        // text appears and disappears.
        activity.remarkClear.setVisibility(TextUtils.isEmpty(s) ? View.INVISIBLE : View.VISIBLE);
        activity.updateSaveButton();
    }
}
