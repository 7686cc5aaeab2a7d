/*
 * Base screen for column detail lists. It inflates the shared layout, reads the column id and
 * platform type from the intent, styles the title bar, and pages through the column with a
 * load-more list. loadData posts start, end, classify_id and plat_type to the path from
 * getRequestPath with a ColumnDetailCallback. Subclasses supply the path, the header color and the
 * handling of success and failure, and they advance pageOffset; the base only resets it to 0.
 * initListeners triggers the first load, onLoadMore the next pages, and onErrorRetry a fresh
 * start.
 */
package com.android.loser.activity.recom;

import android.graphics.Color;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.android.loser.activity.base.LoserBaseActivity;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.recom.ColumnBean;
import com.android.loser.http.HttpClient;
import com.android.loser.view.pull.PtbMoreListFrameLayout;
import com.sydefen.framework.view.LTextView;
import com.shvnya.ptb.R;

import java.util.HashMap;
import java.util.Map;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

public abstract class BaseColumnDetailActivity extends LoserBaseActivity implements LoadMoreHandler {
    protected ListView listView;
    protected PtbMoreListFrameLayout loadMoreLayout;
    /**
     * Start index of the next page; each request covers pageOffset to pageOffset + 20.
     */
    protected int pageOffset = 0;
    protected RelativeLayout rootLayout;
    protected LinearLayout topLayout;
    protected LTextView titleView;
    protected int platType;
    protected int totalNum;
    protected ColumnBean columnBean;
    protected String classifyId;

    @Override
    public void onMessage(Message msg) {

    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_base_column_detail);
        this.rootLayout = (RelativeLayout) findViewById(R.id.root);
        this.topLayout = (LinearLayout) findViewById(R.id.top_ll);
        setDefaultAnchorId(R.id.top_ll);
        listView = (ListView) findViewById(R.id.listview);
        loadMoreLayout = (PtbMoreListFrameLayout) findViewById(R.id.lmlvc);
        loadMoreLayout.useDefaultFooter();
        loadMoreLayout.setLoadMoreHandler(this);
        classifyId = getIntent().getStringExtra("id");
        platType = getIntent().getIntExtra("type", -1);
        // A missing id, or a type of -1 (the default when the extra is absent), finishes the
        // activity, but the rest of this setup still runs in the same call.
        if (TextUtils.isEmpty(classifyId) || platType == -1) {
            finish();
        }
    }

    @Override
    protected void initData() {
        LinearLayout topLayout = (LinearLayout) findViewById(R.id.top_ll);
        // Color.parseColor throws IllegalArgumentException on text it cannot read, so
        // getHeaderColor must return a form such as "#252523".
        topLayout.setBackgroundColor(Color.parseColor(getHeaderColor()));
        View lineView = findViewById(R.id.title_common_line_tv);
        lineView.setVisibility(View.GONE);
        ImageButton button = (ImageButton) findViewById(R.id.title_common_left_ib);
        button.setOnClickListener(this);
        button.setImageResource(R.mipmap.icon_back_white);
        // The header starts fully opaque; subclasses change its alpha as content arrives.
        topLayout.getBackground().setAlpha(255);
        titleView = (LTextView) findViewById(R.id.title_common_title_tv);
        this.titleView.setTextColor(this.getResources().getColor(R.color.white));
        this.titleView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initListeners() {
        // Runs the first load with isRefresh true, so the full loading view appears below top_ll.
        loadData(true);
    }

    @Override
    public void onLoadMore(LoadMoreContainer container) {
        loadData(false);
    }

    @Override
    public void onErrorRetry() {
        super.onErrorRetry();
        // A retry starts over from the first page.
        this.pageOffset = 0;
        loadData(true);
    }

    protected void loadData(boolean isRefresh) {
        removeErrorView(rootLayout);
        if (isRefresh) {
            // Only a refresh shows the full loading view; a load-more relies on the list footer.
            showLoadingView(rootLayout, R.id.top_ll);
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("start", pageOffset);
        // For example, pageOffset 40 sends start 40 and end 60.
        params.put("end", pageOffset + 20);
        params.put("classify_id", classifyId);
        params.put("plat_type", platType);
        HttpClient.getInstance().post(getRequestPath(),
                params, handler, new ColumnDetailCallback(this));
    }

    protected abstract void onLoadSuccess(RequestResult result);

    protected abstract void onLoadFailure(RequestResult result);

    protected abstract String getRequestPath();

    protected abstract String getHeaderColor();

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_common_left_ib:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
