/*
 * Caches the icon and name views of one category row for reuse.
 */
package com.android.loser.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class MediaCategoryViewHolder {
    ImageView iconView;
    TextView nameView;
}
