/*
 * Deletes a batch of article groups with one POST to articlegroup/delgroup and covers the layout
 * with a prompt while the request runs. deleteGroups puts the ids into the idList parameter. The
 * ResultCallback passed to HttpClient removes the overlay on either outcome and then tells the
 * listener. A failure also shows the request error.
 */
package com.android.loser.helper;

import android.graphics.Color;
import android.widget.RelativeLayout;

import com.android.loser.action.BaseActionHelper;
import com.android.loser.action.GroupDeleteListener;
import com.android.loser.activity.base.LoserBaseActivity;
import com.android.loser.callback.ResultCallback;
import com.android.loser.domain.RequestResult;
import com.android.loser.http.HttpClient;
import com.sydefen.framework.base.WeakHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Deletes article groups, the article-group side of action.MediaGroupDeleter. The caller has
 * already asked the user.
 */
public class GroupHelper extends BaseActionHelper {

    public GroupHelper(WeakHandler handler, LoserBaseActivity activity, RelativeLayout layout) {
        super(handler, activity, layout);
    }

    /**
     * Sends the ids in one request; the listener hears the outcome with the same ids.
     */
    public void deleteGroups(final List<String> groupIds, final GroupDeleteListener listener) {
        // A null or empty list sends nothing, shows no prompt and never calls the listener.
        if (groupIds == null || groupIds.size() == 0) {
            return;
        }
        activity.showEmptyPrompt(layout, Color.WHITE);
        Map<String, Object> params = new HashMap<>();
        params.put("idList", groupIds);
        HttpClient.getInstance().post("articlegroup/delgroup?", params, handler, new ResultCallback() {
            @Override
            public void onSuccess(RequestResult result) {
                activity.removeOverlays(layout);
                if (listener != null) {
                    listener.onResult(true, groupIds, result);
                }
            }

            @Override
            public void onFailure(RequestResult result) {
                // On both paths the overlay is removed first, so the layout is uncovered even when
                // the listener is null.
                activity.removeOverlays(layout);
                activity.showRequestError(result);
                if (listener != null) {
                    listener.onResult(false, groupIds, result);
                }
            }
        });
    }
}
