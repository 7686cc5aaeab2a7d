/*
 * Opens a category detail screen for the tapped item, choosing the source list by
 * MediaCategoryActivity's platType.
 */
package com.android.loser.activity;

import android.view.View;
import android.widget.AdapterView;

import com.android.loser.activity.media.MediaCategoryDetailActivity;
import com.android.loser.domain.recom.MediaCategoryBean;
import com.android.loser.util.DisplayUtils;

class MediaCategoryItemClickListener implements AdapterView.OnItemClickListener {
    final MediaCategoryActivity activity;

    MediaCategoryItemClickListener(MediaCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // platType 1 and 2 each pass a fixed title, their own number as media type, the tapped
        // item's typeId and the whole list. platType 3 passes the item's own name and media type
        // with no list. Any other platType does nothing.
        if (activity.platType == 1) {
            MediaCategoryDetailActivity.start(activity.context, "微信", 1, activity.weixinList.get
                    (position).getTypeId(), activity.weixinList, null);
        } else if (activity.platType == 2) {
            MediaCategoryDetailActivity.start(activity.context, "微博", 2, activity.weiboList.get
                    (position).getTypeId(), activity.weiboList, null);
        } else if (activity.platType == 3) {
            MediaCategoryBean cate = activity.zhiboList.get(position);
            // A platType 3 item whose media type fails DisplayUtils.isDirectType is ignored on
            // tap.
            if (DisplayUtils.isDirectType(cate.getMediaType())) {
                MediaCategoryDetailActivity.start(activity.context, cate.getName(), cate.getMediaType(), cate.getTypeId
                        (), null, null);
            }
        }
    }
}
