/*
 * Shows a list of tags as inflated item_media_tag views in list order. setTags removes all old
 * children first, so each call replaces the tags shown rather than adding to them.
 */
package com.android.loser.view.media;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shvnya.ptb.R;

import java.util.List;

/**
 * @ClassName: MediaTagsLl
 */
public class MediaTagsLl extends LinearLayout {
    public MediaTagsLl(Context context) {
        super(context);
    }

    public MediaTagsLl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MediaTagsLl(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }

    public void setTags(List<String> tags) {
        removeAllViews();
        // A null or empty list leaves the layout empty.
        if (tags == null || tags.size() == 0) {
            return;
        }
        for (int i = 0; i < tags.size(); i++) {
            View view = View.inflate(getContext(), R.layout.item_media_tag, null);
            TextView tagsTv = (TextView)view.findViewById(R.id.tag_tv);
            String tagText = tags.get(i);
            // A tag longer than six characters is cut to its first five plus an ellipsis, e.g.
            // abcdefgh becomes abcde...; a six-character tag is kept whole.
            if (!TextUtils.isEmpty(tagText)  && tagText.length() > 6) {
                tagText = tagText.substring(0, 5)+"...";
            }
            tagsTv.setText(tagText);
            addView(view);
        }
    }
}
