/*
 * Stores a clicked row's start and end in the dialog's selection. It then refreshes the adapter,
 * so every row checks its selected state again against the new end price.
 */
package com.android.loser.dialog;

import android.view.View;

class PriceRangeClickListener implements View.OnClickListener {

    final PriceRangeAdapter adapter;

    final long startPrice;
    final long endPrice;

    PriceRangeClickListener(PriceRangeAdapter adapter, long startPrice, long endPrice) {
        this.adapter = adapter;
        this.startPrice = startPrice;
        this.endPrice = endPrice;
    }

    @Override
    public void onClick(View view) {
        adapter.host.selection.setPriceStart(startPrice);
        adapter.host.selection.setPriceEnd(endPrice);
        adapter.notifyDataSetChanged();

    }

}
