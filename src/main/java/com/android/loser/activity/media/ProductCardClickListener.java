/*
 * When the view is clicked, starts MediaDetailActivity from the context of MediaBuyDetailActivity
 * for the bound ProductInfoBean, passing its type and getPMid value.
 */
package com.android.loser.activity.media;

import android.view.View;

import com.android.loser.domain.media.ProductInfoBean;

class ProductCardClickListener implements View.OnClickListener {
	final MediaBuyDetailActivity activity;
	final ProductInfoBean bean;

	ProductCardClickListener(MediaBuyDetailActivity activity, ProductInfoBean bean) {
		this.activity = activity;
		this.bean = bean;
	}

	@Override
	public void onClick(View v) {
		MediaDetailActivity.start(activity.context, bean.getType(), bean.getPMid());
	}
}
