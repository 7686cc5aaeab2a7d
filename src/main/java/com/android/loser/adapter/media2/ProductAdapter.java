/*
 * Lists ProductInfoBean items as rows of media image, media name, formatted price, description and
 * a listing status. setKeyword2 supplies the search text that DisplayUtils.highlightMatchingChars
 * marks inside each media name. Rows are reused through ProductHolder, so every field is rebound
 * on each call.
 */
package com.android.loser.adapter.media2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.android.loser.adapter.base.BaseMediaAdapter;
import com.android.loser.domain.media.ProductInfoBean;
import com.android.loser.util.DisplayUtils;
import com.android.loser.util.FormatUtils;
import com.android.loser.view.media.MediaImageView;
import com.android.loser.view.media.MediaTextView;
import com.sydefen.framework.view.LTextView;
import com.shvnya.ptb.R;

import java.util.List;

/**
 * 我绑定的媒体
 */
public class ProductAdapter extends BaseMediaAdapter<ProductInfoBean> {

    /**
     * Search text for highlighting; it stays null until setKeyword2 is called and is passed to
     * DisplayUtils unchanged, taking effect on the next bind.
     */
    private String keyword2;

    public ProductAdapter(Context context, List<ProductInfoBean> items) {
        super(context, items);
    }

    public void setKeyword2(String keyword2) {
        this.keyword2 = keyword2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProductHolder holder = null;
        if (convertView == null) {
            holder = new ProductHolder();
            convertView = View.inflate(context, R.layout.item_my_bind_media, null);
            holder.desc = (LTextView) convertView.findViewById(R.id.media_des_tv);
            holder.price = (LTextView) convertView.findViewById(R.id.price_tv);
            holder.status = (LTextView) convertView.findViewById(R.id.media_status_tv);
            holder.mediaName = (MediaTextView) convertView.findViewById(R.id.media_name_tv);
            holder.mediaImage = (MediaImageView) convertView.findViewById(R.id.media_image_miv);
            convertView.setTag(holder);
        } else {
            holder = (ProductHolder) convertView.getTag();
        }

        ProductInfoBean product = items.get(position);

        holder.mediaImage.loadMedia(product);
        // The media name goes through highlightMatchingChars with the current keyword before
        // MediaTextView adds the type and original flag.
        holder.mediaName.setMediaName(product.getType(),
                DisplayUtils.highlightMatchingChars(keyword2, product.getMediaName()),
                product.getIsOriginal());
        holder.price.setText(FormatUtils.formatPriceWithSymbol(product.getPrice()));
        holder.desc.setText(product.getProductDesc());

        // Only state 1 counts as listed; any other value, such as 0, shows the unlisted label.
        int state = product.getState();
        if (state == 1) {
            holder.status.setText("已上架");
        } else {
            holder.status.setText("未上架");
        }
        // The selected flag is set on every bind, true only for state 1, so a recycled row never
        // keeps the previous product's state.
        holder.status.setSelected(1 == state);
        return convertView;
    }

}
