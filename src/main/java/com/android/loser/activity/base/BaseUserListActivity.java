/*
 * Base list screen of users with pull-to-refresh, load-more and follow buttons. Subclasses supply
 * the request path through initSwipeBack and its parameters through getRequestParams. loadData
 * posts these, and onListLoaded merges the response into userList, clearing it first for the first
 * page. Follow clicks post follow or unfollow requests, and an AttOrUnAttUserEvent from the
 * EventBus updates the matching row's follow flag.
 */
package com.android.loser.activity.base;

import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.loser.adapter.media2.UserFriendListAdapter;
import com.android.loser.dialog.CenterConfirmDialog;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.me.UserFriendBean;
import com.android.loser.event.AttOrUnAttUserEvent;
import com.android.loser.http.HttpClient;
import com.android.loser.view.pull.PtbMoreListFrameLayout;
import com.android.loser.view.pull.PtbPtrFrameLayout;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseUserListActivity extends LoserBaseActivityWithTitleBar implements LoadMoreHandler, PtrHandler {

    protected RelativeLayout rootLayout;
    protected PtbPtrFrameLayout refreshLayout;
    protected PtbMoreListFrameLayout loadMoreLayout;
    protected ListView listView;
    protected TextView titleView;
    protected UserFriendListAdapter adapter;

    /**
     * Reset to 0 for a fresh load and advanced by 20 after each loaded response, so after two
     * responses it is 40. onListLoaded clears userList only while it is 0.
     */
    protected int page = 0;

    /**
     * 存储关注列表
     */
    protected List<UserFriendBean> userList = new ArrayList<>();

    private CenterConfirmDialog confirmDialog;

    @Override
    protected void initViews() {
        setContentView(R.layout.common_listview_pull_more);
        setDefaultAnchorId(R.id.top_rl);
        // Registered here and unregistered in onDestroy, so onEvent receives follow changes for as
        // long as the screen exists.
        EventBus.getDefault().register(this);

        rootLayout = (RelativeLayout) findViewById(R.id.root);
        refreshLayout = (PtbPtrFrameLayout) findViewById(R.id.ppfl);
        loadMoreLayout = (PtbMoreListFrameLayout) findViewById(R.id.pmlfl);
        listView = (ListView) findViewById(R.id.listview);

        refreshLayout.setLoadingMinTime(1000);
        refreshLayout.setPtrHandler(this);
        loadMoreLayout.useDefaultFooter();
        loadMoreLayout.setLoadMoreHandler(this);
    }

    public abstract void initAdapter();

    @Override
    public void onMessage(Message message) {

    }

    @Override
    public void onLoadMore(LoadMoreContainer container) {
        // Unlike refresh and retry, this does not reset page and does not show the loading view.
        loadData(false);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
        // Uses listView, not the passed content view, to decide whether the list is at its top and
        // can be pulled down.
        return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, listView, view1);
    }

    @Override
    protected void initData() {

        findViewById(R.id.title_common_left_ib).setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.title_common_title_tv);
    }

    @Override
    protected void initListeners() {

        // initAdapter runs before the adapter field is assigned below, so any adapter it stores
        // there is replaced.
        initAdapter();

        // The adapter is built over userList itself, so list changes show after
        // notifyDataSetChanged. This activity is passed as its third argument.
        adapter = new UserFriendListAdapter(this, userList, this);
        listView.setAdapter(adapter);

        page = 0;
        // The first load shows the full loading view; refresh and load-more pass false.
        loadData(true);

    }

    @Override
    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        page = 0;
        // No full loading view here. The pull layout's own indicator stays until refreshComplete.
        loadData(false);
    }

    public abstract String initSwipeBack();
    public abstract Map<String, Object> getRequestParams();


    @Override
    public void onErrorRetry() {
        page = 0;
        loadData(true);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        switch (view.getId()) {
            // 返回
            case R.id.title_common_left_ib:
                onBackPressed();
                break;
            // 关注
            case R.id.user_att_tv:
                onFollowClick(view);
                break;
            // 从错误中恢复
            case R.id.common_error_rl:
                page = 0;
                loadData(true);
                break;
        }
    }

    private void onFollowClick(View view) {
        if (!isLoggedIn()) {
            gotoLogin();
            return;
        }

        final TextView attTv = (TextView) view;
        // The clicked view's tag must hold the row's index into userList as an Integer.
        final UserFriendBean user = userList.get((Integer) view.getTag());
        // Flag 0 follows at once, and 1 or 2 unfollow only after the confirm dialog. Any other
        // value does nothing.
        if (user.getFollowflag() == 0) {
            follow(user, attTv);
        } else if (user.getFollowflag() == 1 || user.getFollowflag() == 2) {
            if (confirmDialog == null) {
                confirmDialog = CenterConfirmDialog.create(this);
            }

            confirmDialog.resolveAnimStyle().setText("确定不再关注此人吗?");
            confirmDialog.setListener(new UserFollowClickCallback(this, user, attTv));
            confirmDialog.show();
        }
    }

    // 关注
    private void follow(final UserFriendBean user, final TextView attTv) {
        showEmptyPrompt(rootLayout, -1);
        Map<String, Object> params = new HashMap<>();
        params.put("userid", user.getUserInfo().getUserId());
        params.put("source", "user_list");
        HttpClient.getInstance().post("u/addcare?", params, handler, new FollowRequestCallback(this, user, attTv));
    }

    // 取消关注
    final void unfollow(final UserFriendBean user, final TextView attTv) {
        showEmptyPrompt(rootLayout, -1);
        Map<String, Object> params = new HashMap<>();
        params.put("userid", user.getUserInfo().getUserId());
        params.put("source", "user_list");
        // Follow and unfollow send the same parameters and differ only in path and result
        // callback.
        HttpClient.getInstance().post("u/delother?", params, handler, new UnfollowRequestCallback(this, user, attTv));
    }

    // 页面销毁时注销事件
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    // 关注列表更新通知
    @Subscribe
    public void onEvent(AttOrUnAttUserEvent event) {
        // Only the first row with the event's user id is updated. If none matches, the list and
        // adapter stay as they are.
        for (int i = 0; i < userList.size(); i++) {
            if (event.getUserBean().getUserInfo().getUserId().equals(userList.get(i).getUserInfo().getUserId())) {
                userList.get(i).setFollowflag(event.getUserBean().getFollowflag());
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    private void loadData(boolean isFirst) {
        if (isFirst) {
            // Only a first load covers rootLayout with the loading view, but any old error view is
            // removed every time.
            showLoadingView(rootLayout, -1);
        }
        removeErrorView(rootLayout);

        // The path from initSwipeBack and the parameters from getRequestParams are read fresh on
        // each call, and the reply goes to UserListRequestCallback.
        HttpClient.getInstance().post(initSwipeBack(), getRequestParams(), handler, new UserListRequestCallback(this));

    }

    void onListLoaded(RequestResult result) {
        // 更新结果
        JSONObject jsonObject = JSONObject.parseObject(result.getJson());
        refreshLayout.refreshComplete();

        // 第一页时，清除数据
        if (page == 0) {
            userList.clear();
        }

        List<UserFriendBean> proList = JSONArray.parseArray(jsonObject.getString("reqCareRelatInfoList"), UserFriendBean.class);
        boolean hasMore = false;
        // For example, 20 items give hasMore true and keep load-more open, while 7 items give
        // false. An empty or missing list also closes load-more.
        if (proList != null && proList.size() > 0) {
            userList.addAll(proList);
            // 加载更多数据, 当前一页有20条数据时, 才有可能加载下一页数据
            hasMore = (proList.size() == 20);
            loadMoreLayout.loadMoreFinish(false, hasMore);
        } else {
            // 当前返回数据为空, 则隐藏加载更多提示框
            loadMoreLayout.loadMoreFinish(false, false);
        }

        // An empty list after merging, such as an empty first page, shows the empty-state icon and
        // text instead of rows.
        if (userList.size() == 0) {
            showErrorWithIcon(rootLayout, R.mipmap.icon_empty_media_list, R.string.empty_prompt, 0);
        } else {
            adapter.notifyDataSetChanged();
        }

        // 第一页时，滚动到第一条数据
        if (page == 0 && userList.size() > 0) {
            listView.setSelection(0);
        }
        adapter.notifyDataSetChanged();
        // page advances even when the response is empty: 0 becomes 20, then 40.
        page += 20;
    }

    /**
     * With no rows loaded yet, this shows the network-or-server error view. Otherwise it ends
     * load-more with hasMore true so the footer can load again. The result is not read.
     */
    void showEmptyIfNeeded(RequestResult result) {
        if (userList.size() == 0) {
            showNetOrServerError(rootLayout);
        } else {
            loadMoreLayout.loadMoreFinish(false, true);
        }
    }

    void updateItemView(UserFriendBean user, TextView attTv) {
        adapter.bindFollowStatus(user, attTv);
    }

}
