/*
 * Caches the comment, price and product views of one row so SellerUnreplyOrderListAdapter looks
 * them up once per inflated view.
 */
package com.android.loser.adapter.media2;

import com.android.loser.view.media.ItemMediaCommentLl;
import com.android.loser.view.media.MediaImageView;
import com.android.loser.view.media.MediaTextView;
import com.sydefen.framework.view.LTextView;

class UnreplyOrderViewHolder {

    ItemMediaCommentLl commentView;
    LTextView priceText;
    MediaTextView productName;
    MediaImageView productImage;

}
