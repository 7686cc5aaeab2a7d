package com.android.loser.activity.me;

import android.view.View;

/**
 * Sends the nickname from the dialog.
 */
class EditInfoSubmitClickListener implements View.OnClickListener {
    final EditInfoActivity activity;

    EditInfoSubmitClickListener(EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Input is passed as entered. The dialog closes after changeNickname returns.
        String nickName = activity.nicknameDialog.getInputText();
        activity.changeNickname(nickName);
        activity.nicknameDialog.dismiss();
    }
}
