/*
 * Shows a paged list of trade reminders (type 1) or system notices (type 2), chosen by the "type"
 * extra. initListeners reads the type, sets the title and sends the first request. Pull-to-refresh
 * and error retry reset pageStart to 0, while load-more keeps it. handleResult replaces or extends
 * the shared messages list and then moves pageStart on by 20. On a first page it also saves the
 * newest push time as the read time for that type, and finish hands the first message back to the
 * caller.
 */
package com.android.loser.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.loser.AppPreferences;
import com.android.loser.activity.base.LoserBaseActivityWithTitleBar;
import com.android.loser.adapter.media2.MessageListAdapter;
import com.android.loser.domain.MessageListBean;
import com.android.loser.domain.RequestResult;
import com.android.loser.http.HttpClient;
import com.android.loser.view.pull.PtbMoreListFrameLayout;
import com.android.loser.view.pull.PtbPtrFrameLayout;
import com.sydefen.framework.view.LListView;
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

/**
 * 系统通知界面
 */
public class SystemMessagesActivity extends LoserBaseActivityWithTitleBar implements LoadMoreHandler, PtrHandler {

    PtbPtrFrameLayout ptrLayout;
    RelativeLayout rootLayout;

    private PtbMoreListFrameLayout loadMoreLayout;
    private LListView listView;
    List<MessageListBean> messages = new ArrayList<>();
    private MessageListAdapter adapter;
    /**
     * Offset of the next page to request; when it is 0, the next result replaces the list instead
     * of extending it.
     */
    private int pageStart = 0;
    // 1: 交易信息提醒, 2: 系统通知
    private int messageType;
    private TextView titleView;

    /**
     * Started for a result so that finish can return the first message and the type to the
     * caller's onActivityResult.
     */
    public static void start(Activity activity, int type, int requestCode) {
        Intent i = new Intent(activity, SystemMessagesActivity.class);
        i.putExtra("type", type);
        activity.startActivityForResult(i, requestCode);
    }

    void handleResult(RequestResult result) {
        removeErrorView(rootLayout);
        JSONObject obj = null;
        try {
            // A body that fails to parse leaves obj null, so infoList stays null and the reply is
            // handled as an empty page.
            obj = JSON.parseObject(result.getJson());
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<MessageListBean> infoList = null;
        if (obj != null) {
            infoList = JSON.parseArray(obj.getString("list"), MessageListBean.class);
        }

        if (pageStart == 0) {
            saveLastPushTime(infoList);
            // A first page drops the old rows before adding new ones, so a refresh replaces the
            // list rather than appending to it.
            messages.clear();
        }

        if (infoList != null && infoList.size() > 0) {
            if (pageStart == 0) {

            }
            messages.addAll(infoList);
            // A full page of 20 rows means more may follow; a shorter page turns load-more off.
            // For example, 20 rows leaves it on and 7 rows ends it.
            loadMoreLayout.loadMoreFinish(false, infoList.size() == 20);
        } else {
            loadMoreLayout.loadMoreFinish(false, false);
        }

        // When nothing at all is loaded, load-more is marked empty and the empty-list icon and
        // text replace the list.
        if (messages.size() == 0) {
            loadMoreLayout.loadMoreFinish(true, false);
            showErrorWithIcon(rootLayout, R.mipmap.icon_empty_media_list, R.string.str_system_message_empty, 0);
        } else {
            adapter.notifyDataSetChanged();
        }

        if (pageStart == 0 && messages.size() > 0) {
            listView.setSelection(0);
        }
        // The offset moves on by one page after each reply: 0 becomes 20, then 40.
        pageStart = pageStart + 20;
    }

    /**
     * Stores the push time of the list's first entry as the read time for the current type. An
     * empty or null list, or a type other than 1 or 2, saves nothing.
     */
    private void saveLastPushTime(List<MessageListBean> list) {
        if (list != null && list.size() > 0) {
            AppPreferences appPreferences = AppPreferences.getInstance();
            // 保存交易和系统通知的时间
            if (messageType == 1) {
                appPreferences.setDealMessageReadTime(list.get(0).getPushtime());
            } else if (messageType == 2) {
                appPreferences.setSystemMessageReadTime(list.get(0).getPushtime());
            }
        }
    }

    /**
     * Requests rows from pageStart up to pageStart + 20; for example, pageStart 40 sends start 40
     * and end 60. showPrompt puts the loading prompt over the root layout first, which only the
     * initial load and retry ask for.
     */
    private void loadMessages(boolean showPrompt) {
        if (showPrompt) {
            showEmptyPrompt(rootLayout, -1);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("type", messageType);
        params.put("start", pageStart);
        params.put("end", pageStart + 20);
        HttpClient.getInstance().post("api/m/messagelist", params, handler, new SystemMessageCallback(this));
    }


    /**
     * If nothing is shown yet, a failed load replaces the screen with the error view. Otherwise
     * the list stays and load-more is turned back on so the user can try again.
     */
    final void showErrorIfEmpty() {
        if (messages.size() == 0) {
            showNetOrServerError(rootLayout);
        } else {
            loadMoreLayout.loadMoreFinish(false, true);
        }
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.common_listview_pull_more);
        rootLayout = (RelativeLayout) findViewById(R.id.root);
        loadMoreLayout = (PtbMoreListFrameLayout) findViewById(R.id.pmlfl);
        ptrLayout = (PtbPtrFrameLayout) findViewById(R.id.ppfl);
        listView = (LListView) findViewById(R.id.listview);
        loadMoreLayout.useDefaultFooter();
        loadMoreLayout.setLoadMoreHandler(this);
        // Load-more starts switched off as empty until the first page arrives.
        loadMoreLayout.loadMoreFinish(true, false);
        ptrLayout.setDurationToClose(1000);
        ptrLayout.setPtrHandler(this);
    }

    @Override
    public void onMessage(Message msg) {

    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        loadMessages(false);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Pull-down is allowed only once the list exists and is scrolled to its top.
        return listView == null ? false : PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
    }

    @Override
    protected void initData() {
        findViewById(R.id.title_common_left_ib).setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.title_common_title_tv);
        if (messageType == 1) {
            titleView.setText("交易信息提醒");
        } else if (messageType == 2) {
            titleView.setText("系统通知");
        }
    }

    @Override
    protected void initListeners() {
        adapter = new MessageListAdapter(context, messages);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SystemMessageItemClickListener(this));
        // The type must be read before initData, which picks the title from it, and before
        // loadMessages, which sends it. A missing extra gives 0, which leaves the title unset.
        messageType = getIntent().getIntExtra("type", 0);
        initData();
        loadMessages(true);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        pageStart = 0;
        loadMessages(false);
    }

    /**
     * Returns RESULT_OK with the type and the first message only when the list is non-empty; an
     * empty list finishes without setting a result.
     */
    @Override
    public void finish() {
        if (messages.size() > 0) {
            Intent intent = new Intent();
            intent.putExtra("type", messageType);
            intent.putExtra("MessageListBean", messages.get(0));
            setResult(Activity.RESULT_OK, intent);
        }
        super.finish();
    }

    @Override
    public void onErrorRetry() {
        super.onErrorRetry();
        pageStart = 0;
        loadMessages(true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_common_left_ib:
                onBackPressed();
                break;
            default:
                break;
        }
    }

}
