/*
 * Shows the most popular media in three tabs, one BeWellReceivedMediaTopFragment for each entry of
 * TAB_TYPES, inside a BaseGroupFragment in content_layout. initViews reads the starting tab and
 * the title from the intent, sets the tab titles, and builds the fragments. BeWellTabListener and
 * BeWellPageListener connect the tab strip to the pages. initData sets the title text and falls
 * back to a fixed default when none was passed.
 */
package com.android.loser.activity.recom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.loser.activity.base.LoserBaseActivityWithTitleBar;
import com.android.loser.fragment.recom.BeWellReceivedMediaTopFragment;
import com.android.loser.view.CommonTopTabLl;
import com.sydefen.framework.base.BaseFragment;
import com.sydefen.framework.base.BaseGroupFragment;
import com.shvnya.ptb.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 最受欢迎媒体
 */
public class BeWellReceivedMediaTopActivity extends LoserBaseActivityWithTitleBar {
    CommonTopTabLl tabLayout;

    /**
     * TAB_TITLES and TAB_TYPES run in parallel: index i titles the tab whose fragment gets
     * TAB_TYPES[i], so both arrays keep the same length and order.
     */
    private final static String[] TAB_TITLES = {
            "微信", "微博", "直播"
    };

    private final static int[] TAB_TYPES = {
          1,2,3
    };

    // 默认显示第一个
    int currentPage = 0;

    BaseGroupFragment groupFragment;
    private String title;
    private List<BaseFragment> fragments = new ArrayList<BaseFragment>();

    /**
     * currentPage is a tab index; values out of range are replaced by 0 in initSwipeBack.
     */
    public static void start(Context context, int currentPage, String title) {
        if (context != null) {
            Intent intent = new Intent(context, BeWellReceivedMediaTopActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("currentPage", currentPage);
            context.startActivity(intent);
        }
    }

    private void initSwipeBack() {
        currentPage = getIntent().getIntExtra("currentPage", 0);
        // With three tabs, a currentPage of 3 or -1 becomes 0.
        if (currentPage < 0 || currentPage >= TAB_TITLES.length) {
            currentPage = 0;
        }
        title = getIntent().getStringExtra("title");
    }

    private void initTabLayout() {
        tabLayout = (CommonTopTabLl) findViewById(R.id.tab_ll);
    }
    
    private void initFragments() {
        
        for (int i = 0;i<TAB_TYPES.length;i++){
            BaseFragment fragment = new BeWellReceivedMediaTopFragment();
            Bundle bundle = new Bundle();
            // Each fragment receives its type as the "type" argument in its Bundle.
            bundle.putInt("type", TAB_TYPES[i]);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        groupFragment = new BaseGroupFragment();
        groupFragment.setFragments(fragments);
        groupFragment.setOnPageChangeListener(new BeWellPageListener(this));

        // Set before the commit, so the group opens on the requested tab.
        groupFragment.setCurrentPage(currentPage);
        transaction.replace(R.id.content_layout, groupFragment);
        // commitAllowingStateLoss lets the commit go ahead even after state has been saved; in
        // that case the transaction can be lost when the state is restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onMessage(Message msg) {

    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_be_well_received_media_top);
        // Must run before initFragments, which uses currentPage, and before initData, which reads
        // title.
        initSwipeBack();
        initTabLayout();
        tabLayout.setTabs(TAB_TITLES);
        tabLayout.setOnTabSelectListener(new BeWellTabListener(this));
        initFragments();
    }

    @Override
    protected void initData() {
        findViewById(R.id.title_common_left_ib).setOnClickListener(this);
        TextView textView = (TextView) findViewById(R.id.title_common_title_tv);
        if (TextUtils.isEmpty(title)) {
            title = "最受欢迎媒体";
        }
        textView.setText(title);
    }

    @Override
    protected void initListeners() {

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
}
