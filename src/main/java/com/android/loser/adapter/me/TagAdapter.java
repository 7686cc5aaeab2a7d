/*
 * Binds each TagCloudBean to a recycled row's text view. That view keeps the bean as its tag and
 * sends clicks to the listener given at construction, so the listener finds the clicked tag
 * through v.getTag() with no position lookup.
 */
package com.android.loser.adapter.me;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.loser.domain.media.TagCloudBean;
import com.shvnya.ptb.R;

import java.util.List;

/**
 * The user's tags, one row a tag; the row carries its TagCloudBean as tag.
 */
public class TagAdapter extends BaseAdapter {

    private final Context context;
    private final List<TagCloudBean> tags;
    /**
     * One listener is shared by every row and told apart only by the bean on the clicked view.
     */
    private final View.OnClickListener listener;

    public TagAdapter(Context context, List<TagCloudBean> tags, View.OnClickListener listener) {
        this.context = context;
        this.tags = tags;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public TagCloudBean getItem(int position) {
        return tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_tag_manager, null);
        }
        TextView tagText = (TextView) convertView.findViewById(R.id.tag_tv);
        TagCloudBean bean = tags.get(position);
        tagText.setText(bean.getTag());
        // The tag and the listener are set on every bind, so a recycled row never reports the bean
        // it showed before.
        tagText.setTag(bean);
        tagText.setOnClickListener(listener);
        return convertView;
    }
}
