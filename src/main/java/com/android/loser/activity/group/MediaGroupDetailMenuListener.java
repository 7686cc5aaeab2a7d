/*
 * Maps a tap in the detail screen's option menu to an action. Positions mean different things
 * depending on isOnShelf. When it is true, 0 edits the group, 1 opens management and 2 updates the
 * shelf state. Otherwise 0 opens the owner's profile and 1 opens management. Any other position
 * does nothing.
 */
package com.android.loser.activity.group;

import com.android.loser.dialog.OnOptionSelectedListener;

class MediaGroupDetailMenuListener implements OnOptionSelectedListener {

    final MediaGroupDetailActivity activity;

    MediaGroupDetailMenuListener(MediaGroupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionSelected(int position) {
        if (activity.isOnShelf()) {
            if (position == 0) {
                activity.openEditGroup();
            } else if (position == 1) {
                activity.openManageActivity();
            } else if (position == 2) {
                activity.updateGroupShelf();
            }
        } else {
            if (position == 0) {
                activity.openOwnerProfile();
            } else if (position == 1) {
                activity.openManageActivity();
            }
        }
    }


}
