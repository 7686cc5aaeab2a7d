package com.android.loser.fragment.media;

import com.android.loser.dialog.OnOptionSelectedListener;
import com.android.loser.dialog.SortDialog;

/**
 * A sort picked for the Weixin library: its name goes on the sort label and the list reloads
 * from the first page in that order.
 */
class SortCallback implements OnOptionSelectedListener {

    private final WeixinMediaLibraryFragment fragment;

    SortCallback(WeixinMediaLibraryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOptionSelected(int index) {
        fragment.sortTextView.setText(SortDialog.SORT_NAMES_PLATFORM_1[index]);
        fragment.selectData.sortBy = index;
        fragment.offset = 0;
        fragment.loadData(false);
    }
}
