/*
 * Caches the views of one sold-order row so SellerOrderListAdapter looks them up once per inflated
 * view; sellerNameText is where that adapter writes the buyer's name.
 */
package com.android.loser.adapter.media2;

import android.widget.RelativeLayout;

import com.android.loser.view.media.MediaImageView;
import com.android.loser.view.media.MediaTextView;
import com.android.loser.view.media.SellerOrderButtonsLl;
import com.sydefen.framework.view.LTextView;

class SellerOrderViewHolder {

    SellerOrderButtonsLl buttons;
    RelativeLayout sellerLayout;
    LTextView sellerNameText;
    LTextView payMoneyText;
    LTextView statusText;
    LTextView priceText;
    LTextView descText;
    MediaTextView productName;
    MediaImageView productImage;

}
