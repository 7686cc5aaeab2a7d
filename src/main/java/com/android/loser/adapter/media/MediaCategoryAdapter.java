/*
 * Lists the media of a category, each row handing its header to ItemMediaView.bindMedia and then
 * filling the bind count, deal count, price label and lowest price. The buy button's style follows
 * the bind number: a positive value gets the yellow background with dark text, zero or less the
 * gray look.
 */
package com.android.loser.adapter.media;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.android.loser.adapter.base.BaseMediaAdapter;
import com.android.loser.domain.media.PtbMedia;
import com.android.loser.util.DisplayUtils;
import com.android.loser.util.FormatUtils;
import com.android.loser.view.media.ItemMediaView;
import com.sydefen.framework.view.LTextView;
import com.shvnya.ptb.R;

import java.util.List;

public class MediaCategoryAdapter extends BaseMediaAdapter<PtbMedia> {

    public MediaCategoryAdapter(Context context, List<PtbMedia> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MediaCategoryViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_media_category_detail, null);
            holder = new MediaCategoryViewHolder();
            holder.mediaInfo = (ItemMediaView) convertView.findViewById(R.id.media_base_info_layout);
            holder.sellerInfoLayout = convertView.findViewById(R.id.seller_info_rl);
            holder.dealCountLayout = convertView.findViewById(R.id.deal_count_ll);
            holder.dealNumText = convertView.findViewById(R.id.deal_num_tv);
            holder.sellerCountText = (LTextView) convertView.findViewById(R.id.seller_count_tv);
            holder.dealCountText = (LTextView) convertView.findViewById(R.id.deal_count_tv);
            holder.mediaPriceTitle = (LTextView) convertView.findViewById(R.id.media_price_title_tv);
            holder.mediaPrice = (LTextView) convertView.findViewById(R.id.media_price_tv);
            holder.buyText = (LTextView) convertView.findViewById(R.id.buy_tv);
            convertView.setTag(holder);
        } else {
            holder = (MediaCategoryViewHolder) convertView.getTag();
        }
        PtbMedia bean = items.get(position);
        holder.mediaInfo.bindMedia(bean);

        // dealNumText is hidden on every bind; only the deal count layout below is toggled.
        holder.dealNumText.setVisibility(View.GONE);
        holder.sellerCountText.setText(FormatUtils.formatCountCompact(bean.getBindNum()));
        // Both branches set the background and the text color, so a recycled row never keeps the
        // styling of its previous item.
        if (bean.getBindNum() > 0) {
            holder.buyText.setBackgroundResource(R.drawable.rectangle_yellow_ffc72f_radius_2);
            holder.buyText.setTextColor(context.getResources().getColor(R.color.gray_252525));
        } else {
            holder.buyText.setBackgroundResource(R.drawable.rectangle_gray_f7f8fa_radius_2);
            holder.buyText.setTextColor(context.getResources().getColor(R.color.gray_d9d9d9));
        }
        // A deal number of zero or less hides the whole deal count layout; e.g. 3 shows it with
        // formatCountCompact(3).
        if (bean.getDealNum() <= 0) {
            holder.dealCountLayout.setVisibility(View.GONE);
        }else{
            holder.dealCountLayout.setVisibility(View.VISIBLE);
            holder.dealCountText.setText(FormatUtils.formatCountCompact(bean.getDealNum()));
        }
        // The price label comes from the media type through DisplayUtils, and the price from
        // getMinPrice through formatMoneyDisplay.
        holder.mediaPriceTitle.setText(DisplayUtils.getPriceLabel(bean.getType()));
        holder.mediaPrice.setText(FormatUtils.formatMoneyDisplay(bean.getMinPrice()));
        return convertView;
    }
}
