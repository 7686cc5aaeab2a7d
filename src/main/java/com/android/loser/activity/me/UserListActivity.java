/*
 * Shows a paged list of users in one of four follow relations, chosen by the "type" extra, and
 * loads 20 rows at a time by posting start/end values to the endpoint from getRequestUrl.
 * Pull-to-refresh, error retry and a tap on the error view reset offset to 0 and reload. Load-more
 * reuses the current offset, and handleListResult then replaces or appends rows and moves offset
 * forward by 20. A row's follow button sends a follow or unfollow request based on that user's
 * follow flag, and EventBus events update the matching row's flag. initListeners reads the extras
 * and starts the first load, using titleView and listView, so initData and initViews must already
 * have found those views.
 */
package com.android.loser.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.loser.activity.base.LoserBaseActivityWithTitleBar;
import com.android.loser.adapter.media2.UserFriendListAdapter;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.me.UserFriendBean;
import com.android.loser.event.AttOrUnAttUserEvent;
import com.android.loser.callback.ResultCallback;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 关注 / 被关注的用户列表界面
 */
public class UserListActivity extends LoserBaseActivityWithTitleBar implements LoadMoreHandler, PtrHandler {

    /**
     * Pull-to-refresh wrapper with this activity as its PtrHandler; every list response, success
     * or failure, ends its refresh.
     */
    protected PtbPtrFrameLayout ptrFrameLayout;
    /**
     * Load-more container around the list; loadMoreFinish(false, hasMore) tells it whether another
     * page may be requested.
     */
    protected PtbMoreListFrameLayout moreListLayout;
    protected SwipeMenuListView listView;
    /**
     * Built over the same users list object, so changes to users appear after
     * notifyDataSetChanged.
     */
    protected UserFriendListAdapter adapter;

    /**
     * Start index of the next page: reset to 0 before a fresh load and raised by 20 after each
     * successful response, e.g. 0, then 20, then 40.
     */
    protected int offset = 0;
    /**
     * Rows shown in the list; cleared only when a page for offset 0 arrives, and indexed by a
     * follow button's Integer tag.
     */
    protected List<UserFriendBean> users = new ArrayList<>();
    private TextView titleView;
    protected RelativeLayout rootLayout;
    /**
     * List kind from the intent: 1 and 3 request u/othercare?, 2 and 4 request u/careother?, and
     * -1 means the extra was missing.
     */
    private int type;
    /**
     * Target user for types 3 and 4; the empty string for types 1 and 2.
     */
    private String userId;

    // 1:我关注的人 2：关注我的人 3:TA关注的人 4：关注TA的人
    public static void start(Context context) {
        // Type 1 with an empty userId; buildParams sends userid 0 for this type in any case.
        startWithType(context, 1, "");
    }

    /**
     * Packs type and userId as extras that initListeners reads back; a null context starts
     * nothing.
     */
    public static void startWithType(Context context, int type, String userId) {
        if (context != null) {
            Intent it = new Intent(context, UserListActivity.class);
            it.putExtra("type", type);
            it.putExtra("userId", userId);
            context.startActivity(it);
        }
    }

    public static void startTaFollowing(Context context, String userId) {
        startWithType(context, 3, userId);
    }

    /**
     * The tag is the row's position in users; flag 0 follows, 1 or 2 unfollows, and any other
     * value does nothing.
     */
    private void toggleAttention(View view) {
        TextView attentionTv = (TextView) view;
        UserFriendBean user = users.get((Integer) view.getTag());
        //关注
        if (user.getFollowflag() == 0) {
            addAttention(user, attentionTv);
        }
        //取消关注
        else if (user.getFollowflag() == 1 || user.getFollowflag() == 2) {
            cancelAttention(user, attentionTv);
        }
    }

    private void addAttention(final UserFriendBean user, final TextView attentionTv) {
        // Covers rootLayout while the request runs; both callbacks remove it before updating the
        // button or reporting the error.
        showEmptyPrompt(rootLayout, -1);
        Map<String, Object> params = new HashMap<>();
        params.put("userid", user.getUserInfo().getUserId());
        // The server takes the target as "userid"; on success the adapter rebinds the button from
        // the user bean.
        HttpClient.getInstance().post("u/addcare?", params, handler, new ResultCallback() {
            @Override
            public void onSuccess(RequestResult result) {
                removeOverlays(rootLayout);
                updateAttentionView(user, attentionTv);
            }

            @Override
            public void onFailure(RequestResult result) {
                removeOverlays(rootLayout);
                showRequestError(result);
            }
        });
    }

    public static void startFollowers(Context context) {
        startWithType(context, 2, "");
    }

    public static void startTaFollowers(Context context, String userId) {
        startWithType(context, 4, userId);
    }

    /**
     * Requests the page at the current offset; only showLoading callers cover the list, because
     * refresh and load-more show their own progress.
     */
    @SuppressWarnings("deprecation")
    private void loadUsers(boolean showLoading) {
        if (showLoading) {
            showLoadingView(rootLayout, -1);
        }
        // Clears an earlier error view so it does not stay over the results of this request.
        removeErrorView(rootLayout);
        HttpClient.getInstance().post(getRequestUrl(), buildParams(), handler, new ResultCallback() {

            @Override
            public void onSuccess(RequestResult result) {
                removeOverlays(rootLayout);
                handleListResult(result);
            }

            @Override
            public void onFailure(RequestResult result) {
                removeOverlays(rootLayout);
                handleEmptyResult(result);
            }
        });
    }

    @SuppressWarnings("deprecation")
    private void handleListResult(RequestResult result) {
        JSONObject obj = JSON.parseObject(result.getJson());
        // Ends pull-to-refresh whether this response came from a refresh or from a load-more.
        ptrFrameLayout.refreshComplete();

        // Offset 0 marks a fresh load, so the old rows are replaced rather than appended to.
        if (offset == 0) {
            users.clear();
        }
        // Rows come from the "reqCareRelatInfoList" field; a missing or empty array adds nothing.
        List<UserFriendBean> mList = JSON.parseArray(obj.getString("reqCareRelatInfoList"), UserFriendBean.class);
        if (null != mList && 0 < mList.size()) {
            users.addAll(mList);
            // 关注的列表做分页
            if (mList.size() == 20) {
                moreListLayout.loadMoreFinish(false, true);
            } else {
                // 不足一页时认为后面没有更多数据
                moreListLayout.loadMoreFinish(false, false);
            }
        } else {
            moreListLayout.loadMoreFinish(false, false);
        }
        // With no rows at all, an empty-state view is shown in place of the list.
        if (users.size() == 0) {
            showErrorWithIcon(rootLayout, R.mipmap.icon_empty_media_list, R.string.media_empty, 0);
        } else {
            adapter.notifyDataSetChanged();
        }
        if (offset == 0 && users.size() > 0) {
            // 默认显示到列表的第一行
            listView.setSelection(0);
        }

        adapter.notifyDataSetChanged();
        // Moves past the requested window even when fewer than 20 rows came back, so the next
        // load-more asks for start 20, end 40.
        offset += 20;
    }

    /**
     * Ends refresh and leaves load-more open so another attempt is possible; the network error
     * view appears only when no rows are shown, so a failed later page keeps the existing rows.
     */
    private void handleEmptyResult(RequestResult result) {
        ptrFrameLayout.refreshComplete();
        moreListLayout.loadMoreFinish(false, true);
        if (users.size() == 0) {
            showNetErrorView(rootLayout);
        }
    }

    @SuppressWarnings("deprecation")
    private void cancelAttention(final UserFriendBean user, final TextView attentionTv) {
        Map<String, Object> params = new HashMap<>();
        params.put("userid", user.getUserInfo().getUserId());
        // No overlay is shown for this request; on success the adapter rebinds the button from the
        // bean.
        HttpClient.getInstance().post("u/delother?", params, handler, new ResultCallback() {

            @Override
            public void onSuccess(RequestResult result) {
                adapter.bindFollowStatus(user, attentionTv);
            }

            @Override
            public void onFailure(RequestResult result) {
                showRequestError(result);
            }
        });
    }

    private void updateAttentionView(UserFriendBean user, TextView attentionTv) {
        adapter.bindFollowStatus(user, attentionTv);
    }

    /**
     * Window is start=offset, end=offset+20, e.g. offset 20 gives 20 and 40. Own lists send userid
     * 0, another user's lists send userId, and other types send no userid.
     */
    private Map<String, Object> buildParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("start", offset);
        params.put("end", offset + 20);
        if (type == 1 || type == 2) {
            params.put("userid", 0);
        }
        if (type == 3 || type == 4) {
            params.put("userid", userId);
        }
        return params;
    }

    protected String getRequestUrl() {
        // Types 1 and 3 share one endpoint and 2 and 4 share the other, told apart by the userid
        // that buildParams sends; an unknown type gives an empty path.
        return type == 1 ? "u/othercare?" : type == 2 ? "u/careother?" : type == 3 ? "u/othercare?" : type == 4 ? "u/careother?" : "";
    }

    @Override
    protected void initViews() {

        setContentView(R.layout.activity_user_list);

        // Registered here and unregistered in onDestroy; in between, onEvent receives follow-state
        // changes.
        EventBus.getDefault().register(this);
        rootLayout = (RelativeLayout) findViewById(R.id.root);
        ptrFrameLayout = (PtbPtrFrameLayout) findViewById(R.id.ppfl);
        moreListLayout = (PtbMoreListFrameLayout) findViewById(R.id.lmlvc);
        listView = (SwipeMenuListView) findViewById(R.id.listview);

        ptrFrameLayout.setDurationToClose(1000);
        ptrFrameLayout.setPtrHandler(this);
        moreListLayout.useDefaultFooter();
        moreListLayout.setLoadMoreHandler(this);

    }

    @Override
    protected void initData() {

        findViewById(R.id.title_common_left_ib).setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.title_common_title_tv);

    }

    @Override
    protected void initListeners() {
        type = this.getIntent().getIntExtra("type", -1);
        userId = getIntent().getStringExtra("userId");
        // Without a type there is no list to request, so the screen is closed.
        if (type == -1) {
            finish();
            onBackPressed();
        }
        if (type == 1) {
            titleView.setText("我关注的人");
        } else if (type == 2) {
            titleView.setText("关注我的人");
        } else if (type == 3) {
            titleView.setText("TA关注的人");
        } else if (type == 4) {
            titleView.setText("关注TA的人");
        }
        // 初始化列表
        adapter = new UserFriendListAdapter(this, users, this);
        listView.setAdapter(adapter);

        // The first load always starts from page 0 and shows the loading view.
        offset = 0;
        loadUsers(true);

    }

    @Override
    public void onMessage(Message msg) {

    }

    @Override
    public void onLoadMore(LoadMoreContainer container) {

        // Continues from the current offset without covering the list.
        loadUsers(false);

    }

    @Override
    public void onErrorRetry() {

        // Retry and pull-to-refresh both restart from page 0 so the list is rebuilt rather than
        // extended.
        offset = 0;
        loadUsers(true);

    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {

        offset = 0;
        loadUsers(false);

    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {

        // Allows a pull only when listView is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.title_common_left_ib) {
            onBackPressed();

        } else if (i == R.id.common_error_rl) {
            offset = 0;
            loadUsers(true);

        } else if (i == R.id.user_att_tv) {
            // The follow button's tag must hold its row index for toggleAttention.
            toggleAttention(v);
        }
    }

    /**
     * 同步其他界面对用户关注状态的修改
     */
    @Subscribe
    public void onEvent(AttOrUnAttUserEvent event) {
        // Matches by user id, copies the event's follow flag onto the first matching row only and
        // redraws; users not in the list are ignored.
        for (int i = 0; i < users.size(); i++) {
            if (event.getUserBean().getUserInfo().getUserId().equals(users.get(i).getUserInfo().getUserId())) {
                users.get(i).setFollowflag(event.getUserBean().getFollowflag());
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }
}
