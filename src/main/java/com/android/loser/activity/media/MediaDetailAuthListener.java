/*
 * Handles the two buttons of the authentication prompt on the media detail screen: the left button
 * opens real-name authentication and the right one company authentication, both started from the
 * activity's context, with nothing else changed.
 */
package com.android.loser.activity.media;

import com.android.loser.activity.me.CompanyAuthActivity;
import com.android.loser.activity.me.RealNameAuthActivity;
import com.android.loser.dialog.CenterConfirmListener;

class MediaDetailAuthListener implements CenterConfirmListener {
    final MediaDetailActivity activity;

    MediaDetailAuthListener(MediaDetailActivity mediaDetailActivity) {
        this.activity = mediaDetailActivity;
    }

    @Override // com.android.loser.dialog.CenterConfirmListener
    public void onLeftClick() {
        RealNameAuthActivity.start(this.activity.context);
    }

    @Override // com.android.loser.dialog.CenterConfirmListener
    public void onRightClick() {
        CompanyAuthActivity.start(this.activity.context);
    }
}
