/*
 * Base screen for a group's detail page. initViews inflates the shared layout, reads groupId from
 * the intent, asks the subclass for its header view and wires the tabs in both the header and the
 * floating bar. initFragments takes exactly two fragments from createFragments, attaches the
 * header, floating bar and more button to each, and selects tab 0. selectTab keeps currentTab, the
 * styling of both tab rows and the visible fragment in step.
 */
package com.android.loser.activity.group;

import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.loser.activity.base.LoserBaseActivity;
import com.android.loser.fragment.group.BaseGroupListFragment;
import com.sydefen.framework.view.LTextView;
import com.shvnya.ptb.R;

import java.util.List;

/**
 * @description 媒体组详情、文章组详情基类
 */
public abstract class BaseGroupDetailActivity extends LoserBaseActivity {

    /**
     * Read from the "groupId" extra in initViews.
     */
    protected String groupId;    //组id

    /**
     * Built by createHeaderView; it holds the tab0/tab1 views that updateTabStyle restyles.
     */
    protected View headerView;

    //浮动tab
    protected LinearLayout floatTabLayout;

    protected RelativeLayout rootLayout;

    /**
     * Starts at -1 so that the first selectTab(0) differs from it and runs a full update.
     */
    protected int currentTab = -1;//wx对应0，wb对应1

    /**
     * Filled by initFragments and always of size 2 after that.
     */
    protected List<BaseGroupListFragment> fragments;

    protected LTextView titleView;

    /**
     * Assigned in initListeners and passed to each fragment in initFragments.
     */
    protected ImageButton moreButton;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_base_group_detail);
        // createHeaderView is called here, before initListeners, so a subclass can only rely on
        // its own fields during that call.
        groupId = getIntent().getStringExtra("groupId");

        rootLayout = (RelativeLayout) findViewById(R.id.root);

        floatTabLayout = (LinearLayout) findViewById(R.id.float_tab_ll);
        View floatTab1Ll = findViewById(R.id.float_tab1_ll);
        floatTab1Ll.setOnClickListener(this);
        View floatTab0Ll = findViewById(R.id.float_tab0_ll);
        floatTab0Ll.setOnClickListener(this);

        headerView = createHeaderView();

        View tab1Ll = headerView.findViewById(R.id.tab1_ll);
        tab1Ll.setOnClickListener(this);
        View tab0Ll = headerView.findViewById(R.id.tab0_ll);
        tab0Ll.setOnClickListener(this);
    }

    protected void selectTab(int i) {
        // Reselecting the current tab does nothing; otherwise both tab rows are restyled and the
        // matching fragment is shown.
        if (i != currentTab) {
            currentTab = i;
            updateTabStyle();
            updateFloatTabStyle();
            showCurrentFragment();
        }
    }

    @Override
    public void onMessage(Message msg) {

    }

    @Override
    protected void initListeners() {
        findViewById(R.id.title_common_left_ib).setOnClickListener(this);
        titleView = (LTextView) findViewById(R.id.title_common_title_tv);
        titleView.setText("媒体组详情");
        ImageButton shareBtn = (ImageButton) findViewById(R.id.title_common_right_ib);
        shareBtn.setImageResource(R.mipmap.icon_share_white);
        shareBtn.setOnClickListener(this);

        moreButton = (ImageButton) findViewById(R.id.title_common_right_ib_1);
        moreButton.setImageResource(R.mipmap.icon_media_detail_option);
        moreButton.setVisibility(View.VISIBLE);
        moreButton.setOnClickListener(this);

    }

    protected void setMoreButtonVisible(boolean visible){
        if(visible){
            moreButton.setVisibility(View.VISIBLE);
        } else {
            moreButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {

    }

    protected abstract List<BaseGroupListFragment> createFragments();

    protected abstract View createHeaderView();

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_common_left_ib:
                onBackPressed();
                break;
            case R.id.title_common_right_ib_1:
                // The more button tells the current fragment to set up its helper; this relies on
                // currentTab already being 0 or 1.
                notifyCurrentFragment();
                break;
            case R.id.tab1_ll:
            case R.id.float_tab1_ll:
                selectTab(1);
                break;
            case R.id.tab0_ll:
            case R.id.float_tab0_ll:
                selectTab(0);
                break;
        }

    }

    protected void initFragments() {
        // Throws unless the subclass returns exactly two fragments. It needs headerView,
        // floatTabLayout and moreButton, so it must run after initViews and initListeners.
        fragments = createFragments();
        if (fragments == null || fragments.size() != 2) {
            throw new RuntimeException("initFragments size must be 2");
        }
        for (int i = 0; i < fragments.size(); i++) {
            fragments.get(i).setTopAndBottomViews(headerView, floatTabLayout);
            fragments.get(i).setHeaderView(moreButton);
        }
        selectTab(0);
    }


    protected void updateFloatTabStyle() {
        LTextView floatTab1Line = (LTextView) findViewById(R.id.float_tab1_line);
        LTextView floatTab1Tv = (LTextView) findViewById(R.id.float_tab1_tv);
        LTextView floatTab0Line = (LTextView) findViewById(R.id.float_tab0_line);
        LTextView floatTab0Tv = (LTextView) findViewById(R.id.float_tab0_tv);
        // Tab 0 is drawn active only when currentTab is 0; any other value, including -1, draws
        // tab 1 active.
        if (currentTab == 0) {
            floatTab0Tv.setTextColor(getResources().getColor(R.color.red_ff3d00));
            floatTab0Line.setBackgroundResource(R.color.red_ff3d00);
            floatTab1Tv.setTextColor(getResources().getColor(R.color.gray_646464));
            floatTab1Line.setBackgroundResource(R.color.transparent);
        } else {
            floatTab1Tv.setTextColor(getResources().getColor(R.color.red_ff3d00));
            floatTab1Line.setBackgroundResource(R.color.red_ff3d00);
            floatTab0Tv.setTextColor(getResources().getColor(R.color.gray_646464));
            floatTab0Line.setBackgroundResource(R.color.transparent);
        }
    }

    private void updateTabStyle() {
        LTextView tab1Line = (LTextView) headerView.findViewById(R.id.tab1_line);
        LTextView tab1Tv = (LTextView) headerView.findViewById(R.id.tab1_tv);
        LTextView tab0Line = (LTextView) headerView.findViewById(R.id.tab0_line);
        LTextView tab0Tv = (LTextView) headerView.findViewById(R.id.tab0_tv);
        if (currentTab == 0) {
            tab0Tv.setTextColor(getResources().getColor(R.color.red_ff3d00));
            tab0Line.setBackgroundResource(R.color.red_ff3d00);
            tab1Tv.setTextColor(getResources().getColor(R.color.gray_646464));
            tab1Line.setBackgroundResource(R.color.transparent);
        } else {
            tab1Tv.setTextColor(getResources().getColor(R.color.red_ff3d00));
            tab1Line.setBackgroundResource(R.color.red_ff3d00);
            tab0Tv.setTextColor(getResources().getColor(R.color.gray_646464));
            tab0Line.setBackgroundResource(R.color.transparent);
        }
    }

    private void showCurrentFragment() {
        // Scroll is reset on both fragments before the swap, so switching tabs starts the shown
        // list from its reset position.
        for (int i = 0; i < fragments.size(); i++) {
            fragments.get(i).resetScroll();
        }
        if (currentTab == 0) {
            replaceFragment(fragments.get(0), R.id.content_fl);
        } else {
            replaceFragment(fragments.get(1), R.id.content_fl);
        }

    }

    public void notifyCurrentFragment(){
        // Indexes with currentTab, which holds -1 until the first selectTab.
        fragments.get(currentTab).initHelper();
    }

}
