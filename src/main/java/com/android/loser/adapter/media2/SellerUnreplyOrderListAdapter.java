/*
 * Binds order rows that each show a product image and name, the payable price, and the buyer's
 * comment with the buyer's info. For every row, the order's comment and buyer are wrapped in a new
 * CommentListBean and handed to ItemMediaCommentLl together with the dialog given at construction.
 * Rows reuse an UnreplyOrderViewHolder kept as the view's tag.
 */
package com.android.loser.adapter.media2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.android.loser.dialog.CommentReplyDialog;
import com.android.loser.domain.media.CommentListBean;
import com.android.loser.domain.media.MediaUserBean;
import com.android.loser.domain.media.OrderInfoBean;
import com.android.loser.domain.media.OrderListBean;
import com.android.loser.domain.media.ProductInfoBean;
import com.android.loser.util.FormatUtils;
import com.android.loser.view.media.ItemMediaCommentLl;
import com.android.loser.view.media.MediaImageView;
import com.android.loser.view.media.MediaTextView;
import com.android.loser.adapter.base.BaseMediaAdapter;
import com.sydefen.framework.view.LTextView;
import com.shvnya.ptb.R;

import java.util.List;

public class SellerUnreplyOrderListAdapter extends BaseMediaAdapter<OrderListBean> {

	/**
	 * Dialog passed to every row's comment view on bind; it is set once, in the constructor.
	 */
	private CommentReplyDialog commentCallback;

	public SellerUnreplyOrderListAdapter(Context context,
			List<OrderListBean> items, CommentReplyDialog callback) {
		super(context, items);
		commentCallback = callback;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		UnreplyOrderViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.item_seller_unreply_order_list, null);
			holder = new UnreplyOrderViewHolder();

			holder.commentView = (ItemMediaCommentLl) convertView
					.findViewById(R.id.comment_ll);
			holder.priceText = (LTextView) convertView
					.findViewById(R.id.price_tv);
			holder.productName = (MediaTextView) convertView
					.findViewById(R.id.media_name_tv);
			holder.productImage = (MediaImageView) convertView
					.findViewById(R.id.media_image_miv);
			convertView.setTag(holder);
		} else {
			holder = (UnreplyOrderViewHolder) convertView.getTag();
		}

		final OrderListBean bean = items.get(position);
		// 设置媒体图片及名称
		ProductInfoBean productInfo = bean.getProductInfo();
		holder.productImage.setVisibility(productInfo != null ? View.VISIBLE : View.INVISIBLE);
		holder.productName.setVisibility(productInfo != null ? View.VISIBLE : View.INVISIBLE);
		if (productInfo != null) {
			holder.productImage.loadMedia(productInfo);
			// Unlike the sold-order list, the name is set from type, media name and original flag
			// rather than from the whole product bean.
			holder.productName.setMediaName(productInfo.getType(),
					productInfo.getMediaName(),
					productInfo.getIsOriginal());
		}
		// 设置价格
		OrderInfoBean orderInfo = bean.getOrderInfo();
		if (orderInfo != null) {
			holder.priceText.setText(FormatUtils
					.formatPriceWithSymbol(orderInfo.getPayablePrice()));
		}

		// 设置评论及买家信息
		final MediaUserBean buyerInfo = bean.getBuyerInfo();

		// A fresh bean is built on every bind, so the comment view always gets this order's
		// comment and buyer; whatever getComment and getBuyerInfo return, null included, is passed
		// through unchecked.
		CommentListBean commentBean = new CommentListBean();
		commentBean.setCommentInfo(bean.getComment());
		commentBean.setUserInfo(buyerInfo);
		holder.commentView.bind(commentBean, commentCallback);

		return convertView;
	}

}
