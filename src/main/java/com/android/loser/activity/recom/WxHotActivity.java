/*
 * Shows hot Weixin articles in pages of 20 with pull-to-refresh, load-more, a row swipe menu and
 * per-row collect toggling. initViews registers the activity with EventBus and onDestroy
 * unregisters it, so the @Subscribe onEvent receives collect-change events while the screen
 * exists. initListeners sends the first request; requestArticles posts a start and end window
 * based on pageOffset. onArticlesLoaded merges each page into the shared articles list and stores
 * the response's "timeStamp" when the page is a first page. toggleCollect posts the flipped
 * collect state for one article's URL.
 */
package com.android.loser.activity.recom;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.loser.AppPreferences;
import com.android.loser.activity.base.LoserBaseActivityWithTitleBar;
import com.android.loser.adapter.media.WeixinArticleAdapter;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.media.BaseArticle;
import com.android.loser.domain.media.WeixinArticle;
import com.android.loser.event.AddMediaEvent;
import com.android.loser.event.ArticleCollectChangeEvent;
import com.android.loser.event.DelMediaEvent;
import com.android.loser.helper.ArticleSwipeHelper2;
import com.android.loser.http.HttpClient;
import com.android.loser.view.MessageView;
import com.android.loser.view.pull.PtbMoreListFrameLayout;
import com.android.loser.view.pull.PtbPtrFrameLayout;
import com.android.loser.view.swipe.SwipeMenuListView;
import com.shvnya.ptb.R;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

    /**
     * 微信热文页面
     */
    public class WxHotActivity extends LoserBaseActivityWithTitleBar implements LoadMoreHandler, PtrHandler {


        /**
         * Looked up on the first showCollectTip call so its listener is attached once.
         */
        private MessageView messageView;

        RelativeLayout rootLayout;
        PtbPtrFrameLayout ptrFrame;
        private PtbMoreListFrameLayout loadMoreLayout;
        private SwipeMenuListView listView;

        WeixinArticleAdapter adapter;

        String groupName;
        String collectUrl;
        /**
         * Start index of the next page; reset to 0 for fresh loads and raised by 20 after each
         * parsed page.
         */
        private int pageOffset = 0;
        /**
         * Backing list shared with WeixinArticleAdapter and changed in place.
         */
        List<WeixinArticle> articles = new ArrayList<WeixinArticle>();

        /**
         * A negative requestCode starts without a result; a null context does nothing.
         */
        public static void open(Activity context, int requestCode) {
            if (context != null) {
                Intent intent = new Intent(context, WxHotActivity.class);
                if (requestCode >= 0) {
                    context.startActivityForResult(intent, requestCode);
                } else {
                    context.startActivity(intent);
                }
            }
        }

        // 切换文章的收藏状态
        void toggleCollect(BaseArticle article) {
            // A null article is ignored. The request sends the article's URL as a one-item urlList
            // with type 1, and the state is the flip of the current flag: collected 0 sends 1, and
            // any other value sends 0. WxHotCollectCallback receives the article so the outcome
            // can be applied to it.
            if (article != null) {
                showEmptyPrompt(rootLayout, -1);
                Map<String, Object> map = new HashMap<String, Object>();
                List<String> list = new ArrayList<String>();
                list.add(article.getUrl());
                map.put("urlList", list);
                map.put("type", 1);
                map.put("state", article.getCollected() == 0 ? 1 : 0);
                HttpClient.getInstance().post("u/article/collection?", map, handler, new WxHotCollectCallback(this, article));
            }
        }


        @Override
        protected void initViews() {
            setContentView(R.layout.fragment_kol);
            // Registration happens here and is undone in onDestroy, so onEvent only receives
            // events between the two calls.
            EventBus.getDefault().register(this);
            setDefaultAnchorId(R.id.top_rl);
            rootLayout = (RelativeLayout) findViewById(R.id.root);
            ptrFrame = (PtbPtrFrameLayout) findViewById(R.id.ppfl);
            loadMoreLayout = (PtbMoreListFrameLayout) findViewById(R.id.lmlvc);
            listView = (SwipeMenuListView) findViewById(R.id.listview);

            // header
            ptrFrame.setLoadingMinTime(1000);
            ptrFrame.setPtrHandler(this);
            loadMoreLayout.useDefaultFooter();
            loadMoreLayout.setLoadMoreHandler(this);
            // The adapter gets WxHotCollectListener, which lets rows trigger collect actions back
            // in this activity.
            adapter = new WeixinArticleAdapter(context, articles, new WxHotCollectListener(this));
            listView.setAdapter(adapter);

            // The helper builds the swipe menu and its click handling, reporting through
            // WxHotSwipeCallback.
            final ArticleSwipeHelper2 swipeHelper = new ArticleSwipeHelper2(handler, this, rootLayout, "from_other");
            swipeHelper.setCallback(new WxHotSwipeCallback(this));
            listView.setMenuCreator(swipeHelper.getMenuCreator());
            listView.setOnMenuItemClickListener(swipeHelper.getMenuItemClickListener());


        }


        /**
         * The first call finds the MessageView and attaches WxHotMessageListener; later calls just
         * show the tip again.
         */
        final void showCollectTip(){
            if(messageView == null){
                messageView = (MessageView) findViewById(R.id.view_message);
                messageView.setOnActionClickListener(new WxHotMessageListener(this));
            }

            messageView.show("收藏成功", "设置分组");
        }


        @Override
        public void onMessage(Message msg) {
        }

        @Override
        public void onLoadMore(LoadMoreContainer container) {
            requestArticles(false);
        }

        @Override
        public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
            // Resetting to 0 makes onArticlesLoaded clear the rows and store a new timestamp.
            pageOffset = 0;
            requestArticles(false);
        }

        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
            // Refresh is refused unless the list's touchState equals 2; only then is the
            // scrolled-to-top check asked.
            return listView.touchState != 2 ? false : PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
        }

        @Override
        protected void initData() {
            findViewById(R.id.title_common_left_ib).setOnClickListener(this);

            TextView title = (TextView) findViewById(R.id.title_common_title_tv);
            title.setText("微信热文");

        }

        @Override
        protected void initListeners() {
            pageOffset = 0;
            requestArticles(true);
        }

        @Override
        public void onErrorRetry() {
            pageOffset = 0;
            requestArticles(true);
        }

        void onArticlesLoaded(RequestResult result) {
            removeOverlays(rootLayout);

            JSONObject json = JSON.parseObject(result.getJson());
            // Read before the article array so a first page can store it under
            // "key_wx_hot_timestamp".
            String timeStamp = json.getString("timeStamp");
            List<WeixinArticle> list = JSON.parseArray(json.getString("articleList"), WeixinArticle.class);

            // On a first page, the old rows are cleared and the adapter is notified before new
            // rows are appended.
            if (pageOffset == 0) {
                articles.clear();
                adapter.notifyDataSetChanged();
                AppPreferences.getInstance().putString("key_wx_hot_timestamp", timeStamp);
            }

            if (list != null && list.size() > 0) {
                articles.addAll(list);
                // More pages are signalled only when exactly 20 articles came back.
                loadMoreLayout.loadMoreFinish(false, list.size() == 20);
            } else {
                loadMoreLayout.loadMoreFinish(false, false);
            }

            // An empty list after the merge shows the empty-state overlay instead of refreshing
            // the adapter.
            if (articles.size() == 0) {
                showErrorWithIcon(rootLayout, R.mipmap.icon_empty_media_list, R.string.media_detail_article_empty_default_msg, 0);
            } else {
                adapter.notifyDataSetChanged();
            }

            if (pageOffset == 0 && articles.size() > 0) {
                listView.setSelection(0);
            }
            // Advances even for an empty page; for example, 20 becomes 40, so the next request
            // asks for start 40 and end 60.
            pageOffset += 20;
        }

        private void requestArticles(boolean isAppend) {
            // true adds a full loading overlay; pull and load-more calls pass false.
            if (isAppend)
                showLoadingView(rootLayout, -1);

            Map<String, Object> param = new HashMap<String, Object>();
            param.put("start", pageOffset);
            param.put("end", pageOffset + 20);
            HttpClient.getInstance().post("article/wxhotarticles?", param, handler, new WxHotRequestCallback(this));
        }

        @Override
        public void onClick(View v) {
            super.onClick(v);
            switch (v.getId()) {
                case R.id.title_common_left_ib:
                    onBackPressed();
                    break;

                // Tapping the error area reloads from the first page with the loading overlay.
                case R.id.common_error_rl:
                    pageOffset = 0;
                    requestArticles(true);
                    break;
            }
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // A failure to unregister is only printed, so it does not escape onDestroy.
            try{
                EventBus.getDefault().unregister(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        void finishLoad(RequestResult result) {
            // Load-more stays enabled when the row count is a multiple of 20, including 0. The
            // error view is shown only when no rows are held.
            loadMoreLayout.loadMoreFinish(false, articles.size() % 20 == 0);
            if (articles.size() == 0) {
                showNetOrServerError(rootLayout);
            }
        }

        @Subscribe
        public void onEvent(ArticleCollectChangeEvent event){
            if(adapter == null || event == null || event.getArticleList() == null || event.getArticleList().size() == 0)
                return;

            List<? extends BaseArticle> list = event.getArticleList();

            for(int i = 0; i < list.size(); i ++) {
                BaseArticle b = list.get(i);
                for(int j = 0; j < articles.size(); j ++) {
                    WeixinArticle a = articles.get(j);
                    if(!TextUtils.isEmpty(a.getUrl()) && a.getUrl().equals(b.getUrl())) {
                        a.setCollected(b.getCollected());
                        break;
                    }
                }
            }

            adapter.notifyDataSetChanged();
        }

        public void onEvent(AddMediaEvent event) {

        }

        public void onEvent(DelMediaEvent event) {

        }
    }
