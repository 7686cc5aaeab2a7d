/*
 * Confirm handler for the add-group dialog. It reads the typed name before dismissing the dialog,
 * then asks the activity to create the group.
 */
package com.android.loser.activity.me;

import android.view.View;

class MyCollectionClickListener implements View.OnClickListener {

    final MyCollectionActivity activity;

    MyCollectionClickListener(MyCollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String groupName = activity.addGroupDialog.getInputText();
        activity.createGroup(groupName);
        activity.addGroupDialog.dismiss();
    }
}
