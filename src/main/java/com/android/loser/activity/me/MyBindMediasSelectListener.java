/*
 * Applies a filter chosen in the bound-media select dialog. It stores the filter on the activity,
 * resets offset to 0 so loading starts from the first item, and reloads the list.
 */
package com.android.loser.activity.me;

import com.android.loser.dialog.BindMediaSelectListener;
import com.android.loser.domain.media.BindMediaSelectBean;

class MyBindMediasSelectListener implements BindMediaSelectListener {

    final MyBindMediasActivity activity;

    MyBindMediasSelectListener(MyBindMediasActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(BindMediaSelectBean filter) {
        activity.offset = 0;
        activity.filter = filter;
        activity.loadProducts(true);
    }
}
