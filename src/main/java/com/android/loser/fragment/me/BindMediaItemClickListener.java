/*
 * Opens the purchase detail screen for a product tapped in the bound-media list of the personal
 * home page fragment. The click position is mapped onto the fragment's productList, and taps that
 * fall outside the list are ignored.
 */
package com.android.loser.fragment.me;

import android.view.View;
import android.widget.AdapterView;

import com.android.loser.activity.media.MediaBuyDetailActivity;
import com.android.loser.domain.media.ProductInfoBean;

class BindMediaItemClickListener implements AdapterView.OnItemClickListener {

	final PersonalHomePageBindMediaFragment fragment;

	BindMediaItemClickListener(PersonalHomePageBindMediaFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		boolean isEmpty = this.fragment.productList.isEmpty();
		if (!isEmpty) {
			// Positions are shifted down by one row, so position 0 never opens anything. For
			// example, position 3 opens productList index 2, and a position past the last product
			// fails the range check.
			int index = position - 1;
			if (index >= 0 && index <= this.fragment.productList.size() - 1) {
				MediaBuyDetailActivity.start(this.fragment.context, this.fragment.productList.get(index).getId(), true);
			}
		}
	}
}
