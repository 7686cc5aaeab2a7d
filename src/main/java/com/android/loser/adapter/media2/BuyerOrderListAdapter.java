/*
 * Binds each row of the buyer's order list: product image and name, status and prices from the
 * order info, a pay-by-other label, the seller's name and a row of action buttons. getView reuses
 * an inflated row through a MediaOrderHolder kept as its tag and rewrites the fields for the
 * current position. bindCallbacks must run before rows are drawn, because every bind passes the
 * stored activity and both listeners into the buttons layout, and until then they are null.
 */
package com.android.loser.adapter.media2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.android.loser.action.OrderActionListener2;
import com.android.loser.action.OrderPresenter;
import com.android.loser.activity.base.LoserBaseActivity;
import com.android.loser.adapter.base.BaseMediaAdapter;
import com.android.loser.domain.media.MediaUserBean;
import com.android.loser.domain.media.OrderInfoBean;
import com.android.loser.domain.media.OrderListBean;
import com.android.loser.domain.media.ProductInfoBean;
import com.android.loser.util.FormatUtils;
import com.android.loser.util.OrderRoleUtils;
import com.android.loser.view.media.BuyerOrderButtonsLl;
import com.android.loser.view.media.MediaImageView;
import com.android.loser.view.media.MediaTextView;
import com.sydefen.framework.view.LTextView;
import com.shvnya.ptb.R;

import java.util.List;

/**
 * 买家订单列表
 */
public class BuyerOrderListAdapter extends BaseMediaAdapter<OrderListBean> {

	private OrderPresenter eventListener;
	private OrderActionListener2 actionListener;
	private LoserBaseActivity activity;

	public BuyerOrderListAdapter(Context context, List<OrderListBean> items) {
		super(context, items);
	}

	/**
	 * Stores the activity and listeners that each later getView hands to the buttons layout; rows
	 * bound before this call receive nulls.
	 */
	public void bindCallbacks(LoserBaseActivity activity, OrderPresenter eventListener,
			OrderActionListener2 actionListener) {
		this.activity = activity;
		this.eventListener = eventListener;
		this.actionListener = actionListener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		MediaOrderHolder holder = null;
		// Only a freshly inflated row looks up its views; a recycled row already carries its
		// holder as the tag, so the id lookups run once per row view.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_buyer_order_list, null);
			holder = new MediaOrderHolder();

			holder.buttonsLayout = (BuyerOrderButtonsLl) convertView.findViewById(R.id.buyer_bottons_ll);
			holder.shareLayout = (RelativeLayout) convertView.findViewById(R.id.seller_rl);
			holder.extra = (LTextView) convertView.findViewById(R.id.detail_tv);
			holder.count = (LTextView) convertView.findViewById(R.id.other_pay_status);
			holder.date = (LTextView) convertView.findViewById(R.id.pay_money_tv);
			holder.status = (LTextView) convertView.findViewById(R.id.seller_name_tv);
			holder.price = (LTextView) convertView.findViewById(R.id.order_price_tv);
			holder.subtitle = (LTextView) convertView.findViewById(R.id.order_desc_tv);
			holder.title = (LTextView) convertView.findViewById(R.id.order_status_tv);
			holder.mediaName = (MediaTextView) convertView.findViewById(R.id.media_name_tv);
			holder.mediaImage = (MediaImageView) convertView.findViewById(R.id.media_image_miv);
			convertView.setTag(holder);
		} else {
			holder = (MediaOrderHolder) convertView.getTag();
		}

		final OrderListBean orderBean = items.get(position);

		ProductInfoBean product = orderBean.getProductInfo();
		// Without product info, the image and name become INVISIBLE so they keep their space, and
		// the subtitle is cleared so a recycled row shows no text from an earlier order.
		if (product != null) {
			holder.mediaImage.setVisibility(View.VISIBLE);
			holder.mediaName.setVisibility(View.VISIBLE);
			holder.mediaImage.loadMedia(product);
			holder.mediaName.setMedia(product);
			holder.subtitle.setText(product.getProductDesc());
		} else {
			holder.mediaImage.setVisibility(View.INVISIBLE);
			holder.mediaName.setVisibility(View.INVISIBLE);
			holder.subtitle.setText("");
		}

		// init runs on every bind, not once per inflate, so a recycled layout gets the current
		// callbacks before bind loads this order.
		holder.buttonsLayout.init(activity, eventListener, actionListener, false);
		holder.buttonsLayout.bind(orderBean);

		OrderInfoBean info = orderBean.getOrderInfo();
		if (info != null) {
			holder.title.setText(info.getOrderStatusDesc());
			holder.price.setText(
					FormatUtils.formatPriceWithSymbol(info.getOriginalPrice()));// 原价
			holder.date.setText(FormatUtils.formatPriceWithSymbol(info.getPayablePrice()));// 应付价格
			if (OrderRoleUtils.isCurrentUserBuyer(orderBean)) {
				holder.extra.setVisibility(View.GONE);
				holder.buttonsLayout.setVisibility(View.VISIBLE);
			} else {
				holder.extra.setVisibility(View.VISIBLE);
				holder.buttonsLayout.setVisibility(View.GONE);
			}
			// A flag of exactly 1 shows the label and any other value hides it. The buyer sees the
			// status text from OrderRoleUtils; anyone else sees the buyer's quoted name plus a
			// fixed label, or an empty text when buyer info is missing.
			if (info.getIsPayByOther() == 1) {
				holder.count.setVisibility(View.VISIBLE);
				if (OrderRoleUtils.isCurrentUserBuyer(orderBean)) {
					holder.count.setText(OrderRoleUtils.getPayByOtherStatusText(orderBean));// 代付标签
				} else {
					MediaUserBean buyer = orderBean.getBuyerInfo();
					if (buyer != null) {
						holder.count.setText("\"" + buyer.getUserName()
								+ "\"\u7533\u8bf7\u4ee3\u4ed8");// 代付标签：\"XX\"申请代付
					} else {
						holder.count.setText("");
					}
				}
			} else {
				holder.count.setVisibility(View.INVISIBLE);
			}
		}

		MediaUserBean seller = orderBean.getSellerInfo();
		// The seller name gets a UserClickListener2 built from this adapter and the seller; with
		// no seller, the text and listener are both cleared so a recycled row keeps neither.
		if (seller != null) {
			holder.status.setText(seller.getUserName());
			holder.status.setOnClickListener(new UserClickListener2(this, seller));
		} else {
			holder.status.setText("");
			holder.status.setOnClickListener(null);
		}

		return convertView;
	}

}
