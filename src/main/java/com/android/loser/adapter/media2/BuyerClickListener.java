/*
 * Opens the personal homepage of an order's buyer when tapped, using the context of the owning
 * seller-order adapter and the buyer's user id captured when the row was bound.
 */
package com.android.loser.adapter.media2;

import android.view.View;

import com.android.loser.activity.me.PersonalHomepageActivity;
import com.android.loser.domain.media.MediaUserBean;

class BuyerClickListener implements View.OnClickListener {

	final SellerOrderListAdapter adapter;
	final MediaUserBean buyer;

	BuyerClickListener(SellerOrderListAdapter adapter, MediaUserBean buyer) {
		this.adapter = adapter;
		this.buyer = buyer;
	}

	@Override
	public void onClick(View v) {
		PersonalHomepageActivity.start(adapter.context, buyer.getUserId());
	}
}
