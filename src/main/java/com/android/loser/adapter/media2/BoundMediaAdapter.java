/*
 * Binds each ProductInfoBean in the inherited items list to one row of the bound-media layout.
 * Rows are reused through a holder kept in the view tag. Each bind fills the image, title,
 * formatted price, a deal-count summary line and the tag list from the same bean.
 */
package com.android.loser.adapter.media2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.android.loser.adapter.base.BaseMediaAdapter;
import com.android.loser.domain.media.ProductInfoBean;
import com.android.loser.util.FormatUtils;
import com.android.loser.view.media.MediaImageView;
import com.android.loser.view.media.MediaTagsLl;
import com.android.loser.view.media.MediaTextView;
import com.sydefen.framework.view.LTextView;
import com.shvnya.ptb.R;

import java.util.List;

/**
 * 已绑定的媒体适配器
 */
public class BoundMediaAdapter extends BaseMediaAdapter<ProductInfoBean> {

    /**
     * @param context the context use to inflate views
     * @param items   the data to show
     */
    public BoundMediaAdapter(Context context, List<ProductInfoBean> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are inflated and their children looked up only when no recycled view is offered. A
        // recycled row already carries its BoundMediaViewHolder as its tag, so the cast in the
        // else branch relies on every row being created here.
        BoundMediaViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new BoundMediaViewHolder();
            convertView = View.inflate(context, R.layout.item_personal_home_page_bind_media, null);
            viewHolder.contentView = (LTextView) convertView.findViewById(R.id.content_tv);
            viewHolder.tagsView = (MediaTagsLl) convertView.findViewById(R.id.media_tags_ll);
            viewHolder.priceView = (LTextView) convertView.findViewById(R.id.price_tv);
            viewHolder.titleView = (MediaTextView) convertView.findViewById(R.id.title_tv);
            viewHolder.mediaImageView = (MediaImageView) convertView.findViewById(R.id.media_image_miv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (BoundMediaViewHolder) convertView.getTag();
        }
        ProductInfoBean media = items.get(position);
        viewHolder.mediaImageView.loadMedia(media);
        viewHolder.titleView.setMedia(media);
        viewHolder.priceView.setText(FormatUtils.formatPriceWithSymbol(media.getPrice()));
        // The summary is 成交, the deal count, then 单 and four spaces. The fan count is appended
        // only for type 2 with more than zero fans. So dealNum 12, type 2 and 15000 fans gives
        // 成交12单 followed by the compact form of 15000 and 粉丝, while type 1 stops after 单.
        StringBuilder sb = new StringBuilder("成交");
        sb.append(media.getDealNum());
        sb.append("单    ");
        if (media.getType() == 2) {
            if (media.getFansNum() > 0) {
                sb.append(FormatUtils.formatCountCompact((long) media.getFansNum()));
                sb.append("粉丝");
            }
        }
        viewHolder.contentView.setText(sb.toString());
        viewHolder.tagsView.setTags(media.getTagList());
        return convertView;
    }
}
