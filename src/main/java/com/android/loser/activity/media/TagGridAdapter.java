/*
 * Binds the filter activity's tag list to a grid, reading tagHolder on every call instead of
 * holding a copy. A new holder therefore shows after notifyDataSetChanged. Each cell reuses or
 * inflates item_media_tag, shows the tag's name and count, and is highlighted by its membership in
 * selectedTags.
 */
package com.android.loser.activity.media;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.loser.domain.media.MediaTag;
import com.shvnya.ptb.R;

/**
 * Tag grid of the filter screens: one cell a tag of the activity's tagHolder, selected while the
 * tag is in selectedTags.
 */
class TagGridAdapter extends BaseAdapter {
    final BaseMediaFilterActivity activity;

    TagGridAdapter(BaseMediaFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A missing holder or list counts as zero cells, so the grid can be attached before any
        // tags arrive.
        if (activity.tagHolder == null || activity.tagHolder.getList() == null) {
            return 0;
        }
        return activity.tagHolder.getList().size();
    }

    @Override
    public Object getItem(int position) {
        return activity.tagHolder.getList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_media_tag, null);
        }
        MediaTag tag = (MediaTag) getItem(position);
        TextView tv = (TextView) convertView.findViewById(R.id.tag_tv);
        // A tag named News with num 12 shows as "News(12)".
        tv.setText(tag.getName() + "(" + tag.getNum() + ")");
        // The selected state is written on every bind, false included, so a recycled cell never
        // keeps an old highlight.
        tv.setSelected(activity.selectedTags.contains(tag));
        return convertView;
    }
}
