/*
 * Shows a message list with pull-to-refresh and load-more. initLayout sets the layout, binds the
 * two pull layouts and the list, and wires up the adapter and handlers; initData then fills the
 * list. loadMessages builds 20 local MessageBean items per call, clearing first on refresh, then
 * notifies the adapter and ends both the refresh and load-more states.
 */
package com.android.loser.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.loser.activity.base.LoserBaseActivityWithTitleBar;
import com.android.loser.adapter.me.MessageAdapter;
import com.android.loser.domain.me.MessageBean;
import com.android.loser.view.pull.PtbMoreListFrameLayout;
import com.android.loser.view.pull.PtbPtrFrameLayout;
import com.shvnya.ptb.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心
 */
public class MessagesActivity extends LoserBaseActivityWithTitleBar {
    private PtbPtrFrameLayout refreshLayout;
    private PtbMoreListFrameLayout moreListLayout;
    ListView messageList;
    private MessageAdapter adapter;

    private List<MessageBean> messages = new ArrayList<>();

    public static void start(Context context) {
        context.startActivity(new Intent(context, MessagesActivity.class));
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_messages);
        bindViews();
        initViews();
    }

    /**
     * Each call adds 20 items; a refresh clears first, so a refresh leaves 20 and each later
     * non-refresh call adds 20 more. The third value grows with i squared: for i = 3 it is
     * 14321321422 + 18000000 × 9 = 14483321422.
     */
    private void loadMessages(boolean isRefresh) {
        if (isRefresh) {
            messages.clear();
        }

        for (int i = 0; i < 20; i++) {
            MessageBean messageBean = new MessageBean("标题" + i, "已经成功接收小码农分享的3个媒体，请在我的媒体库查看接收媒体的信息" + i, 14321321422L + 18000000L * i * i);
            messages.add(messageBean);
        }

        // These three calls touch adapter and both layouts, so this method relies on initLayout
        // having run before it.
        adapter.notifyDataSetChanged();
        refreshLayout.refreshComplete();
        moreListLayout.loadMoreFinish(false, true);
    }

    private void bindViews() {
        refreshLayout = (PtbPtrFrameLayout) findViewById(R.id.ptr_cf);
        moreListLayout = (PtbMoreListFrameLayout) findViewById(R.id.lmlvc);
        messageList = (ListView) findViewById(R.id.listview);
    }

    private void initViews() {
        setupListViews();
    }

    /**
     * The adapter is built over messages, the list that loadMessages later changes in place before
     * calling notifyDataSetChanged.
     */
    private void setupListViews() {
        adapter = new MessageAdapter(this, messages);
        messageList.setAdapter(adapter);
        refreshLayout.setDurationToClose(1000);
        refreshLayout.setPtrHandler(new MessagesRefreshListener(this));
        moreListLayout.useDefaultFooter();
        moreListLayout.setLoadMoreHandler(new MessagesLoadMoreListener(this));
    }

    @Override
    protected void initTitleBar() {
        findViewById(R.id.title_common_left_ib).setOnClickListener(this);

        TextView titleTV = (TextView) findViewById(R.id.title_common_title_tv);
        titleTV.setText("消息中心");
    }

    /**
     * Performs the first load as a refresh, so the list starts with 20 items.
     */
    @Override
    protected void initData() {
        loadMessages(true);
    }

    @Override
    public void onHandleMessage(Message msg) {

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
