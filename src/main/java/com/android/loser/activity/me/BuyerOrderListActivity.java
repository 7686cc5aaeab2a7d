/*
 * Shows the buyer's orders in four tabs, each backed by a BuyerOrderListFragment created with a
 * status argument and hosted together in one BaseGroupFragment. The starting tab comes from the
 * currentPage extra, clamped into range. While alive, the activity is registered with EventBus and
 * forwards PaySuccessEvent and ClassTaggedEvent to every tab fragment. Activity results go to the
 * fragment currently shown.
 */
package com.android.loser.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.android.loser.activity.base.LoserBaseActivityWithTitleBar;
import com.android.loser.event.ClassTaggedEvent;
import com.android.loser.event.PaySuccessEvent;
import com.android.loser.fragment.me.BuyerOrderListFragment;
import com.android.loser.view.CommonTopTabLl;
import com.sydefen.framework.base.BaseFragment;
import com.sydefen.framework.base.BaseGroupFragment;
import com.shvnya.ptb.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我买到的
 */
public class BuyerOrderListActivity extends LoserBaseActivityWithTitleBar {
    /**
     * Index-aligned with statusValues: tab i requests status statusValues[i], so the first tab
     * sends 4 and the second sends 0.
     */
    private static final String[] tabTitles = {"全部", "待付款", "进行中", "已完成"};
    private static final int[] statusValues = {4, 0, 1, 2};
    CommonTopTabLl tabLayout;
    int currentPage;

    List<BaseFragment> fragments = new ArrayList<BaseFragment>();

    /**
     * @param currentPage 0,1,2,3
     */
    public static void start(Context currentActivity, int currentPage) {
        // A null context is ignored and nothing is started.
        if (currentActivity != null) {
            Intent intent = new Intent(currentActivity, BuyerOrderListActivity.class);
            intent.putExtra("currentPage", currentPage);
            currentActivity.startActivity(intent);
        }
    }

    /**
     * Reads the starting tab. Any value outside 0 to 3, for example 5 or -1, falls back to the
     * first tab.
     */
    private void initSwipeBack() {
        currentPage = getIntent().getIntExtra("currentPage", 0);
        if (currentPage < 0 || currentPage >= tabTitles.length) {
            currentPage = 0;
        }
    }

    BaseGroupFragment groupFragment;
    /**
     * Builds one fragment per title in order, so list index equals tab index. The list and start
     * page are then handed to the group fragment, which replaces whatever is in content_layout.
     */
    private void setupFragments() {
        for (int i = 0; i < tabTitles.length; i++) {
            BuyerOrderListFragment fragment = new BuyerOrderListFragment();
            Bundle args = new Bundle();
            args.putInt("status", statusValues[i]);
            fragment.setArguments(args);
            fragments.add(fragment);
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        groupFragment = new BaseGroupFragment();
        groupFragment.setFragments(fragments);
        groupFragment.setOnPageChangeListener(new BuyerOrderPageListener(this));
        groupFragment.setCurrentPage(currentPage);
        fragmentTransaction.replace(R.id.content_layout, groupFragment);
        // commitAllowingStateLoss lets the commit run even after state has been saved, but that
        // transaction is then not part of the saved state.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override protected void initViews() {
        setContentView(R.layout.activity_buyer_order_list);
        // Paired with the unregister in onDestroy, so events reach this activity only between
        // those calls.
        EventBus.getDefault().register(this);

        // Must come before setupFragments, which reads currentPage.
        initSwipeBack();
        tabLayout = (CommonTopTabLl)findViewById(R.id.tab_ll);
        tabLayout.setTabs(tabTitles);
        tabLayout.setOnTabSelectListener(new BuyerOrderTabListener(this));
        setupFragments();

    }

    @Override public void onMessage(Message msg) {
    }

    @Override protected void initData() {
        findViewById(R.id.title_common_left_ib).setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.title_common_title_tv);
        title.setText("我买到的");
    }

    @Override protected void initListeners() {

    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the fragment on screen gets the result. groupFragment is assigned in setupFragments
        // during initViews.
        BaseFragment currentFragment = groupFragment.getCurrentFragment();
        currentFragment.onActivityResult(requestCode,resultCode,data);
    }

    @Override public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.title_common_left_ib:
            onBackPressed();
            break;
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    /**
     * The cast holds because setupFragments adds only BuyerOrderListFragment instances. Every tab
     * receives the event, not only the visible one.
     */
    @Subscribe public void onEvent(PaySuccessEvent ev) {
        for(int i=0;i<fragments.size();i++){
            BuyerOrderListFragment fragment = (BuyerOrderListFragment)fragments.get(i);
            fragment.onEvent(ev);
        }
    }

    @Subscribe public void onEvent(ClassTaggedEvent ev) {
        for(int i=0;i<fragments.size();i++){
            BuyerOrderListFragment fragment = (BuyerOrderListFragment)fragments.get(i);
            fragment.onEvent(ev);
        }
    }

}
