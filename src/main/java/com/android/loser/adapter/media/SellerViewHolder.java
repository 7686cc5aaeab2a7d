/*
 * Holds the views of one seller row for MediaSellerAdapter, stored as the row tag so lookups run
 * once per inflated view.
 */
package com.android.loser.adapter.media;

import com.sydefen.framework.view.CircleImageView;
import com.sydefen.framework.view.LTextView;

class SellerViewHolder {
    LTextView commentRateText;
    LTextView sellerNameText;
    CircleImageView sellerAvatar;
    LTextView priceTitleText;
    LTextView priceText;
    LTextView buyText;
}
