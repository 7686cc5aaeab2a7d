/*
 * Shows a paged list of sellers fetched from common/homePageSoldListMore, twenty per request.
 * loadUsers asks for the window from offset to offset + 20. appendUsers adds a page to the list
 * that backs the adapter and moves offset forward, and showEmptyState shows the error view only
 * when nothing is listed. The request callback and the pull handler are separate classes that
 * receive this activity.
 */
package com.android.loser.activity.recom;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.loser.activity.base.LoserBaseActivityWithTitleBar;
import com.android.loser.adapter.list.TopSellerAdapter;
import com.android.loser.domain.media.MediaUserBean;
import com.android.loser.http.HttpClient;
import com.android.loser.view.pull.PtbPtrFrameLayout;
import com.shvnya.ptb.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 卖家成交榜
 */
public class SellerTopActivity extends LoserBaseActivityWithTitleBar {

    private String title;
    private TopSellerAdapter adapter;
    RelativeLayout rootLayout;

    private List<MediaUserBean> users = new ArrayList<>();

    ListView listView;

    PtbPtrFrameLayout refreshLayout;

    /**
     * Start index of the next page. A value of 0 means the next result replaces the list, and
     * appendUsers adds 20 after each page.
     */
    int offset;

    public static void start(Context context, String title) {

        if (context != null) {
            Intent intent = new Intent(context, SellerTopActivity.class);
            intent.putExtra("title", title);
            context.startActivity(intent);
        }
    }

    @Override
    protected void initViews() {

        setContentView(R.layout.common_listview_pull);
        title = getIntent().getStringExtra("title");
        bindViews();
        setupList();
    }

    @Override
    protected void initData() {

        findViewById(R.id.title_common_left_ib).setOnClickListener(this);
        TextView tv = (TextView) findViewById(R.id.title_common_title_tv);
        // A null or empty title extra falls back to the default heading.
        if (TextUtils.isEmpty(title)) {
            title = "卖家成交榜";
        }
        tv.setText(title);
    }

    @Override
    protected void initListeners() {
        loadUsers(true);
    }

    @Override
    public void onErrorRetry() {
        // Retry reloads from the current offset, with the loading view shown.
        loadUsers(true);
    }

    @Override
    public void onMessage(Message msg) {
    }

    void loadUsers(boolean showBar) {

        // Passing false loads without putting the loading view over rootLayout.
        if (showBar) {
            showLoadingView(rootLayout, -1);
        }

        Map<String, Object> params = new HashMap<>();
        // Sends offset as start and offset + 20 as end; for example, an offset of 40 sends 40 and
        // 60.
        params.put("start", offset);
        params.put("end", offset + 20);
        HttpClient.getInstance().post("common/homePageSoldListMore?", params, handler, new SellerDataCallback(this));
    }

    /**
     * 处理成交用户列表请求
     */
    void appendUsers(List<MediaUserBean> users) {

        removeErrorView(rootLayout);

        // An offset of 0 means a fresh load, so earlier rows are dropped before the new page is
        // added.
        if (offset == 0) {
            this.users.clear();
        }

        // The offset advances by 20 whatever the page size, so an empty page still moves it on.
        offset += 20;

        this.users.addAll(users);
        adapter.notifyDataSetChanged();

        // The empty-list view appears only when the list is still empty after appending.
        if (this.users.size() == 0) {
            showErrorWithIcon(rootLayout, R.mipmap.icon_empty_media_list, R.string.media_detail_article_empty_default_msg, 0);
        }
    }

    /**
     * 显示错误界面
     */
    final void showEmptyState() {

        // A failure shows the error view only when nothing is listed, so rows from earlier pages
        // stay on screen.
        if (users.size() == 0) {
            showNetOrServerError(rootLayout);
        }
    }

    private void bindViews() {

        rootLayout = (RelativeLayout) findViewById(R.id.root);
        refreshLayout = (PtbPtrFrameLayout) findViewById(R.id.ppfl);
        listView = (ListView) findViewById(R.id.listview);
    }

    /**
     * 创建Adapter，配置PTR
     */
    private void setupList() {

        refreshLayout.setLoadingMinTime(1000);
        refreshLayout.setPtrHandler(new SellerPullListener(this));

        // The adapter wraps the users list itself, so appendUsers only has to change that list and
        // call notifyDataSetChanged.
        adapter = new TopSellerAdapter(this, users);
        listView.setAdapter(adapter);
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
