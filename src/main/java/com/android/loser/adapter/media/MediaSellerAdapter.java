/*
 * Lists the sellers of a media product, each row built from the item's user info and product info.
 * The buy button is hidden when the seller is the current user. The name, avatar, auth badge and
 * good comment rate come from the user, and the price label and price come from the product.
 * Unlike the other media adapters it extends BaseListAdapter directly.
 */
package com.android.loser.adapter.media;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.android.loser.domain.media.MediaSellerListBean;
import com.android.loser.domain.media.MediaUserBean;
import com.android.loser.domain.media.ProductInfoBean;
import com.android.loser.util.DisplayUtils;
import com.android.loser.util.FormatUtils;
import com.sydefen.framework.adapter.BaseListAdapter;
import com.sydefen.framework.image.ImageLoaderManager;
import com.sydefen.framework.view.CircleImageView;
import com.sydefen.framework.view.LTextView;
import com.shvnya.ptb.R;

import java.util.List;

public class MediaSellerAdapter extends BaseListAdapter<MediaSellerListBean> {

    public MediaSellerAdapter(Context context, List<MediaSellerListBean> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SellerViewHolder holder;
        if (convertView == null) {
            holder = new SellerViewHolder();
            convertView = View.inflate(context, R.layout.item_media_seller, null);
            holder.commentRateText = (LTextView) convertView.findViewById(R.id.comment_rate_tv);
            holder.sellerNameText = (LTextView) convertView.findViewById(R.id.seller_name_tv);
            holder.sellerAvatar = (CircleImageView) convertView.findViewById(R.id.seller_head_iv);
            holder.priceTitleText = (LTextView) convertView.findViewById(R.id.price_title_tv);
            holder.priceText = (LTextView) convertView.findViewById(R.id.price_tv);
            holder.buyText = (LTextView) convertView.findViewById(R.id.media_buy_tv);
            convertView.setTag(holder);
        } else {
            holder = (SellerViewHolder) convertView.getTag();
        }
        MediaSellerListBean itemBean = items.get(position);
        ProductInfoBean info = itemBean.getProductInfo();
        // Both the product info and the user info are dereferenced below without null checks, so
        // each item must carry them.
        MediaUserBean user = itemBean.getUserInfo();

        // Visibility is set in both branches so a recycled row does not keep the previous seller's
        // state.
        if(DisplayUtils.isCurrentUser(user.getUserId())){
            holder.buyText.setVisibility(View.GONE);
        }else{
            holder.buyText.setVisibility(View.VISIBLE);
        }
        ImageLoaderManager.getInstance().display(user.getUserImage(),holder.sellerAvatar, R.mipmap.icon_user_cover_default);
        holder.sellerNameText.setText(user.getUserName());
        String authType = user.getAuthType();
        // The badge shows when the auth type string contains the character 3 anywhere, e.g. "1,3";
        // a null or empty string clears the drawable.
        if(!TextUtils.isEmpty(authType) && authType.contains("3")) {
            holder.sellerNameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_auth_tag, 0);
        }else{
            holder.sellerNameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        StringBuilder rate = new StringBuilder();
        // The good comment value goes through formatPercent and is appended after the fixed label
        // text.
        rate.append("卖家好评率").append(FormatUtils.formatPercent(user.getGoodCmt()));
        holder.commentRateText.setText(rate);
        holder.priceTitleText.setText(DisplayUtils.getPriceLabel(info.getType()));
        // The product price goes through formatCentsToYuan, while the label depends on the product
        // type.
        holder.priceText.setText(FormatUtils.formatCentsToYuan(info.getPrice()));

        return convertView;
    }
}
