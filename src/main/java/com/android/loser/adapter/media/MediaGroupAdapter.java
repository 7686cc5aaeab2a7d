/*
 * Shows media groups as rows with cover image, name, media count and a date, reusing a
 * MediaGroupViewHolder through the view tag.
 */
package com.android.loser.adapter.media;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.loser.adapter.base.BaseMediaAdapter;
import com.android.loser.domain.group.MediaGroupBean;
import com.sydefen.framework.image.ImageLoaderManager;
import com.sydefen.framework.util.DateFormatter;
import com.shvnya.ptb.R;

import java.util.List;

public class MediaGroupAdapter extends BaseMediaAdapter<MediaGroupBean> {

    public MediaGroupAdapter(Context context, List<MediaGroupBean> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MediaGroupViewHolder holder;
        if (convertView == null) {
            // The holder is filled once per inflated row and attached as its tag for reuse.
            holder = new MediaGroupViewHolder();
            convertView = View.inflate(context, R.layout.item_my_media_group, null);
            holder.coverImage = (ImageView) convertView.findViewById(R.id.cover_iv);
            holder.selectImage = (ImageView) convertView.findViewById(R.id.select_iv);
            holder.titleText = (TextView) convertView.findViewById(R.id.title_tv);
            holder.mediaCountText = (TextView) convertView.findViewById(R.id.media_count_tv);
            holder.timeText = (TextView) convertView.findViewById(R.id.time_tv);

            convertView.setTag(holder);
        } else {
            holder = (MediaGroupViewHolder) convertView.getTag();
        }
        MediaGroupBean itemBean = items.get(position);
        ImageLoaderManager.getInstance().display(itemBean.getImg(),holder.coverImage, R.mipmap.bg_loading_small);
        holder.titleText.setText(itemBean.getName());
        // Appends the suffix "个媒体" to the group's media number, e.g. 5 becomes "5个媒体".
        holder.mediaCountText.setText(new StringBuilder().append(itemBean.getMediaNum()).append("个媒体"));
        // A positive update time is preferred; zero or less falls back to the creation time, and
        // both use the year-month-day pattern.
        if (itemBean.getuTime() > 0) {
            holder.timeText.setText(DateFormatter.format2(itemBean.getuTime(), "yyyy年MM月dd日"));
        } else {
            holder.timeText.setText(DateFormatter.format2(itemBean.getcTime(), "yyyy年MM月dd日"));
        }
        return convertView;
    }

}
