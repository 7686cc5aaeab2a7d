/*
 * Shows the user's collected articles as one list with two tabs: tab 0 uses the WeixinArticle
 * adapter and tab 1 the WeiboArticle adapter. The tab row exists twice, once inside the list
 * header and once as a floating layout. Both rows are restyled from tabIndex whenever it changes,
 * and taps on either row go through selectTab. The list sits inside a pull-to-refresh layout and a
 * load-more layout whose handlers receive this activity. bindViews must run before initListeners,
 * since setupViews uses every view that bindViews looks up.
 */
package com.android.loser.activity.media;

import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.loser.activity.base.LoserBaseActivityWithTitleBar;
import com.android.loser.adapter.media.WeiboArticleAdapter;
import com.android.loser.adapter.media.WeixinArticleAdapter;
import com.android.loser.domain.media.WeiboArticle;
import com.android.loser.domain.media.WeixinArticle;
import com.android.loser.view.pull.PtbMoreListFrameLayout;
import com.android.loser.view.pull.PtbPtrFrameLayout;
import com.shvnya.ptb.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏 － 文章 列表
 *
 */
public class CollectArticleActivity extends LoserBaseActivityWithTitleBar {

    private RelativeLayout rootLayout;

    /**
     * Header top position captured when switching tabs and reused as the scroll offset for the
     * newly set adapter.
     */
    private int headerOffset;

    /** 刷新菊花 */
    private PtbPtrFrameLayout refreshLayout;
    /** 加载更多菊花 */
    private PtbMoreListFrameLayout moreLayout;
    /** 列表 */
    ListView listView;
    /** 列表的头部 */
    View headerView;
    /** 悬浮TAB */
    View slideTabLayout;

    protected List<WeixinArticle> weixinArticles = new ArrayList<>();
    protected List<WeiboArticle> weiboArticles = new ArrayList<>();

    private WeixinArticleAdapter weixinAdapter;
    private WeiboArticleAdapter weiboAdapter;

    /**
     * 0 selects the Weixin adapter and tab-0 styling; any other value selects the Weibo adapter
     * and tab-1 styling.
     */
    int tabIndex;

    int pendingIndex;
    int savedIndex;

    @Override
    public void onMessage(Message msg) {

    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_collect_article);
        readTabFromIntent();
        bindViews();
    }

    private void readTabFromIntent() {
        // A missing extra defaults to tab 0.
        tabIndex = getIntent().getIntExtra("tab", 0);
    }

    private void bindViews() {
        rootLayout = (RelativeLayout) findViewById(R.id.root);
        refreshLayout = (PtbPtrFrameLayout) findViewById(R.id.refresh_lv);
        moreLayout = (PtbMoreListFrameLayout) findViewById(R.id.more_lv);
        listView = (ListView) findViewById(R.id.listview);
        // Inflated without a parent; setupListView attaches it later as the list header.
        headerView = View.inflate(this, R.layout.header_view_collect_article, null);
        slideTabLayout = findViewById(R.id.slide_tab_ll);
    }

    @Override
    protected void initData() {
        findViewById(R.id.title_common_left_ib).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_common_title_tv)).setText("收藏夹");
        ImageButton rightImageButton = (ImageButton) findViewById(R.id.title_common_right_ib);
        rightImageButton.setVisibility(View.VISIBLE);
        rightImageButton.setOnClickListener(this);
        rightImageButton.setImageResource(R.mipmap.icon_media_detail_option);
    }

    @Override
    protected void initListeners() {
        setupViews();
    }

    private void setupViews() {
        updateSlideTabs();
        setupListView();
    }

    /**
     * Styles the floating tab row: the active tab gets red text and an underline, the other gray
     * text and none. It also attaches the row's click listeners on every call.
     */
    private void updateSlideTabs() {
        findViewById(R.id.slide_tab0_rl).setOnClickListener(this);
        findViewById(R.id.slide_tab1_rl).setOnClickListener(this);

        TextView tab0TextView = (TextView) findViewById(R.id.slide_tab0_tv);
        final View tab0Line = findViewById(R.id.slide_tab0_line);

        TextView tab1TextView = (TextView) findViewById(R.id.slide_tab1_tv);
        final View tab1Line = findViewById(R.id.slide_tab1_line);

        if (tabIndex == 0) {
            tab0TextView.setTextColor(getResources().getColor(R.color.red_ff3d00));
            tab0Line.setVisibility(View.VISIBLE);

            tab1TextView.setTextColor(getResources().getColor(R.color.gray_646464));
            tab1Line.setVisibility(View.GONE);
        } else {
            tab0TextView.setTextColor(getResources().getColor(R.color.gray_646464));
            tab0Line.setVisibility(View.GONE);


            tab1TextView.setTextColor(getResources().getColor(R.color.red_ff3d00));
            tab1Line.setVisibility(View.VISIBLE);
        }
    }

    private void setupListView() {
        refreshLayout.setDurationToClose(1000);
        refreshLayout.setPtrHandler(new RefreshListener(this));

        moreLayout.useDefaultFooter();
        moreLayout.setLoadMoreHandler(new LoadMoreListener(this));

        listView.setVisibility(View.VISIBLE);
        // The header tabs are styled before the header is attached, so the header first appears
        // with the right highlight.
        updateHeaderTabs();

        // The header is added before the first setAdapter call, which older ListView versions
        // require.
        listView.addHeaderView(headerView);
        weixinAdapter = new WeixinArticleAdapter(this, weixinArticles);
        weiboAdapter = new WeiboArticleAdapter(this, weiboArticles);
        // The list keeps its single header while adapters are swapped.
        if (tabIndex == 0) {
            listView.setAdapter(weixinAdapter);
        } else {
            listView.setAdapter(weiboAdapter);
        }
        listView.setOnScrollListener(new ScrollListener(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_common_left_ib:
                onBackPressed();
                break;
            case R.id.title_common_right_ib:
                // The menu button only shows a toast.
                showToast("菜单");
                break;
            case R.id.tab0_rl:
            case R.id.slide_tab0_rl:
                selectTab(0);
                break;
            case R.id.tab1_rl:
            case R.id.slide_tab1_rl:
                selectTab(1);
                break;
            default:
                break;
        }
    }

    private void selectTab(int position) {
        if (this.tabIndex != position) {
            this.tabIndex = position;
            updateSlideTabs();
            updateHeaderTabs();

            listView.setAdapter(null);
            // Records where the header currently sits, for example -120 when scrolled 120 pixels
            // up. setSelectionFromTop(0, -120) then puts position 0, the header, at the same spot
            // under the new adapter, so switching tabs keeps the tab row where it was.
            headerOffset = headerView.getTop();
            if (this.tabIndex == 0) {
                listView.setAdapter(weixinAdapter);
                listView.setSelectionFromTop(0, headerOffset);
            } else {
                listView.setAdapter(weiboAdapter);
                listView.setSelectionFromTop(0, headerOffset);
            }
        }
    }

    /**
     * Same styling as updateSlideTabs, but on the views looked up inside headerView rather than in
     * the activity layout.
     */
    private void updateHeaderTabs() {
        headerView.findViewById(R.id.tab0_rl).setOnClickListener(this);
        headerView.findViewById(R.id.tab1_rl).setOnClickListener(this);

        TextView tab0TextView = (TextView) headerView.findViewById(R.id.tab0_tv);
        final View tab0Line = headerView.findViewById(R.id.tab0_line);

        TextView tab1TextView = (TextView) headerView.findViewById(R.id.tab1_tv);
        final View tab1Line = headerView.findViewById(R.id.tab1_line);

        if (tabIndex == 0) {
            tab0TextView.setTextColor(getResources().getColor(R.color.red_ff3d00));
            tab0Line.setVisibility(View.VISIBLE);

            tab1TextView.setTextColor(getResources().getColor(R.color.gray_646464));
            tab1Line.setVisibility(View.GONE);
        } else {
            tab0TextView.setTextColor(getResources().getColor(R.color.gray_646464));
            tab0Line.setVisibility(View.GONE);


            tab1TextView.setTextColor(getResources().getColor(R.color.red_ff3d00));
            tab1Line.setVisibility(View.VISIBLE);
        }
    }

    private void setRefreshState(boolean show) {
        //do nothing
    }

    private void setLoadMoreState(boolean show) {
        //do nothing
    }
}
