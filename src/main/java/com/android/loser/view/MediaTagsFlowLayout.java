package com.android.loser.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Read-only flow of a media's tag views; the caller adds the tag views with their margins.
 */
public class MediaTagsFlowLayout extends BaseFlowLayout {

    public MediaTagsFlowLayout(Context context) {
        super(context);
    }

    public MediaTagsFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MediaTagsFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
