/*
 * Completes AbstractShareHelper.requestShare. Both outcomes remove the overlay. Success builds the
 * bean through the subclass and opens the popup only when the bean is non-null. Failure toasts the
 * server message, or a fixed fallback when that message is empty.
 */
package com.android.loser.action;

import android.text.TextUtils;

import com.android.loser.domain.PtbShareBean;
import com.android.loser.domain.RequestResult;
import com.android.loser.callback.ResultCallback;

class ShareRequestCallback implements ResultCallback {

    final AbstractShareHelper owner;

    ShareRequestCallback(AbstractShareHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(RequestResult rs) {
        owner.activity.removeOverlays(owner.layout);
        PtbShareBean ptb = owner.buildShareBean(rs);
        if (ptb != null) {
            owner.shareBean(ptb);
        }
    }

    @Override
    public void onFailure(RequestResult rs) {
        owner.activity.removeOverlays(owner.layout);
        String msg = TextUtils.isEmpty(rs.getMessage()) ? "获取信息失败" : rs.getMessage();
        owner.activity.showToast(msg);
    }

}
