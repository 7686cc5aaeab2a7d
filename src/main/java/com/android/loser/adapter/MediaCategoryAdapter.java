/*
 * Binds media category beans to list rows, each showing the category's icon loaded from its URL
 * and its name. Rows are recycled: a row is inflated only when none is offered, and its two views
 * are cached in a holder stored as the row's tag.
 */
package com.android.loser.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.loser.adapter.base.BaseMediaAdapter;
import com.android.loser.domain.recom.MediaCategoryBean;
import com.sydefen.framework.image.ImageLoaderManager;
import com.shvnya.ptb.R;

public class MediaCategoryAdapter extends BaseMediaAdapter<MediaCategoryBean> {

    public MediaCategoryAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MediaCategoryViewHolder holder;
        // A recycled convertView already carries its holder in the tag, so findViewById runs only
        // for newly inflated rows.
        if (convertView == null) {
            holder = new MediaCategoryViewHolder();
            convertView = View.inflate(context, R.layout.item_media_categroy, null);
            holder.iconView = (ImageView) convertView.findViewById(R.id.icon_iv);
            holder.nameView = (TextView) convertView.findViewById(R.id.name_tv);
            convertView.setTag(holder);
        } else {
            holder = (MediaCategoryViewHolder) convertView.getTag();
        }

        // items and context come from the base list adapter; position indexes items directly.
        MediaCategoryBean bean = items.get(position);
        ImageLoaderManager.getInstance().display(bean.getIconUrl(), holder.iconView, R.mipmap.bg_loading_small);
        holder.nameView.setText(bean.getName());

        return convertView;
    }

}
