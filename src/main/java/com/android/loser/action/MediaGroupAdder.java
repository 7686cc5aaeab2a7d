/*
 * Adds a set of media to one or more groups with a single request, with no confirmation step.
 * addMediaToGroup builds the parameters, calls showEmptyPrompt, posts them and hands the lists and
 * listener to MediaGroupAddCallback, which calls removeOverlays and reports back.
 */
package com.android.loser.action;

import android.graphics.Color;
import android.widget.RelativeLayout;

import com.android.loser.activity.base.LoserBaseActivity;
import com.android.loser.domain.media.PtbMedia;
import com.android.loser.http.HttpClient;
import com.android.loser.util.DisplayUtils;
import com.sydefen.framework.base.WeakHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaGroupAdder extends BaseActionHelper {

    public MediaGroupAdder(WeakHandler handler, LoserBaseActivity activity, RelativeLayout layout) {
        super(handler, activity, layout);
    }

    private Map<String, Object> buildAddParams(List<String> groupIds, List<PtbMedia> mediaList) {
        Map<String, Object> params = new HashMap<>();
        // Group IDs go as sent; the media list is converted by DisplayUtils.toMediaMaps under
        // pMidList.
        params.put("idList", groupIds);
        params.put("pMidList", DisplayUtils.toMediaMaps(mediaList));
        return params;
    }

    /**
     * 将媒体添加到组
     *
     * @param groupIds  组ID列表
     * @param mediaList 媒体实体列表
     * @param listener  回调
     */
    public void addMediaToGroup(List<String> groupIds, List<PtbMedia> mediaList,
                                final MediaGroupAddListener listener) {
        // Null lists return silently: no prompt, no request and no listener call. Empty lists are
        // still sent.
        if (groupIds == null || mediaList == null)
            return;

        activity.showEmptyPrompt(layout, Color.WHITE);

        HttpClient.getInstance().post("u/mediamix/addmedianew?",
                buildAddParams(groupIds, mediaList),
                handler, new MediaGroupAddCallback(this, listener, groupIds, mediaList));
    }

}
