/*
 * Lists the user's collected articles for one media type, in pages of 20, with pull-to-refresh and
 * load-more, sorted by orderType. Type 1 uses the weixin list and any other type the weibo list.
 * requestArticles posts the offset and order. The package's callbacks return results through
 * deliverArticles, and the append methods fill the list bound to the adapter and advance offset by
 * 20. An offset of 0 makes the next result replace the list. setOrderType, onReload and onEvent
 * set it to 0 before requesting the first page. mediaType is read from the arguments in onCreate,
 * before initViews picks the matching adapter.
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
import com.android.loser.adapter.media.WeiboArticleAdapter;
import com.android.loser.adapter.media.WeixinArticleAdapter;
import com.android.loser.helper.ArticleSwipeHelper2;
import com.android.loser.domain.media.BaseArticle;
import com.android.loser.domain.media.WeiboArticle;
import com.android.loser.domain.media.WeixinArticle;
import com.android.loser.http.HttpClient;
import com.android.loser.event.ArticleCollectChangeEvent;
import com.android.loser.fragment.base.LoserBaseFragment;
import com.android.loser.view.pull.PtbMoreListFrameLayout;
import com.android.loser.view.pull.PtbPtrFrameLayout;
import com.android.loser.view.swipe.SwipeMenuListView;
import com.shvnya.ptb.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllCollectArticleTopFragment extends LoserBaseFragment {
    protected PtbPtrFrameLayout refreshLayout;
    protected PtbMoreListFrameLayout loadMoreLayout;
    protected SwipeMenuListView listView;
    protected RelativeLayout rootLayout;
    BaseMediaAdapter adapter;

    /**
     * Only one of these two lists is filled, chosen by mediaType. The adapter holds the same list
     * object.
     */
    protected List<WeixinArticle> weixinArticles;
    protected List<WeiboArticle> weiboArticles;
    int mediaType;
    /**
     * Sent as the atype parameter. It starts as "time".
     */
    private String orderType;
    /**
     * The start of the next page. Each result adds 20, even an empty one, so after the first page
     * a load-more asks for 20 to 40.
     */
    protected int offset;

    public AllCollectArticleTopFragment() {
        this.orderType = "time";
        this.weixinArticles = new ArrayList();
        this.weiboArticles = new ArrayList();
        this.offset = 0;
    }

    // Entry points for the request and list callbacks of this package
    static void deliverArticles(AllCollectArticleTopFragment fragment, Object result) {
        fragment.onArticlesLoaded(result);
    }

    static void startRequest(AllCollectArticleTopFragment fragment, boolean first) {
        fragment.requestArticles(first);
    }

    final boolean isWeixinMedia() {
        return mediaType == 1;
    }

    /**
     * The refresh header has a minimum loading time of 1000. The adapter is built over the list
     * that matches mediaType. Swipe menu actions go through ArticleSwipeHelper2, tagged
     * "from_all_collect", which reports back to CollectArticleSwipeListener.
     */
    private void setupList() {
        refreshLayout.setLoadingMinTime(1000);
        refreshLayout.setPtrHandler(new CollectArticleTopRefreshListener(this));
        loadMoreLayout.useDefaultFooter();
        loadMoreLayout.setLoadMoreHandler(new CollectArticleTopLoadMoreListener(this));

        if (mediaType == 1) {
            adapter = new WeixinArticleAdapter(getActivity(), weixinArticles);
        } else {
            adapter = new WeiboArticleAdapter(getActivity(), weiboArticles);
        }
        listView.setAdapter(adapter);
        listView.setAdapter(adapter);

        ArticleSwipeHelper2 helper2 = new ArticleSwipeHelper2(handler, ((LoserBaseActivity) getActivity()),
                rootLayout, "from_all_collect");
        helper2.setCallback(new CollectArticleSwipeListener(this));
        listView.setMenuCreator(helper2.getMenuCreator());
        listView.setOnMenuItemClickListener(helper2.getMenuItemClickListener());
    }

    private void findViews() {
        rootLayout = (RelativeLayout) findView(R.id.root);
        refreshLayout = (PtbPtrFrameLayout) findView(R.id.refresh_lv);
        loadMoreLayout = (PtbMoreListFrameLayout) findView(R.id.more_lv);
        listView = (SwipeMenuListView) findView(R.id.listview);
    }

    /**
     * A first-page request shows the loading overlay. Later pages load under the footer only. The
     * end value is always offset plus 20.
     */
    private void requestArticles(boolean first) {
        if (first) {
            showLayout(rootLayout, -1);
        }
        Map<String, Object> params = new HashMap();
        params.put("start", offset);
        params.put("end", offset + 20);
        params.put("type", mediaType);
        params.put("atype", orderType);

        HttpClient.getInstance().post("u/article/articlelist?", params, handler, new CollectArticleCallback(this));
    }

    /**
     * Closes the footer with more pages still flagged as available. The network-error layout
     * appears only if the current type's list is empty, so rows already loaded stay visible.
     */
    final void finishLoadMore() {
        loadMoreLayout.loadMoreFinish(false, true);
        if (mediaType == 1 && weixinArticles.size() == 0) {
            showNetError(rootLayout);
        } else if (mediaType == 2 && weiboArticles.size() == 0) {
            showNetError(rootLayout);
        }
    }

    /**
     * Hides the overlay, then passes the untyped result to the append method for the current media
     * type.
     */
    private void onArticlesLoaded(Object list) {
        hideLayout(rootLayout);
        if (mediaType == 1) {
            appendWeixinArticles(list);
        } else {
            appendWeiboArticles(list);
        }
    }

    /**
     * The result is cast without a check. For example, at offset 0 a result of 20 replaces the
     * list, leaves load-more open and sets offset to 20. A following result of 7 gives 27 rows,
     * closes load-more and sets offset to 40.
     */
    private void appendWeixinArticles(Object object) {
        List<WeixinArticle> list = (List) object;
        if (offset == 0) {
            weixinArticles.clear();
        }

        if (list != null && list.size() > 0) {
            weixinArticles.addAll(list);
            loadMoreLayout.loadMoreFinish(false, 20 == list.size());
        } else {
            loadMoreLayout.loadMoreFinish(false, false);
        }

        refreshLayout.refreshComplete();
        // Checked after the append, so the empty-collection layout shows only when no rows remain
        // at all.
        if (weixinArticles.size() == 0) {
            showLayoutWithButton(rootLayout, R.mipmap.icon_empty_media_list, R.string.collect_article_empty, 0);
        }
        adapter.notifyDataSetChanged();
        if (offset == 0 && weixinArticles.size() > 0) {
            listView.setSelection(0);
        }
        offset = offset + 20;
    }

    /**
     * The same flow as appendWeixinArticles, applied to the weibo list.
     */
    private void appendWeiboArticles(Object object) {
        List<WeiboArticle> list = (List) object;
        if (offset == 0) {
            weiboArticles.clear();
        }
        if (list != null && list.size() > 0) {
            weiboArticles.addAll(list);
            loadMoreLayout.loadMoreFinish(false, 20 == list.size());
        } else {
            loadMoreLayout.loadMoreFinish(false, false);
        }

        refreshLayout.refreshComplete();
        if (weiboArticles.size() == 0) {
            showLayoutWithButton(rootLayout, R.mipmap.icon_empty_media_list, R.string.collect_article_empty, 0);
        }
        adapter.notifyDataSetChanged();
        if (offset == 0 && weiboArticles.size() > 0) {
            listView.setSelection(0);
        }
        offset = offset + 20;
    }

    /**
     * The order must not be null. Choosing the current order does nothing. A new order restarts
     * from the first page with the overlay shown.
     */
    public void setOrderType(String orderType) {
        if (!orderType.equals(this.orderType)) {
            this.orderType = orderType;
            offset = 0;
            requestArticles(true);
        }
    }

    public String getOrderType() {
        return orderType;
    }

    @Override
    protected void initViews() {
        rootView = View.inflate(context, R.layout.fragment_all_collect_article, null);
        findViews();
        setupList();
    }

    @Override
    public void onMessage(Message message) {

    }

    @Override
    protected void initData() {
        requestArticles(true);
    }

    @Override
    public void onReload() {
        super.onReload();
        offset = 0;
        requestArticles(true);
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
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * For each changed article, finds the first row with the same non-empty URL. If the change
     * marks it uncollected (0), the row is removed. Collected changes leave rows as they are. If
     * the list becomes empty, the first page is requested again.
     */
    public void onEvent(ArticleCollectChangeEvent event) {
        if (adapter != null && event != null && event.getArticleList() != null && event.getArticleList().size() != 0) {
            List<? extends BaseArticle> articles = event.getArticleList();
            int i;
            int j;
            if (isWeixinMedia()) {
                for (i = 0; i < articles.size(); i++) {
                    BaseArticle remove = articles.get(i);
                    for (j = 0; j < weixinArticles.size(); j++) {
                        WeixinArticle wx = weixinArticles.get(j);
                        if (!TextUtils.isEmpty(wx.getUrl()) && wx.getUrl().equals(remove.getUrl())) {
                            if (remove.getCollected() == 0) {
                                weixinArticles.remove(wx);
                            }
                            break;
                        }
                    }
                }
                adapter.notifyDataSetChanged();
                if (weixinArticles.size() == 0) {
                    offset = 0;
                    requestArticles(true);
                }
            } else {
                for (i = 0; i < articles.size(); i++) {
                    BaseArticle remove = articles.get(i);
                    for (j = 0; j < weiboArticles.size(); j++) {
                        WeiboArticle wx = weiboArticles.get(j);
                        if (!TextUtils.isEmpty(wx.getUrl()) && wx.getUrl().equals(remove.getUrl())) {
                            if (remove.getCollected() == 0) {
                                weiboArticles.remove(wx);
                            }
                            break;
                        }
                    }
                }
                adapter.notifyDataSetChanged();
                if (weiboArticles.size() == 0) {
                    offset = 0;
                    requestArticles(true);
                }
            }
        }
    }
}
