/*
 * Reacts to a sort option chosen in a dialog on the bound-media list.
 */
package com.android.loser.activity.me;

import com.android.loser.dialog.OnOptionSelectedListener;

class BindMediaTabListener implements OnOptionSelectedListener {

    final MyBindMediasActivity activity;

    BindMediaTabListener(MyBindMediasActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionSelected(int position) {
        // Picking the current sort again does nothing. A new sort resets offset to 0, so paging
        // restarts from the first item under the new order.
        if (activity.sortIndex != position) {
            activity.sortIndex = position;
            activity.offset = 0;
            activity.updateSortText();
            activity.loadProducts(true);
        }
    }
}
