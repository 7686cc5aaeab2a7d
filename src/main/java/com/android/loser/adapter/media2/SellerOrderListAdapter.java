/*
 * Binds each row of the seller's sold-order list: product image and name, order description,
 * status and prices, the buyer's name as a link built with BuyerClickListener, and a row of seller
 * action buttons. Rows reuse a SellerOrderViewHolder kept as the view's tag. bindCallbacks must
 * run before rows are drawn, since every getView hands the stored activity, helper and listener to
 * the buttons layout.
 */
package com.android.loser.adapter.media2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.android.loser.action.OrderActionHelper;
import com.android.loser.action.OrderActionListener;
import com.android.loser.activity.base.LoserBaseActivity;
import com.android.loser.adapter.base.BaseMediaAdapter;
import com.android.loser.domain.media.MediaUserBean;
import com.android.loser.domain.media.OrderInfoBean;
import com.android.loser.domain.media.OrderListBean;
import com.android.loser.domain.media.ProductInfoBean;
import com.android.loser.util.FormatUtils;
import com.android.loser.view.media.MediaImageView;
import com.android.loser.view.media.MediaTextView;
import com.android.loser.view.media.SellerOrderButtonsLl;
import com.sydefen.framework.view.LTextView;
import com.shvnya.ptb.R;

import java.util.List;

/**
 * 我卖出的订单
 */
public class SellerOrderListAdapter extends BaseMediaAdapter<OrderListBean>
		{

    private OrderActionHelper eventListener;
    private OrderActionListener actionListener;
    private LoserBaseActivity activity;

    public SellerOrderListAdapter(Context context, List<OrderListBean> items) {
        super(context, items);
    }

	/**
	 * Stores the callbacks that each later getView forwards to SellerOrderButtonsLl.init; rows
	 * bound before this call receive nulls.
	 */
	public void bindCallbacks(LoserBaseActivity activity, OrderActionHelper eventListener,
			OrderActionListener actionListener) {
        this.activity = activity;
        this.eventListener = eventListener;
        this.actionListener = actionListener;
    }

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		SellerOrderViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_seller_order_list,
					null);
			holder = new SellerOrderViewHolder();

			holder.buttons = (SellerOrderButtonsLl) convertView
					.findViewById(R.id.seller_bottons_ll);
			holder.sellerLayout = (RelativeLayout) convertView
					.findViewById(R.id.seller_rl);
			holder.payMoneyText = (LTextView) convertView
					.findViewById(R.id.pay_money_tv);
			holder.sellerNameText = (LTextView) convertView
					.findViewById(R.id.seller_name_tv);
			holder.priceText = (LTextView) convertView
					.findViewById(R.id.order_price_tv);
			holder.descText = (LTextView) convertView
					.findViewById(R.id.order_desc_tv);
			holder.statusText = (LTextView) convertView
					.findViewById(R.id.order_status_tv);
			holder.productName = (MediaTextView) convertView
					.findViewById(R.id.media_name_tv);
			holder.productImage = (MediaImageView) convertView
					.findViewById(R.id.media_image_miv);
			convertView.setTag(holder);
		} else {
			holder = (SellerOrderViewHolder) convertView.getTag();
		}

		final OrderListBean bean = items.get(position);
		// 设置媒体图片及名称
		ProductInfoBean productInfo = bean.getProductInfo();
		// Visibility is set before the null check, so a recycled row that last showed a product
		// hides it when this order has none; INVISIBLE keeps the layout's spacing.
		holder.productImage.setVisibility(productInfo != null ? View.VISIBLE : View.INVISIBLE);
		holder.productName.setVisibility(productInfo != null ? View.VISIBLE : View.INVISIBLE);
		if (productInfo != null) {
			holder.productImage.loadMedia(productInfo);
			holder.productName.setMedia(productInfo);
		}
		// 设置订单状态描述及价格
		OrderInfoBean orderInfo = bean.getOrderInfo();
		// Both original and payable prices go through FormatUtils.formatPriceWithSymbol; the
		// description and status come straight from the order info.
		if (orderInfo != null) {
			holder.descText.setText(orderInfo.getOrderDesc());
			holder.statusText.setText(orderInfo.getOrderStatusDesc());
			holder.priceText.setText(FormatUtils.formatPriceWithSymbol(orderInfo
					.getOriginalPrice()));
			holder.payMoneyText.setText(FormatUtils
					.formatPriceWithSymbol(orderInfo.getPayablePrice()));
		}
		// 设置买家名称
		final MediaUserBean buyerInfo = bean.getBuyerInfo();
		// The buyer's name goes into the view the holder calls sellerNameText, and a tap runs
		// BuyerClickListener with this adapter and the buyer. With no buyer, the text and listener
		// are cleared so a recycled row keeps neither.
		if (buyerInfo != null) {
			holder.sellerNameText.setText(buyerInfo.getUserName());
			holder.sellerNameText.setOnClickListener(new BuyerClickListener(
					this, buyerInfo));
		} else {
			holder.sellerNameText.setText("");
			holder.sellerNameText.setOnClickListener(null);
		}
		// 设置按钮
		holder.buttons.init(activity, eventListener, actionListener, false);
		holder.buttons.bindOrder(bean);

		return convertView;
	}
}
