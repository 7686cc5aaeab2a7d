/*
 * Handles the reply to the check made before binding a media. The personal and enterprise states
 * are read from the JSON; a 3 in either opens the bind editor with a ProductInfoBean copied from
 * the loaded media, a 1 in either shows an under-review toast, and anything else opens the auth
 * dialog. Overlays are removed first in both success and failure.
 */
package com.android.loser.activity.media;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.loser.activity.me.EditMyBindMediaActivity;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.media.ProductInfoBean;
import com.android.loser.callback.ResultCallback;

class MediaDetailBindCallback implements ResultCallback {
    final MediaDetailActivity activity;

    MediaDetailBindCallback(MediaDetailActivity mediaDetailActivity) {
        this.activity = mediaDetailActivity;
    }

    @Override // com.android.loser.callback.ResultCallback
    public void onSuccess(RequestResult requestResult) {
        this.activity.removeOverlays(this.activity.rootLayout);
        JSONObject object = JSON.parseObject(requestResult.getJson());
        // getIntValue gives 0 for a missing key, so a missing state falls through to the auth
        // dialog.
        int intValue = object.getIntValue("personState");
        int intValue2 = object.getIntValue("enterpriseState");
        // Checked before the state-1 branch, so 3 in either field wins; e.g. personState 1 and
        // enterpriseState 3 opens the editor.
        if (intValue == 3 || intValue2 == 3) {
            // The bean is filled from activity.media, which is dereferenced here, so this path
            // relies on the media having loaded; PMid comes from activity.mediaId while MediaId
            // comes from the media object.
            ProductInfoBean productInfoBean = new ProductInfoBean();
            productInfoBean.setPMid(this.activity.mediaId);
            productInfoBean.setType(this.activity.media.getType());
            productInfoBean.setIsAuth(this.activity.media.getIsAuth());
            productInfoBean.setMediaId(this.activity.media.getMediaId());
            productInfoBean.setMediaName(this.activity.media.getMediaName());
            productInfoBean.setMediaImage(this.activity.media.getMediaImage());
            productInfoBean.setDealNum(this.activity.media.getDealNum());
            productInfoBean.setDealAvgPrice(this.activity.media.getDealAvgPrice());
            productInfoBean.setCollectedUserCount(this.activity.media.getCollectedUserCount());
            productInfoBean.setFansNum(this.activity.media.getFansNum());
            productInfoBean.setTagList(this.activity.media.getTagList());
            EditMyBindMediaActivity.start(this.activity.context, productInfoBean);
        } else if (intValue == 1 || intValue2 == 1) {
            // state 1: the submitted materials are still under review
            this.activity.showToast("您提交的材料正在审核中，请在审核通过后再进行代理");
        } else {
            // Reached for any other pair of states, e.g. both 0 or both 2.
            this.activity.showAuthDialog();
        }
    }

    @Override // com.android.loser.callback.ResultCallback
    public void onFailure(RequestResult requestResult) {
        this.activity.removeOverlays(this.activity.rootLayout);
        // Overlays are cleared before the error is shown, as in onSuccess.
        this.activity.showRequestError(requestResult);
    }
}
