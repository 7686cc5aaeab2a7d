/*
 * Passes a login selection back to LoginActivity. An item selection reports a login failure with
 * the item text. A chosen user clears the overlay, stores the nickname and completes login as that
 * user.
 */
package com.android.loser.activity.me;

import com.android.loser.domain.UserBean;
import com.android.loser.util.ItemSelectListener;

class LoginResultListener implements ItemSelectListener {

    final LoginActivity activity;

    LoginResultListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int position, String item) {
        activity.onLoginFailed(item);
    }


    @Override
    public void onUserSelected(UserBean user, String nickName) {
        activity.removeOverlays(activity.rootLayout);
        // The nickname is set before onLoginSuccess is called, so it is already in place during
        // that call.
        activity.nickname = nickName;
        activity.onLoginSuccess(user);
    }
}
