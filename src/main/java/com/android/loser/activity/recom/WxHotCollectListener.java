package com.android.loser.activity.recom;

import android.view.View;

import com.android.loser.domain.media.BaseArticle;

/**
 * The collect button of a WxHotActivity row: toggles the collected state of the row's article,
 * which the adapter keeps as the button's tag.
 */
class WxHotCollectListener implements View.OnClickListener {
    final WxHotActivity owner;

    WxHotCollectListener(WxHotActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.toggleCollect((BaseArticle) v.getTag());
    }
}
