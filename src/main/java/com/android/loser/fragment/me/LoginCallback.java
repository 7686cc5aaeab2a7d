/*
 * Handles the reply to the password login, hiding the loading view first on both paths. A success
 * clears the username error and turns the reply's userInfo into a UserBean for
 * dispatchLoginSuccess. A failure shows code 1120 under the fields and any other code as a toast.
 */
package com.android.loser.fragment.me;

import com.alibaba.fastjson.JSON;
import com.android.loser.callback.ResultCallback;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.UserBean;

/**
 * Result of the password login; code 1120 shows under the fields, others as a toast.
 */
class LoginCallback implements ResultCallback {

    final LoginFragment fragment;

    LoginCallback(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(RequestResult result) {
        fragment.hideLayout(fragment.rootLayout);
        // The error is cleared before parsing, so a message left from an earlier 1120 does not
        // stay up.
        LoginFragment.dispatchUsernameError(fragment, false, "");
        // Parses in two steps: the outer JSON gives the userInfo string, and that string gives the
        // UserBean. A null user is treated as a failed login.
        UserBean user = JSON.parseObject(JSON.parseObject(result.getJson()).getString("userInfo"), UserBean.class);
        if (user == null) {
            fragment.showToast("登录失败");
        } else {
            LoginFragment.dispatchLoginSuccess(fragment, user);
        }
    }

    @Override
    public void onFailure(RequestResult result) {
        fragment.hideLayout(fragment.rootLayout);
        if (result.getCode() == 1120) {
            LoginFragment.dispatchUsernameError(fragment, true, result.getMessage());
        } else {
            fragment.showToast(result.getMessage());
        }
    }
}
