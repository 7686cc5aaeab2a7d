/*
 * Opens the deal detail screen for a tapped wallet transaction, passing the fragment's dealType
 * and the deal's detail id.
 */
package com.android.loser.fragment.me;

import android.view.View;
import android.widget.AdapterView;

import com.android.loser.activity.me.DealDetailActivity;
import com.android.loser.domain.me.WalletDealBean;

class WalletDealItemClickListener implements AdapterView.OnItemClickListener {

	final WalletDealFragment fragment;

	WalletDealItemClickListener(WalletDealFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// The position is shifted by one row; for example, position 1 opens deals index 0, while
		// position 0 or any index past the end is ignored.
		int index = position - 1;
		if (index >= 0 && index <= this.fragment.deals.size() - 1) {
			DealDetailActivity.start(this.fragment.getActivity(), this.fragment.dealType, this.fragment.deals.get(index).getDetailId());
		}
	}
}
