/*
 * Handles the reply to submitting a phone binding. On success it clears all three field errors,
 * writes the phone into the cached user through UserManager and saves it, then closes the activity
 * with RESULT_OK. On failure the result goes to the activity's handleResult.
 */
package com.android.loser.activity.me;

import android.app.Activity;

import com.android.loser.UserManager;
import com.android.loser.callback.ResultCallback;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.UserBean;

class BindPhoneSubmitCallback implements ResultCallback {

    final BindPhonePwdActivity activity;
    final String phone;

    BindPhoneSubmitCallback(BindPhonePwdActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onSuccess(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        activity.showPhoneError(false, "");
        activity.showCodeError(false, "");
        activity.showPwdError(false, "");
        // The stored phone is the one captured when the request was built, not the field's current
        // text, so edits typed while waiting are not saved.
        UserBean user = UserManager.getInstance().getUser();
        user.setPhone(phone);
        UserManager.getInstance().saveUser(user);
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void onFailure(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        activity.handleResult(result);
    }
}
