/*
 * Completes a tag deletion for TagManagerActivity. On success the selected tag leaves the tags
 * list, the selection is cleared and the adapter redraws. On failure the error is shown and the
 * list is unchanged.
 */
package com.android.loser.activity.me;

import com.android.loser.callback.ResultCallback;
import com.android.loser.domain.RequestResult;

/**
 * Result of deleting the selected tag: it leaves the list.
 */
class DeleteTagCallback implements ResultCallback {

    final TagManagerActivity activity;

    DeleteTagCallback(TagManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        activity.tags.remove(activity.selectedTag);
        // Cleared only after the removal, because the line above needs the selection to find the
        // tag.
        activity.selectedTag = null;
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        activity.showRequestError(result);
    }
}
