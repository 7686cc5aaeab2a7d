/*
 * Shows the detail screen for one media item, chosen by the media id and type passed in the
 * intent. initListeners reads those extras plus the optional source and search context, then posts
 * them to media/detail. MediaDetailLoadCallback receives the response. One header view is shared
 * by the three tab fragments, and each fragment reports scrolling back here so onScroll can show a
 * floating copy of the tab bar once the header's own tabs scroll off. EventBus events keep the
 * bound state and the collection count in step; the registration made in initViews is undone in
 * onDestroy.
 */
package com.android.loser.activity.media;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.loser.action.MediaShareHelper;
import com.android.loser.action.MediaUncollector;
import com.android.loser.activity.base.LoserBaseActivityWithTitleBar;
import com.android.loser.dialog.CenterConfirmDialog;
import com.android.loser.dialog.TwoButtonDialog;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.media.ProductInfoBean;
import com.android.loser.domain.media.PtbMedia;
import com.android.loser.event.AddMediaEvent;
import com.android.loser.event.DelMediaEvent;
import com.android.loser.event.LogInOutEvent;
import com.android.loser.fragment.media.MediaArticleListFragment;
import com.android.loser.fragment.media.MediaSellerListFragment;
import com.android.loser.fragment.media.MediaStatisticsFragment;
import com.android.loser.http.HttpClient;
import com.android.loser.util.DisplayUtils;
import com.android.loser.view.CommonTopTabLl;
import com.android.loser.view.media.MediaDetailHeaderView;
import com.shvnya.ptb.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Description 媒体详情
 */
public class MediaDetailActivity extends LoserBaseActivityWithTitleBar implements AbsListView.OnScrollListener {
    /**
     * Both tab bars get this same array, so tab index 0, 1 and 2 map to the seller, statistics and
     * article fragments that inflateView switches between.
     */
    public static final String[] tabTitles = new String[]{"卖家介绍", "媒体数据", "近期发布"};
    private String searchKeyword;
    /**
     * 标题
     */
    private TextView titleText;
    /**
     * Created once in initViews; collectMedia reuses it as the success prompt that offers to set a
     * group.
     */
    private TwoButtonDialog loadingDialog;
    /**
     * Built lazily on the first showAuthDialog call and then reused, so its texts and listener are
     * set only once.
     */
    private CenterConfirmDialog authDialog;
    /**
     * Created on the first share tap and kept for later shares.
     */
    private MediaShareHelper shareHelper;

    /**
     * initListeners overwrites this with the raw intent extra, which may be null; every reader
     * checks it with TextUtils.isEmpty, which treats null and "" alike.
     */
    private String source = "";
    /**
     * Sent with a request only when searchKeyword is non-empty, so the -1 default never reaches
     * the server on its own.
     */
    private int searchIndex = -1;
    /**
     * 收藏
     */
    private boolean collected = false;
    /**
     * 头部
     */
    MediaDetailHeaderView headerView = null;
    /**
     * 卖家信息
     */
    private MediaSellerListFragment sellerFragment;
    /**
     * 媒体数据
     */
    MediaStatisticsFragment statisticsFragment;
    /**
     * 近期发布
     */
    private MediaArticleListFragment articleFragment;
    /**
     * 顶部
     */
    CommonTopTabLl headerTabs;
    /**
     * 浮动顶部
     */
    CommonTopTabLl floatTabs;
    /**
     * 当前Tab索引
     */
    private int currentTab = 0;

    RelativeLayout rootLayout;
    /**
     * 分享
     */
    ImageButton shareButton;
    ImageButton bindButton;
    /**
     * 是否已绑定
     */
    boolean bound;
    /**
     * Read by onScroll, collectMedia, the share action and the DelMediaEvent handler; onScroll
     * returns early while it is still null.
     */
    PtbMedia media;
    String mediaId;
    int mediaType;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_media_detail);
        // Must run before any event can arrive; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        loadingDialog = TwoButtonDialog.create(this);

        rootLayout = (RelativeLayout) findViewById(R.id.root);
        // Inflated with no parent because initFragments hands this one instance to all three
        // fragments as their list header.
        headerView = (MediaDetailHeaderView) View.inflate(context, R.layout.view_header_media_detail, null);
        headerTabs = (CommonTopTabLl) headerView.findViewById(R.id.tab_ll);
        headerTabs.setBackgroundResource(R.color.white);
        headerTabs.setTabs(tabTitles);
        headerTabs.resetTabs();
        // The header tabs and the floating tabs get different listener classes, but refreshTabs
        // keeps both selections on currentTab.
        headerTabs.setOnTabSelectListener(new MediaDetailTabListener(this));
        floatTabs = (CommonTopTabLl) findViewById(R.id.float_tab_ll);
        floatTabs.setBackgroundResource(R.color.white);
        floatTabs.setTabs(tabTitles);
        floatTabs.resetTabs();
        floatTabs.setOnTabSelectListener(new MediaDetailPageListener(this));
    }

    @Override
    public void onMessage(Message msg) {

    }

    @Override
    protected void initData() {
        findViewById(R.id.title_common_left_ib).setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.title_common_title_tv);
        titleText.setText("媒体详情");

        shareButton = (ImageButton) findViewById(R.id.title_common_right_ib);
        shareButton.setOnClickListener(this);
        shareButton.setImageResource(R.mipmap.icon_share_black);

        bindButton = (ImageButton) findViewById(R.id.title_common_right_ib_1);
        bindButton.setOnClickListener(this);
        bindButton.setImageResource(R.mipmap.icon_bind_media);
    }

    @Override
    protected void initListeners() {
        Intent intent = getIntent();
        // A missing type extra falls back to 1.
        mediaType = intent.getIntExtra("media_type", 1);
        mediaId = intent.getStringExtra("media_id");
        searchIndex = intent.getIntExtra("search_index", -1);
        searchKeyword = intent.getStringExtra("search_keyword");
        source = intent.getStringExtra("source");
        // The first load covers the root layout with a loading view; later reloads on login
        // changes skip it.
        loadDetail(true);
    }

    /**
     * Shares the current media. The helper takes a list, so the single item is wrapped in a
     * one-element list.
     */
    public void initSwipeBack() {
        if (shareHelper == null) {
            shareHelper = new MediaShareHelper(handler, this, rootLayout);
        }
        List<PtbMedia> medias = new ArrayList<>();
        medias.add(media);
        shareHelper.share(medias);
    }

    public int getMediaType() {
        return mediaType;
    }

    public String getMediaId() {
        return mediaId;
    }

    public static void start(Context context, int mediaType, String mediaId) {
        // Does nothing when the context is null or the id is empty. No source or search extras are
        // set, so they read back as null and -1.
        if (context != null && !TextUtils.isEmpty(mediaId)) {
            Intent i = new Intent(context, MediaDetailActivity.class);
            i.putExtra("media_type", mediaType);
            i.putExtra("media_id", mediaId);
            context.startActivity(i);
        }
    }

    public static void startWithSource(Context context, int mediaType, String mediaId, String source) {
        // The -1 index and empty keyword make loadDetail and addMediaToMix leave out the index and
        // key parameters.
        startWithSearch(context, mediaType, mediaId, source, -1, "");
    }

    public static void startWithSearch(Context context, int mediaType, String mediaId, String source, int searchIndex, String searchKeyword) {
        if (context != null && !TextUtils.isEmpty(mediaId)) {
            Intent i = new Intent(context, MediaDetailActivity.class);
            i.putExtra("media_type", mediaType);
            i.putExtra("media_id", mediaId);
            i.putExtra("source", source);
            i.putExtra("search_index", searchIndex);
            i.putExtra("search_keyword", searchKeyword);
            context.startActivity(i);
        }
    }

    /**
     * Result code 1140 is the only case that marks the media as collected locally. Any other code
     * just shows the server's message.
     */
    void handleResult(RequestResult result) {
        if (result.getCode() == 1140) {
            collectMedia();
        } else {
            showToast(result.getMessage());
        }
    }

    /**
     * pMid and type are always sent. source is added only when non-empty, and index and key only
     * together, when a search keyword exists.
     */
    private void loadDetail(boolean showLoading) {
        if (showLoading) {
            showLoadingView(rootLayout, -1);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("pMid", mediaId);
        params.put("type", mediaType);
        if (!TextUtils.isEmpty(source)) {
            params.put("source", source);
        }
        if (!TextUtils.isEmpty(searchKeyword)) {
            params.put("index", searchIndex);
            params.put("key", searchKeyword);
        }
        HttpClient.getInstance().post("media/detail?", params, handler, new MediaDetailLoadCallback(this));
    }

    /**
     * Every fragment gets the shared header, the same id and type, and this activity as scroll
     * listener. These fragments must exist before inflateView or refreshTabs run, because both
     * dereference all three.
     */
    final void initFragments() {
        sellerFragment = new MediaSellerListFragment();
        sellerFragment.setHeadView(headerView);
        sellerFragment.setParams(mediaType, mediaId);
        sellerFragment.setScrollListener(this);

        statisticsFragment = new MediaStatisticsFragment();
        statisticsFragment.setHeadView(headerView);
        statisticsFragment.setParams(mediaType, mediaId);
        statisticsFragment.setScrollListener(this);

        articleFragment = new MediaArticleListFragment();
        articleFragment.setHeadView(headerView);
        articleFragment.setParams(mediaType, mediaId);
        articleFragment.setScrollListener(this);
    }

    /**
     * Checks run in order: a logged-out user is sent to login, an already-bound media only gets a
     * toast, and only then is the identity-state request made.
     */
    private void checkBindState() {
        if (!isLoggedIn()) {
            gotoLogin();
            return;
        }
        if (bound) {
            showToast("您已代理过该媒体");
            return;
        }
        // The prompt covers the root layout while the identity-state request is in flight;
        // MediaDetailBindCallback handles the reply.
        showEmptyPrompt(rootLayout, -1);
        Map<String, Object> params = new HashMap<>();
        HttpClient.getInstance().post("api/u/iden/getstate?", params,
                handler, new MediaDetailBindCallback(this));
    }

    final void showAuthDialog() {
        if (authDialog == null) {
            authDialog = CenterConfirmDialog.create(this, "代理媒体前\n请先进行实名认证或企业认证");
            authDialog.setListener(new MediaDetailAuthListener(this));
            authDialog.getLeftText().setText("实名认证");
            authDialog.getLeftText().setBackgroundResource(R.drawable.rectangle_yellow_ffc72f_radius_2);
            authDialog.getRightText().setText("企业认证");
        }
        authDialog.show();
    }

    /**
     * Updates the screen before anything else confirms it. The collection flag is set, a count of
     * 5 becomes 6, the header is rebound, and an AddMediaEvent tells other subscribers, such as
     * the library counts, about the same one-item list that the group-setting listener later
     * receives.
     */
    final void collectMedia() {
        media.setCollection(1);
        media.setCollectedUserCount(media.getCollectedUserCount() + 1);
        headerView.bindMedia(media);
        ArrayList<PtbMedia> medias = new ArrayList<>();
        medias.add(media);
        EventBus.getDefault().post(new AddMediaEvent(medias));
        loadingDialog.setListener(new MediaDetailGroupClickListener(this, medias));
        loadingDialog.setText(R.string.str_success_collect_media, R.string.str_setting_group);
        loadingDialog.show();
    }

    /**
     * Selects currentTab in both tab bars so they agree, then loads that tab's content.
     */
    final void refreshTabs() {
        floatTabs.selectTab(currentTab);
        headerTabs.selectTab(currentTab);
        inflateView(currentTab);
    }

    /**
     * 加载真实内容
     */
    void inflateView(int tabIndex) {
        // currentTab is stored first, so refreshTabs and later scrolls see the newly chosen tab.
        currentTab = tabIndex;
        View currentFocus = getCurrentFocus();
        if (currentFocus != null) {
            currentFocus.clearFocus();
        }
        // All three fragments are scrolled to the top whatever tab is chosen, so switching resets
        // every list. Only the fragment matching the index replaces content_fl; an index outside 0
        // to 2 resets all of them and shows none.
        sellerFragment.scrollToTop();
        if (tabIndex == 0) {
            replaceFragment(sellerFragment, R.id.content_fl);
        }
        statisticsFragment.scrollToTop();
        if (tabIndex == 1) {
            replaceFragment(statisticsFragment, R.id.content_fl);
        }
        articleFragment.scrollToTop();
        if (tabIndex == 2) {
            replaceFragment(articleFragment, R.id.content_fl);
        }
    }

    @Override
    public void onErrorRetry() {
        // Retrying repeats the full first load, loading view included.
        loadDetail(true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_common_left_ib:
                onBackPressed();
                break;
            case R.id.title_common_right_ib:
                initSwipeBack();
                break;
            case R.id.title_common_right_ib_1:
                checkBindState();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Always forwards the product info to the seller fragment. A non-empty id marks the media as
     * bound and swaps the bind icon; nothing here sets bound back to false. A state of 1 forces
     * the seller tab.
     */
    @Subscribe
    public void onEvent(ProductInfoBean event) {
        if (event != null) {
            sellerFragment.onEvent(event);
            // 设置代理状态
            if (!TextUtils.isEmpty(event.getId())) {
                bound = true;
                bindButton.setImageResource(R.mipmap.icon_bind_media_s);
            }

            if (event.getState() == 1) {
                currentTab = 0;
                refreshTabs();
                return;
            }
        }
    }

    @Subscribe
    public void onEvent(LogInOutEvent event) {
        if (event != null) {
            // A login or logout reloads the detail without the loading view, so per-user fields
            // such as collection can change.
            loadDetail(false);
        }
    }

    /**
     * Wraps the current media in a one-element list and hands it, with mediaType, to a fresh
     * MediaUncollector.
     */
    public void bindMedia() {
        PtbMedia media = this.media;
        List<PtbMedia> medias = new ArrayList<>();
        medias.add(media);
        new MediaUncollector(handler, this, rootLayout).setMedia(medias, mediaType);
    }

    /**
     * Requires login, and sends a request only when the media is not already collected. source
     * starts as "direct" and is replaced by the intent's source when that is non-empty.
     */
    public void addMediaToMix() {
        if (!isLoggedIn()) {
            gotoLogin();
            return;
        }
        PtbMedia md = media;
        if (!md.isCollection()) {
            showEmptyView(rootLayout);
            Map<String, Object> params = new HashMap<>();
            List<PtbMedia> medias = new ArrayList<PtbMedia>();
            medias.add(md);
            params.put("pMidList", DisplayUtils.toMediaMaps(medias));
            params.put("source", "direct");
            if (!TextUtils.isEmpty(source)) {
                params.put("source", source);
            }
            if (!TextUtils.isEmpty(searchKeyword)) {
                params.put("index", searchIndex);
                params.put("key", searchKeyword);
            }
            HttpClient.getInstance().post("u/media/addbatchmix?", params, handler, new MediaDetailRequestCallback(this));
        }
    }

    /**
     * 媒体被删除时更新收藏状态
     */
    @Subscribe
    public void onEvent(DelMediaEvent event) {
        // Null or empty events are ignored.
        if (event == null || event.getMedias() == null || event.getMedias().size() == 0) {
            return;
        }
        List<PtbMedia> medias = event.getMedias();
        for (int i = 0; i < medias.size(); i++) {
            PtbMedia entity = medias.get(i);
            String mediaId = entity.getpMid();
            // The local mediaId shadows the field, so this. is needed to compare against the
            // displayed media's id.
            if (this.mediaId.equals(mediaId)) {
                // Lowers the count by one without going below zero: a count of 1 becomes 0, and a
                // count of 0 stays 0 instead of becoming -1.
                media.setCollectedUserCount(media.getCollectedUserCount() - 1 > 0 ? media.getCollectedUserCount() - 1 : 0);
                media.setCollection(0);
                headerView.bindMedia(media);
                // Stops at the first matching id, so a duplicate in the list lowers the count only
                // once.
                return;
            }
        }
    }

    public void onDataLoaded() {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (headerView == null || media == null) {
            return;
        }
        float toop = headerView.getTop();
        float hh = headerView.getHeight();
        float ff = headerTabs.getHeight();

        // The sum is the header's bottom edge minus its tab strip, measured from the list top.
        // With top -300, height 400 and tabs 100, it is 0, so the floating tabs appear and the
        // title shows the media name; at top -250 it is 50, and the plain title returns.
        if (toop + hh - ff <= 0) {
            floatTabs.setVisibility(View.VISIBLE);
            titleText.setText(media.getMediaName());
        } else {
            floatTabs.setVisibility(View.GONE);
            titleText.setText("媒体详情");
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Focus is cleared only when a finger starts dragging, not on flings or when scrolling
        // stops.
        if (AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState) {
            View currentFocus = getCurrentFocus();
            if (currentFocus != null) {
                currentFocus.clearFocus();
            }
        }
    }

}
