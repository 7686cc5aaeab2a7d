package com.android.loser.helper;

import android.graphics.Color;
import android.widget.RelativeLayout;

import com.android.loser.action.BaseActionHelper;
import com.android.loser.activity.base.LoserBaseActivity;
import com.android.loser.callback.ResultCallback;
import com.android.loser.domain.RequestResult;
import com.android.loser.http.HttpClient;
import com.sydefen.framework.base.WeakHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adds articles (by URL) to article groups, the article side of action.MediaGroupAdder. The
 * result goes to the caller's callback unchanged.
 */
public class AddToGroupHelper extends BaseActionHelper {

    public AddToGroupHelper(WeakHandler handler, LoserBaseActivity activity, RelativeLayout layout) {
        super(handler, activity, layout);
    }

    /**
     * @param groupIds the groups to add to
     * @param urls     the articles' URLs, sent under "articleid" as articlegroup/delarticle does
     * @param kind     the group kind, sent as "kType" (1 for the user's own groups)
     * @param type     the platform: 1 Weixin, 2 Weibo
     */
    public void addToGroups(List<String> groupIds, List<String> urls, int kind, int type, final ResultCallback callback) {
        if (groupIds == null || urls == null) {
            return;
        }
        activity.showEmptyPrompt(layout, Color.WHITE);
        Map<String, Object> params = new HashMap<>();
        params.put("idList", groupIds);
        params.put("articleid", urls);
        params.put("kType", kind);
        params.put("type", type);
        HttpClient.getInstance().post("articlegroup/addarticle?", params, handler, new ResultCallback() {
            @Override
            public void onSuccess(RequestResult result) {
                activity.removeOverlays(layout);
                callback.onSuccess(result);
            }

            @Override
            public void onFailure(RequestResult result) {
                activity.removeOverlays(layout);
                callback.onFailure(result);
            }
        });
    }
}
