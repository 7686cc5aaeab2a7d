/*
 * Turns a click on a price-range view into selectPriceRange, taking the id from the view's tag,
 * which must hold an Integer.
 */
package com.android.loser.activity.recom;

import android.view.View;

class BuyMediaTagClickListener implements View.OnClickListener {
    final BuyMediaChooseCategoryActivity activity;

    BuyMediaTagClickListener(BuyMediaChooseCategoryActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Integer tagId = (Integer) v.getTag();
        activity.selectPriceRange(tagId);
    }
}
