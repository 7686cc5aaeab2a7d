/*
 * Hosts three ranking pages in a ViewPager, under a header that shows the current page title and,
 * on the first two pages only, three selectable sort counters. The starting page comes from the
 * "top_type" argument. Choices from the pop-up menu go through selectTab, which moves the pager
 * and redraws the header. Counter clicks pass a rank index to setRankType, which stores it per
 * page and forwards it to the hot or potential child fragment, so each page keeps its own
 * selection when the user switches back.
 */
package com.android.loser.fragment.media;

import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.android.loser.adapter.media.TopTypePagerAdaper;
import com.android.loser.dialog.popup.TopTypeMenu;
import com.android.loser.fragment.base.LoserBaseFragment;
import com.shvnya.ptb.R;

import java.util.ArrayList;
import java.util.List;

public class WeiboTopFragment extends LoserBaseFragment {

    private TopTypeMenu topTypeMenu;
    private TextView topTypeTv;
    private TextView praiseCountTv;
    private TextView commentCountTv;
    private TextView forwardCountTv;
    private ViewPager viewPager;

    private List<LoserBaseFragment> fragments;
    private WeiboHotMediaTopFragment hotMediaFragment;
    private WeiboPotentialMediaTopFragment potentialMediaFragment;
    private WeiboArticleTopFragment articleFragment;

    /**
     * Current page: 0 is hot media, 1 is potential media and 2 is articles, the order in which
     * initFragments adds them.
     */
    private int tabIndex;
    /**
     * Rank index for each media page: 0 is forward, 1 is comment and 2 is praise, as set by the
     * counter clicks. Both start at 0, so the forward counter is selected first.
     */
    private int                 hotRankType;
    private int                 potentialRankType;

    @Override
    protected void initViews() {
        rootView = View.inflate(context, R.layout.fragment_weibo_top, null);
        // getArguments() must be non-null; if "top_type" is missing, the value is 0.
        tabIndex = getArguments().getInt("top_type");
        bindViews();
        initFragments();
        setupViews();
    }

    private void bindViews() {
        topTypeTv = (TextView) findView(R.id.top_type_tv);
        praiseCountTv = (TextView) findView(R.id.praise_count_tv);
        commentCountTv = (TextView) findView(R.id.comment_count_tv);
        forwardCountTv = (TextView) findView(R.id.forward_count_tv);
        viewPager = (ViewPager) findView(R.id.view_pager);
    }

    private void initFragments() {
        hotMediaFragment = new WeiboHotMediaTopFragment();
        potentialMediaFragment = new WeiboPotentialMediaTopFragment();
        articleFragment = new WeiboArticleTopFragment();

        fragments = new ArrayList<>();
        // List order fixes the page index that tabIndex and selectTab use.
        fragments.add(hotMediaFragment);
        fragments.add(potentialMediaFragment);
        fragments.add(articleFragment);
    }

    private void setupViews() {
        refreshHeader();
        setupPager();
    }

    private void refreshHeader() {
        // Re-run on every tab change; setting the same listener again just replaces it.
        topTypeTv.setOnClickListener(this);
        praiseCountTv.setOnClickListener(this);
        commentCountTv.setOnClickListener(this);
        forwardCountTv.setOnClickListener(this);

        updateTitle();
        updateCounters();
    }

    private void updateTitle() {
        // Any index other than 0 or 1 gets the third title.
        if (tabIndex == 0) {
            topTypeTv.setText("我的热媒榜");
        } else if (tabIndex == 1) {
            topTypeTv.setText("潜力媒体榜");
        } else {
            topTypeTv.setText("媒体热文");
        }
    }

    private void updateCounters() {
        // Only the two media pages have sort counters, and page 2 hides all three. The selected
        // counter mirrors that page's own rank index, e.g. potentialRankType 1 selects only the
        // comment counter.
        if (tabIndex == 0 || tabIndex == 1) {
            forwardCountTv.setVisibility(View.VISIBLE);
            if (tabIndex == 0) {
                forwardCountTv.setSelected(hotRankType == 0);
            } else {
                forwardCountTv.setSelected(potentialRankType == 0);
            }

            commentCountTv.setVisibility(View.VISIBLE);
            if (tabIndex == 0) {
                commentCountTv.setSelected(hotRankType == 1);
            } else {
                commentCountTv.setSelected(potentialRankType == 1);
            }

            praiseCountTv.setVisibility(View.VISIBLE);
            if (tabIndex == 0) {
                praiseCountTv.setSelected(hotRankType == 2);
            } else {
                praiseCountTv.setSelected(potentialRankType == 2);
            }
        } else {
            praiseCountTv.setVisibility(View.GONE);
            commentCountTv.setVisibility(View.GONE);
            forwardCountTv.setVisibility(View.GONE);
        }
    }

    private void setupPager() {
        TopTypePagerAdaper pagerAdapter = new TopTypePagerAdaper(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 3 covers all three pages, so none is destroyed when swiping and each keeps
        // its list and offset.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setOnPageChangeListener(new WeiboTopPageChangeListener(this));
        // Opens on the page named by the argument instead of page 0.
        viewPager.setCurrentItem(tabIndex);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.top_type_tv:
                showTopTypeMenu();
                break;

            case R.id.praise_count_tv:
                setRankType(2);
                break;

            case R.id.comment_count_tv:
                setRankType(1);
                break;

            case R.id.forward_count_tv:
                setRankType(0);
                break;

            // These ids come from the menu, which is built with this fragment as its listener.
            // Each one closes the menu and switches to page 0, 1 or 2.
            case R.id.title_tv_1:
                if (topTypeMenu != null) {
                    topTypeMenu.dismiss();
                }
                selectTab(0);
                break;

            case R.id.title_tv_2:
                if (topTypeMenu != null) {
                    topTypeMenu.dismiss();
                }
                selectTab(1);
                break;

            case R.id.title_tv_3:
                if (topTypeMenu != null) {
                    topTypeMenu.dismiss();
                }
                selectTab(2);
                break;
        }
    }

    private void showTopTypeMenu() {
        // The menu is built once and reused, and it is shown anchored to the title with the
        // current page index.
        if (topTypeMenu == null) {
            topTypeMenu = new TopTypeMenu(getActivity(), this);
        }
        topTypeMenu.show(topTypeTv, tabIndex);
    }

    @Override
    public void onMessage(Message msg) {

    }

    @Override
    protected void initData() {
        requestData(true);
    }

    private void requestData(boolean showEmptyLoading) {
    }

    private void setRankType(int rankType) {
        // Ignored on the article page, which has no counters. Nothing happens if the index is
        // already selected; otherwise the header is redrawn before the child fragment is told the
        // new index.
        if (tabIndex != 2) {
            if (tabIndex == 0) {
                if (hotRankType != rankType) {
                    hotRankType = rankType;
                    updateCounters();
                    hotMediaFragment.setRankType(hotRankType);
                }
            } else {
                if (potentialRankType != rankType) {
                    potentialRankType = rankType;
                    updateCounters();
                    potentialMediaFragment.setRankType(potentialRankType);
                }
            }
        }
    }

    final void selectTab(int index) {
        // Switching to the current page does nothing. Otherwise the pager jumps without animation
        // and the header is redrawn for the new page.
        if (tabIndex != index) {
            tabIndex = index;
            viewPager.setCurrentItem(tabIndex, false);
            refreshHeader();
        }
    }
}
