/*
 * Handles the dialog shown after collecting from the media detail screen: the left button has no
 * action, and the right one opens MyMediaGroupActivity with the media list captured at
 * construction, -1 and "add".
 */
package com.android.loser.activity.media;

import android.view.View;

import com.android.loser.activity.group.MyMediaGroupActivity;
import com.android.loser.dialog.DialogClickListener;

import java.util.ArrayList;

class MediaDetailGroupClickListener implements DialogClickListener {
    final MediaDetailActivity activity;
    final ArrayList mediaList;

    MediaDetailGroupClickListener(MediaDetailActivity mediaDetailActivity, ArrayList arrayList) {
        this.activity = mediaDetailActivity;
        this.mediaList = arrayList;
    }

    @Override // com.android.loser.dialog.DialogClickListener
    public void onLeftClick(View view) {
    }

    @Override // com.android.loser.dialog.DialogClickListener
    public void onRightClick(View view) {
        MyMediaGroupActivity.start(this.activity.context, -1, this.mediaList, "add");
    }
}
