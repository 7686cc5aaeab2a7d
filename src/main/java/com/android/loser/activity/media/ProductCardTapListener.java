/*
 * On click, opens MediaDetailActivity with the type and getPMid value of the ProductInfoBean given
 * at construction, using the context of MediaBuyDetailActivity to start it.
 */
package com.android.loser.activity.media;

import android.view.View;

import com.android.loser.domain.media.ProductInfoBean;

class ProductCardTapListener implements View.OnClickListener {
    final MediaBuyDetailActivity activity;
    final ProductInfoBean bean;

    ProductCardTapListener(MediaBuyDetailActivity activity, ProductInfoBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        MediaDetailActivity.start(activity.context, bean.getType(),
                bean.getPMid());
    }
}
