/*
 * Finishes a brief-description update. On success the trimmed edit-box text is written into the
 * activity's user, saved through UserManager, and the activity closes with a result. On failure
 * the request error is shown.
 */
package com.android.loser.activity.me;

import com.android.loser.UserManager;
import com.android.loser.callback.ResultCallback;
import com.android.loser.domain.RequestResult;

class ChangeDescCallback implements ResultCallback {

    final ChangeDescActivity activity;

    ChangeDescCallback(ChangeDescActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(RequestResult requestResult) {
        activity.removeOverlays(activity.rootLayout);
        // The text is read again when the reply arrives and trimmed, the same way the length
        // counter counts it.
        activity.user.setBrief(activity.descEdit.getText().toString().trim());
        UserManager.getInstance().saveUser(activity.user);
        activity.finishWithResult();
    }

    @Override
    public void onFailure(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        activity.showRequestError(result);
    }
}
