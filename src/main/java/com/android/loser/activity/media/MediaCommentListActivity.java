/*
 * Shows buyer comments for one product as a paged list under a header view. initListeners reads
 * productId and finishes the activity when it is missing; otherwise initSwipeBack posts productId
 * to the seller-info endpoint through MediaUserCallback. Comment pages come from
 * requestCommentList, which shares offset and commentQuality with onCommentListResult and
 * onCommentListFailed; each handled page adds 20 to offset. showErrorView and removeErrorView are
 * overridden to place prompts in a PromptView footer on the list. A single CommentReplyDialog,
 * created in initViews and passed to the adapter, handles replies, and onDestroy calls
 * resolveAnimStyle on it.
 */
package com.android.loser.activity.media;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.loser.UserManager;
import com.android.loser.activity.base.LoserBaseActivityWithTitleBar;
import com.android.loser.adapter.media.CommentAdapter;
import com.android.loser.dialog.CommentReplyDialog;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.media.CommentListBean;
import com.android.loser.domain.media.CommentReplyInfoBean;
import com.android.loser.http.HttpClient;
import com.android.loser.view.HeaderBuyerCommentMediaView;
import com.android.loser.view.PromptView;
import com.android.loser.view.SelectionListener;
import com.android.loser.view.pull.PtbMoreListFrameLayout;
import com.sydefen.framework.view.LListView;
import com.shvnya.ptb.R;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaCommentListActivity extends LoserBaseActivityWithTitleBar implements LoadMoreHandler {

    RelativeLayout rootLayout;
    private PtbMoreListFrameLayout moreListLayout;
    private LListView listView;
    private PromptView footerView;

    HeaderBuyerCommentMediaView headerView;
    CommentAdapter adapter;
    /**
     * Backing list handed to the adapter, so it is cleared and appended in place.
     */
    List<CommentListBean> commentList = new ArrayList<>();
    private CommentReplyDialog statusHelper;

    private String productId;
    /**
     * Compared with the logged-in user's id to decide whether comments lacking reply info get an
     * empty one.
     */
    String sellerId;
    int offset = 0;
    /**
     * Sent with every page request as the quality filter.
     */
    int commentQuality = 0;

    //选择评价
    private SelectionListener headerListener = new MediaCommentSortListener(this);

    public static void start(Context context, String productId) {
        Intent intent = new Intent(context, MediaCommentListActivity.class);
        intent.putExtra("productId", productId);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_media_comment);
        rootLayout =(RelativeLayout)findViewById(R.id.root);

        moreListLayout = (PtbMoreListFrameLayout) findViewById(R.id.more_lv);
        moreListLayout.useDefaultFooter();
        moreListLayout.setLoadMoreHandler(this);
        // Load-more starts finished with no further pages, so nothing loads from scrolling until
        // comments are requested.
        moreListLayout.loadMoreFinish(true, false);
        listView = (LListView) findViewById(R.id.listview);
        statusHelper = CommentReplyDialog.create(this, handler, rootLayout, new MediaCommentReplyListener(this));
        adapter = new CommentAdapter(context, commentList, statusHelper);

        // The header is added before setAdapter, so it sits above the comments.
        headerView = (HeaderBuyerCommentMediaView) View.inflate(this, R.layout.header_view_buyer_comment_media, null);
        headerView.setListener(headerListener);
        listView.addHeaderView(headerView);
        listView.setAdapter(adapter);
    }

    @Override
    protected void initListeners() {
        offset = 0;
        productId = getIntent().getStringExtra("productId");
        // A missing productId closes the screen without sending any request.
        if (productId == null) {
            finish();
        } else {
            initSwipeBack();
        }
    }

    @Override
    public void onErrorRetry() {
        super.onErrorRetry();
        // A retry starts again from the seller-info request and the first page.
        offset = 0;
        initSwipeBack();
    }

    @Override
    public void onMessage(Message msg) {

    }

    @Override
    public void removeErrorView(RelativeLayout relativeLayout) {
        // Removal happens only when the list holds more than one footer view and the prompt has
        // been built.
        if (footerView != null && footerView.getView() != null && listView.getFooterViewsCount() > 1) {
            listView.removeFooterView(footerView.getView());
        }
    }

    @Override
    public void showErrorView(RelativeLayout relativeLayout, int icorResId, int stringResId, int stringRetryResId, int stringRetryBtnResId, int titleResId, View.OnClickListener listener) {
        // The prompt is created once and reused, but each call adds its view as a footer again.
        if (footerView == null) {
            footerView = new PromptView(this);
        }
        footerView.show(icorResId, stringResId, stringRetryResId, stringRetryBtnResId, listener);
        footerView.getView().setBackgroundResource(R.color.transparent);
        listView.addFooterView(footerView.getView());
    }

    @Override
    public void onLoadMore(LoadMoreContainer ptrFrame) {
        requestCommentList();
    }

    @Override
    protected void initData() {
        findViewById(R.id.title_common_left_ib).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_common_title_tv)).setText("买家评价");
    }

    private void initSwipeBack() {
        showLoadingView(rootLayout, -1);
        Map<String, Object> pairs = new HashMap<String, Object>();
        pairs.put("productId", productId);
        HttpClient.getInstance().post("api/comment/productsellerinfo", pairs, handler, new MediaUserCallback(this));
    }

    final void requestCommentList() {
        // Any earlier footer prompt is removed before each page request.
        removeErrorView(rootLayout);
        Map<String, Object> pairs = new HashMap<String, Object>();
        pairs.put("productId", productId);
        pairs.put("commentQuality", commentQuality);
        pairs.put("start", offset);
        pairs.put("end", offset + 20);
        HttpClient.getInstance().post("api/comment/productcommentlist", pairs, handler, new MediaCommentForwardCallback(this));
    }

    void onCommentListResult(RequestResult result) {
        removeErrorView(rootLayout);
        // Here the response JSON is the comment array itself, not an object wrapping it.
        List<CommentListBean> comments = JSON.parseArray(result.getJson(), CommentListBean.class);

        if (offset == 0) {
            commentList.clear();
        }
        if (comments != null && comments.size() > 0) {
            // When the viewer is not logged in or is not the seller, every comment without reply
            // info gets an empty CommentReplyInfoBean; the seller's own view keeps those nulls.
            if (shouldFillReplyInfo()) {
                for (int i = 0; i < comments.size(); i++) {
                    if (comments.get(i).getReplyInfo() == null) {
                        comments.get(i).setReplyInfo(new CommentReplyInfoBean());
                    }
                }
            }
            commentList.addAll(comments);
            // A full page of 20 keeps load-more on; a page of 7 turns it off.
            moreListLayout.loadMoreFinish(false, comments.size() == 20);
        } else {
            // After an empty page, the first flag is set only when nothing is listed, and there
            // is nothing more to load.
            moreListLayout.loadMoreFinish(commentList.size() == 0, false);
        }
        // The adapter is notified only when comments remain; an empty list shows the empty prompt
        // instead.
        if (commentList.size() == 0) {
            showErrorWithIcon(rootLayout, R.mipmap.icon_empty_media_list, R.string.media_detail_article_empty_default_msg, 0);
        } else {
            adapter.notifyDataSetChanged();
        }

        // Advanced even after an empty page, so the next request starts 20 further on.
        offset += 20;
    }

    private boolean shouldFillReplyInfo() {
        // The || short-circuits, so getUser is called only for a logged-in viewer.
        if (!isLoggedIn() || !UserManager.getInstance().getUser().getUserId().equals(sellerId)) {
            return true;
        }
        return false;
    }

    void onCommentListFailed(RequestResult result) {
        // The first flag is set only when nothing is listed; more pages stay possible while the
        // count is a multiple of 20, e.g. 40 yes and 27 no.
        moreListLayout.loadMoreFinish(commentList.size() == 0, commentList.size() % 20 == 0);
        if (commentList.size() == 0) {
            showNetOrServerError(rootLayout);
        }
    }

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
        // The dialog may be absent if initViews did not get that far, hence the null check.
        if (statusHelper != null) {
            statusHelper.resolveAnimStyle();
        }
    }
}
