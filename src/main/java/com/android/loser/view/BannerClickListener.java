/*
 * Routes a click to the banner given at construction through AppLinkRouter, using the header
 * view's context, which must be an Activity for the cast to succeed.
 */
package com.android.loser.view;

import android.app.Activity;
import android.view.View;

import com.android.loser.domain.AppLinkRouter;
import com.android.loser.domain.recom.BannerBean;

class BannerClickListener implements View.OnClickListener {
    final HomeHeaderView headerView;
    final BannerBean banner;

    BannerClickListener(HomeHeaderView headerView, BannerBean banner) {
        this.headerView = headerView;
        this.banner = banner;
    }

    @Override
    public void onClick(View v) {
        AppLinkRouter.routeBanner((Activity) headerView.getContext(), banner);
    }
}
