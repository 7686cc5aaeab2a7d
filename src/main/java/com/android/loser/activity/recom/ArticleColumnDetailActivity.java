/*
 * Shows a paged list of recommended articles for one column on top of BaseColumnDetailActivity,
 * whose loadData posts each page request. onLoadSuccess reads totalNum, the column data for the
 * header and up to 20 articles, appends them to articleList below a header view, and advances
 * pageOffset. onLoadFailure shows an error or re-enables loading more. While alive, the activity
 * is registered on the default EventBus: it copies collected flags from ArticleCollectChangeEvent
 * and reloads from the first page on LogInOutEvent.
 */
package com.android.loser.activity.recom;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.loser.adapter.media.MediaArticleAdapter;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.media.PtbMediaArticle;
import com.android.loser.domain.recom.ColumnBean;
import com.android.loser.event.ArticleCollectChangeEvent;
import com.android.loser.event.LogInOutEvent;
import com.android.loser.util.FormatUtils;
import com.sydefen.framework.image.ImageLoaderManager;
import com.shvnya.ptb.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 文章推荐
 */
public class ArticleColumnDetailActivity extends BaseColumnDetailActivity {
    private MediaArticleAdapter adapter;
    private List<PtbMediaArticle> articleList = new ArrayList<PtbMediaArticle>();
    View headerView;

    /**
     * A negative requestCode starts the screen normally, and a null context does nothing. The "id"
     * and "type" extras are required, because BaseColumnDetailActivity finishes when either is
     * missing.
     */
    public static void start(Activity context, String id, int platType, int requestCode) {
        if (context != null) {
            Intent intent = new Intent(context, ArticleColumnDetailActivity.class);
            intent.putExtra("id", id);
            intent.putExtra("type", platType);
            if (requestCode >= 0) {
                context.startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The adapter and headerView are created before initSwipeBack reads headerView. The header
        // is added before setAdapter, which ListView requires on older platform versions.
        adapter = new MediaArticleAdapter(this, articleList);
        headerView = View.inflate(this, R.layout.view_article_column_header, null);
        loadMoreLayout.setOnScrollListener(new ArticleColumnScrollListener(this));
        // columnBean is assigned only in onLoadSuccess, so on first creation this call finds it
        // null and does nothing; refreshList fills the header later.
        initSwipeBack();
        listView.addHeaderView(headerView);
        listView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();
        //注册订阅事件，解决收藏其它页面
        EventBus.getDefault().register(this);
        // This fixed title is replaced by the column name once initSwipeBack finds columnBean set.
        titleView.setText("文章推荐");
    }

    /**
     * Fills the title bar and header from columnBean: the name, a count label formatted from
     * getMaxNum, and the cover image with a loading placeholder. It does nothing while columnBean
     * is null.
     */
    protected void initSwipeBack() {
        if (columnBean != null) {
            this.titleView.setText(columnBean.getName());
            TextView titleTv = (TextView) headerView.findViewById(R.id.title_tv);
            TextView contentTv = (TextView) headerView.findViewById(R.id.content_tv);
            titleTv.setText(columnBean.getName());
            contentTv.setText(FormatUtils.formatArticleCountLabel(columnBean.getMaxNum()));
            ImageView iv = (ImageView) headerView.findViewById(R.id.cover_iv);
            ImageLoaderManager.getInstance().display
                    (columnBean.getPicUrl(), iv, R.mipmap.bg_loading_small);
        }
    }

    @Override
    protected void onLoadSuccess(RequestResult result) {
        removeErrorView(rootLayout);
        JSONObject jsonObject = JSONObject.parseObject(result.getJson());
        // Every page reply overwrites totalNum and columnBean, so the header follows the latest
        // reply.
        this.totalNum = jsonObject.getIntValue("totalNum");
        this.columnBean = JSON.parseObject(jsonObject.getString("articleChannel"), ColumnBean.class);
        String jsonStr = jsonObject.getString("list");
        // pageOffset 0 marks a fresh load, so old rows are dropped before the new page is
        // appended.
        if (pageOffset == 0) {
            articleList.clear();
            adapter.notifyDataSetChanged();
        }
        List<PtbMediaArticle> list = JSON.parseArray(jsonStr, PtbMediaArticle.class);
        if (list != null && list.size() > 0) {
            articleList.addAll(list);
            // A full page means more may follow: 20 items keep load-more on, while 13 items switch
            // it off.
            loadMoreLayout.loadMoreFinish(false, list.size() == 20);
        } else {
            loadMoreLayout.loadMoreFinish(false, false);
        }
        // The title bar background is opaque (alpha 255) over the empty-state view and fully
        // transparent (alpha 0) when rows are shown under it.
        if (articleList.size() == 0) {//处理空情况
            topLayout.getBackground().setAlpha(255);
            showErrorWithIcon(rootLayout, R.mipmap.icon_empty_media_list,
                    R.string.media_detail_article_empty_default_msg, 0);
        } else {
            topLayout.getBackground().setAlpha(0);
            refreshList();
        }
        // The offset advances by 20 even for an empty page; offsets 0, 20 and 40 request the
        // ranges 0–20, 20–40 and 40–60.
        pageOffset = pageOffset + 20;
    }

    @Override
    protected void onLoadFailure(RequestResult result) {
        // With no rows, a full error screen is shown. Otherwise the footer is told more can load,
        // so scrolling retries the page.
        if (articleList.size() == 0) {
            topLayout.getBackground().setAlpha(255);
            showNetOrServerError(rootLayout);
        } else {
            loadMoreLayout.loadMoreFinish(false, true);
        }
    }

    @Override
    protected String getRequestPath() {
        return "article/randomarticle?";
    }

    @Override
    protected String getHeaderColor() {
        return "#252523";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void onEvent(ArticleCollectChangeEvent event) {
        if (adapter != null) {
            if (event != null && event.getArticleList() != null && event.getArticleList().size() != 0) {
                List<PtbMediaArticle> list = event.getArticleList();
                for (int i = 0; i < list.size(); i++) {
                    for (int j = 0; j < articleList.size(); j++) {
                        PtbMediaArticle article = list.get(i);
                        PtbMediaArticle article2 = articleList.get(j);
                        if (!TextUtils.isEmpty(article2.getUrl()) && article2.getUrl().equals(article.getUrl())) {
                            article2.setCollected(article.getCollected());
                            break;
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Subscribe
    public void onEvent(LogInOutEvent event) {
        // Resetting pageOffset makes onLoadSuccess clear the list, so the reload starts again from
        // the first page with the loading view.
        pageOffset = 0;
        loadData(true);
    }

    /**
     * Fills the header from the latest columnBean, then redraws the rows.
     */
    private void refreshList() {
        initSwipeBack();
        adapter.notifyDataSetChanged();
    }

}
