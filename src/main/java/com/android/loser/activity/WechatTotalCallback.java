/*
 * Parses the response as a PtbMediaCount, stores its weixin count on TwoActivity2 and asks the
 * activity to redraw its count text. A failed request leaves both the stored count and the label
 * as they were.
 */
package com.android.loser.activity;

import com.alibaba.fastjson.JSON;
import com.android.loser.callback.ResultCallback;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.media.PtbMediaCount;

/**
 * Answer of how many weixin media the user's library holds, for TwoActivity2's label.
 */
class WechatTotalCallback implements ResultCallback {

    final TwoActivity2 activity;

    WechatTotalCallback(TwoActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(RequestResult result) {
        PtbMediaCount count = JSON.parseObject(result.getJson(), PtbMediaCount.class);
        // A body that parses to null sets the count to zero instead of keeping the previous value.
        activity.wechatMediaCount = count == null ? 0 : count.getWxNum();
        activity.updateMediaCountText();
    }

    @Override
    public void onFailure(RequestResult result) {
    }
}
