/*
 * On a card tap, reads the EMMessageExtras that ChatMessageAdapter stored as the view's tag and
 * passes it with the adapter's context to ImUtils.openExtrasTarget.
 */
package com.android.loser.adapter.media2;

import android.view.View;

import com.android.loser.domain.me.EMMessageExtras;
import com.android.loser.util.ImUtils;

class ExtrasClickListener implements View.OnClickListener {

    final ChatMessageAdapter adapter;

    ExtrasClickListener(ChatMessageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        EMMessageExtras extras = (EMMessageExtras) v.getTag();
        ImUtils.openExtrasTarget(adapter.context, extras);
    }

}
