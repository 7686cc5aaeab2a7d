/*
 * Multi-select screen that lists the user's collected articles for one platform and article type,
 * loaded in pages of 20, and lets the user tick articles and delete them as a batch. launch passes
 * the platform and type as extras. initViews reads them, binds the views and attaches an adapter
 * in selection mode. initListeners then requests the first page. Each page goes into the shared
 * articles list that the adapter displays, and offset tracks where the next page starts. The
 * screen is subscribed to EventBus from initViews until onDestroy, and it closes when a group-add
 * or collect-change event arrives with a non-empty list.
 */
package com.android.loser.activity.media;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.loser.action.ArticleCollectRemover;
import com.android.loser.activity.base.LoserBaseActivityWithTitleBar;
import com.android.loser.adapter.media.MediaArticleAdapter;
import com.android.loser.domain.media.PtbMediaArticle;
import com.android.loser.event.AddArticle2GroupEvent;
import com.android.loser.event.ArticleCollectChangeEvent;
import com.android.loser.http.HttpClient;
import com.android.loser.view.pull.PtbMoreListFrameLayout;
import com.shvnya.ptb.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AllCollectArticleManagerActivity extends LoserBaseActivityWithTitleBar {

    RelativeLayout rootLayout;
    private PtbMoreListFrameLayout loadMoreLayout;
    private ListView listView;
    private TextView selectCountText;
    /**
     * Page size, used both as the width of the requested start/end window and as the full-page
     * test that decides whether more pages exist.
     */
    private final static int limit = 20;
    /**
     * The adapter is built on this same list instance, so changes made here appear after
     * notifyDataSetChanged. Each item carries its own selected flag.
     */
    protected List<PtbMediaArticle> articles = new ArrayList<PtbMediaArticle>();
    MediaArticleAdapter adapter;
    /**
     * Start index of the next page to request. It grows by limit after every loaded page and is
     * reset to 0 only by onErrorRetry. For example, after two pages it is 40, so the next request
     * asks for start 40 and end 60.
     */
    private int offset = 0;
    private int platform;
    private String articleType;

    /**
     * A null context is silently ignored, so no activity starts.
     */
    public static void launch(Context context, int platform, String atype) {
        if (null == context) {
            return;
        }
        Intent intent = new Intent(context, AllCollectArticleManagerActivity.class);
        intent.putExtra("platform", platform);
        intent.putExtra("atype", atype);
        context.startActivity(intent);
    }

    /**
     * A response at offset 0 replaces the list, and any later response appends to it. The offset
     * still advances by limit when the page is short or empty.
     */
    void onArticlesLoaded(List<PtbMediaArticle> list) {
        if (offset == 0) {
            articles.clear();
        }
        if (null != list && list.size() > 0) {
            articles.addAll(list);
            // More pages are offered only when this page came back full (limit items).
            loadMoreLayout.loadMoreFinish(false, limit == list.size());
        } else {
            loadMoreLayout.loadMoreFinish(false, false);
        }
        // Only an empty list overall shows the empty-state icon. An empty later page leaves the
        // rows already shown in place.
        if (articles.size() == 0) {
            showErrorWithIcon(rootLayout, R.mipmap.icon_empty_media_list, R.string.collect_article_empty, 0);
        }
        adapter.notifyDataSetChanged();
        // Jumps back to the top only for a first-page load that has rows.
        if (offset == 0 && articles.size() > 0) {
            listView.setSelection(0);
        }
        offset += limit;
        // Recounted because the first page clears any earlier selections and new rows may arrive.
        updateSelectedCount();
    }

    /**
     * Only setEmpty covers the root with a loading view. For example, at offset 20 the request
     * carries start 20 and end 40, plus the platform and article type.
     */
    void requestArticles(boolean setEmpty) {
        if (setEmpty) {
            showLoadingView(rootLayout, -1);
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("start", offset);
        params.put("end", offset + limit);
        params.put("type", platform);
        params.put("atype", articleType);
        HttpClient.getInstance().post("u/article/articlelist?", params, handler, new AllCollectArticleCallback(this));
    }

    private void initSwipeBack() {
        // The platform defaults to 1 when the extra is absent. The article type stays null if it
        // was not supplied.
        platform = getIntent().getIntExtra("platform", 1);
        articleType = getIntent().getStringExtra("atype");
    }

    private void bindViews() {
        rootLayout = (RelativeLayout) findViewById(R.id.root);
        loadMoreLayout = (PtbMoreListFrameLayout) findViewById(R.id.lmlvc);
        listView = (ListView) findViewById(R.id.listview);
        selectCountText = (TextView) findViewById(R.id.select_count_tv);
    }

    private void setupViews() {
        updateSelectedCount();
        setupList();
        setupDeleteButton();
    }

    /**
     * Recounts by scanning every article on each call, and fills the count into the formatted
     * selected-article string.
     */
    final void updateSelectedCount() {
        selectCountText.setText(String.format(context.getString(R.string.str_selected_article), getSelectedArticles().size()));
    }

    private void setupList() {
        loadMoreLayout.useDefaultFooter();
        loadMoreLayout.setLoadMoreHandler(new AllCollectArticleLoadMoreListener(this));
        adapter = new MediaArticleAdapter(this, articles);
        adapter.setSelectionMode(true);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AllCollectArticleItemClickListener(this));
    }

    private void setupDeleteButton() {
        findViewById(R.id.delete_tv).setOnClickListener(this);
    }

    /**
     * Returns a new list on each call, in display order, holding only the items whose selected
     * flag is set.
     */
    private List<PtbMediaArticle> getSelectedArticles() {
        List<PtbMediaArticle> list = new ArrayList<>();
        for (int i = 0; i < articles.size(); i++) {
            PtbMediaArticle ar = articles.get(i);
            if (ar.isSelected()) {
                list.add(ar);
            }
        }
        return list;
    }

    /**
     * With nothing selected it only shows a toast. Otherwise it hands the selected articles and
     * the platform to ArticleCollectRemover.
     */
    private void deleteSelected() {
        List<PtbMediaArticle> list = getSelectedArticles();
        if (list.size() == 0) {
            showToast("请选择要删除的文章");
            return;
        }
        new ArticleCollectRemover(handler, this, rootLayout).setArticles(list, platform);
    }

    /**
     * Ends the loading state while keeping more-loading enabled, and leaves offset unchanged so a
     * later load asks for the same window again. The error view appears only when nothing has been
     * loaded.
     */
    final void markLoadFinished() {
        loadMoreLayout.loadMoreFinish(false, true);
        if (articles.size() == 0) {
            showNetOrServerError(rootLayout);
        }
    }

    @Override
    protected void initViews() {
        // Order matters: the extras must be read before any request, and the views must be bound
        // before setupViews, because updateSelectedCount writes to selectCountText.
        setContentView(R.layout.activity_all_collect_article_manager);
        EventBus.getDefault().register(this);
        initSwipeBack();
        bindViews();
        setupViews();
    }

    @Override
    public void onMessage(Message msg) {

    }

    @Override
    protected void initData() {
        findViewById(R.id.title_common_left_ib).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_common_title_tv)).setText("多选");
    }

    @Override
    protected void initListeners() {
        // The first page is requested here, with the full loading view.
        requestArticles(true);
    }

    @Override
    public void onErrorRetry() {
        super.onErrorRetry();
        // Resetting offset makes the retried response replace the list rather than append to it.
        offset = 0;
        requestArticles(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result of OK with request code 100 closes this screen as well.
        if (resultCode == RESULT_OK && requestCode == 100) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_common_left_ib:
                onBackPressed();
                break;
            case R.id.delete_tv:
                deleteSelected();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initViews.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(AddArticle2GroupEvent event) {
        if (null == event) {
            return;
        }
        if (null == event.getGroupIds() || event.getGroupIds().size() == 0) {
            return;
        }
        finish();
    }

    @Subscribe
    public void onEvent(ArticleCollectChangeEvent event) {
        if (null == event) {
            return;
        }
        if (null == event.getArticleList() || event.getArticleList().size() == 0) {
            return;
        }
        finish();
    }
}
