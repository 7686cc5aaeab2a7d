/*
 * Toggles the selection of a tapped media in the manage list, updates that row's select icon in
 * place, and rewrites the selected-count text from the whole list.
 */
package com.android.loser.activity.media;

import android.view.View;
import android.widget.AdapterView;

import com.android.loser.domain.media.PtbMedia;
import com.shvnya.ptb.R;

import java.util.List;

class MediaManageItemClickListener implements AdapterView.OnItemClickListener {
    final MediaLibraryManageActivity activity;

    MediaManageItemClickListener(MediaLibraryManageActivity mediaLibraryManageActivity) {
        this.activity = mediaLibraryManageActivity;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // Positions outside 0 to size-1 are ignored; e.g. with 5 media, positions 0 to 4 toggle
        // and position 5 does nothing.
        if (i >= 0 && i <= this.activity.mediaList.size() - 1) {
            PtbMedia ptbMedia = this.activity.mediaList.get(i);
            ptbMedia.setSelected(!ptbMedia.isSelected());
            // Only the tapped row's view is updated, instead of notifying the adapter.
            view.findViewById(R.id.select_iv).setSelected(ptbMedia.isSelected());
            // The count is recomputed from the whole list and formatted into str_selected_media;
            // e.g. three selected media puts 3 into that string.
            List selectedMedias = this.activity.getSelectedMedias();
            this.activity.selectedTv.setText(String.format(this.activity.context.getString(R.string.str_selected_media), Integer.valueOf(selectedMedias.size())));
        }
    }
}
