/*
 * Lists WalletDealBean recharge records as rows with a selection icon, a payment-method label, a
 * signed amount and a creation date. Rows are reused through WalletDealHolder, and every shown
 * value is rebound on each call.
 */
package com.android.loser.adapter.media2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.loser.adapter.base.BaseMediaAdapter;
import com.android.loser.domain.me.WalletDealBean;
import com.android.loser.util.FormatUtils;
import com.sydefen.framework.util.DateFormatter;
import com.sydefen.framework.view.LTextView;
import com.shvnya.ptb.R;

import java.util.List;

public class WalletDealAdapter extends BaseMediaAdapter<WalletDealBean> {

    public WalletDealAdapter(Context context, List<WalletDealBean> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WalletDealHolder holder;
        if (convertView == null) {
            holder = new WalletDealHolder();
            convertView = View.inflate(context, R.layout.item_choose_recharge_invoice, null);

            holder.selectIcon = (ImageView) convertView.findViewById(R.id.select_iv);
            holder.subTitle = (LTextView) convertView.findViewById(R.id.sub_title_tv);
            holder.money = (LTextView) convertView.findViewById(R.id.money_tv);
            holder.status = (LTextView) convertView.findViewById(R.id.status_tv);
            holder.date = (LTextView) convertView.findViewById(R.id.date_tv);

            convertView.setTag(holder);
        } else {
            holder = (WalletDealHolder) convertView.getTag();
        }
        WalletDealBean info = items.get(position);
        // The icon mirrors the bean's isSelect flag on every bind, so selection is kept in the
        // data rather than the recycled view.
        holder.selectIcon.setSelected(info.isSelect());
        // Pay method 1 gets the online-recharge label; every other value, including 0, gets the
        // offline corporate-account label.
        if (info.getPayMethod() == 1) {
            holder.subTitle.setText("一在线充值");
        } else {
            holder.subTitle.setText("一对公账户充值(线下)");
        }
        // Amounts always carry a leading plus, followed by whatever formatPriceWithSymbol returns.
        holder.money.setText("+" + FormatUtils.formatPriceWithSymbol(info.getMoney()));
        // Only the date is shown, with a year-month-day pattern and no time of day.
        holder.date.setText(DateFormatter.format2(info.getCreatedTime(), "yyyy年MM月dd日"));
        return convertView;
    }

}
