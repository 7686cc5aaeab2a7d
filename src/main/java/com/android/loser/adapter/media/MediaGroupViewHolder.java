/*
 * Holds one media group row's views for MediaGroupAdapter, kept in the row tag.
 */
package com.android.loser.adapter.media;

import android.widget.ImageView;
import android.widget.TextView;

class MediaGroupViewHolder {
    ImageView coverImage;
    ImageView selectImage;
    TextView titleText;
    TextView mediaCountText;
    TextView timeText;
}
