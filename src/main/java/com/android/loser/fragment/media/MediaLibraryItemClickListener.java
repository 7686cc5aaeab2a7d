/*
 * Opens the detail screen for the tapped media in MediaLibraryFragment, passing its type, its pMid
 * and a fixed source tag.
 */
package com.android.loser.fragment.media;

import android.view.View;
import android.widget.AdapterView;

import com.android.loser.activity.media.MediaDetailActivity;
import com.android.loser.domain.media.PtbMedia;

class MediaLibraryItemClickListener implements AdapterView.OnItemClickListener{


  final MediaLibraryFragment fragment ;
  MediaLibraryItemClickListener(MediaLibraryFragment fragment){
      this.fragment = fragment;
  }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // position indexes items directly, so the list must have no header rows before the media.
        PtbMedia media = fragment.items.get(position);
        MediaDetailActivity.startWithSource(fragment.getActivity(), media.getType(), media.getpMid(), "from_all_medias");
    }

}
