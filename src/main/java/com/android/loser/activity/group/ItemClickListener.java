package com.android.loser.activity.group;

import android.view.View;
import android.widget.AdapterView;

/**
 * Row taps of a manage list go to the activity's onListItemClick.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {

    final BaseManageActivity activity;

    ItemClickListener(BaseManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.onListItemClick(position);
    }
}
