package com.android.loser.view;

import com.android.loser.UserManager;
import com.android.loser.callback.ResultCallback;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.UserBean;

class AgreementRequestCallback implements ResultCallback {
    final UserProtocoView view;

    AgreementRequestCallback(UserProtocoView view) {
        this.view = view;
    }

    @Override
    public void onSuccess(RequestResult result) {
        // On success, the current user's agreement flag is set to 1 and saved. getUser must
        // return non-null here.
        UserManager manager = UserManager.getInstance();
        UserBean user = manager.getUser();
        user.setAgreement(1);
        manager.saveUser(user);
    }

    @Override
    public void onFailure(RequestResult result) {

    }
}
