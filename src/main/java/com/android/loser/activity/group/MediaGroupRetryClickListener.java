/*
 * Forwards any click to toggleBrief on the detail screen and keeps no state of its own.
 */
package com.android.loser.activity.group;

import android.view.View;

class MediaGroupRetryClickListener implements View.OnClickListener {

    final MediaGroupDetailActivity activity;

    MediaGroupRetryClickListener(MediaGroupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.toggleBrief();
    }


}
