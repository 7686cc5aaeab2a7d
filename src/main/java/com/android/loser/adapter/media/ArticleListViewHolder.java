/*
 * Caches the views of one article row for MediaArticleListAdapter, stored as the row's tag so
 * findViewById runs only on inflation.
 */
package com.android.loser.adapter.media;

import android.widget.ImageView;
import android.widget.TextView;

class ArticleListViewHolder {
    ImageView coverImage;
    TextView originalTag;
    TextView titleText;
    TextView timeText;
    TextView countText1;
    TextView countText2;
    TextView countText3;
}
