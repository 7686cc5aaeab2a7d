/*
 * Fetches a share link from the server, then opens a share popup for it. requestShare posts the
 * subclass's getApiPath with its buildParams, and ShareRequestCallback takes the response, asks
 * the subclass for a PtbShareBean through buildShareBean and hands it to shareBean. A subclass
 * must store its share state in fields before calling requestShare, because buildParams reads
 * those fields at that moment.
 */
package com.android.loser.action;

import android.widget.RelativeLayout;

import com.android.loser.activity.base.LoserBaseActivity;
import com.android.loser.domain.PtbShareBean;
import com.android.loser.domain.RequestResult;
import com.android.loser.http.HttpClient;
import com.android.loser.util.ShareHelper;
import com.sydefen.framework.base.WeakHandler;
import com.sydefen.framework.share.ShareCallback;

import java.util.Map;

public abstract class AbstractShareHelper extends BaseActionHelper {

    protected ShareHelper util;

    protected String source;

    public AbstractShareHelper(WeakHandler handler, LoserBaseActivity activity, RelativeLayout layout) {
        super(handler, activity, layout);
    }

    protected abstract PtbShareBean buildShareBean(RequestResult rs);

    protected abstract ShareCallback getShareCallback();

    public void shareBean(PtbShareBean ptb) {
        // The ShareHelper is created on first use and kept, so later shares from this helper reuse
        // it.
        if (util == null) {
            util = new ShareHelper(activity);
        }
        util.showSharePopup(ptb, getShareCallback());
    }

    public void setSource(String source) {
        this.source = source;
    }

    protected abstract String getApiPath();

    protected abstract Map<String, Object> buildParams();

    protected void requestShare() {
        // ShareRequestCallback removes this overlay on both success and failure.
        activity.showEmptyPrompt(layout, -1);
        HttpClient.getInstance().post(getApiPath(), buildParams(), handler, new ShareRequestCallback(this));
    }

}
