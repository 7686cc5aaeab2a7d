/*
 * Turns a click on a category view into selectCategory, taking the id from the view's tag, which
 * must hold an Integer or the cast fails.
 */
package com.android.loser.activity.recom;

import android.view.View;

class BuyMediaCategoryClickListener implements View.OnClickListener {
    final BuyMediaChooseCategoryActivity activity;

    BuyMediaCategoryClickListener(BuyMediaChooseCategoryActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Integer categoryId = (Integer) v.getTag();
        activity.selectCategory(categoryId);
    }
}
