package com.android.loser.activity.me;

import com.android.loser.callback.ResultCallback;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.media.TagCloudBean;

/**
 * Result of adding a tag: the new tag goes to the top of the list and the input is cleared.
 */
class AddTagCallback implements ResultCallback {

    final TagManagerActivity activity;
    final String tag;

    AddTagCallback(TagManagerActivity activity, String tag) {
        this.activity = activity;
        this.tag = tag;
    }

    @Override
    public void onSuccess(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        TagCloudBean bean = new TagCloudBean();
        bean.setTag(tag);
        activity.tags.add(0, bean);
        activity.adapter.notifyDataSetChanged();
        activity.addInput.setText("");
    }

    @Override
    public void onFailure(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        activity.showRequestError(result);
    }
}
