/*
 * Builds the home screen: a pull-to-refresh list whose header holds carousel banners, headlines,
 * two single banners and category tabs, with the selected category's media below. Each refresh
 * (onResume's autoRefresh, a pull-down or a login/logout event) calls requestHome, which sends one
 * combined request for banners and headlines. onCombinationSuccess splits that reply, parseBanners
 * sorts banners by key, and bindHomeData fills the header and restarts paging. loadClassifyMedia
 * then fetches media for bottomRecBanners[bannerIndex] in pages of 20, with pageOffset as the next
 * start, and onMediaListLoaded appends each page, or replaces the list at offset 0. Scrolling
 * fades in the search bar, shows the floating tab and slides the message icon away.
 */
package com.android.loser.activity;

import android.animation.ObjectAnimator;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.loser.activity.base.LoserBaseActivity;
import com.android.loser.activity.me.ChatActivity;
import com.android.loser.activity.search.SearchAllPlatformMediaActivity;
import com.android.loser.adapter.list.HomeMediaAdapter;
import com.android.loser.domain.AppLinkRouter;
import com.android.loser.domain.CombinationRequestBean;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.media.PtbMedia;
import com.android.loser.domain.media.PtbMediaArticle;
import com.android.loser.domain.recom.BannerBean;
import com.android.loser.domain.recom.HomeMap;
import com.android.loser.event.LogInOutEvent;
import com.android.loser.http.HttpClient;
import com.android.loser.util.ImUtils;
import com.android.loser.view.CommonTopTabLl;
import com.android.loser.view.HomeHeaderView;
import com.android.loser.view.pull.PtbMoreListFrameLayout;
import com.android.loser.view.pull.PtbPtrFrameLayout;
import com.android.loser.view.pull.PtbPtrGifHeader;
import com.sydefen.framework.util.AppUtil;
import com.shvnya.ptb.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * 首页
 */
public class HomeActivity extends LoserBaseActivity implements AbsListView.OnScrollListener,
        in.srain.cube.views.loadmore.LoadMoreHandler, PtrHandler, in.srain.cube.views.ptr.PtrUIHandler {

    RelativeLayout rootLayout;

    PtbPtrFrameLayout refreshLayout;

    private PtbMoreListFrameLayout loadMoreLayout;

    private ListView listView;

    HomeHeaderView headerView;

    // 搜索栏
    private View searchBar;

    // 首页悬停tab
    CommonTopTabLl floatingTab;

    // 消息图标
    private View messageIcon;

    // banner
    private BannerBean topBanner;

    private BannerBean bottomBanner;

    // adapter
    private HomeMediaAdapter adapter;

    /**
     * True from the start of a pull until the refresh UI resets, so onUIReset restores the search
     * bar only after a pull has hidden it.
     */
    private boolean searchBarHidden;

    /**
     * Header headline articles, replaced whenever a headline action comes back with code 0.
     */
    private List<PtbMediaArticle> headlines = new ArrayList<PtbMediaArticle>();

    // 轮播Banner
    private List<BannerBean> carouselBanners = new ArrayList<BannerBean>();

    // 媒体列表
    List<PtbMedia> mediaList = new ArrayList<PtbMedia>();

    // 底部推荐
    private List<BannerBean> bottomRecBanners = new ArrayList<BannerBean>();

    /**
     * Index into bottomRecBanners of the category whose media are listed; loadClassifyMedia
     * ignores out-of-range values.
     */
    int bannerIndex = 0;
    /**
     * Start of the next media page request; 0 means the next reply replaces mediaList instead of
     * extending it.
     */
    int pageOffset = 0;

    @Override
    protected boolean isSwipeEnabledByDefault() {
        return false;
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_home);

        // Registered here and unregistered in onDestroy, so a LogInOutEvent reloads the page only
        // while the activity exists.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);

        setDefaultAnchorId(R.id.search_rl);

        rootLayout = (RelativeLayout) findViewById(R.id.root);

        // search bar
        findViewById(R.id.search_tv).setOnClickListener(this);
        searchBar = findViewById(R.id.search_rl);
        // The search bar starts fully transparent over the banner; onScroll raises its alpha as
        // the header moves up.
        searchBar.getBackground().setAlpha(0);

        // tab
        floatingTab = (CommonTopTabLl) findViewById(R.id.float_tab_ll);
        floatingTab.setBackgroundResource(R.color.white);

        // admin message
        messageIcon = findViewById(R.id.message_admin_iv);
        messageIcon.setOnClickListener(this);

        // listview
        refreshLayout = (PtbPtrFrameLayout) findViewById(R.id.ppfl);
        loadMoreLayout = (PtbMoreListFrameLayout) findViewById(R.id.pmlfl);
        listView = (ListView) findViewById(R.id.listview);

        refreshLayout.setDurationToClose(1000);
        refreshLayout.setPtrHandler(this);
        PtbPtrGifHeader refreshHeader = new PtbPtrGifHeader(HomeActivity.this);
        refreshLayout.setHeaderView(refreshHeader);
        refreshLayout.addPtrUIHandler(this);

        loadMoreLayout.useDefaultFooter();
        loadMoreLayout.setLoadMoreHandler(this);
        loadMoreLayout.setOnScrollListener(this);
        // In cube-views, loadMoreFinish(emptyResult, hasMore); this starts with no further loading
        // until the first media page shows whether more exist.
        loadMoreLayout.loadMoreFinish(true, false);

        headerView = (HomeHeaderView) View.inflate(this, R.layout.view_header_home, null);
        // The header takes list position 0, so positions passed to the item click listener count
        // it as well.
        listView.addHeaderView(headerView);

        adapter = new HomeMediaAdapter(context, mediaList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new HomeItemClickListener(this));

    }

    @Override
    public void onMessage(Message message) {

    }

    /**
     * The page size is 20: a full page leaves load-more on, while a shorter or empty page turns it
     * off. pageOffset grows by 20 even for an empty page. Example: after a refresh, offset 0
     * clears the list, 20 items arrive, more is allowed, and offset becomes 20, so the next
     * request asks for 20 to 40.
     */
    protected void onMediaListLoaded(RequestResult result) {
        JSONObject object = JSONObject.parseObject(result.getJson());

        if (pageOffset == 0) {
            mediaList.clear();
        }

        List<PtbMedia> media = JSONObject.parseArray(object.getString("list"), PtbMedia.class);
        if (media != null && media.size() > 0) {
            mediaList.addAll(media);

            loadMoreLayout.loadMoreFinish(false, media.size() == 20);
        } else
            loadMoreLayout.loadMoreFinish(false, false);
        adapter.notifyDataSetChanged();

        pageOffset += 20;
    }

    @Override
    public void onLoadMore(in.srain.cube.views.loadmore.LoadMoreContainer loadMoreHandler) {
        // Fetches the next page of the current category without showing the empty prompt.
        loadClassifyMedia(false);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        // Restores the search bar only if a pull hid it, with a transparent background to match
        // the top of the list.
        if (searchBarHidden) {
            searchBarHidden = false;
            searchBar.setVisibility(View.VISIBLE);
            searchBar.getBackground().setAlpha(0);
        }
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isHeader, byte mOffsetToRefresh,
                  in.srain.cube.views.ptr.indicator.PtrIndicator ptrIndicator) {

    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A pull can start a refresh only when listView itself is scrolled to its top.
        return in.srain.cube.views.ptr.PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
    }

    @Override
    protected void initData() {

    }

    /**
     * Reports an empty result when no media are loaded, and more available when the count is a
     * multiple of 20. Zero counts as a multiple, so an empty list reports both. Example: 40 items
     * allow more, 35 do not.
     */
    protected void updateLoadMoreState(RequestResult result) {
        loadMoreLayout.loadMoreFinish(mediaList.size() == 0, (mediaList.size() % 20 == 0));
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        // The search bar is hidden while the refresh header is pulled down, and onUIReset brings
        // it back.
        searchBarHidden = true;
        searchBar.setVisibility(View.GONE);
    }

    @Override
    protected void initListeners() {
        // The first load comes from onResume's autoRefresh; a second one here would answer twice
        // and the later media page would be appended to the first.
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {

    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // A pull reloads banners and headlines without the full loading view; the media list then
        // restarts from bindHomeData.
        requestHome(false);
    }

    // ==================================================请求============================================================
    void loadClassifyMedia(boolean showLoading) {
        // With no bottom categories, size - 1 is -1, so every index fails and no media request is
        // sent.
        if (bannerIndex < 0 || bannerIndex > (bottomRecBanners.size() - 1))
            return;
        if (showLoading) {
            // Only the first page of a category shows the base class's empty prompt over the root.
            showEmptyPrompt(rootLayout, -1);
        }
        BannerBean classify = bottomRecBanners.get(bannerIndex);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("start", pageOffset);
        // end is start + 20; for example, offset 40 asks for 40 to 60.
        params.put("end", pageOffset + 20);
        // The category's source is sent as classify_id, and the plat_type query parameter of its
        // extend link is sent as plat_type.
        params.put("classify_id", classify.getSource());
        params.put("plat_type", AppLinkRouter.getQueryParam(classify.getExtend(), "plat_type"));
        HttpClient.getInstance().post("media/randomclassify?", params, handler,
                new HomeRequestCallback(this));
    }

    private void requestHome(boolean showLoading) {
        // Removing the error view first lets a retry after a failure clear it.
        removeErrorView(rootLayout);
        if (showLoading) {
            showLoadingView(rootLayout, -1);
        }
        Map<String, Object> params = new HashMap<String, Object>();
        // Both sub-requests travel in one call as the "actions" list built below.
        params.put("actions", buildCombinationActions());
        HttpClient.getInstance().post("media/combination?", params, handler,
                new HomeLoadCallback(this));
    }

    void onCombinationError(RequestResult result) {
        // The search bar is made opaque while the error view shows; success sets it back to
        // transparent.
        searchBar.getBackground().setAlpha(255);
        showNetOrServerError(rootLayout);
    }

    void onCombinationSuccess(RequestResult result) {
        searchBar.getBackground().setAlpha(0);

        JSONObject object = JSONObject.parseObject(result.getJson());

        // Sub-replies are matched by url. A missing or empty actions array skips bindHomeData,
        // which leaves the old header and media in place.
        JSONArray actions = object.getJSONArray("actions");
        if (actions != null && actions.size() > 0) {
            for (int i = 0; i < actions.size(); i++) {
                JSONObject action = (JSONObject) actions.get(i);
                if ("/article/homeheadlines".equals(action.getString("url"))) {

                    JSONObject headline = JSONObject.parseObject(action.getString("body"));
                    int code = headline.getIntValue("code");
                    // A nonzero code leaves the previous headlines alone; code 0 clears and
                    // replaces them, even with an empty list.
                    if (code == 0) {
                        headlines.clear();
                        List<PtbMediaArticle> lists = JSONObject.parseArray(headline
                                .getJSONObject("data").getString("articleList"),
                                PtbMediaArticle.class);
                        if (lists != null)
                            headlines.addAll(lists);
                    }

                } else if ("/common/bannerV2".equals(action.getString("url"))) {

                    JSONObject banner = JSONObject.parseObject(action.getString("body"));
                    int code = banner.getIntValue("code");
                    // Banners are reparsed only for code 0 with a non-null list; otherwise the
                    // previous banners stay.
                    if (code == 0) {
                        List<HomeMap> maps = JSONObject.parseArray(
                                banner.getJSONObject("data").getString("list"), HomeMap.class);
                        if (maps != null)
                            parseBanners(maps);
                    }
                }
            }
            // Runs whenever actions is non-empty, even if neither sub-reply had code 0, so old
            // data is bound again and media restart at page 0.
            bindHomeData();
        }
    }

    /**
     * Each action copies HttpClient.commonParams into its body and adds a data map: an empty one
     * for banners, and the range 0 to 2 for headlines.
     */
    private List<CombinationRequestBean> buildCombinationActions() {
        List<CombinationRequestBean> actions = new ArrayList<CombinationRequestBean>();

        CombinationRequestBean bannerRequest = new CombinationRequestBean();
        bannerRequest.setUrl("/common/bannerV2");
        bannerRequest.setMethod("post");
        Map<String, Object> bannerParams = new HashMap<String, Object>();
        bannerParams.putAll(HttpClient.commonParams);
        bannerParams.put("data", new HashMap<String, Object>());
        bannerRequest.setBody(bannerParams);
        actions.add(bannerRequest);

        CombinationRequestBean headlineRequest = new CombinationRequestBean();
        headlineRequest.setUrl("/article/homeheadlines");
        headlineRequest.setMethod("post");
        Map<String, Object> headlineParams = new HashMap<String, Object>();
        headlineParams.putAll(HttpClient.commonParams);
        Map<String, Object> headlineDatas = new HashMap<String, Object>();
        headlineDatas.put("start", 0);
        headlineDatas.put("end", 2);
        headlineParams.put("data", headlineDatas);
        headlineRequest.setBody(headlineParams);
        actions.add(headlineRequest);

        return actions;
    }

    /**
     * Each HomeMap entry maps a key to banner JSON, and the key picks the slot. The test
     * "home_lbt".endsWith(key) holds when the key is a suffix of the constant, the whole constant
     * included. The carousel and bottom-rec lists are cleared and refilled, but topBanner and
     * bottomBanner are only overwritten when a matching key appears, so older values survive
     * otherwise.
     */
    private void parseBanners(List<HomeMap> maps) {
        carouselBanners.clear();
        bottomRecBanners.clear();

        for (int i = 0; i < maps.size(); i++) {
            HomeMap map = maps.get(i);
            Iterator<Map.Entry<String, JSONObject>> iterator = map.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, JSONObject> entry = iterator.next();
                BannerBean banner = JSONObject.parseObject(entry.getValue().toJSONString(),
                        BannerBean.class);
                if ("home_lbt".endsWith(entry.getKey())) {
                    carouselBanners.add(banner);
                } else if ("home_mtb".endsWith(entry.getKey())) {
                    topBanner = banner;
                } else if ("home_mjb".endsWith(entry.getKey())) {
                    bottomBanner = banner;
                } else if ("home_bottom_rec".endsWith(entry.getKey())) {
                    bottomRecBanners.add(banner);
                }
            }
        }
    }

    /**
     * Binds the header and hooks select listeners onto both tab rows. It then resets paging to the
     * first category's first page and loads it with the empty prompt.
     */
    private void bindHomeData() {
        headerView.setBannerImages(carouselBanners);

        headerView.setHeadlines(headlines);

        headerView.setBanners(topBanner, bottomBanner);

        headerView.setTabTitles(bottomRecBanners, floatingTab);
        headerView.getTabLayout().setOnTabSelectListener(new HomeTabSelectListener(this));
        floatingTab.setOnTabSelectListener(new HomePageSelectListener(this));

        pageOffset = 0;
        bannerIndex = 0;
        loadClassifyMedia(true);
    }

    /**
     * Set once the message icon has slid out; nothing here resets it, so the slide happens at most
     * once per activity.
     */
    private boolean animated = false;

    /**
     * Moves the message icon 52dp to the right over 300 ms; the animated flag makes later calls do
     * nothing.
     */
    private void initSwipeBack() {
        if (!animated) {
            animated = true;
            ObjectAnimator animator = ObjectAnimator.ofFloat(messageIcon, "translationX",
                    new float[]{AppUtil.dp2px(52.0F)});
            animator.setDuration(300L);
            animator.start();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        // Waits until the search bar has been laid out, which avoids dividing by a zero height.
        if (headerView == null || searchBar.getHeight() == 0)
            return;
        float headerTop = headerView.getTop();
        // banner从可见到不可见，searchbar背景从透明到不透明
        float alpha = -headerTop / searchBar.getHeight();
        // alpha is how far the header has moved up, measured in search bar heights. For example,
        // header top -60 with a 120 px bar gives 0.5, which is background alpha 127; from one full
        // bar height on, alpha stays 255.
        if (alpha <= 1) {
            searchBar.getBackground().setAlpha((int) (alpha * 255));
        } else {
            searchBar.getBackground().setAlpha(255);
        }

        // 浮动tab在banner完全消失后显示
        if (headerView.getHeight() + headerTop - AppUtil.dp2px(100.0F) > 0) {
            // The floating tab shows once less than 100dp of the header is still on screen. For
            // example, with a header height of 800, top -720 and 100dp as 300 px, 800 - 720 - 300
            // is below 0, so the tab is visible.
            floatingTab.setVisibility(View.GONE);
        } else {
            floatingTab.setVisibility(View.VISIBLE);
        }

        // 上滑超过160dp后平移消息图标
        if (headerTop + AppUtil.dp2px(160.0F) <= 0) {
            // Triggered once the header top is at least 160dp above the list top.
            initSwipeBack();
        }

    }

    @Override
    public void onErrorRetry() {
        super.onErrorRetry();
        // A retry shows the full loading view, unlike a pull refresh.
        requestHome(true);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.search_tv:
                SearchAllPlatformMediaActivity.start(this);
                break;
            case R.id.message_admin_iv:
                if (isLoggedIn()) {
                    // A logged-in user opens a chat with the service account id from ImUtils;
                    // otherwise the login screen opens.
                    ChatActivity.start(context, ImUtils.getServiceUserId());
                } else {
                    gotoLogin();
                }
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(LogInOutEvent log) {
        // A login or logout reloads banners, headlines and media quietly.
        requestHome(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A first back press skips the base classes' onKeyDown and reports the key as unhandled;
        // only repeat events from a held key reach super.
        if (keyCode == KeyEvent.KEYCODE_BACK && 0 == event.getRepeatCount()) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume, not only the first, starts a pull refresh that reaches requestHome through
        // onRefreshBegin.
        refreshLayout.autoRefresh();
    }

}
