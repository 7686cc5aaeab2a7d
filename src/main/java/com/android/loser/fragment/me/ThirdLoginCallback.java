package com.android.loser.fragment.me;

import com.android.loser.domain.UserBean;
import com.android.loser.util.ItemSelectListener;

/**
 * Outcome of the WeChat login: the user logs in, or the helper's message is shown.
 */
class ThirdLoginCallback implements ItemSelectListener {

    final LoginFragment fragment;

    ThirdLoginCallback(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(int position, String item) {
        fragment.hideLayout(fragment.rootLayout);
        fragment.showToast(item);
    }

    @Override
    public void onUserSelected(UserBean user, String nickName) {
        fragment.hideLayout(fragment.rootLayout);
        LoginFragment.dispatchLoginSuccess(fragment, user);
    }
}
