/*
 * Shows the articles another user has collected, fetched 20 at a time from one endpoint using the
 * user id passed in the fragment arguments. loadData posts a request for the window at offset.
 * renderList takes the result and branches on mediaType to fill one of two lists in place; the
 * adapter built in initList holds that same list object and redraws after notifyDataSetChanged.
 * Each row gets a swipe menu built by a helper. onEvent copies collected flags from an event onto
 * rows whose URL matches.
 */
package com.android.loser.fragment.media;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.loser.activity.base.LoserBaseActivity;
import com.android.loser.adapter.base.BaseMediaAdapter;
import com.android.loser.adapter.media.WeixinArticleAdapter;
import com.android.loser.adapter.media.WeiboArticleAdapter;
import com.android.loser.domain.media.BaseArticle;
import com.android.loser.domain.media.WeiboArticle;
import com.android.loser.domain.media.WeixinArticle;
import com.android.loser.event.ArticleCollectChangeEvent;
import com.android.loser.fragment.base.LoserBaseFragment;
import com.android.loser.helper.ArticleSwipeHelper2;
import com.android.loser.http.HttpClient;
import com.android.loser.view.MessageView;
import com.android.loser.view.pull.PtbMoreListFrameLayout;
import com.android.loser.view.pull.PtbPtrFrameLayout;
import com.android.loser.view.swipe.SwipeMenuListView;
import com.shvnya.ptb.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OtherAllCollectArticleTopFragment extends LoserBaseFragment {

    protected RelativeLayout rootLayout;

    protected PtbPtrFrameLayout refreshLayout;
    protected PtbMoreListFrameLayout moreListLayout;
    protected SwipeMenuListView listView;

    /**
     * Set once in initList to the adapter backing whichever list matches mediaType.
     */
    BaseMediaAdapter adapter;

    private MessageView messageView;

    int mediaType;
    private String userId;
    /**
     * Sort key sent as atype. Nothing in this class changes it, and getOrderType exposes it.
     */
    private String orderType = "time"; // 排序

    /**
     * Only one of these two lists is used, chosen by mediaType. Each is the same object the
     * adapter holds, so it is cleared and refilled rather than reassigned.
     */
    protected List<WeixinArticle> weixinArticles = new ArrayList<>();
    protected List<WeiboArticle> weiboArticles = new ArrayList<>();
    /**
     * Start index of the next page; it grows by 20 per render and is reset to 0 by onReload.
     */
    protected int offset = 0;
    String sourceName;
    String collectUrl;

    @Override
    protected void initViews() {
        rootView = View.inflate(context, R.layout.fragment_other_all_collect_article, null);

        findViews();
        initList();
    }

    @Override
    protected void initData() {
        loadData(true);
    }

    @Override
    public void onReload() {
        super.onReload();
        offset = 0;
        loadData(true);
    }

    /**
     * Drops the loading overlay, then fills the first list for mediaType 1 and the second list for
     * any other value.
     */
    void renderList(Object result) {
        hideLayout(rootLayout);

        if (mediaType == 1) {
            renderWeixinList(result);
        } else {
            renderWeiboList(result);
        }
    }

    /**
     * Example: offset 20 requests start 20 and end 40 for otherId userId; an empty userId is sent
     * as it stands.
     */
    void loadData(boolean showLoadingView) {
        if (showLoadingView) {
            showLayout(rootLayout, -1);
        }

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("start", offset);
        params.put("end", offset + 20);
        params.put("type", mediaType);
        params.put("atype", orderType);
        params.put("otherId", userId);

        HttpClient.getInstance().post("u/article/ocarticle?", params, handler, new ArticleResponseCallback(this));
    }

    private void renderWeixinList(Object result) {
        // The result is assumed to be a list of WeixinArticle; a null result is treated like an
        // empty page.
        List<WeixinArticle> list = (List<WeixinArticle>) result;
        if (offset == 0) {
            weixinArticles.clear();
        }
        if (list != null && list.size() > 0) {
            weixinArticles.addAll(list);
            // A full page of 20 lets load-more continue, and fewer ends it.
            moreListLayout.loadMoreFinish(false, list.size() == 20);
        } else {
            moreListLayout.loadMoreFinish(false, false);
        }

        refreshLayout.refreshComplete();

        // Checked after appending, so the empty view appears only when no rows exist at all.
        if (weixinArticles.size() == 0) {
            showLayoutWithButton(rootLayout, R.mipmap.icon_empty_media_list, R.string.article_top_empty_default_msg, 0);
        }

        adapter.notifyDataSetChanged();

        // Scrolls to the top only when a first page has produced rows.
        if (offset == 0 && weixinArticles.size() > 0) {
            listView.setSelection(0);
        }
        // Advances by 20 even after an empty page.
        offset = offset + 20;
    }

    private void renderWeiboList(Object result) {
        List<WeiboArticle> list = (List<WeiboArticle>) result;
        if (offset == 0) {
            weiboArticles.clear();
        }
        if (list != null && list.size() > 0) {
            weiboArticles.addAll(list);
            moreListLayout.loadMoreFinish(false, list.size() == 20);
        } else {
            moreListLayout.loadMoreFinish(false, false);
        }

        refreshLayout.refreshComplete();

        if (weiboArticles.size() == 0) {
            showLayoutWithButton(rootLayout, R.mipmap.icon_empty_media_list, R.string.article_top_empty_default_msg, 0);
        }

        adapter.notifyDataSetChanged();

        if (offset == 0 && weiboArticles.size() > 0) {
            listView.setSelection(0);
        }
        offset = offset + 20;
    }

    private void findViews() {

        rootLayout = (RelativeLayout) findView(R.id.root);

        refreshLayout = (PtbPtrFrameLayout) findView(R.id.refresh_lv);
        moreListLayout = (PtbMoreListFrameLayout) findView(R.id.more_lv);

        listView = (SwipeMenuListView) findView(R.id.listview);


    }

    private void initList() {
        refreshLayout.setDurationToClose(1000);

        refreshLayout.setPtrHandler(new ArticleRefreshListener(this));

        moreListLayout.useDefaultFooter();

        moreListLayout.setLoadMoreHandler(new ArticleLoadMoreListener(this));

        // Must match renderList's branch, since both are keyed on mediaType == 1.
        if (mediaType == 1) {
            adapter = new WeixinArticleAdapter(getActivity(), weixinArticles);
        } else {
            adapter = new WeiboArticleAdapter(getActivity(), weiboArticles);
        }
        listView.setAdapter(adapter);

        // The helper gets the fragment's handler, the host activity and the root layout. The cast
        // requires the host to be a LoserBaseActivity.
        ArticleSwipeHelper2 articleHelper2 = new ArticleSwipeHelper2(handler, (LoserBaseActivity) getActivity(),
                rootLayout, "from_other");
        articleHelper2.setCallback(new OtherArticleSwipeListener(this));
        listView.setMenuCreator(articleHelper2.getMenuCreator());
        listView.setOnMenuItemClickListener(articleHelper2.getMenuItemClickListener());
    }


    final void showCollectTip() {

        // The message view is looked up and wired only on first use, then reused.
        if (messageView == null) {
            messageView = (MessageView) findView(R.id.view_message);
            messageView.setOnActionClickListener(new ArticleMessageListener(this));
        }

        messageView.show("收藏成功", "设置分组");
    }

    final boolean isWeixinMode() {
        return mediaType == 1;
    }

    /**
     * Lets load-more run again, and shows the network error only when the active list is empty.
     * mediaType values other than 1 and 2 never show it.
     */
    final void checkEmpty() {
        moreListLayout.loadMoreFinish(false, true);

        if (mediaType == 1 && weixinArticles.size() == 0) {
            showNetError(rootLayout);
        } else if (mediaType == 2 && weiboArticles.size() == 0) {
            showNetError(rootLayout);
        }
    }

    public void onEvent(ArticleCollectChangeEvent event) {

        // Returns early if initList has not yet built the adapter, or if the event carries no
        // articles.
        if (adapter == null || event == null || event.getArticleList() == null
                || event.getArticleList().size() == 0) {
            return;
        }


        List<? extends BaseArticle> eventArticles = event.getArticleList();
        if (isWeixinMode()) {
            // For each event article, the first row with the same non-empty URL takes its
            // collected value. Rows with an empty URL never match, and unmatched event articles
            // are ignored. The cost grows with event size times list size.
            for (int i = 0; i < eventArticles.size(); i++) {
                BaseArticle ea = eventArticles.get(i);

                for (int j = 0; j < weixinArticles.size(); j++) {
                    WeixinArticle wa = weixinArticles.get(j);
                    if (!TextUtils.isEmpty(wa.getUrl()) && wa.getUrl().equals(ea.getUrl())) {
                        wa.setCollected(ea.getCollected());
                        break;
                    }
                }
            }
        } else {
            for (int i = 0; i < eventArticles.size(); i++) {
                BaseArticle ea = eventArticles.get(i);

                for (int j = 0; j < weiboArticles.size(); j++) {
                    WeiboArticle wa = weiboArticles.get(j);
                    if (!TextUtils.isEmpty(wa.getUrl()) && wa.getUrl().equals(ea.getUrl())) {
                        wa.setCollected(ea.getCollected());
                        break;
                    }
                }
            }
        }

        // A single redraw after all flags are copied.
        adapter.notifyDataSetChanged();


    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        mediaType = bundle.getInt("media_type", 1);
        // getArguments must be non-null; a missing userId becomes an empty string.
        userId = bundle.getString("userId", "");
    }

    public String getOrderType() {
        return orderType;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onMessage(Message msg) {
    }

}
