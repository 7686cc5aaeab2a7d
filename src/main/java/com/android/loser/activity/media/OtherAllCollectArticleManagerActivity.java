/*
 * Shows another user's collected articles of one media type as a paged, multi-select list and
 * posts the chosen article URLs to the server for collection. The intent extras fix the user, the
 * media type and the sort key. loadArticles requests one page of 20 starting at offset, and the
 * list callback hands the page to handleResult, which appends it to the Weixin or Weibo list and
 * advances offset. The adapter wraps the very list this activity fills. Every selection change is
 * kept in the articles' selected flags, which updateSelectionUi reads to refresh the count and the
 * select-all toggle.
 */
package com.android.loser.activity.media;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.loser.activity.base.LoserBaseActivityWithTitleBar;
import com.android.loser.adapter.base.BaseMediaAdapter;
import com.android.loser.adapter.media.WeiboArticleAdapter;
import com.android.loser.adapter.media.WeixinArticleAdapter;
import com.android.loser.domain.media.BaseArticle;
import com.android.loser.domain.media.WeiboArticle;
import com.android.loser.domain.media.WeixinArticle;
import com.android.loser.http.HttpClient;
import com.android.loser.view.pull.PtbMoreListFrameLayout;
import com.shvnya.ptb.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OtherAllCollectArticleManagerActivity extends LoserBaseActivityWithTitleBar {

    private String userId;
    /**
     * A value of 1 selects the Weixin list and adapter. handleResult, setupAdapter and
     * isWeixinType treat any other value as Weibo, while updateEmptyState checks for 2 explicitly.
     */
    int mediaType;
    private String articleType;

    /**
     * Only one of these two lists is used per activity, chosen by mediaType. The adapter holds
     * that list directly, so it is changed in place with clear and addAll and never reassigned.
     */
    protected List<WeixinArticle> weixinArticles = new ArrayList<WeixinArticle>();
    protected List<WeiboArticle> weiboArticles = new ArrayList<WeiboArticle>();

    BaseMediaAdapter adapter;

    /**
     * Start index of the next page request. It grows by 20 after every result, even an empty one,
     * and returns to 0 on retry so the next result replaces the list rather than appending to it.
     */
    private int offset = 0;

    RelativeLayout rootLayout;
    private PtbMoreListFrameLayout listFrame;
    private ListView listView;
    private TextView selectAllView, selectCountView;

    /**
     * Does nothing when context is null. The extra keys here must match the ones readIntentExtras
     * reads.
     */
    public static void start(Context context, String userId, int mediaType, String articleType) {
        if (context != null) {
            Intent intent = new Intent(context, OtherAllCollectArticleManagerActivity.class);
            intent.putExtra("userId", userId);
            intent.putExtra("media_type", mediaType);
            intent.putExtra("atype", articleType);
            context.startActivity(intent);
        }
    }

    // Entry points used by the list request callback
    static void access$2900(OtherAllCollectArticleManagerActivity activity, Object result) {
        activity.handleResult(result);
    }

    static void access$3000(OtherAllCollectArticleManagerActivity activity, boolean isProgress) {
        activity.loadArticles(isProgress);
    }

    /**
     * Sends every selected URL in one post, together with the current type and state 1, and the
     * reply goes to OtherCollectArticleCallback. submitSelection calls this only after checking
     * that the selection is not empty.
     */
    private void requestCollection() {
        showEmptyPrompt(rootLayout, -1);
        final ArrayList<String> urls = getSelectedUrls();
        showEmptyPrompt(rootLayout, -1);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("urlList", urls);
        params.put("type", mediaType);
        params.put("state", 1);
        HttpClient.getInstance().post("u/article/collection?", params, handler, new OtherCollectArticleCallback(this));

    }

    /**
     * Acts as a toggle on the whole list. If every item is selected, all are cleared; otherwise,
     * including a partial selection, all are selected. The labels refresh before the adapter
     * redraws the rows.
     */
    private void toggleSelectAll() {
        if (isAllSelected()) {
            if (isWeixinType()) {
                for(int i = 0; i < weixinArticles.size(); i++) {
                    weixinArticles.get(i).setSelected(false);
                }
            } else {
                for(int i = 0; i < weiboArticles.size(); i++) {
                    weiboArticles.get(i).setSelected(false);
                }
            }
        } else {
            if (isWeixinType()) {
                for(int i = 0; i < weixinArticles.size(); i++) {
                    weixinArticles.get(i).setSelected(true);
                }
            } else {
                for(int i = 0; i < weiboArticles.size(); i++) {
                    weiboArticles.get(i).setSelected(true);
                }
            }
        }
        updateSelectionUi();
        adapter.notifyDataSetChanged();
    }

    /**
     * Ends the load-more state with no further pages. The network or server error view is shown
     * only when the current type's list is empty, so rows already shown stay in place.
     */
    final void updateEmptyState() {
        listFrame.loadMoreFinish(false, true);
        if (mediaType == 1 && weixinArticles.size() == 0) {
            showNetOrServerError(rootLayout);
        } else if (mediaType == 2 && weiboArticles.size() == 0) {
            showNetOrServerError(rootLayout);
        }
    }

    /**
     * Clears loading and error overlays first, then appends the page to the list for the current
     * type.
     */
    private void handleResult(Object result) {
        removeOverlays(rootLayout);
        if (mediaType == 1) {
            appendWeixinArticles(result);
        } else {
            appendWeiboArticles(result);
        }
    }

    /**
     * A result at offset 0 replaces the list, and later results are appended. Load more stays
     * enabled only when a full page arrives: 20 items allows another request, while 7 items or
     * none ends paging. If the list is empty after merging, the empty-collection view is shown,
     * and a first page scrolls the list back to the top.
     */
    private void appendWeixinArticles(Object result) {
        // Unchecked cast: for type 1 the callback has to deliver a List of WeixinArticle, or null.
        List<WeixinArticle> temp = (List<WeixinArticle>) result;
        if (offset == 0) {
            weixinArticles.clear();
        }
        if (temp != null && temp.size() > 0) {
            weixinArticles.addAll(temp);
            listFrame.loadMoreFinish(false, 20 == temp.size() ? true : false);
        } else {
            listFrame.loadMoreFinish(false, false);
        }
        if (weixinArticles.size() == 0) {
            showErrorWithIcon(rootLayout, R.mipmap.icon_empty_media_list, R.string.collect_article_empty, 0);
        }

        adapter.notifyDataSetChanged();
        if (offset == 0 && weixinArticles.size() > 0) {
            listView.setSelection(0);
        }

        // Advances even when the page was short or empty.
        offset += 20;
        updateSelectionUi();
    }

    // 加载列表数据的公用方法
    private void loadArticles(boolean isProgress) {
        if (isProgress) {
            showLoadingView(rootLayout, -1);
        }

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("start", offset);
        params.put("end", offset + 20);
        params.put("type", mediaType);

        params.put("atype", articleType);
        params.put("otherId", userId);
        HttpClient.getInstance().post("u/article/ocarticle?", params, handler, new OtherCollectListCallback(this));

    }

    /**
     * Follows the same steps as appendWeixinArticles, applied to the Weibo list.
     */
    private void appendWeiboArticles(Object result) {
        List<WeiboArticle> temp = (List<WeiboArticle>) result;
        if (offset == 0) {
            weiboArticles.clear();
        }
        if (temp != null && temp.size() > 0) {
            weiboArticles.addAll(temp);
            listFrame.loadMoreFinish(false, 20 == temp.size() ? true : false);
        } else {
            listFrame.loadMoreFinish(false, false);
        }
        if (weiboArticles.size() == 0) {
            showErrorWithIcon(rootLayout, R.mipmap.icon_empty_media_list, R.string.collect_article_empty, 0);
        }

        adapter.notifyDataSetChanged();
        if (offset == 0 && weiboArticles.size() > 0) {
            listView.setSelection(0);
        }

        offset += 20;
        updateSelectionUi();
    }

    /**
     * mediaType defaults to 1, and a missing or empty sort key becomes "time". userId is passed on
     * as read, even if it is null.
     */
    private void readIntentExtras() {
        userId = getIntent().getStringExtra("userId");
        mediaType = getIntent().getIntExtra("media_type", 1);
        articleType = getIntent().getStringExtra("atype");

        if(TextUtils.isEmpty(articleType)) {
            articleType = "time";
        }
    }

    private void bindViews() {
        rootLayout = (RelativeLayout) findViewById(R.id.root);
        listFrame = (PtbMoreListFrameLayout) findViewById(R.id.lmlvc);
        listView = (ListView) findViewById(R.id.listview);
        selectAllView = (TextView) findViewById(R.id.all_select_tv);
        selectCountView = (TextView) findViewById(R.id.select_count_tv);
    }

    /**
     * Has to run after bindViews, because updateSelectionUi writes to the count and select-all
     * views.
     */
    private void setupViews() {
        updateSelectionUi();
        setupAdapter();
        initSetGroupButton();
    }

    /**
     * Counts the selected articles for the formatted label and switches the checkbox icon and text
     * between the select-all and unselect-all states. isAllSelected is false for an empty list, so
     * an empty list shows the select-all state.
     */
    final void updateSelectionUi() {
        selectCountView.setText(String.format(context.getString(
                R.string.str_selected_article), getSelectedArticles()
                .size()));
        selectAllView.setOnClickListener(this);
        if (isAllSelected()) {
            selectAllView.setCompoundDrawablesWithIntrinsicBounds(
                    R.mipmap.icon_checkbox_s, 0, 0, 0);
            selectAllView.setText(R.string.unall);
        } else {
            selectAllView.setCompoundDrawablesWithIntrinsicBounds(
                    R.mipmap.icon_checkbox, 0, 0, 0);
            selectAllView.setText(R.string.all);
        }
    }

    @SuppressWarnings("unchecked")
    private void setupAdapter() {
        listFrame.useDefaultFooter();
        listFrame.setLoadMoreHandler(new OtherCollectLoadMoreListener(this));

        if (mediaType == 1) {
            WeixinArticleAdapter tempAdapter = new WeixinArticleAdapter(this, weixinArticles);
            tempAdapter.setSelectMode(true);
            adapter = tempAdapter;
        } else {
            WeiboArticleAdapter tempAdapter = new WeiboArticleAdapter(this, weiboArticles);
            tempAdapter.setSelectMode(true);
            adapter = tempAdapter;
        }

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new OtherCollectItemClickListener(this));

    }

    private void initSetGroupButton() {
        findViewById(R.id.set_group_tv).setOnClickListener(this);
    }

    /**
     * Collects the selected articles in list order. The result is recomputed from the flags on
     * every call rather than cached.
     */
    private List<BaseArticle> getSelectedArticles() {
        List<BaseArticle> selected = new ArrayList<BaseArticle>();
        if (isWeixinType()) {
            for (int i = 0; i < weixinArticles.size(); i++) {
                if (weixinArticles.get(i).isSelected()) {
                    selected.add(weixinArticles.get(i));
                }
            }
        } else {
            for (int i = 0; i < weiboArticles.size(); i++) {
                if (weiboArticles.get(i).isSelected()) {
                    selected.add(weiboArticles.get(i));
                }
            }
        }
        return selected;
    }


    /**
     * Walks the list the same way as getSelectedArticles but returns the URL of each selected
     * article.
     */
    private ArrayList<String> getSelectedUrls() {
        ArrayList<String> selected = new ArrayList<String>();
        if (isWeixinType()) {
            for (int i = 0; i < weixinArticles.size(); i++) {
                if (weixinArticles.get(i).isSelected()) {
                    selected.add(weixinArticles.get(i).getUrl());
                }
            }
        } else {
            for (int i = 0; i < weiboArticles.size(); i++) {
                if (weiboArticles.get(i).isSelected()) {
                    selected.add(weiboArticles.get(i).getUrl());
                }
            }
        }
        return selected;
    }



    /**
     * True only when at least one item is selected and the selected count equals the list size;
     * for example, 3 of 3 gives true and 0 of 0 gives false.
     */
    private boolean isAllSelected() {
        int size = getSelectedArticles().size();
        if (size == 0) {
            return false;
        }
        if (isWeixinType()) {
            return size == weixinArticles.size();
        }
        return size == weiboArticles.size();
    }

    final boolean isWeixinType() {
        return mediaType == 1;
    }

    /**
     * When nothing is selected, shows a toast and sends no request.
     */
    private void submitSelection() {
        if (getSelectedUrls().size() == 0) {
            showToast("请选择要收藏的文章");
        } else {
            requestCollection();
        }
    }

    @Override
    protected void initViews() {
        // Binds the views and builds the adapter; the first page is requested from initListeners.
        setContentView(R.layout.activity_other_all_collect_article_manager);
        readIntentExtras();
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
        loadArticles(true);
    }

    @Override
    public void onErrorRetry() {
        super.onErrorRetry();
        // Resetting offset to 0 makes the next result replace the list instead of appending to it.
        offset = 0;
        loadArticles(true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_common_left_ib:
                onBackPressed();
                break;
            case R.id.set_group_tv:
                submitSelection();
                break;
            case R.id.all_select_tv:
                toggleSelectAll();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
