/*
 * Shows a paged ranking of media accounts for one media type (mediaType) and one ranking kind
 * (topType), both read once from the fragment arguments. loadData posts a request for the 20-row
 * window starting at offset. renderList takes the response, replaces or extends the shared
 * articles list that the adapter displays, then moves offset on by 20. The sort label, the
 * ordering popup and the rtype request value all come from the same three ints, so getRankType and
 * updateOrderText must branch the same way. Pull-to-refresh, load-more, login changes and a new
 * ordering each either reset or advance offset and then call loadData.
 */
package com.android.loser.fragment.media;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.loser.adapter.media.MediaTopAdapter;
import com.android.loser.domain.media.BaseMedia;
import com.android.loser.domain.media.WeiboMediaListHolder;
import com.android.loser.domain.media.WeixinMediaListHolder;
import com.android.loser.event.LogInOutEvent;
import com.android.loser.fragment.base.LoserBaseFragment;
import com.android.loser.http.HttpClient;
import com.android.loser.view.pull.PtbMoreListFrameLayout;
import com.android.loser.view.pull.PtbPtrFrameLayout;
import com.android.loser.widget.popup.ExplainPopup;
import com.android.loser.widget.popup.OrderTypePopup;
import com.shvnya.ptb.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MediaTopFragment extends LoserBaseFragment {

    protected RelativeLayout rootLayout;

    protected PtbPtrFrameLayout refreshLayout;
    protected PtbMoreListFrameLayout moreListLayout;
    protected ListView listView;

    protected MediaTopAdapter adapter;

    private OrderTypePopup orderTypePopup;
    private ExplainPopup explainPopup;

    /**
     * A value of 1 selects the Weixin holder and labels, and any other value is handled as the
     * second type; onCreate reads it with a default of 1.
     */
    int mediaType;
    private int topType; //排行榜种类，热门和潜力
    /**
     * Index into the ordering options for the current mediaType and topType: 0–1 for type 1's hot
     * ranking and 0–2 for the second type. It starts at 0, so the first request sorts by the first
     * option.
     */
    private int orderType = 0;

    /**
     * initList hands this same list object to the adapter, so it must be changed in place and
     * never reassigned.
     */
    protected ArrayList<BaseMedia> articles = new ArrayList<>();
    /**
     * Start index of the next page. It grows by 20 after each render and is reset to 0 before any
     * reload that should replace the list.
     */
    protected int offset = 0;

    @Override
    protected void initViews() {
        rootView = View.inflate(context, R.layout.fragment_media_top, null);

        // Paired with unregister in onDestroy; this lets onEvent receive login changes.
        EventBus.getDefault().register(this);

        bindViews();
        initTitle();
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
     * Example: a first response of 20 items at offset 0 clears the list, adds the 20, reports that
     * more may follow, scrolls to the top and leaves offset at 20. A next page of 7 adds them,
     * reports no more, and offset becomes 40.
     */
    void renderList(Object result) {
        // Removes the loading overlay that loadData may have shown before deciding whether the
        // empty view is needed.
        hideLayout(rootLayout);

        if (offset == 0) {
            articles.clear();
        }

        List list = new ArrayList();
        // The result's runtime type depends on mediaType, so a holder of the other type here fails
        // the cast.
        if (mediaType == 1) {
            WeixinMediaListHolder weixinMediaListHolder = (WeixinMediaListHolder) result;
            if (weixinMediaListHolder.getList() != null) {
                list.addAll((List) weixinMediaListHolder.getList());
            }
        } else {
            WeiboMediaListHolder weiboMediaListHolder = (WeiboMediaListHolder) result;
            if (weiboMediaListHolder.getList() != null) {
                list.addAll(weiboMediaListHolder.getList());
            }
        }
        if (list != null && list.size() > 0) {
            articles.addAll(list);
            // Only a full page of 20 signals that another page may exist.
            moreListLayout.loadMoreFinish(false, list.size() == 20);
        } else {
            moreListLayout.loadMoreFinish(false, false);
        }

        refreshLayout.refreshComplete();
        adapter.notifyDataSetChanged();

        // Checked after appending, so an empty later page still leaves the earlier rows visible.
        if (articles.size() == 0) {
            showLayoutWithButton(rootLayout, R.mipmap.icon_empty_media_list, R.string.media_top_empty_default_msg, 0);
        }
        if (offset == 0 && list.size() > 0) {
            listView.setSelection(0);
        }
        // Advances even when the page came back empty.
        offset = offset + 20;
    }

    @Subscribe
    public void onEvent(LogInOutEvent event) {
        // Reloads from the first page without the loading overlay, so the current rows stay until
        // the response arrives.
        offset = 0;
        loadData(false);
    }

    /**
     * Example: offset 40 sends start 40 and end 60. topType 0 uses the hot ranking path and any
     * other value uses the capacity path.
     */
    void loadData(boolean showLoadingView) {
        if (showLoadingView) {
            showLayout(rootLayout, -1);
        }

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("start", offset);
        params.put("end", offset + 20);
        params.put("type", mediaType);
        params.put("rtype", getRankType());

        String url = (topType == 0) ? "media/hotrank?" : "media/capacityrank?";

        HttpClient.getInstance().post(url, params, handler, new MediaTopResponseCallback(this));
    }

    // 切换排序
    private void switchOrder(int type) {

        // Choosing the ordering already in use does nothing, so no reload is sent.
        if (orderType != type) {
            orderType = type;

            updateOrderText();

            offset = 0;
            loadData(true);
        }
    }

    private void bindViews() {
        rootLayout = (RelativeLayout) findView(R.id.root);

        refreshLayout = (PtbPtrFrameLayout) findView(R.id.refresh_lv);
        moreListLayout = (PtbMoreListFrameLayout) findView(R.id.more_lv);

        listView = (ListView) findView(R.id.listview);
    }

    private void initList() {
        refreshLayout.setDurationToClose(1000);

        refreshLayout.setPtrHandler(new MediaTopRefreshListener(this));

        moreListLayout.useDefaultFooter();

        moreListLayout.setLoadMoreHandler(new MediaTopLoadMoreListener(this));

        // The adapter also receives mediaType and topType, so onCreate must have read them before
        // this runs.
        adapter = new MediaTopAdapter(getActivity(), articles, mediaType, topType);

        listView.setAdapter(adapter);
    }

    private void initTitle() {
        /**
         * mediaType = 1 微信
         * 		topType = 0 热门		 =====>>  orderType = 0 头条阅读数   orderType = 1 头条点赞数
         * 		topType = 1 潜力		 =====>>  orderType = 0 头条阅读数
         * mediaType = 2 微博
         * 		topType = 0 热门		 =====>>  orderType = 0 转发数      orderType = 1 评论数          orderType = 2 点赞数
         * 		topType = 1 潜力		 =====>>  orderType = 0 转发数     orderType = 1 评论数          orderType = 2 点赞数
         */
        setStatusLayout(R.id.top_rl);

        TextView mediaTopTitleTV = (TextView) findView(R.id.media_top_title_tv);
        if (topType == 0) {
            mediaTopTitleTV.setText("热门媒体");
        } else {
            mediaTopTitleTV.setText("潜力媒体");
        }

        findView(R.id.media_top_explain_iv).setOnClickListener(this);

        updateOrderText();
    }

    private void updateOrderText() {
        findView(R.id.media_top_order_type_ll).setOnClickListener(this);

        TextView mediaTopOrderTypeTV = (TextView) findView(R.id.media_top_order_type_tv);
        View mediaTopOrderTypeIV = findView(R.id.media_top_order_type_iv);
        // The arrow is shown by default and hidden only for type 1's potential ranking, which has
        // a single ordering; showOrderMenu likewise opens no popup there.
        mediaTopOrderTypeIV.setVisibility(View.VISIBLE);

        if (mediaType == 1) { // 微信
            if (topType == 0) { // 热门
                if (orderType == 0) { // 头条阅读数
                    mediaTopOrderTypeTV.setText("头条阅读数");
                } else { // 头条点赞数
                    mediaTopOrderTypeTV.setText("头条点赞数");
                }
            } else { // 潜力
                mediaTopOrderTypeTV.setText("头条阅读数");
                mediaTopOrderTypeIV.setVisibility(View.GONE);
            }
        } else { // 微博
            if (orderType == 0) { // 转发数
                mediaTopOrderTypeTV.setText("转发数");
            } else if (orderType == 1) { // 评论数
                mediaTopOrderTypeTV.setText("评论数");
            } else { // 点赞数
                mediaTopOrderTypeTV.setText("点赞数");
            }
        }
    }

    /**
     * For mediaType 1 with topType other than 0 no popup opens, because its ordering is fixed.
     */
    private void showOrderMenu() {
        if (mediaType == 1) { // 微信
            if (topType == 0) { // 热门
                showOrderPopup();
            }
        } else {
            showOrderPopup();
        }
    }

    private void showOrderPopup() {
        if (orderTypePopup == null) {
            // Created once and reused. This fragment is its click listener, so the popup's option
            // views reach onClick.
            orderTypePopup = new OrderTypePopup(getActivity(), this);
        }
        orderTypePopup.show(findView(R.id.top_rl), mediaType, topType, orderType);
    }

    /**
     * Ends both pull indicators and lets load-more run again. The network error view replaces the
     * list only when no rows exist; otherwise existing rows stay visible.
     */
    final void finishLoading() {
        moreListLayout.loadMoreFinish(false, true);
        refreshLayout.refreshComplete();

        if (articles.size() == 0) {
            showNetError(rootLayout);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.media_top_explain_iv:
                if (explainPopup == null) {
                    explainPopup = new ExplainPopup(getActivity());
                }
                String mediaTopExplainMSG = (topType == 0) ? getString(R.string.hot_media_top_explain_msg) : getString(R.string.potential_media_top_explain_msg);
                explainPopup.show(findView(R.id.media_top_explain_iv), mediaTopExplainMSG, 100, 20);
                break;

            case R.id.media_top_order_type_ll:
                showOrderMenu();
                break;

            // The three title views come from the ordering popup. Each hides the popup and maps to
            // orderType 0, 1 or 2.
            case R.id.title_tv_1:
                if (orderTypePopup != null) {
                    orderTypePopup.hide();
                }

                switchOrder(0);

                break;

            case R.id.title_tv_2:
                if (orderTypePopup != null) {
                    orderTypePopup.hide();
                }

                switchOrder(1);

                break;

            case R.id.title_tv_3:
                if (orderTypePopup != null) {
                    orderTypePopup.hide();
                }

                switchOrder(2);

                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        // getArguments must be non-null here; the defaults are mediaType 1 and topType 0.
        mediaType = bundle.getInt("media_type", 1);
        topType = bundle.getInt("media_top_type", 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    /**
     * Example: mediaType 2 with orderType 1 sends comment. mediaType 1 with topType 1 always sends
     * read, whatever orderType holds.
     */
    private String getRankType() {
        String rtype = "";
        if (mediaType == 1) { // 微信
            if (topType == 0) { // 热门
                if (orderType == 0) { // 头条阅读数
                    rtype = "read";
                } else { // 头条点赞数
                    rtype = "zan";
                }
            } else { // 潜力
                rtype = "read";
            }
        } else { // 微博
            if (orderType == 0) { // 转发数
                rtype = "spread";
            } else if (orderType == 1) { // 评论数
                rtype = "comment";
            } else { // 点赞数
                rtype = "zan";
            }
        }
        return rtype;
    }

    @Override
    public void onMessage(Message msg) {
    }

}
