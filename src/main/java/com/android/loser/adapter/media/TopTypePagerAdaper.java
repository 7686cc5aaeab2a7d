/*
 * Serves a fixed list of LoserBaseFragment pages to a pager through FragmentPagerAdapter, one page
 * per list entry.
 */
package com.android.loser.adapter.media;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.android.loser.fragment.base.LoserBaseFragment;

import java.util.List;

public class TopTypePagerAdaper extends FragmentPagerAdapter {
    private List<? extends LoserBaseFragment> fragments;

    public LoserBaseFragment getFragment(int position) {
        // No bounds check is made; position must be below getCount().
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return getFragment(position);
    }

    /**
     * Passes a null FragmentManager and leaves fragments null, so getCount returns 0.
     */
    protected TopTypePagerAdaper() {
        super(null);
    }

    public TopTypePagerAdaper(FragmentManager fm, List<? extends LoserBaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

}
