/*
 * Shows a paged list of topics, 10 per page, with pull-to-refresh and load-more. initListeners
 * sets the back button and title, and initData sends the first request with a loading overlay.
 * requestTopics posts a window from pageOffset to pageOffset + 10 together with a fixed
 * article_start and article_end pair. onTopicsLoaded parses a TopicListHolder. On the first page
 * it saves the holder's timestamp in AppPreferences under "key_wb_topic_timestamp" and replaces
 * the list; later pages are appended. finishLoad settles the footer and error view from how many
 * topics are held.
 */
package com.android.loser.activity.recom;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.loser.AppPreferences;
import com.android.loser.activity.base.LoserBaseActivityWithTitleBar;
import com.android.loser.adapter.recom.TopicListAdapter;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.media.TopicListHolder;
import com.android.loser.domain.recom.TopicListBean;
import com.android.loser.event.AddMediaEvent;
import com.android.loser.event.DelMediaEvent;
import com.android.loser.http.HttpClient;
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

public class TopicListActivity extends LoserBaseActivityWithTitleBar implements LoadMoreHandler, PtrHandler {



    RelativeLayout rootLayout;
    PtbPtrFrameLayout ptrFrame;
    private PtbMoreListFrameLayout loadMoreLayout;
    private SwipeMenuListView listView;

    private TopicListAdapter adapter;
    /**
     * Start index of the next page; reset to 0 for fresh loads and raised by 10 after each parsed
     * page.
     */
    private int pageOffset = 0;
    /**
     * Backing list shared with TopicListAdapter and changed in place.
     */
    List<TopicListBean> topics = new ArrayList<TopicListBean>();

    /**
     * A negative requestCode starts without a result; a null context does nothing.
     */
    public static void open(Activity context, int requestCode) {
        if (context != null) {
            Intent intent = new Intent(context, TopicListActivity.class);
            if (requestCode >= 0) {
                context.startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
        }
    }


    @Override
    protected void initViews() {
        setContentView(R.layout.activity_topic_list);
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
        adapter = new TopicListAdapter(context, topics);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new TopicItemClickListener(this));
    }

    @Override
    public void onMessage(Message msg) {
    }

    @Override
    public void onLoadMore(LoadMoreContainer container) {
        requestTopics(false);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        // Resetting to 0 makes onTopicsLoaded replace the list and store a new timestamp.
        pageOffset = 0;
        requestTopics(false);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Unlike the article screens, refresh depends only on PtrDefaultHandler finding the list
        // scrolled to the top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.title_common_left_ib).setOnClickListener(this);

        TextView title = (TextView) findViewById(R.id.title_common_title_tv);
        title.setText("微博话题");

    }

    @Override
    protected void initData() {
        pageOffset = 0;
        requestTopics(true);
    }

    @Override
    public void onErrorRetry() {
        pageOffset = 0;
        requestTopics(true);
    }

    void onTopicsLoaded(RequestResult result) {
        removeOverlays(rootLayout);

        // The whole response maps onto TopicListHolder, which carries the topic list and a
        // timestamp.
        TopicListHolder holder = JSON.parseObject(result.getJson(), TopicListHolder.class);

        if (pageOffset == 0) {
            // Only a first page records the timestamp, so load-more pages leave the stored value
            // unchanged.
            AppPreferences.getInstance().putString("key_wb_topic_timestamp", "" + holder.getTimestamp());
            topics.clear();
        }

        if (holder.getArticlelist() != null && holder.getArticlelist().size() > 0) {
            topics.addAll(holder.getArticlelist());
            // More pages are signalled only when exactly 10 topics came back; fewer, or none, turn
            // load-more off.
            loadMoreLayout.loadMoreFinish(false, holder.getArticlelist().size() == 10);
        } else {
            loadMoreLayout.loadMoreFinish(false, false);
        }

        // An empty list after the merge shows the empty-state overlay instead of refreshing the
        // adapter.
        if (topics.size() == 0) {
            showErrorWithIcon(rootLayout, R.mipmap.icon_empty_media_list, R.string.media_detail_article_empty_default_msg, 0);
        } else {
            adapter.notifyDataSetChanged();
        }

        if (pageOffset == 0 && topics.size() > 0) {
            listView.setSelection(0);
        }
        // Advances even for an empty page: 0 becomes 10 after the first page, so the next request
        // asks for start 10 and end 20.
        pageOffset += 10;
    }

    private void requestTopics(boolean isAppend) {
        // true adds a full loading overlay; pull and load-more calls pass false.
        if (isAppend)
            showLoadingView(rootLayout, -1);

        Map<String, Object> param = new HashMap<String, Object>();
        param.put("start", pageOffset);
        // Sent unchanged with every page request, independent of pageOffset.
        param.put("article_start", 0);
        param.put("article_end", 3);

        param.put("end", pageOffset + 10);
        HttpClient.getInstance().post("article/wbnewhottopics?", param, handler, new TopicListRequestCallback(this));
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
                requestTopics(true);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    void finishLoad(RequestResult result) {
        // Load-more stays enabled when the topic count is a multiple of 10, including 0: 30 keeps
        // it on and 23 turns it off. The error view is shown only when no topics are held.
        loadMoreLayout.loadMoreFinish(false, topics.size() % 10 == 0);
        if (topics.size() == 0) {
            showNetOrServerError(rootLayout);

        }
    }

    public void onEvent(AddMediaEvent o) {

    }

    public void onEvent(DelMediaEvent o) {

    }
}
