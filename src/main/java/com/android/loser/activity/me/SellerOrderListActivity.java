/*
 * Seller order list with five tabs over a paged group of fragments. The first four tabs each show
 * a SellerOrderListFragment created with one status code from STATUS_CODES, and the fifth shows a
 * SellerUnReplyOrderListFragment. Tab selection and page changes are handled by separate listener
 * classes that share currentPage, tabLayout and groupFragment. While the screen is alive it is
 * registered on the default EventBus and relays order events to the list fragments.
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
import com.android.loser.event.TimestampedKey;
import com.android.loser.fragment.me.SellerOrderListFragment;
import com.android.loser.fragment.me.SellerUnReplyOrderListFragment;
import com.android.loser.view.CommonTopTabLl;
import com.sydefen.framework.base.BaseFragment;
import com.sydefen.framework.base.BaseGroupFragment;
import com.shvnya.ptb.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SellerOrderListActivity extends LoserBaseActivityWithTitleBar {
    private static final String[] TAB_TITLES = {"全部", "待付款", "进行中", "已完成", "待回复"};

    /**
     * STATUS_CODES[i] goes to the fragment behind tab i, so the first four titles get one code
     * each; the fifth tab has its own fragment type and no code.
     */
    private static final int[] STATUS_CODES = {4, 0, 1, 2};

    CommonTopTabLl tabLayout;

    int currentPage;

    BaseGroupFragment groupFragment;

    private List<BaseFragment> fragments = new ArrayList<BaseFragment>();

    public static void start(Context context, int currentPage) {
        if (context != null) {
            Intent intent = new Intent(context, SellerOrderListActivity.class);
            intent.putExtra("currentPage", currentPage);
            context.startActivity(intent);
        }
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_seller_order_list);
        // Registered here and unregistered in onDestroy, so the two onEvent methods run only while
        // the screen exists.
        EventBus.getDefault().register(this);
        readCurrentPage();
        tabLayout = (CommonTopTabLl) findViewById(R.id.tab_ll);
        tabLayout.setTabs(TAB_TITLES);
        tabLayout.setOnTabSelectListener(new OrderTabSelectListener(this));
        setupFragments();
    }

    @Override
    public void onMessage(Message msg) {

    }

    @Override
    protected void initData() {
        findViewById(R.id.top_ll).setBackgroundResource(R.color.yellow_ffc72f);
        findViewById(R.id.title_common_left_ib).setOnClickListener(this);
        TextView titleTv = (TextView) findViewById(R.id.title_common_title_tv);
        titleTv.setText("我卖出的");
    }

    @Override
    protected void initListeners() {

    }

    private void readCurrentPage() {
        currentPage = getIntent().getIntExtra("currentPage", 0);
        // Out-of-range pages fall back to the first tab, so 5 or -1 becomes 0; valid values are 0
        // to 4.
        if (currentPage < 0 || currentPage >= TAB_TITLES.length) {
            currentPage = 0;
        }
    }

    /**
     * Fragments are added in tab order so that each list position matches its TAB_TITLES index.
     */
    private void setupFragments() {
        for (int i = 0; i < STATUS_CODES.length; i++) {
            BaseFragment fragment = new SellerOrderListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("status", STATUS_CODES[i]);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        fragments.add(new SellerUnReplyOrderListFragment());//待回复
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        groupFragment = new BaseGroupFragment();
        groupFragment.setFragments(fragments);
        groupFragment.setOnPageChangeListener(new OrderPagerSelectListener(this));
        groupFragment.setCurrentPage(currentPage);
        transaction.replace(R.id.content_layout, groupFragment);
        // commitAllowingStateLoss lets the transaction go through even after the activity state
        // has been saved, where commit would throw.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_common_left_ib:
                onBackPressed();
                break;
        }
    }

    /**
     * Forwards the event only to the SellerOrderListFragment pages; the unreplied-orders page does
     * not receive it.
     */
    @Subscribe
    public void onEvent(TimestampedKey event){
        for (int i=0;i<fragments.size();i++){
            if(fragments.get(i) instanceof SellerOrderListFragment){
                ((SellerOrderListFragment)fragments.get(i)).onEvent(event);
            }
        }
    }

    @Subscribe
    public void onEvent(ClassTaggedEvent event){
        // Same relay as the TimestampedKey handler, for ClassTaggedEvent.
        for (int i=0;i<fragments.size();i++){
            if(fragments.get(i) instanceof SellerOrderListFragment){
                ((SellerOrderListFragment)fragments.get(i)).onEvent(event);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering here pairs with the register call in initViews.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
