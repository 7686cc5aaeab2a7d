/*
 * Binds media items into rows, caching each row's child views in a HomeMediaViewHolder stored as
 * the view's tag. When the list recycles a row, the holder is read back instead of being looked up
 * again. Each call then fills in the image, title, tags, seller and deal summary, and price for
 * the item at that position.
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

public class HomeMediaAdapter extends BaseMediaAdapter<PtbMedia> {

	public HomeMediaAdapter(Context context, List<PtbMedia> items) {
		super(context, items);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		HomeMediaViewHolder holder = null;
		// The child lookups and setTag happen only on first inflation. Reused views must come from
		// this adapter, or the getTag cast fails.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_home_media, null);
			holder = new HomeMediaViewHolder();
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
			holder = (HomeMediaViewHolder) convertView.getTag();
		}
		
		final PtbMedia media = items.get(position);
		
		holder.image.loadMedia(media);
		holder.title.setMedia(media);
		holder.tags.setTags(media.getTagList());
		
		// Both branches set the background and the text colour, so a recycled row never keeps the
		// styling of the item it showed before.
		if (media.getBindNum() > 0) {
			holder.buyText.setBackgroundResource((R.drawable.rectangle_yellow_ffc72f_radius_2));
			holder.buyText.setTextColor(context.getResources().getColor(R.color.gray_252525));
		} else {
			holder.buyText.setBackgroundResource(R.drawable.rectangle_gray_f7f8fa_radius_2);
			holder.buyText.setTextColor(context.getResources().getColor(R.color.gray_d9d9d9));
		}
		
		// A bind count of 3 with a deal count of 0 gives "3个卖家    ". A deal count of 5 adds
		// "成交5单".
		StringBuilder content = new StringBuilder();
		content.append(media.getBindNum()).append("个卖家    ");
		if (media.getDealNum() > 0) {
			content.append("成交").append(media.getDealNum()).append("单");
		}
		holder.content.setText(content);
		
		// The label comes from the media type and the value from the minimum price, both through
		// the util helpers.
		holder.priceType.setText(DisplayUtils.getPriceLabel(media.getType()));
		holder.price.setText(FormatUtils.formatCentsToYuan(media.getMinPrice()));
		
		return convertView;
	}

	

}
