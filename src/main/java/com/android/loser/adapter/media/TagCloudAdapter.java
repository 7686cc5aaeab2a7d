/*
 * Marks a tag as checked when selectedTags contains it, as judged by TagCloudBean's equals. The
 * list is read on every bind, so changes to it show after the adapter is refreshed.
 */
package com.android.loser.adapter.media;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.loser.domain.media.TagCloudBean;
import com.sydefen.framework.adapter.BaseListAdapter;
import com.shvnya.ptb.R;

import java.util.List;

/**
 * All the user's tags, one row a tag, the chosen ones checked.
 */
public class TagCloudAdapter extends BaseListAdapter<TagCloudBean> {

    private List<TagCloudBean> selectedTags;

    public TagCloudAdapter(Context context, List<TagCloudBean> allTags, List<TagCloudBean> selectedTags) {
        super(context, allTags);
        // Stores the caller's list itself, so the caller's later edits are what the next bind
        // reads.
        this.selectedTags = selectedTags;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_tag_cloud, null);
        }
        // The check image is set on both branches, so a recycled row never keeps the previous
        // tag's state.
        TagCloudBean tag = items.get(position);
        ((TextView) convertView.findViewById(R.id.tag_tv)).setText(tag.getTag());
        ((ImageView) convertView.findViewById(R.id.select_iv)).setImageResource(
                selectedTags.contains(tag) ? R.mipmap.icon_checkbox_s : R.mipmap.icon_checkbox);
        return convertView;
    }
}
