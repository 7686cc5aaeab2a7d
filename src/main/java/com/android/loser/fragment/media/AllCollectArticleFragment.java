/*
 * Shows the user's collected articles for one platform as a paged list, with pull-to-refresh,
 * load-more and a sort picker. Each request posts a 20-item window that starts at offset, and
 * hands a callback built on this fragment to HttpClient. onArticlesLoaded merges a returned page
 * and finishLoad handles a failed one; both are package-visible, so code in the same package can
 * reach them. offset, articles and sortIndex are shared by every path, and each path that wants
 * the first page sets offset to 0 before it requests. Collect-change events drop uncollected rows
 * and refetch once the list is empty.
 */
package com.android.loser.fragment.media;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.loser.activity.media.AllCollectArticleManagerActivity;
import com.android.loser.adapter.media.MediaArticleAdapter;
import com.android.loser.dialog.SortDialog;
import com.android.loser.domain.media.PtbMediaArticle;
import com.android.loser.event.ArticleCollectChangeEvent;
import com.android.loser.fragment.base.LoserBaseFragment;
import com.android.loser.http.HttpClient;
import com.android.loser.view.pull.PtbMoreListFrameLayout;
import com.android.loser.view.pull.PtbPtrFrameLayout;
import com.shvnya.ptb.R;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllCollectArticleFragment extends LoserBaseFragment {

    protected RelativeLayout rootLayout;
    protected PtbPtrFrameLayout refreshLayout;
    protected PtbMoreListFrameLayout loadMoreLayout;
    protected ListView listView;
    TextView sortView;
    private TextView filterView;
    private MediaArticleAdapter adapter;

    /**
     * Index into SortDialog.ARTICLE_SORT_TYPES. It picks the atype sent with each request and the
     * type handed to the manager screen, and it is the entry preselected in the sort dialog, so it
     * must stay within that array.
     */
    int sortIndex = 0;
    private SortDialog sortDialog;
    private int platform;

    protected List<PtbMediaArticle> articles = new ArrayList<>();
    /**
     * Start of the next page to request. It grows by 20 after each loaded page and goes back to 0
     * whenever the list is rebuilt from the top.
     */
    protected int offset = 0;

    @Override
    protected void initViews() {
        rootView = View.inflate(context, R.layout.fragment_all_collect_article, null);
        rootLayout = (RelativeLayout) findView(R.id.root);

        refreshLayout = (PtbPtrFrameLayout) findView(R.id.refresh_lv);
        loadMoreLayout = (PtbMoreListFrameLayout) findView(R.id.more_lv);
        listView = (ListView) findView(R.id.listview);

        sortView = (TextView) findView(R.id.sort_tv);
        sortView.setText(SortDialog.SORT_NAMES_PLATFORM_1[0]);
        filterView = (TextView) findView(R.id.filter_tv);
        sortView.setOnClickListener(this);
        filterView.setOnClickListener(this);

        initListView();
    }

    @Override
    protected void initData() {
        requestArticles(true);
    }

    private void initListView() {
        refreshLayout.setDurationToClose(1000);
        refreshLayout.setPtrHandler(new PtrDefaultHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Refresh restarts paging at 0, so onArticlesLoaded clears the old rows. Passing
                // false skips the full-screen loading layout that only the first load uses.
                offset = 0;
                requestArticles(false);
            }

        });
        loadMoreLayout.useDefaultFooter();
        loadMoreLayout.setLoadMoreHandler(new LoadMoreHandler() {

            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // Requests the page at the current offset without resetting it, so the results are
                // appended to the rows already held.
                requestArticles(false);
            }

        });
        adapter = new MediaArticleAdapter(getActivity(), articles);
        adapter.setKeyword("from_collect_articles");

        listView.setAdapter(adapter);
    }

    private void showSortDialog() {
        // The dialog and its listener are built once and reused. Later calls only show it again
        // with the current sortIndex preselected.
        if (sortDialog == null) {
            sortDialog = SortDialog.create(getActivity());
            sortDialog.setOptionListener(new SortOptionListener(this));
        }
        sortDialog.show("选择排序方式", SortDialog.ARTICLE_SORT_NAMES,sortIndex);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.sort_tv:
                showSortDialog();
                break;
            case R.id.filter_tv:
                // Opens the manager screen with the same platform and sort type that this list is
                // using.
                AllCollectArticleManagerActivity.launch(context, platform, SortDialog.ARTICLE_SORT_TYPES[sortIndex]);
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here, before initViews and initData send any request. It falls back to platform 1
        // when the argument is missing, and getArguments() must not be null.
        platform = getArguments().getInt("platform", 1);
    }

    /**
     * Merges one page: at offset 0 it replaces the list, otherwise it appends. Only a full page of
     * 20 leaves load-more on. For example, a first page of 20 gives 20 rows, load-more on and
     * offset 20; a next page of 7 gives 27 rows, load-more off and offset 40.
     */
    void onArticlesLoaded(List<PtbMediaArticle> articles_net) {
        removeLayout(rootLayout);
        if (offset == 0) {
            articles.clear();
        }
        if (articles_net != null && articles_net.size() > 0) {
            articles.addAll(articles_net);
            loadMoreLayout.loadMoreFinish(false, (20 == articles_net.size()));
        } else {
            loadMoreLayout.loadMoreFinish(false, false);
        }
        // Ends the pull-to-refresh animation whether or not the page had rows.
        refreshLayout.refreshComplete();
        if (articles.size() == 0) {
            showLayoutWithButton(rootLayout, R.mipmap.icon_empty_media_list, R.string.collect_article_empty, 0);
        }
        adapter.notifyDataSetChanged();
        // The list jumps back to its top row only after a fresh first page.
        if (offset == 0 && articles.size() > 0) {// 第一次加载选中第一条
            listView.setSelection(0);
        }
        offset += 20;
    }

    /**
     * Leaves load-more enabled so that a failed page can be retried by scrolling. The network
     * error screen appears only when no rows are held.
     */
    final void finishLoad() {
        loadMoreLayout.loadMoreFinish(false, true);
        if (articles.size() == 0) {
            showNetError(rootLayout);
        }
    }

    void requestArticles(boolean isFirst) {
        // Only the first load covers the list with the loading layout; refresh and load-more do
        // not.
        if (isFirst) showLayout(rootLayout,-1);
        Map<String, Object> params = new HashMap<>();
        params.put("start", offset);
        // The window runs from start to end, 20 apart. With offset 40, the request asks for 40 to
        // 60.
        params.put("end", offset + 20);
        params.put("type", platform);
        params.put("atype", SortDialog.ARTICLE_SORT_TYPES[sortIndex]);
        HttpClient.getInstance().post("u/article/articlelist?", params, handler, new CollectArticleRequestCallback(this));
    }

    /**
     * Matches changed articles to held rows by URL. A match whose collected flag is 0 is removed,
     * and the inner loop breaks right after, so at most one row is removed per event article and
     * no shifted index is read. Rows with an empty URL never match.
     */
    public void onEvent(ArticleCollectChangeEvent event) {
        if (adapter == null || event == null || event.getArticleList() == null || event.getArticleList().size() == 0)
            return;
        List<PtbMediaArticle> articleList = event.getArticleList();
        for (int i = 0; i < articleList.size(); i++) {
            PtbMediaArticle article = articleList.get(i);
            for (int j = 0; j < articles.size(); j++) {
                PtbMediaArticle ptbMediaArticle = articles.get(j);
                if (TextUtils.isEmpty(ptbMediaArticle.getUrl()) || !ptbMediaArticle.getUrl().equals(article.getUrl())) {
                    continue;
                }
                if (article.getCollected() == 0) {
                    articles.remove(ptbMediaArticle);
                }
                break;
            }
        }
        adapter.notifyDataSetChanged();
        // When the last row has been removed, paging restarts and the first page is fetched behind
        // the loading layout.
        if (articles.size() == 0) {
            offset = 0;
            requestArticles(true);
        }
    }

    @Override
    public void onReload() {
        super.onReload();
        offset = 0;
        requestArticles(true);
    }

    @Override
    public void onMessage(Message msg) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
