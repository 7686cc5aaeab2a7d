/*
 * Tapping a photo in the server photo grid records its URL as the selection and passes it to the
 * adapter. The grid is then redrawn and the confirm button refreshed.
 */
package com.android.loser.activity.me;

import android.view.View;
import android.widget.AdapterView;

class ServerPhotoItemClickListener implements AdapterView.OnItemClickListener {
        final SelectPhotoFromServerActivity activity;
        ServerPhotoItemClickListener (SelectPhotoFromServerActivity activity) {
            this.activity = activity;
        }
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position is used directly as an index into photos.
            activity.selectedUrl = activity.photos.get(position);
            activity.adapter.setSelectedPath(activity.selectedUrl);
            // The whole grid is redrawn so that every item reflects the adapter's new selected
            // path.
            activity.adapter.notifyDataSetChanged();
            activity.updateConfirmButton();
        }
        
    }
