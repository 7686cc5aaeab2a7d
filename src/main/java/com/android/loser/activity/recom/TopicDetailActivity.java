/*
 * Shows one topic's Weibo articles as a paged list with pull-to-refresh, load-more and a swipe
 * menu on each row. start() puts the TopicBean in the Intent under "topic". initData reads it back
 * and leaves the screen when it is absent, and initListeners sends the first request only when it
 * is present. Each request asks for a window of 20 items beginning at pageOffset. onArticlesLoaded
 * merges each parsed page into the shared articles list that the adapter draws, and finishLoad
 * settles the footer and error view from that list's size. onEvent copies collect flags from a
 * change event onto rows with the same URL.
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
import com.android.loser.activity.base.LoserBaseActivityWithTitleBar;
import com.android.loser.adapter.media.WeiboArticleAdapter;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.media.BaseArticle;
import com.android.loser.domain.media.WeiboArticle;
import com.android.loser.domain.recom.TopicBean;
import com.android.loser.event.ArticleCollectChangeEvent;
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

    /**
     * 话题详情页
     */
    public class TopicDetailActivity extends LoserBaseActivityWithTitleBar implements LoadMoreHandler, PtrHandler {


        /**
         * Looked up on the first showCollectTip call, so its action listener is attached only
         * once.
         */
        private MessageView messageView;

        RelativeLayout rootLayout;
        PtbPtrFrameLayout ptrFrame;
        private PtbMoreListFrameLayout loadMoreLayout;
        private SwipeMenuListView listView;

        WeiboArticleAdapter adapter;

        String groupName;
        String collectUrl;
        /**
         * Filled by initData from the launching Intent; requestArticles dereferences it, so it
         * must be non-null before any request is sent.
         */
        private TopicBean topicBean;
        /**
         * Start index of the next page; reset to 0 for a fresh load and raised by 20 after each
         * parsed page, so after two pages a request asks for start 40 and end 60.
         */
        private int pageOffset = 0;
        /**
         * Backing list handed to the adapter and changed in place, so each change needs a
         * notifyDataSetChanged to show.
         */
        List<WeiboArticle> articles = new ArrayList<WeiboArticle>();

        /**
         * A negative requestCode launches without expecting a result; a null context launches
         * nothing.
         */
        public static void start(Activity context, TopicBean media, int requestCode) {
            if (context != null) {
                Intent intent = new Intent(context, TopicDetailActivity.class);
                intent.putExtra("topic", media);
                if (requestCode >= 0) {
                    context.startActivityForResult(intent, requestCode);
                } else {
                    context.startActivity(intent);
                }
            }
        }


        @Override
        protected void initViews() {
            setContentView(R.layout.activity_topic_detail);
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
            adapter = new WeiboArticleAdapter(context, articles);
            listView.setAdapter(adapter);
            // The helper builds the row swipe menu and its click handling, and reports back
            // through ArticleSwipeCallback.
            final ArticleSwipeHelper2 swipeHelper = new ArticleSwipeHelper2(handler, this, rootLayout, "from_other");
            swipeHelper.setCallback(new ArticleSwipeCallback(this));
            listView.setMenuCreator(swipeHelper.getMenuCreator());
            listView.setOnMenuItemClickListener(swipeHelper.getMenuItemClickListener());

            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new ArticleItemClickListener(this));
        }

        /**
         * The first call finds the MessageView and attaches CollectMessageListener; later calls
         * reuse the same view and only show the tip again.
         */
        final void showCollectTip(){
            if(messageView == null){
                messageView = (MessageView) findViewById(R.id.view_message);
                messageView.setOnActionClickListener(new CollectMessageListener(this));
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
            // Resetting to 0 makes onArticlesLoaded clear the old rows before adding the new page.
            pageOffset = 0;
            requestArticles(false);
        }

        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
            // Refresh may start only when the list exists, its touchState equals 2, and
            // PtrDefaultHandler finds the list scrolled to the top; in every other case it returns
            // false.
            return listView != null && listView.touchState == 2 ? PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header) : false;
        }

        @Override
        protected void initData() {
            findViewById(R.id.title_common_left_ib).setOnClickListener(this);

            TextView title = (TextView) findViewById(R.id.title_common_title_tv);
            topicBean = (TopicBean) getIntent().getSerializableExtra("topic");
            // Without a topic there is nothing to show, so the screen is closed and the title is
            // left unset.
            if (topicBean == null) {
                onBackPressed();
                return;
            } else {
                title.setText(topicBean.getTopicName());
            }

        }

        @Override
        protected void initListeners() {
            // Skips the first request when no topic was read, because requestArticles would
            // dereference topicBean.
            if (topicBean == null) return;
            pageOffset = 0;
            requestArticles(true);
        }

        @Override
        public void onErrorRetry() {
            pageOffset = 0;
            requestArticles(true);
        }

        /**
         * Parses the "wbArticleInfoList" array out of the response JSON. On a first page it
         * empties the list, then appends the new rows and sets the footer. For example, if offset
         * 0 returns 20 rows, more is signalled and the offset becomes 20; if the next page returns
         * 7 rows, no more is signalled and the offset becomes 40.
         */
        void onArticlesLoaded(RequestResult result) {
            removeOverlays(rootLayout);

            JSONObject json = JSON.parseObject(result.getJson());
            List<WeiboArticle> list = JSON.parseArray(json.getString("wbArticleInfoList"), WeiboArticle.class);

            // A first page replaces everything, so the old rows are dropped and the adapter is
            // told before new rows arrive.
            if (pageOffset == 0) {
                articles.clear();
                adapter.notifyDataSetChanged();
            }

            if (list != null && list.size() > 0) {
                articles.addAll(list);
                // More pages are signalled only when a full page of exactly 20 came back.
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

            // Jumps back to the top after a fresh load so the new first rows are visible.
            if (pageOffset == 0 && articles.size() > 0) {
                listView.setSelection(0);
            }
            // Advances even when the page was empty.
            pageOffset += 20;
        }

        private void requestArticles(boolean isAppend) {
            // true puts a full loading overlay on the root; pull-to-refresh and load-more pass
            // false and rely on their own header and footer.
            if (isAppend)
                showLoadingView(rootLayout, -1);

            Map<String, Object> param = new HashMap<String, Object>();
            param.put("start", pageOffset);
            param.put("id", topicBean.getId());
            param.put("end", pageOffset + 20);
            HttpClient.getInstance().post("article/wbnewhotlist?", param, handler, new TopicDetailRequestCallback(this));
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
        }

        /**
         * Load-more stays enabled when the row count is a multiple of 20, including 0: 40 rows
         * keep it on and 27 turn it off. The error view appears only when nothing is loaded, so
         * rows already shown stay visible.
         */
        void finishLoad(RequestResult result) {
            loadMoreLayout.loadMoreFinish(false, articles.size() % 20 == 0);
            if (articles.size() == 0) {
                showNetOrServerError(rootLayout);
            }
        }

        /**
         * For each loaded article, scans the event's list for the first entry with the same
         * non-empty URL and copies its collected flag, then refreshes the adapter once.
         */
        public void onEvent(ArticleCollectChangeEvent event){
            if(adapter == null || event == null || event.getArticleList() == null)
                return;

            List<? extends BaseArticle> list = event.getArticleList();

            for(int i = 0; i < articles.size(); i ++) {
                WeiboArticle a = articles.get(i);
                for(int j = 0; j < list.size(); j ++) {
                    BaseArticle baseArticle = list.get(j);

                    if(!TextUtils.isEmpty(a.getUrl()) && a.getUrl().equals(baseArticle.getUrl())) {
                        a.setCollected(baseArticle.getCollected());
                        break;
                    }
                }
            }

            adapter.notifyDataSetChanged();
        }
    }
