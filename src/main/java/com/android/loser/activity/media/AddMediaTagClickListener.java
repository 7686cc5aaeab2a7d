package com.android.loser.activity.media;

import android.view.View;

/**
 * A tapped tag of the media being added opens the tag editor.
 */
class AddMediaTagClickListener implements View.OnClickListener {

    final AddMediaInfoActivity activity;

    AddMediaTagClickListener(AddMediaInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openTagEditor();
    }
}
