/*
 * Shows the two tab fragments as pages of a BaseGroupFragment placed in content_fl. Selecting a
 * tab sets the group's current page, and TabScrollCallback is registered for page changes.
 */
package com.android.loser.activity.base;

import android.content.Intent;

import com.sydefen.framework.base.BaseFragment;
import com.sydefen.framework.base.BaseGroupFragment;
import com.shvnya.ptb.R;

import java.util.List;

public abstract class BaseTabScrollActivity extends BaseTabActivity {

    private BaseGroupFragment groupFragment;

    @Override
    protected void selectFragment(int index) {
        // groupFragment is created in initFragments, so calling this earlier throws a
        // NullPointerException.
        groupFragment.setCurrentPage(index);
    }

    @Override
    protected void initListeners() {
        super.initListeners();

        Intent intent = getIntent();
        int tab = intent.getIntExtra("tab", 0);
        // super.initListeners already set this page through selectFragment. The page is set again
        // here, and the group fragment is placed in content_fl a second time.
        groupFragment.setCurrentPage(tab);
        replaceFragment(groupFragment, R.id.content_fl);
    }

    @Override
    protected abstract List<BaseFragment> initSwipeBack();

    @Override
    protected void initFragments() {
        super.initFragments();

        groupFragment = new BaseGroupFragment();
        groupFragment.setFragments(fragments);
        groupFragment.setOnPageChangeListener(new TabScrollCallback(this));
        replaceFragment(groupFragment, R.id.content_fl);
    }
}
