/*
 * Toggles a media row's selection on the manage screen, sets the selected-count tip from the value
 * initSwipeBack returns, and redraws the list.
 */
package com.android.loser.activity.group;

import android.view.View;
import android.widget.AdapterView;

import com.android.loser.domain.media.PtbMedia;
import com.shvnya.ptb.R;

class MediaGroupManageItemClickListener implements AdapterView.OnItemClickListener {

    final MediaGroupManageActivity activity;

    MediaGroupManageItemClickListener(MediaGroupManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
        // The raw position indexes medias directly, with no header shift, unlike the detail list's
        // listener.
        PtbMedia media = activity.medias.get(index);
        media.setSelected(!media.isSelected());
        activity.selectTipsTv.setText(String.format(activity.getString(R.string.str_selected_media), activity.initSwipeBack()));
        activity.adapter.notifyDataSetChanged();
    }
}
