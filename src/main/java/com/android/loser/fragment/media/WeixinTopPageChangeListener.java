package com.android.loser.fragment.media;

import android.support.v4.view.ViewPager;

/**
 * A swipe to another page of the Weixin rankings selects that ranking type in the header.
 */
class WeixinTopPageChangeListener implements ViewPager.OnPageChangeListener {

    private final WeixinTopFragment fragment;

    WeixinTopPageChangeListener(WeixinTopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        fragment.setTopType(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
