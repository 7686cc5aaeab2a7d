/*
 * Lists wallet records of one kind chosen at construction: trades, top-ups or withdrawals, for
 * dealType 1, 2 or 3. getView shows a month header when a row's month differs from the row above,
 * writes the full date, then calls the bind method for that kind, which fills the subtitle, the
 * signed price and its colour, and the status. Any other dealType leaves the subtitle, price and
 * status as the recycled view had them.
 */
package com.android.loser.adapter.media2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.android.loser.adapter.base.BaseMediaAdapter;
import com.android.loser.domain.me.WalletDealBean;
import com.android.loser.util.FormatUtils;
import com.sydefen.framework.util.DateFormatter;
import com.sydefen.framework.view.LTextView;
import com.shvnya.ptb.R;

import java.util.List;

public class WalletDealListAdapter extends BaseMediaAdapter<WalletDealBean> {

	/**
	 * Fixed for the adapter's lifetime, so every row uses the same bind method.
	 */
	private int dealType = 0;

	public WalletDealListAdapter(Context context, List<WalletDealBean> items,
			int type) {
		super(context, items);
		dealType = type;
	}

	/**
	 * Method 1 maps to the online top-up label; every other value, 0 included, maps to the
	 * corporate-account label.
	 */
	private String getPayMethodName(int type) {
		return type == 1 ? "在线充值" : "对公账号充值";
	}

	/**
	 * Types 1 and 2 map to two named payment services; any other value maps to a third label.
	 */
	private String getPayTypeName(int type) {
		return type == 1 ? "支付宝" : type == 2 ? "微信支付" : "银联支付";
	}

	/**
	 * Fills a trade row from operateType. Types outside 3 to 8 leave the subtitle empty, so price
	 * and status are cleared too.
	 */
	private void bindTradeItem(WalletDealBean bean, TextHolder textHolder) {
		StringBuilder subTitleBuilder = new StringBuilder();
		String statusName = "";
		// Type 5 is a refund whose direction comes from the sign: money of 0 or above reads as a
		// purchase, below 0 as a sale.
		if (bean.getOperateType() == 3) {
			subTitleBuilder.append("购买媒体");
			statusName = "付款成功";
		} else if (bean.getOperateType() == 4) {
			subTitleBuilder.append("出售媒体");
			statusName = "付款成功";
		} else if (bean.getOperateType() == 5) {
			statusName = "退款成功";
			if (bean.getMoney() >= 0) {
				subTitleBuilder.append("购买媒体");
			} else {
				subTitleBuilder.append("出售媒体");
			}

		} else if (bean.getOperateType() == 6) {
			subTitleBuilder.append("出售媒体");
			statusName = "交易成功";
		} else if (bean.getOperateType() == 7) {
			subTitleBuilder.append("购买媒体");
			statusName = "代付成功";
		} else if (bean.getOperateType() == 8) {
			subTitleBuilder.append("购买媒体");
			statusName = "退款成功";
		}

		if (!TextUtils.isEmpty(subTitleBuilder.toString())) {
			subTitleBuilder.append("-").append(bean.getProductName());
			textHolder.subtitle.setText(subTitleBuilder);
			StringBuilder sb = new StringBuilder();
			// The sign is written by hand and the formatter gets the absolute value, so -12.5
			// becomes "-" plus the formatted 12.5 in red, and 12.5 becomes "+" plus the formatted
			// 12.5 in green.
			if (bean.getMoney() < 0) {
				sb.append("-");
				textHolder.price.setTextColor(context.getResources().getColor(
						R.color.red_ff001f));
			} else {
				sb.append("+");
				textHolder.price.setTextColor(context.getResources().getColor(
						R.color.green_7ED321));
			}
			sb.append(FormatUtils.formatPriceWithSymbol(Math.abs(bean
					.getMoney())));
			textHolder.price.setText(sb.toString());
			textHolder.status.setText(statusName);
		} else {
			textHolder.subtitle.setText("");
			textHolder.price.setText("");
			textHolder.status.setText("");
		}
	}

	private void bindRechargeItem(WalletDealBean bean, TextHolder textHolder) {
		// The price is set as "+" followed by the formatted money; its colour and the status text
		// then depend on whether status is 1.
		StringBuilder sb = new StringBuilder();
		sb.append("+");
		sb.append(FormatUtils.formatPriceWithSymbol(bean.getMoney()));
		textHolder.price.setText(sb.toString());
		sb.append(FormatUtils.formatPriceWithSymbol(Math.abs(bean.getMoney())));
		if (bean.getPayMethod() == 1) {// 1在线充值，其他为对公账号充值
			if (bean.getStatus() == 1) {
				textHolder.price.setTextColor(context.getResources().getColor(
						R.color.green_7ED321));
				textHolder.status.setText("充值成功");
			} else {
				textHolder.price.setTextColor(context.getResources().getColor(
						R.color.gray_9b9b9b));
				textHolder.status.setText("充值失败");
			}
			textHolder.subtitle.setText(getPayMethodName(bean.getPayMethod())
					+ "-" + getPayTypeName(bean.getPayType()));
		} else {
			textHolder.subtitle.setText(getPayMethodName(bean.getPayMethod())
					+ "-线下打款");
			// On the account route, a status other than 1 reads as under review rather than
			// failed, still in grey.
			if (bean.getStatus() == 1) {
				textHolder.price.setTextColor(context.getResources().getColor(
						R.color.green_7ED321));
				textHolder.status.setText("充值成功");
			} else {
				textHolder.price.setTextColor(context.getResources().getColor(
						R.color.gray_9b9b9b));
				textHolder.status.setText("审核中");
			}
		}
	}

	private void bindWithdrawItem(WalletDealBean bean, TextHolder textHolder) {
		textHolder.subtitle.setText("余额转出");
		String price = FormatUtils.formatPriceWithSymbol(Math.abs(bean
				.getMoney()));
		// The amount is always shown as negative, built from its absolute value; red is set first
		// and stays unless status 1 turns it grey.
		textHolder.price.setTextColor(context.getResources().getColor(
				R.color.red_ff001f));
		textHolder.price.setText("-" + price);
		if (bean.getStatus() == 1) {// 1审核中2提现成功
			textHolder.price.setTextColor(context.getResources().getColor(
					R.color.gray_9b9b9b));
			textHolder.status.setText("审核中");
		} else if (bean.getStatus() == 2) {
			textHolder.price.setTextColor(context.getResources().getColor(
					R.color.red_ff001f));
			textHolder.status.setText("提现成功");
		} else {
			textHolder.status.setText("");
		}

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {

		TextHolder textHolder = null;

		if (convertView == null) {
			textHolder = new TextHolder();
			convertView = View.inflate(context, R.layout.item_wallet_deal, null);

			textHolder.date = (LTextView) convertView.findViewById(R.id.date_tv);
			textHolder.status = (LTextView) convertView.findViewById(R.id.status_tv);
			textHolder.price = (LTextView) convertView.findViewById(R.id.num_tv);
			textHolder.subtitle = (LTextView) convertView.findViewById(R.id.title_tv);
			textHolder.title = (LTextView) convertView.findViewById(R.id.month_tv);
			convertView.setTag(textHolder);
		} else {
			textHolder = (TextHolder) convertView.getTag();
		}

		final WalletDealBean bean = items.get(position);

		// Rows created on the 3rd and the 28th of one month share a header shown only above the
		// first of them; the next month's first row shows its own.
		String month = DateFormatter.format2(bean.getCreatedTime(), "yyyy年MM月");
		if (position == 0) {
			textHolder.title.setVisibility(View.VISIBLE);
			textHolder.title.setText(month);
		} else {
			String lastMonth = DateFormatter.format2(items.get(position - 1)
					.getCreatedTime(), "yyyy年MM月");
			if (lastMonth.equals(month)) {
				textHolder.title.setVisibility(View.GONE);
			} else {
				textHolder.title.setVisibility(View.VISIBLE);
				textHolder.title.setText(month);
			}
		}

		// The day text is written on every row, unlike the month header.
		String day = DateFormatter.format2(bean.getCreatedTime(), "yyyy年MM月dd日");

		textHolder.date.setText(day);

		if (dealType == 1) {// 1交易2充值3提现
			bindTradeItem(bean, textHolder);
		} else if (dealType == 2) {
			bindRechargeItem(bean, textHolder);
		} else if (dealType == 3) {
			bindWithdrawItem(bean, textHolder);
		}

		return convertView;
	}

}
