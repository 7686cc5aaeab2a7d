/*
 * Shows a paged list of hot articles with request type 1, 20 per page, with pull-to-refresh and
 * load-more. requestArticles posts the current offset window to the hot-articles endpoint. The
 * result comes back through callOnArticlesLoaded into onArticlesLoaded, which replaces the rows
 * when offset is 0, appends otherwise, and advances offset by 20. onReload zeroes offset first so
 * that its reply starts a fresh list.
 */
package com.android.loser.fragment.media;

import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.android.loser.adapter.media.WeixinArticleAdapter;
import com.android.loser.domain.media.WeixinArticle;
import com.android.loser.fragment.base.LoserBaseFragment;
import com.android.loser.http.HttpClient;
import com.android.loser.view.pull.PtbMoreListFrameLayout;
import com.android.loser.view.pull.PtbPtrFrameLayout;
import com.shvnya.ptb.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WeixinArticleTopFragment extends LoserBaseFragment {

    private PtbPtrFrameLayout pullLayout;
    private PtbMoreListFrameLayout loadMoreLayout;
    private WeixinArticleAdapter adapter;
    RelativeLayout rootLayout;
    ListView       listView;

    private List<WeixinArticle> articles = new ArrayList<>();
    /**
     * Start of the next page; a value of 0 makes the next result replace the list.
     */
    int offset;

    @Override
    protected void initViews() {
        rootView = View.inflate(context, R.layout.fragment_article_top, null);
        findViews();
        initList();
    }

    private void findViews() {
        rootLayout = (RelativeLayout) findView(R.id.root);
        loadMoreLayout = (PtbMoreListFrameLayout) findView(R.id.lmlvc);
        pullLayout = (PtbPtrFrameLayout) findView(R.id.ppfl);
        listView = (ListView) findView(R.id.listview);
    }

    private void initList() {
        pullLayout.setDurationToCloseHeader(1000);
        pullLayout.setPtrHandler(new WeixinArticleRefreshHandler(this));

        loadMoreLayout.useDefaultFooter();
        loadMoreLayout.setLoadMoreHandler(new WeixinArticleLoadMoreHandler(this));
        // The adapter is built once over the shared articles list; later calls only refresh it.
        if (adapter == null) {
            adapter = new WeixinArticleAdapter(context, articles);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void onMessage(Message msg) {

    }

    @Override
    protected void initData() {
        requestArticles(true);
    }

    @Override
    public void onReload() {
        offset = 0;
        requestArticles(true);
    }

    // Entry points for the refresh, load-more and request callbacks.
    static void callOnArticlesLoaded(WeixinArticleTopFragment fragment, List list) {
        // The raw List is passed on unchecked as a list of articles.
        fragment.onArticlesLoaded(list);
    }

    static void callRequestArticles(WeixinArticleTopFragment fragment, boolean showEmptyLoading) {
        fragment.requestArticles(showEmptyLoading);
    }

    private void onArticlesLoaded(List<WeixinArticle> result) {
        hideLayout(rootLayout);
        // A reply at offset 0 replaces the old rows instead of being added below them.
        if (offset == 0) {
            articles.clear();
        }

        // Advanced even when nothing came back, so after the first reply the next request sends
        // start 20 and end 40.
        offset += 20;

        if (result != null && result.size() > 0) {
            articles.addAll(result);
            // A full page of 20 means more may follow; fewer ends paging.
            loadMoreLayout.loadMoreFinish(false, 20 == result.size());
        } else {
            loadMoreLayout.loadMoreFinish(false, false);
        }

        pullLayout.refreshComplete();

        if (articles.size() == 0) {
            adapter.notifyDataSetChanged();
            showLayoutWithButton(rootLayout, R.mipmap.icon_empty_media_list, R.string.article_top_empty_default_msg, 0);
        } else {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            } else {
                initList();
            }
        }

    }

    /**
     * Unlike an empty success, this also ends the pull-to-refresh header and passes true as the
     * second argument. The error layout replaces the list only when no articles are loaded.
     */
    final void onLoadEmpty() {
        loadMoreLayout.loadMoreFinish(false, true);
        pullLayout.refreshComplete();
        if (articles.size() == 0) {
            showNetError(rootLayout);
        }
    }

    private void requestArticles(boolean showEmptyLoading) {
        if (showEmptyLoading) {
            // Covers the list with the loading state only when the caller asks for it.
            showLayout(rootLayout, -1);
        }

        Map<String, Object> params = new HashMap<>();
        params.put("start", offset);
        params.put("end", offset + 20);
        params.put("type", 1);
        HttpClient.getInstance().post("media/hotarticles?", params, handler, new WeixinArticleCallback(this));
    }
}
