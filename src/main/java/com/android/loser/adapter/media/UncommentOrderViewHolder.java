/*
 * Caches the views of one waiting-for-rating order row, filled once when UncommentOrderAdapter
 * inflates the row.
 */
package com.android.loser.adapter.media;

import com.android.loser.view.media.MediaImageView;
import com.android.loser.view.media.MediaTextView;
import com.sydefen.framework.view.LTextView;

/**
 * 
 *         待评价订单ViewHolder
 */
class UncommentOrderViewHolder {
	MediaImageView mediaImage;
	MediaTextView mediaTitle;
	LTextView orderDescTv;
	LTextView commentTv;
}
