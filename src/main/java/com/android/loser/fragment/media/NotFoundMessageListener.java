package com.android.loser.fragment.media;

import com.android.loser.view.MessageView;

/**
 * "提交" of the not-found message: asks for the name of the media the user looks for.
 */
class NotFoundMessageListener implements MessageView.OnActionClickListener {

    final AddMediaSearchFragment fragment;

    NotFoundMessageListener(AddMediaSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick() {
        fragment.showSubmitDialog();
    }
}
