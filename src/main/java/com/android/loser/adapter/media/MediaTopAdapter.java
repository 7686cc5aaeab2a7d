/*
 * Binds each ranked media to a recycled row. The rank badge follows the position, and the shared
 * ItemMediaView is bound with select and add hidden, cast to the Weixin or the Weibo class by
 * mediaType. Each bind sets a new click listener that opens the detail for that row's pMid.
 */
package com.android.loser.adapter.media;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.loser.activity.media.MediaDetailActivity;
import com.android.loser.domain.media.BaseMedia;
import com.android.loser.domain.media.WeiboMedia;
import com.android.loser.domain.media.WeixinMedia;
import com.android.loser.view.ItemMediaView;
import com.shvnya.ptb.R;
import com.sydefen.framework.adapter.BaseListAdapter;

import java.util.List;

/**
 * Rows of the old Weixin (mediaType 1) or Weibo rankings, hot (topType 0) or potential, shown
 * alike: the rank badge (the first three as medals, then the number) beside the media row. A tap
 * opens the media's detail.
 */
public class MediaTopAdapter extends BaseListAdapter<BaseMedia> {

    private Activity activity;
    private int mediaType;

    @SuppressWarnings("unchecked")
    public MediaTopAdapter(Activity activity, List<? extends BaseMedia> items, int mediaType, int topType) {
        super(activity, (List<BaseMedia>) items);
        this.activity = activity;
        this.mediaType = mediaType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_media_top, null);
        }
        TextView rankingView = (TextView) convertView.findViewById(R.id.ranking_tv);
        if (position == 0) {
            // The text is cleared because a recycled row may still show a rank number.
            rankingView.setText("");
            rankingView.setBackgroundResource(R.mipmap.icon_seller_top_one);
        } else if (position == 1) {
            rankingView.setText("");
            rankingView.setBackgroundResource(R.mipmap.icon_seller_top_two);
        } else if (position == 2) {
            rankingView.setText("");
            rankingView.setBackgroundResource(R.mipmap.icon_seller_top_three);
        } else {
            // Positions count from zero, so position 3 shows rank 4.
            rankingView.setText(String.valueOf(position + 1));
            rankingView.setBackgroundResource(R.mipmap.icon_seller_top_normal);
        }

        final BaseMedia media = items.get(position);
        ItemMediaView mediaView = (ItemMediaView) convertView.findViewById(R.id.media_item_view);
        mediaView.setOptions(false, false);
        // A mediaType of 1 casts to WeixinMedia and any other value to WeiboMedia, so every item
        // must be of that class or the cast throws.
        if (mediaType == 1) {
            mediaView.bindWeixinMedia((WeixinMedia) media, null);
        } else {
            mediaView.bindWeiboMedia((WeiboMedia) media, null);
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MediaDetailActivity.start(activity, mediaType, media.getpMid());
            }
        });
        return convertView;
    }
}
