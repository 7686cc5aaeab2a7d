/*
 * Caches one seller row's child views for reuse through the view's tag.
 */
package com.android.loser.adapter.list;

import android.widget.ImageView;
import android.widget.TextView;

class TopSellerViewHolder {

    ImageView cover;
    TextView ranking;
    TextView username;
    TextView incomeInfo;
    TextView dealCount;
}
