/*
 * Opens the user agreement page in a WebActivity when the attached view is clicked, using the
 * activity held by the given UserProtocoView.
 */
package com.android.loser.view;

import android.view.View;

import com.android.loser.AppConstants;
import com.android.loser.activity.WebActivity;

class AgreementClickListener implements View.OnClickListener {
    final UserProtocoView view;

    AgreementClickListener(UserProtocoView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        WebActivity.start(view.activity, AppConstants.USER_PROTOCOL_URL, "用户协议", 0);
    }
}
