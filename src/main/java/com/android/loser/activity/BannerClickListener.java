/*
 * Opens the target of the one banner it was made for when that banner is tapped, passing
 * OneActivity as the context to AppLinkRouter.
 */
package com.android.loser.activity;

import android.view.View;

import com.android.loser.domain.AppLinkRouter;
import com.android.loser.domain.recom.BannerBean;

/**
 * A tapped banner of OneActivity opens what it links to.
 */
class BannerClickListener implements View.OnClickListener {

    final OneActivity activity;
    /**
     * Fixed at construction, so each banner view needs its own listener.
     */
    final BannerBean banner;

    BannerClickListener(OneActivity activity, BannerBean banner) {
        this.activity = activity;
        this.banner = banner;
    }

    @Override
    public void onClick(View v) {
        AppLinkRouter.routeBanner(activity, banner);
    }
}
