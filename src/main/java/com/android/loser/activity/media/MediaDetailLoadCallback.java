/*
 * Builds the media detail screen from the loaded reply. The bound flag and the media object come
 * from the same JSON. Without media, the share and bind buttons are hidden and the error view is
 * shown, exactly as on failure. With media, the buttons are shown, the header is bound, and the
 * bind icon is swapped if bound. Fragments are then built, statistics parsed from the whole reply
 * are handed to the statistics fragment by media type, and the tabs are refreshed.
 */
package com.android.loser.activity.media;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.media.MediaStatisticsWeibo;
import com.android.loser.domain.media.MediaStatisticsWeixin;
import com.android.loser.domain.media.MediaStatisticsZhibo;
import com.android.loser.domain.media.PtbMedia;
import com.android.loser.callback.ResultCallback;
import com.android.loser.util.DisplayUtils;
import com.shvnya.ptb.R;

class MediaDetailLoadCallback implements ResultCallback {
    final MediaDetailActivity activity;

    MediaDetailLoadCallback(MediaDetailActivity mediaDetailActivity) {
        this.activity = mediaDetailActivity;
    }

    @Override // com.android.loser.callback.ResultCallback
    public void onSuccess(RequestResult requestResult) {
        this.activity.removeOverlays(this.activity.rootLayout);
        JSONObject object = JSON.parseObject(requestResult.getJson());
        // Only the exact string "1" counts as bound; a missing key or any other value gives false.
        this.activity.bound = "1".equals(object.getString("binded"));
        // mbInfo holds a nested JSON string that is parsed separately; a missing key gives null
        // media and takes the error branch.
        this.activity.media = JSON.parseObject(object.getString("mbInfo"), PtbMedia.class);
        if (this.activity.media == null) {
            // 8 is View.GONE; the buttons are hidden so they can't act on a media that did not
            // load.
            this.activity.shareButton.setVisibility(8);
            this.activity.bindButton.setVisibility(8);
            this.activity.showNetOrServerError(this.activity.rootLayout);
            return;
        }
        // 0 is View.VISIBLE.
        this.activity.shareButton.setVisibility(0);
        this.activity.bindButton.setVisibility(0);
        this.activity.headerView.bindMedia(this.activity.media);
        if (this.activity.bound) {
            // Only the bound case changes the icon; an unbound media keeps the layout's default
            // image.
            this.activity.bindButton.setImageResource(R.mipmap.icon_bind_media_s);
        }
        // Must run before the statistics are set, because statisticsFragment is used in the
        // branches below.
        this.activity.initFragments();
        if (this.activity.mediaType == 1) {
            // The statistics are parsed from the whole reply, not from mbInfo, so their fields sit
            // at top level beside binded and mbInfo.
            MediaStatisticsWeixin mediaStatisticsWeixin = JSON.parseObject(requestResult.getJson(), MediaStatisticsWeixin.class);
            this.activity.statisticsFragment.setWeixinStatistics(mediaStatisticsWeixin);
        } else if (this.activity.mediaType == 2) {
            MediaStatisticsWeibo mediaStatisticsWeibo = JSON.parseObject(requestResult.getJson(), MediaStatisticsWeibo.class);
            this.activity.statisticsFragment.setWeiboStatistics(mediaStatisticsWeibo);
        } else if (DisplayUtils.isDirectType(this.activity.mediaType)) {
            MediaStatisticsZhibo mediaStatisticsZhibo = JSON.parseObject(requestResult.getJson(), MediaStatisticsZhibo.class);
            this.activity.statisticsFragment.setZhiboStatistics(mediaStatisticsZhibo);
        }
        this.activity.refreshTabs();
    }

    @Override // com.android.loser.callback.ResultCallback
    public void onFailure(RequestResult requestResult) {
        // Failure ends in the same state as the null-media case: buttons hidden and error view
        // shown.
        this.activity.removeOverlays(this.activity.rootLayout);
        this.activity.shareButton.setVisibility(8);
        this.activity.bindButton.setVisibility(8);
        this.activity.showNetOrServerError(this.activity.rootLayout);
    }
}
