/*
 * Handles the category-list request for the category detail activity, and both outcomes go on to
 * request the media list. On success it parses the "mediaTypes" array from the response JSON into
 * categoryList. When typeId is still -1, it defaults to the first category before updating the
 * category and sort labels. On failure the media list is still requested, with categoryList and
 * typeId left unchanged.
 */
package com.android.loser.activity.media;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.recom.MediaCategoryBean;
import com.android.loser.callback.ResultCallback;

class MediaCategoryRequestCallback implements ResultCallback {
    final MediaCategoryDetailActivity activity;

    MediaCategoryRequestCallback(MediaCategoryDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);

        JSONObject json = JSONObject.parseObject(result.getJson());
        String info = json.getString("mediaTypes");
        activity.categoryList = JSON.parseArray(info, MediaCategoryBean.class);
        if (activity.categoryList != null && activity.categoryList.size() > 0 && activity.typeId == -1) {
            activity.typeId = activity.categoryList.get(0).getTypeId();
        }

        activity.updateCategoryText();
        activity.updateSortText();

        activity.requestMediaList(true);
    }

    @Override
    public void onFailure(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        activity.requestMediaList(true);
    }
}
