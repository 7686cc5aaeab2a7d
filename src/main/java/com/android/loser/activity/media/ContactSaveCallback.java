/*
 * Callback for EditMediaContactActivity's save, built with the contact object that was sent; both
 * outcomes clear the overlays on rootLayout, and success finishes the activity.
 */
package com.android.loser.activity.media;

import android.app.Activity;
import android.content.Intent;

import com.android.loser.callback.ResultCallback;
import com.android.loser.domain.RequestResult;
import com.android.loser.event.MediaContactEvent;
import com.android.loser.domain.media.MediaContact;

import org.greenrobot.eventbus.EventBus;

/**
 * Answer of the contact save: success posts the saved contact and hands it back as the result
 * "contact"; failure shows the server message.
 */
class ContactSaveCallback implements ResultCallback {
    final EditMediaContactActivity activity;
    /**
     * The contact as sent; the response body is never read, so subscribers and the caller get this
     * local object.
     */
    final MediaContact contact;

    ContactSaveCallback(EditMediaContactActivity activity, MediaContact contact) {
        this.activity = activity;
        this.contact = contact;
    }

    @Override
    public void onSuccess(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        // The event also carries the activity's type and mediaId, so subscribers learn which media
        // the contact was saved for.
        EventBus.getDefault().post(new MediaContactEvent(contact, activity.type, activity.mediaId));
        Intent intent = new Intent();
        intent.putExtra("contact", contact);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    @Override
    public void onFailure(RequestResult result) {
        activity.removeOverlays(activity.rootLayout);
        activity.showToast(result.getMessage());
    }
}
