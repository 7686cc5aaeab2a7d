/*
 * Callback for creating one tag in EditMediaTagActivity; both outcomes clear the overlays on
 * rootLayout, and failure passes the result to showError.
 */
package com.android.loser.activity.media;

import com.android.loser.callback.ResultCallback;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.media.TagCloudBean;

/**
 * Answer of a new tag of the user: it goes to the top of all the tags.
 */
class AddTagCallback implements ResultCallback {

    final EditMediaTagActivity activity;
    /**
     * The text that was sent with the request; the response body is never read, so the new bean
     * gets this string.
     */
    final String tag;

    AddTagCallback(EditMediaTagActivity activity, String tag) {
        this.activity = activity;
        this.tag = tag;
    }

    @Override
    public void onSuccess(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        TagCloudBean bean = new TagCloudBean();
        bean.setTag(tag);
        activity.allTags.add(0, bean);
        // The adapter is notified after the insert, so it redraws with the new first row.
        activity.tagAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        activity.showError(result);
    }
}
