/*
 * Shows the hot articles for one media type, in pages of 20, with pull-to-refresh, load-more and a
 * swipe menu. Type 1 uses the weixin list and any other type the weibo list. requestArticles posts
 * the offset and order. The package's callbacks return results through deliverArticles, and the
 * append methods fill the list bound to the adapter and advance offset by 20. The order is
 * "recent" or "hot", chosen from a popup opened in the title bar, and each change reloads from
 * offset 0. A collect-change event updates the collected flag on matching rows rather than
 * removing them, and showCollectMessage shows a confirmation with an action.
 */
package com.android.loser.fragment.media;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.android.loser.widget.popup.ArticleOrderPopup;
import com.android.loser.widget.popup.ExplainPopup;
import com.android.loser.fragment.base.LoserBaseFragment;
import com.android.loser.view.MessageView;
import com.android.loser.view.pull.PtbMoreListFrameLayout;
import com.android.loser.view.pull.PtbPtrFrameLayout;
import com.android.loser.view.swipe.SwipeMenuListView;
import com.shvnya.ptb.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ArticleTopFragment extends LoserBaseFragment {
    protected RelativeLayout rootLayout;
    protected PtbPtrFrameLayout refreshLayout;
    protected PtbMoreListFrameLayout loadMoreLayout;
    protected SwipeMenuListView listView;
    String label;
    int mediaType;
    private String orderType;
    protected List<WeixinArticle> weixinArticles;
    protected List<WeiboArticle> weiboArticles;
    /**
     * The start of the next page. Each result adds 20, even an empty one. Only setOrderType sets
     * it back to 0.
     */
    protected int offset;
    BaseMediaAdapter adapter;
    private ArticleOrderPopup orderPopup;
    private ExplainPopup explainPopup;
    private MessageView messageView;
    String collectUrl;

    public ArticleTopFragment() {
        this.orderType = "recent";
        this.weixinArticles = new ArrayList();
        this.weiboArticles = new ArrayList();
        this.offset = 0;
    }

    // Entry points for the request and list callbacks of this package
    static void deliverArticles(ArticleTopFragment fragment, Object result) {
        fragment.onArticlesLoaded(result);
    }

    static void startRequest(ArticleTopFragment fragment, boolean first) {
        fragment.requestArticles(first);
    }

    final boolean isWeixinMedia() {
        return mediaType == 1;
    }

    /**
     * The refresh header has a minimum loading time of 1000. The adapter is built over the list
     * that matches mediaType. Swipe actions go through ArticleSwipeHelper2, tagged "from_other",
     * which reports back to ArticleSwipeListener.
     */
    private void setupList() {
        refreshLayout.setLoadingMinTime(1000);
        refreshLayout.setPtrHandler(new ArticleTopRefreshListener(this));
        loadMoreLayout.useDefaultFooter();
        loadMoreLayout.setLoadMoreHandler(new ArticleTopLoadMoreListener(this));
        if (mediaType == 1) {
            adapter = new WeixinArticleAdapter(getActivity(), weixinArticles);
        } else {
            adapter = new WeiboArticleAdapter(getActivity(), weiboArticles);
        }
        listView.setAdapter(adapter);

        ArticleSwipeHelper2 helper = new ArticleSwipeHelper2(handler, (LoserBaseActivity) getActivity(), rootLayout, "from_other");
        helper.setCallback(new ArticleSwipeListener(this));
        listView.setMenuCreator(helper.getMenuCreator());
        listView.setOnMenuItemClickListener(helper.getMenuItemClickListener());
    }

    private void findViews() {
        rootLayout = (RelativeLayout) findView(R.id.root);
        refreshLayout = (PtbPtrFrameLayout) findView(R.id.refresh_lv);
        loadMoreLayout = (PtbMoreListFrameLayout) findView(R.id.more_lv);
        listView = (SwipeMenuListView) findView(R.id.listview);
    }

    /**
     * A first-page request shows the loading overlay. The end value is always offset plus 20, and
     * the order is sent as atype.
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
        HttpClient.getInstance().post("media/hotarticles?", params, handler, new HotArticleCallback(this));
    }

    /**
     * Closes the footer with more pages still flagged as available. The network-error layout
     * appears only when the current type's list is empty.
     */
    final void finishLoadMore() {
        loadMoreLayout.loadMoreFinish(false, true);
        if (mediaType == 1 && weixinArticles.size() == 0) {
            showNetError(rootLayout);
        } else if (mediaType == 2 && weiboArticles.size() == 0) {
            showNetError(rootLayout);
        }
    }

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
     * list, keeps load-more open and moves offset to 20. A later result of 5 appends, closes
     * load-more and moves offset to 40.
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
        // Checked after the append, so the default empty layout shows only when no rows remain.
        if (weixinArticles.size() == 0) {
            showLayoutWithButton(rootLayout, R.mipmap.icon_empty_media_list, R.string.article_top_empty_default_msg, 0);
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
            showLayoutWithButton(rootLayout, R.mipmap.icon_empty_media_list, R.string.article_top_empty_default_msg, 0);
        }
        adapter.notifyDataSetChanged();
        if (offset == 0 && weiboArticles.size() > 0) {
            listView.setSelection(0);
        }
        offset = offset + 20;
    }

    /**
     * The view is looked up and given its action listener only on the first call. Later calls just
     * show the message again.
     */
    final void showCollectMessage() {
        if (messageView == null) {
            messageView = (MessageView) findView(R.id.view_message);
            messageView.setOnActionClickListener(new ArticleCollectMessageListener(this));
        }
        messageView.show("收藏成功", "设置分组");
    }

    private void initTitleBar() {
        setStatusLayout(R.id.top_rl);
        ((TextView) findView(R.id.article_top_title_tv)).setText("媒体热文");
        // 8 is the value of View.GONE, so the explain icon is hidden in this title bar.
        findView(R.id.article_top_explain_iv).setVisibility(8);
        updateOrderLabel();
    }

    /**
     * Also attaches this fragment as the click listener for the order selector. The "recent" order
     * gets the first label and any other order the second.
     */
    private void updateOrderLabel() {
        findView(R.id.article_top_order_type_ll).setOnClickListener(this);
        TextView textView = (TextView) findView(R.id.article_top_order_type_tv);
        if (orderType == "recent") {
            textView.setText("发布时间");
        } else {
            textView.setText("文章热度");
        }
    }

    /**
     * Choosing the current order does nothing. A new order relabels the title bar and reloads from
     * the first page.
     */
    public void setOrderType(String type) {
        if (!type.equals(orderType)) {
            orderType = type;
            initTitleBar();
            offset = 0;
            requestArticles(true);
        }
    }

    /**
     * The popup is created once and anchored below top_rl. It receives the current order when
     * shown.
     */
    private void showOrderPopup() {
        if (orderPopup == null) {
            orderPopup = new ArticleOrderPopup(getActivity(), this);
        }
        orderPopup.show(findView(R.id.top_rl), orderType);
    }

    @Override
    protected void initViews() {
        rootView = View.inflate(context, R.layout.fragment_article_top, null);
        findViews();
        initTitleBar();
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
        requestArticles(true);
    }

    /**
     * title_tv_1 and title_tv_2 pick the recent and hot orders. The popup is dismissed first when
     * it exists. The explain case builds its popup lazily and anchors it on the icon with offsets
     * 100 and 20.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.article_top_explain_iv:
                if (explainPopup == null) {
                    explainPopup = new ExplainPopup(getActivity());
                }
                String str = getString(R.string.hot_media_top_explain_msg);
                explainPopup.show(findView(R.id.article_top_explain_iv), str, 100, 20);
                break;
            case R.id.article_top_order_type_ll:
                showOrderPopup();
                break;
            case R.id.title_tv_1:
                if (orderPopup != null) {
                    orderPopup.dismiss();
                }
                setOrderType("recent");
                break;
            case R.id.title_tv_2:
                if (orderPopup != null) {
                    orderPopup.dismiss();
                }
                setOrderType("hot");
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // The arguments must be present. A missing media_type falls back to 1.
        mediaType = bundle.getInt("media_type", 1);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * For each changed article, copies its collected flag onto the first row with the same
     * non-empty URL. No rows are added or removed, and the adapter is refreshed once after all
     * changes.
     */
    public void onEvent(ArticleCollectChangeEvent event) {
        if (adapter != null && event != null && event.getArticleList() != null && event.getArticleList().size() != 0) {
            int i;
            int j;
            List<? extends BaseArticle> articles = event.getArticleList();
            if (isWeixinMedia()) {
                for (i = 0; i < articles.size(); i++) {
                    BaseArticle remove = articles.get(i);
                    for (j = 0; j < weixinArticles.size(); j++) {
                        WeixinArticle wx = weixinArticles.get(j);
                        if (!TextUtils.isEmpty(wx.getUrl()) && wx.getUrl().equals(remove.getUrl())) {
                            wx.setCollected(remove.getCollected());
                            break;
                        }
                    }
                }
            } else {
                for (i = 0; i < articles.size(); i++) {
                    BaseArticle remove = articles.get(i);
                    for (j = 0; j < weiboArticles.size(); j++) {
                        WeiboArticle wx = weiboArticles.get(j);
                        if (!TextUtils.isEmpty(wx.getUrl()) && wx.getUrl().equals(remove.getUrl())) {
                            wx.setCollected(remove.getCollected());
                            break;
                        }
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
    }
}
