/*
 * Binds ranked media rows using the same holder-in-tag reuse as the home list. Each row also gets
 * a rank badge from its position and a click listener that opens that item's detail screen.
 * Because the rank comes from the position, the order of the backing list is the ranking order.
 */
package com.android.loser.adapter.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.loser.adapter.base.BaseMediaAdapter;
import com.android.loser.domain.media.PtbMedia;
import com.android.loser.util.DisplayUtils;
import com.android.loser.util.FormatUtils;
import com.android.loser.view.DINLTextView;
import com.android.loser.view.media.MediaImageView;
import com.android.loser.view.media.MediaTagsLl;
import com.android.loser.view.media.MediaTextView;
import com.sydefen.framework.view.LTextView;
import com.shvnya.ptb.R;

import java.util.List;

public class RankedMediaAdapter extends BaseMediaAdapter<PtbMedia> {

	public RankedMediaAdapter(Context context, List<PtbMedia> items) {
		super(context, items);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		RankedMediaViewHolder holder = null;
		if (convertView == null) {
			holder = new RankedMediaViewHolder();
			convertView = View.inflate(context, R.layout.item_be_well_received_media_top, null);
			holder.rankingText = (LTextView) convertView.findViewById(R.id.ranking_tv);
			holder.buyText = (LTextView) convertView.findViewById(R.id.media_buy_tv);
			holder.price = (DINLTextView) convertView.findViewById(R.id.media_price_tv);
			holder.priceType = (LTextView) convertView.findViewById(R.id.media_price_type_tv);
			holder.content = (LTextView) convertView.findViewById(R.id.content_tv);
			holder.tagsLayout = (LinearLayout)convertView.findViewById(R.id.tags_ll);
			holder.subTitle = (LTextView) convertView.findViewById(R.id.sub_title_tv);
			holder.tags = (MediaTagsLl) convertView.findViewById(R.id.media_tag_ll);
			holder.title = (MediaTextView) convertView.findViewById(R.id.title_tv);
			holder.image = (MediaImageView) convertView.findViewById(R.id.media_image_miv);
			convertView.setTag(holder);
		} else {
			holder = (RankedMediaViewHolder) convertView.getTag();
		}
		
		// The item is fetched through getItem and cast, so the base adapter's getItem must return
		// a PtbMedia at each position.
		final PtbMedia media = (PtbMedia) getItem(position);
		// A fresh listener is attached on every bind, because a reused view would otherwise open
		// the item it showed earlier.
		convertView.setOnClickListener(new RankedMediaClickListener(this, media));
		
		// The first three positions show an image badge with no text. Clearing the text matters
		// because a recycled view may still hold a number from a lower row.
		if (position == 0) {
			holder.rankingText.setText("");
			holder.rankingText.setBackgroundResource(R.mipmap.icon_seller_top_one);
		} else if (position == 1) {
			holder.rankingText.setText("");
			holder.rankingText.setBackgroundResource(R.mipmap.icon_seller_top_two);
		} else if (position == 2) {
			holder.rankingText.setText("");
			holder.rankingText.setBackgroundResource(R.mipmap.icon_seller_top_three);
		} else {
			// Ranks are 1-based: position 3 shows "4" on the normal badge.
			holder.rankingText.setText(String.valueOf(position + 1));
			holder.rankingText.setBackgroundResource(R.mipmap.icon_seller_top_normal);
		}
		
		holder.image.loadMedia(media);
		holder.title.setMedia(media);
		holder.tags.setTags(media.getTagList());
		
		// The seller button is highlighted only when at least one seller is bound. Both branches
		// reset the colours for recycled rows.
		if (media.getBindNum() > 0) {
			holder.buyText.setBackgroundResource((R.drawable.rectangle_yellow_ffc72f_radius_2));
			holder.buyText.setTextColor(context.getResources().getColor(R.color.gray_252525));
		} else {
			holder.buyText.setBackgroundResource(R.drawable.rectangle_gray_f7f8fa_radius_2);
			holder.buyText.setTextColor(context.getResources().getColor(R.color.gray_d9d9d9));
		}

		// The seller count is always shown. The deal part is added only when the deal count is
		// positive, as in the home list.
		StringBuilder content = new StringBuilder();
		content.append(media.getBindNum()).append("个卖家    ");
		if (media.getDealNum() > 0) {
			content.append("成交").append(media.getDealNum()).append("单");
		}
		holder.content.setText(content);
		
		// The price label depends on the media type, and the value is the item's minimum price
		// formatted by FormatUtils.
		holder.priceType.setText(DisplayUtils.getPriceLabel(media.getType()));
		holder.price.setText(FormatUtils.formatCentsToYuan(media.getMinPrice()));
		return convertView;
	}

	

}
