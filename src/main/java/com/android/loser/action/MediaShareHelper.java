/*
 * Shares a list of media. share requires a logged-in user and a non-empty list, and stores the
 * list and callback. It then posts the list, converted by DisplayUtils.toMediaMaps, to the
 * mixed-link endpoint. The response's url and rawUrl, with the first media's image, fill the
 * PtbShareBean that the inherited shareBean shows in the popup.
 */
package com.android.loser.action;

import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.loser.activity.base.LoserBaseActivity;
import com.android.loser.domain.PtbShareBean;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.media.PtbMedia;
import com.android.loser.util.DisplayUtils;
import com.sydefen.framework.base.WeakHandler;
import com.sydefen.framework.share.ShareCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaShareHelper extends AbstractShareHelper {

    private List<PtbMedia> mediaList;

    private ShareCallback shareCallback;

    public MediaShareHelper(WeakHandler handler, LoserBaseActivity activity, RelativeLayout layout) {
        super(handler, activity, layout);
    }

    @Override
    protected PtbShareBean buildShareBean(RequestResult rs) {
        JSONObject result = JSON.parseObject(rs.getJson());

        String url = result.getString("url");

        String targetUrlSource = result.getString("rawUrl");

        PtbShareBean ptb = new PtbShareBean();
        // The share type is fixed at 2 for media lists.
        ptb.setShareType(2);

        // Only the first media's image is considered. share has already rejected an empty list, so
        // get(0) is reached with at least one entry.
        if (mediaList != null && !TextUtils.isEmpty(mediaList.get(0).getMediaImage())){
            ptb.setPicUrl(mediaList.get(0).getMediaImage());
        }else {
            ptb.setPicUrl(PtbShareBean.URL_SHARE_IMAGE);
        }
        ptb.setTargetUrl(url);
        ptb.setShareObjects(mediaList);
        ptb.setTargetUrlSource(targetUrlSource);
        return ptb;
    }

    @Override
    protected ShareCallback getShareCallback() {
        return shareCallback;
    }

    @Override
    public void shareBean(PtbShareBean ptb) {
        // The override only delegates to the base class, which creates the ShareHelper on first
        // use.
        super.shareBean(ptb);
    }

    public void share(List<PtbMedia> mediaList) {
        share(mediaList, null);
    }

    public void share(List<PtbMedia> mediaList, ShareCallback shareCallback) {
        // A logged-out user is sent to login, and neither the list nor the callback is stored.
        if (!activity.isLoggedIn()) {
            activity.gotoLogin();
            return;
        }
        // An empty list shows a toast and sends no request.
        if (mediaList.size() == 0) {
            activity.showToast("请选择要分享的媒体");
            return;
        }
        this.mediaList = mediaList;
        this.shareCallback = shareCallback;
        requestShare();
    }

    @Override
    protected String getApiPath() {
        return "share/genlinkmix?";
    }

    @Override
    protected Map<String, Object> buildParams() {
        Map<String, Object> params = new HashMap<>();
        // The whole list goes under pMidList in the same converted form that MixMediaDeleteHelper
        // sends.
        params.put("pMidList",DisplayUtils.toMediaMaps(mediaList));
        return params;
    }

}
