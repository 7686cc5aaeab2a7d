/*
 * Lists orders that are waiting to be rated, one row per OrderListBean, reusing views through an
 * UncommentOrderViewHolder kept in each row's tag. Each bind shows the order's product image and
 * title when product info is present, and always sets the order description.
 */
package com.android.loser.adapter.media;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.android.loser.adapter.base.BaseMediaAdapter;
import com.android.loser.domain.media.OrderListBean;
import com.android.loser.domain.media.ProductInfoBean;
import com.android.loser.view.media.MediaImageView;
import com.android.loser.view.media.MediaTextView;
import com.sydefen.framework.view.EllipsisTextView;
import com.sydefen.framework.view.LTextView;
import com.shvnya.ptb.R;

import java.util.List;

/**
 * 待评价订单列表Adapter
 * 
 */
public class UncommentOrderAdapter extends BaseMediaAdapter<OrderListBean> {

	public UncommentOrderAdapter(Context context, List<OrderListBean> items) {
		super(context, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UncommentOrderViewHolder holder = null;
		// Views are inflated and looked up only for a new row. A recycled row supplies its holder
		// from the tag.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_uncomment_order, null);
			holder = new UncommentOrderViewHolder();
			holder.orderDescTv = (EllipsisTextView) convertView.findViewById(R.id.order_desc_tv);
			holder.commentTv = (LTextView) convertView.findViewById(R.id.comment_tv);
			holder.mediaTitle = (MediaTextView) convertView.findViewById(R.id.title_tv);
			holder.mediaImage = (MediaImageView) convertView.findViewById(R.id.media_image_miv);
			convertView.setTag(holder);
		} else {
			holder = (UncommentOrderViewHolder) convertView.getTag();
		}

		OrderListBean order = items.get(position);
		ProductInfoBean mediaBean = order.getProductInfo();
		// Without product info the image and title become INVISIBLE rather than GONE, so they
		// still take up their space and rows line up whether or not they have a product.
		if (mediaBean != null) {

			// Visibility is restored here because a recycled row may have hidden these views for
			// an order with no product.
			holder.mediaImage.setVisibility(View.VISIBLE);
			holder.mediaTitle.setVisibility(View.VISIBLE);
			holder.mediaImage.loadMedia(mediaBean);
			holder.mediaTitle.setMedia(mediaBean);
		} else {
			holder.mediaImage.setVisibility(View.INVISIBLE);
			holder.mediaTitle.setVisibility(View.INVISIBLE);
		}
		// getOrderInfo() is dereferenced directly, so every order passed to this adapter must
		// carry order info.
		holder.orderDescTv.setText(order.getOrderInfo().getOrderDesc());
		return convertView;
	}

}
