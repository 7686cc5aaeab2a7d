package com.android.loser.fragment.media;

import android.support.v4.view.ViewPager;

/**
 * A swipe to another page of the Weibo rankings selects that ranking type in the header.
 */
class WeiboTopPageChangeListener implements ViewPager.OnPageChangeListener {

    private final WeiboTopFragment fragment;

    WeiboTopPageChangeListener(WeiboTopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        fragment.selectTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
