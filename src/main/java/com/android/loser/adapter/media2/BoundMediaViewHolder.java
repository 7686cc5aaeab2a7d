/*
 * Caches the five child views of one bound-media row, so BoundMediaAdapter looks them up once per
 * inflated row rather than on every bind.
 */
package com.android.loser.adapter.media2;

import com.android.loser.view.media.MediaImageView;
import com.android.loser.view.media.MediaTagsLl;
import com.android.loser.view.media.MediaTextView;
import com.sydefen.framework.view.LTextView;

class BoundMediaViewHolder {
    MediaImageView mediaImageView;
    MediaTextView titleView;
    LTextView priceView;
    LTextView contentView;
    MediaTagsLl tagsView;
}
