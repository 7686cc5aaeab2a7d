/*
 * Caches the five views of one ProductAdapter row so recycled rows skip repeated view lookups.
 */
package com.android.loser.adapter.media2;

import com.android.loser.view.media.MediaImageView;
import com.android.loser.view.media.MediaTextView;
import com.sydefen.framework.view.LTextView;

class ProductHolder {
    MediaImageView mediaImage;
    MediaTextView mediaName;
    LTextView price;
    LTextView status;
    LTextView desc;
}
