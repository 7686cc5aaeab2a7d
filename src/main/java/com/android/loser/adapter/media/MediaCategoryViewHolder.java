/*
 * Holds the views of one media category row, stored as the row tag by MediaCategoryAdapter so
 * lookups run once per inflated row.
 */
package com.android.loser.adapter.media;

import android.view.View;
import android.widget.TextView;

import com.android.loser.view.media.ItemMediaView;

class MediaCategoryViewHolder {
    ItemMediaView mediaInfo;
    View sellerInfoLayout;
    View dealCountLayout;
    View dealNumText;
    TextView sellerCountText;
    TextView dealCountText;
    TextView mediaPriceTitle;
    TextView mediaPrice;
    TextView buyText;
}
