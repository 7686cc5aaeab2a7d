/*
 * Holds the child views of one home media row, so getView reads them from the view's tag and does
 * not search for them again.
 */
package com.android.loser.adapter.list;

import android.widget.LinearLayout;

import com.android.loser.view.DINLTextView;
import com.android.loser.view.media.MediaImageView;
import com.android.loser.view.media.MediaTagsLl;
import com.android.loser.view.media.MediaTextView;
import com.sydefen.framework.view.LTextView;

class HomeMediaViewHolder {

    LTextView buyText;
    DINLTextView price;
    LTextView priceType;
    LTextView content;
    LinearLayout tagsLayout;
    LTextView subTitle;
    MediaTagsLl tags;
    MediaTextView title;
    MediaImageView image;
}
