/*
 * Lays a flat list of columns out in rows of two. Row p binds columns 2p and 2p+1 into the left
 * and right slots of one inflated layout. bindItem either fills a slot and makes a tap open that
 * column's detail screen, or hides the slot when the index runs past the list.
 */
package com.android.loser.adapter.recom;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.loser.activity.recom.MediaColumnDetailActivity;
import com.android.loser.adapter.base.BaseMediaAdapter;
import com.android.loser.domain.recom.ColumnBean;
import com.sydefen.framework.image.ImageLoaderManager;
import com.shvnya.ptb.R;

import java.util.List;

/**
 * Recommended media columns, two a row; a tapped column opens its media.
 */
public class MediaAdapter extends BaseMediaAdapter<ColumnBean> {

    public MediaAdapter(Context context, List<ColumnBean> items) {
        super(context, items);
    }

    @Override
    public int getCount() {
        // Rounds up, so 5 columns give 3 rows.
        return (items.size() + 1) / 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_media_recom_ll, null);
        }
        // Left slot: for row 2 this is column 4.
        bindItem(position * 2, convertView.findViewById(R.id.media_reco_rl0), (ImageView) convertView.findViewById(R.id.media_reco_iv0),
                (TextView) convertView.findViewById(R.id.media_reco_title_tv0), (TextView) convertView.findViewById(R.id.media_reco_content_tv0));
        // Right slot. With 5 columns, row 2 asks for index 5, and bindItem hides that slot because
        // 5 > 4.
        bindItem(position * 2 + 1, convertView.findViewById(R.id.media_reco_rl1), (ImageView) convertView.findViewById(R.id.media_reco_iv1),
                (TextView) convertView.findViewById(R.id.media_reco_title_tv1), (TextView) convertView.findViewById(R.id.media_reco_content_tv1));
        return convertView;
    }

    /**
     * A slot past the end stays INVISIBLE, so a lone column keeps half the row.
     */
    private void bindItem(int index, View itemView, ImageView coverIv, TextView titleTv, TextView contentTv) {
        if (index > items.size() - 1) {
            itemView.setVisibility(View.INVISIBLE);
        } else {
            final ColumnBean column = items.get(index);
            // The slot is set back to VISIBLE because a recycled row may still have an INVISIBLE
            // slot from an earlier bind.
            itemView.setVisibility(View.VISIBLE);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter's context must be an Activity, or this cast throws on tap. The
                    // column is captured as final, so each slot opens its own column.
                    MediaColumnDetailActivity.start((Activity) context, column.getId(), -1);
                }
            });
            ImageLoaderManager.getInstance().display(column.getPicUrl(), coverIv, R.mipmap.bg_media_recom_default);
            titleTv.setText(column.getName());
            // Shows the item count with a unit suffix: maxNum 12 gives "12个媒体".
            contentTv.setText(column.getMaxNum() + "个媒体");
        }
    }
}
