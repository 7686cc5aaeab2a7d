/*
 * Shows a paged, pull-to-refresh list of groups, 20 per request, from one of two endpoints chosen
 * by groupType: media groups when it is 2, article groups otherwise. The static start methods fix
 * the "type", "groupType" and "userId" extras. initListeners reads these extras, installs a
 * swipe-menu helper, builds the adapter and starts the first load. loadData posts the request
 * built from offset and listType. onDataLoaded merges each page into groupList, which the adapter
 * and the menu listeners share, and showEmptyIfNeeded handles a failed load. The activity is
 * registered on EventBus from initViews until onDestroy, so follow and unfollow events can remove
 * a group or reload from the start.
 */
package com.android.loser.activity.group;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.loser.activity.base.LoserBaseActivity;
import com.android.loser.activity.base.LoserBaseActivityWithTitleBar;
import com.android.loser.adapter.group.GroupListAdapter;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.group.MediaGroupBean;
import com.android.loser.event.AttOrUnAttGroupEvent;
import com.android.loser.helper.ArticleListHelper;
import com.android.loser.helper.GroupListHelper;
import com.android.loser.helper.MediaListHelper;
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

public class GroupListActivity extends LoserBaseActivityWithTitleBar implements LoadMoreHandler, PtrHandler {

    RelativeLayout rootLayout;
    PtbPtrFrameLayout ptrLayout;
    private PtbMoreListFrameLayout loadMoreLayout;
    private SwipeMenuListView listView;

    private TextView titleTv;

    private GroupListAdapter adapter;
    /**
     * Selects the query parameters and the swipe-menu helper. Types 1 and 3 send sType 1; type 2
     * and every other value send otherId with sType 2. kType is 2 for types 1 and 2, and 1
     * otherwise.
     */
    private int listType;
    /**
     * 2 为媒体组列表, 其他为文章组列表
     */
    private int groupType;
    private String userId;

    /**
     * Start index of the next page. It is reset to 0 for a refresh and advanced by 20 after each
     * loaded page.
     */
    private int offset = 0;
    /**
     * One list instance is shared with the adapter and the menu listeners, so it is changed in
     * place with clear, addAll and remove rather than replaced.
     */
    private List<MediaGroupBean> groupList = new ArrayList<MediaGroupBean>();

    /**
     * Does nothing when context is null. The started activity reads these three extras in
     * initListeners.
     */
    private static void launch(Context context, int type, int groupType, String userId) {
        if (context != null) {
            Intent intent = new Intent(context, GroupListActivity.class);
            intent.putExtra("type", type);
            intent.putExtra("userId", userId);
            intent.putExtra("groupType", groupType);
            context.startActivity(intent);
        }
    }

    /**
     * Each public entry point is a fixed triple of type, groupType and userId. For example,
     * startManagedByUser launches type 4 with groupType 2, and buildRequestParams turns that into
     * otherId plus sType 2 and kType 1.
     */
    public static void start(Context context) {
        GroupListActivity.launch(context, 3, 2, "");
    }

    public static void startCreated(Context context) {
        GroupListActivity.launch(context, 3, 1, "");
    }

    public static void startCreatedByUser(Context context, String userId) {
        GroupListActivity.launch(context, 2, 1, userId);
    }

    public static void startAttendedByUser(Context context, String userId) {
        GroupListActivity.launch(context, 2, 2, userId);
    }

    public static void startManagedByUser(Context context, String userId) {
        GroupListActivity.launch(context, 4, 2, userId);
    }

    public static void startManagedCreatedByUser(Context context, String userId) {
        GroupListActivity.launch(context, 4, 1, userId);
    }

    @Override
    public void onMessage(Message msg) {
    }

    @Override
    protected void initData() {
        findViewById(R.id.title_common_left_ib).setOnClickListener(this);
        titleTv = (TextView) findViewById(R.id.title_common_title_tv);
    }

    @Override
    protected void initListeners() {
        // Missing extras become -1, which falls into the final else branches of buildTitle and
        // buildRequestParams.
        listType = getIntent().getIntExtra("type", -1);
        groupType = getIntent().getIntExtra("groupType", -1);
        userId = getIntent().getStringExtra("userId");
        // titleTv is looked up in initData, so initData must run before this method.
        titleTv.setText(buildTitle());

        // A swipe menu is installed only for list types 3 and 1. Type 3 uses GroupListHelper with
        // groupType passed along. Type 1 uses MediaListHelper for groupType 2 and
        // ArticleListHelper otherwise.
        if (listType == 3) {
            if (isGroupTypeTwo()) {
                GroupListHelper helper = new GroupListHelper(handler, (LoserBaseActivity) this,
                        rootLayout);
                listView.setMenuCreator(helper.getMenuCreator());
                listView.setOnMenuItemClickListener(helper.getMenuItemClickListener(groupList, groupType));
            } else {
                GroupListHelper helper = new GroupListHelper(handler, (LoserBaseActivity) this, rootLayout);
                listView.setMenuCreator(helper.getMenuCreator());
                listView.setOnMenuItemClickListener(helper.getMenuItemClickListener(groupList, groupType));
            }
        } else {
            if (listType == 1) {
                if (isGroupTypeTwo()) {
                    MediaListHelper helper = new MediaListHelper(handler, (LoserBaseActivity) this,
                            rootLayout);
                    listView.setMenuCreator(helper.getMenuCreator());
                    listView.setOnMenuItemClickListener(helper.getMenuItemClickListener(groupList));
                } else {
                    ArticleListHelper helper = new ArticleListHelper(handler, (LoserBaseActivity) this,
                            rootLayout);
                    listView.setMenuCreator(helper.getMenuCreator());
                    listView.setOnMenuItemClickListener(helper.getMenuItemClickListener(groupList));
                }
            }
        }

        // The adapter and the menu listeners receive the same groupList. Offset is reset, and the
        // first page loads with the full loading view.
        adapter = new GroupListAdapter(this, groupType, groupList);
        listView.setAdapter(adapter);
        offset = 0;
        loadData(true);
    }

    private String buildTitle() {
        StringBuilder builder = new StringBuilder();
        if (listType == 1) {
            builder.append("");
        } else if (listType == 2) {
            builder.append("");
        } else if (listType == 3) {
            builder.append("");
        } else {
            builder.append("");
        }

        if (groupType == 2) {
            builder.append("");
        } else {
            builder.append("");
        }
        return builder.toString();
    }

    @Override
    public void onLoadMore(LoadMoreContainer frame) {
        // Keeps the current offset, so the request continues after the last page, and no loading
        // overlay is shown.
        loadData(false);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Resetting offset makes onDataLoaded clear the list before adding the new first page.
        offset = 0;
        loadData(false);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Refresh is refused unless the list's touchState is 2. Otherwise the library's default
        // check decides whether the list can be pulled down.
        if (listView.touchState != 2) {
            return false;
        } else {
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
        }
    }

    @Override
    public void onErrorRetry() {
        offset = 0;
        loadData(true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_common_left_ib:
                onBackPressed();
                break;
            case R.id.common_error_rl:
                // Same effect as onErrorRetry: reload from the start with the loading view.
                offset = 0;
                loadData(true);
                break;

            default:
                break;
        }
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_myatt_group_more);
        // Must stay paired with the unregister call in onDestroy, or the bus keeps delivering
        // events to this instance after it is destroyed.
        EventBus.getDefault().register(this);
        setDefaultAnchorId(R.id.top_rl);
        rootLayout = (RelativeLayout) findViewById(R.id.root);
        ptrLayout = (PtbPtrFrameLayout) findViewById(R.id.ppfl);

        loadMoreLayout = (PtbMoreListFrameLayout) findViewById(R.id.lmlvc);
        listView = (SwipeMenuListView) findViewById(R.id.listview);

        ptrLayout.setDurationToClose(1000);
        ptrLayout.setPtrHandler(this);

        loadMoreLayout.useDefaultFooter();
        loadMoreLayout.setLoadMoreHandler(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(AttOrUnAttGroupEvent event) {
        // An att of 0 removes only the first group with a matching id and stops; if no id matches,
        // nothing changes. Any other value reloads from offset 0 without the loading overlay.
        if (event.getAtt() == 0) {
            for (int i = 0; i < groupList.size(); i++) {
                if (event.getGroup().getId().equals(groupList.get(i).getId())) {
                    groupList.remove(i);
                    adapter.notifyDataSetChanged();
                    return;
                }
            }
        } else {
            offset = 0;
            loadData(false);
        }
    }

    /**
     * The endpoint follows groupType only. It is protected, so a subclass can replace it.
     */
    protected String getRequestUrl() {
        if (isGroupTypeTwo()) {
            return "u/mediamix/mixall?";
        } else {
            return "articlegroup/mixall?";
        }
    }

    /**
     * 构造请求参数
     */
    private Map<String, Object> buildRequestParams() {
        // Requests a window of 20 items; for example, offset 40 sends start 40 and end 60.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("start", offset);
        map.put("end", offset + 20);
        if (listType == 1) {
            map.put("sType", 1);
            map.put("kType", 2);
        } else if (listType == 2) {
            map.put("otherId", userId);
            map.put("sType", 2);
            map.put("kType", 2);
        } else if (listType == 3) {
            map.put("sType", 1);
            map.put("kType", 1);
        } else {
            map.put("otherId", userId);
            map.put("sType", 2);
            map.put("kType", 1);
        }
        return map;
    }

    private void loadData(boolean loading) {
        if (loading) {
            showLoadingView(rootLayout, -1);
        }
        // Clears any earlier error view before each request, so a retry does not leave it covering
        // the list.
        removeErrorView(rootLayout);
        HttpClient.getInstance().post(getRequestUrl(), buildRequestParams(), handler,
                new GroupLoadCallback(this));
    }

    /**
     * Parses the response's "list" array with fastjson. A page of exactly 20 items reports that
     * more may follow; a shorter page, such as 7 items, reports no more. If offset is 0 and the
     * page is empty, the list is cleared and the empty-media icon is shown. Offset grows by 20
     * after every call, whatever the page size.
     */
    void onDataLoaded(RequestResult result) {
        JSONObject jsonObject = JSON.parseObject(result.getJson());
        ptrLayout.refreshComplete();
        if (offset == 0) {
            groupList.clear();
        }
        List<MediaGroupBean> list = JSON.parseArray(jsonObject.getString("list"),
                MediaGroupBean.class);
        if (list != null && list.size() > 0) {
            groupList.addAll(list);
            loadMoreLayout.loadMoreFinish(false, list.size() == 20);
        } else {
            loadMoreLayout.loadMoreFinish(false, false);
        }

        if (groupList.size() == 0) {
            showErrorWithIcon(rootLayout, R.mipmap.icon_empty_media_list, R.string.media_empty, 0);
        } else {
            adapter.notifyDataSetChanged();
        }
        // Jumps back to the top only after a first-page load that produced items.
        if (offset == 0 && groupList.size() > 0) {
            listView.setSelection(0);
        }

        adapter.notifyDataSetChanged();
        offset += 20;
    }

    /**
     * Shows the network or server error only when nothing has been loaded yet, so items already on
     * screen stay visible. Unlike the empty-page path in onDataLoaded, it passes true as the
     * second load-more argument.
     */
    void showEmptyIfNeeded(RequestResult result) {
        if (groupList.size() == 0) {
            showNetOrServerError(rootLayout);
        }
        loadMoreLayout.loadMoreFinish(false, true);

    }

    private boolean isGroupTypeTwo() {
        return groupType == 2;
    }

}
