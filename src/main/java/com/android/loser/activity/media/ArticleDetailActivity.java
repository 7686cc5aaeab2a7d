/*
 * Shows an article's web page in a WebView and, once article metadata is fetched, offers collect
 * and share buttons plus a media strip that opens the media's detail page. launchWithSource passes
 * the url, type and source as extras, and it does nothing for a null context or an empty url.
 * initViews reads those extras and starts loading the page behind a loading view, and
 * initListeners requests the article detail. The article field drives both updateTitleBarButtons
 * and updateMediaInfo. EventBus media add and delete events update the article's media-collected
 * flag and redraw the strip, and login or logout events fetch the detail again.
 */
package com.android.loser.activity.media;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.loser.action.ArticleShareHelper;
import com.android.loser.activity.base.LoserBaseActivityWithTitleBar;
import com.android.loser.domain.media.PtbMedia;
import com.android.loser.domain.media.PtbMediaArticle;
import com.android.loser.event.AddMediaEvent;
import com.android.loser.event.DelMediaEvent;
import com.android.loser.event.LogInOutEvent;
import com.android.loser.http.HttpClient;
import com.android.loser.util.DisplayUtils;
import com.android.loser.util.FormatUtils;
import com.android.loser.view.media.MediaImageView;
import com.android.loser.view.media.MediaTextView;
import com.shvnya.ptb.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ArticleDetailActivity extends LoserBaseActivityWithTitleBar {

    RelativeLayout rootLayout;
    String url;
    private String source;
    /**
     * Defaults to 1. It is sent with the detail, collect and share calls, and the direct-type
     * check uses it to hide the title buttons.
     */
    int articleType;
    WebView webView;

    /**
     * Null until detail data is set. While it is null, the collect and share buttons and the media
     * strip are all hidden.
     */
    PtbMediaArticle article;
    /**
     * Created on the first share and reused afterwards, keeping the source it was given.
     */
    private ArticleShareHelper collectHelper;

    public static void launch(Context context, String url, int type) {
        // Passes an empty source, so loadArticleDetail leaves the source parameter out.
        launchWithSource(context, url, type, "");
    }

    public static void launchWithSource(Context context, String url, int type, String source) {
        if (null == context) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, ArticleDetailActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("type", type);
        intent.putExtra("source", source);
        context.startActivity(intent);
    }

    private void initSwipeBack() {
        url = getIntent().getStringExtra("url");
        source = getIntent().getStringExtra("source");
        articleType = getIntent().getIntExtra("type", 1);
    }

    private void bindViews() {
        rootLayout = (RelativeLayout) findViewById(R.id.root);
        webView = (WebView) findViewById(R.id.webview);
    }

    /**
     * Shows and wires both buttons first, then narrows the state. With no article both are hidden.
     * When collected is 1, the collect button is disabled and shows the selected icon. A
     * direct-type article hides both buttons.
     */
    final void updateTitleBarButtons() {
        ImageView collectBtn = (ImageView) findViewById(R.id.title_common_right_ib);
        collectBtn.setVisibility(View.VISIBLE);
        collectBtn.setOnClickListener(this);
        ImageView shareBtn = (ImageView) findViewById(R.id.title_common_right_ib_1);
        shareBtn.setVisibility(View.VISIBLE);
        shareBtn.setOnClickListener(this);
        if (article != null) {
            if (article.getCollected() == 1) {
                collectBtn.setEnabled(false);
                collectBtn.setImageResource(R.mipmap.icon_media_collect_s);
            } else {
                collectBtn.setEnabled(true);
                collectBtn.setImageResource(R.mipmap.icon_media_collect);
            }
            shareBtn.setImageResource(R.mipmap.icon_share_black);
            if (DisplayUtils.isDirectType(articleType)) {
                collectBtn.setVisibility(View.GONE);
                shareBtn.setVisibility(View.GONE);
            }
        } else {
            collectBtn.setVisibility(View.GONE);
            shareBtn.setVisibility(View.GONE);
        }
    }

    private void setupWebView() {
        // The loading view goes up before the URL loads. The WebView client receives this
        // activity.
        showLoadingView(rootLayout, -1);
        webView.requestFocus();
        webView.setFocusableInTouchMode(true);
        webView.setDrawingCacheEnabled(true);
        // A failure to enable JavaScript is only printed, and the page still loads.
        try {
            webView.getSettings().setJavaScriptEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebViewClient(new ArticleDetailWebViewClient(this));
        webView.loadUrl(url);
    }

    private void showCollectDialog() {
        if (collectHelper == null) {
            collectHelper = new ArticleShareHelper(handler, this, rootLayout);
            collectHelper.setSource(source);
        }
        collectHelper.share(article, articleType);
    }

    /**
     * Covers the root with showEmptyView while the request runs. It sends a one-element url list
     * with state 1, and the source is always "direct" whatever the launch source was.
     */
    private void collectArticle() {
        showEmptyView(rootLayout);
        Map<String, Object> params = new HashMap<>();
        List<String> urlList = new ArrayList<String>();
        urlList.add(url);
        params.put("urlList", urlList);
        params.put("type", articleType);
        params.put("state", 1);
        params.put("source", "direct");
        HttpClient.getInstance().post("u/article/collection?", params, handler, new ArticleCollectCallback(this));
    }

    /**
     * Requests metadata without the body content but with full media info. The source is added
     * only when it is non-empty.
     */
    private void loadArticleDetail() {
        Map<String, Object> params = new HashMap<>();
        params.put("url", url);
        params.put("type", articleType);
        params.put("isNeedContent", 0);
        params.put("isNeedMediaFullInfo", 1);
        if (!TextUtils.isEmpty(source)) {
            params.put("source", source);
        }
        HttpClient.getInstance().post("article/articledetail?", params, handler, new ArticleDetailCallback(this));
    }

    private void openMediaDetail() {
        // article is not null-checked here. The strip's click listener is set only in
        // updateMediaInfo, and only when the article has a pMid.
        if (!TextUtils.isEmpty(article.getpMid())) {
            MediaDetailActivity.startWithSource(this, article.getType(), article.getpMid(), "from_article_detail");
        }
    }

    /**
     * The strip is visible only when the article has a non-empty pMid. The summary depends on
     * type: 2 shows the repost-comment-like count, 1 shows the publish count and the headline
     * average reads, and a direct type shows the average viewer count. Any other type leaves the
     * text empty.
     */
    final void updateMediaInfo() {
        View mediaRl = findViewById(R.id.media_rl);
        if (article != null && !TextUtils.isEmpty(article.getpMid())) {
            mediaRl.setVisibility(View.VISIBLE);
            mediaRl.setOnClickListener(this);
            MediaTextView nameTv = (MediaTextView) findViewById(R.id.title_tv);
            TextView descTv = (TextView) findViewById(R.id.sub_title_tv);
            MediaImageView imageMiv = (MediaImageView) findViewById(R.id.media_image_miv);

            nameTv.setMediaName(article.getType(), article.getMediaName());
            imageMiv.loadMediaImage(article.getType(), article.getMediaImg(), article.getIsAuth());

            StringBuilder sb = new StringBuilder();
            if (article.getType() == 2) {
                sb.append("近7日：篇均转评赞");
                sb.append(FormatUtils.formatCountCompact((article.getZpzNum())));
            } else if (article.getType() == 1) {
                sb.append("近7日：发布");
                sb.append(FormatUtils.formatCountCompact((article.getPubNum())));
                sb.append("次  头条均阅读");
                sb.append(FormatUtils.formatCountCompact(article.getHlavGread()));
            } else if (DisplayUtils.isDirectType(article.getType())) {
                sb.append("平均观看人数");
                sb.append(FormatUtils.formatCountCompact((article.getLookNum())));
            }
            descTv.setText(sb.toString());
        } else {
            mediaRl.setVisibility(View.GONE);
        }

    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_article_detail);
        EventBus.getDefault().register(this);
        initSwipeBack();
        bindViews();
        setupWebView();
    }

    @Override
    public void onMessage(Message msg) {

    }

    @Override
    protected void initData() {
        findViewById(R.id.title_common_left_ib).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_common_title_tv)).setText("文章详情");
    }

    @Override
    protected void initListeners() {
        loadArticleDetail();
    }

    @Override
    public void onBackPressed() {
        try {
            if (null != webView && webView.canGoBack()) {
                webView.goBack();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_common_right_ib:
                // Collecting requires login. Otherwise the user is sent to the login page.
                if (isLoggedIn()) {
                    collectArticle();
                } else {
                    gotoLogin();
                }
                break;
            case R.id.title_common_left_ib:
                // Unlike the back key, the title back button finishes straight away without
                // walking WebView history.
                finish();
                break;
            case R.id.title_common_right_ib_1:
                showCollectDialog();
                break;
            case R.id.media_rl:
                openMediaDetail();
                break;
            default:
                break;
        }
    }

    /**
     * Teardown order: unregister from EventBus, clear the listeners, detach the view from its
     * parent, then destroy it. Nulling the field makes the null check in onBackPressed skip it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            EventBus.getDefault().unregister(this);
            if (webView != null) {
                webView.setOnLongClickListener(null);
                webView.setWebChromeClient(null);
                webView.setWebViewClient(null);
                if (null != webView.getParent()) {
                    ((ViewGroup) webView.getParent()).removeView(webView);
                }
                webView.removeAllViews();
                webView.destroy();
                webView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Subscribe
    public void onEvent(AddMediaEvent event) {
        // Ignored until an article has loaded. Media with empty pMids are skipped, and the first
        // entry whose pMid matches marks the media as collected and redraws the strip.
        if (null == handler || null == event || null == article) {
            return;
        }
        List<PtbMedia> ptbMediaList = event.getMediaList();
        for (int i = 0; i < ptbMediaList.size(); i++) {
            PtbMedia ptbMedia = ptbMediaList.get(i);
            String pMid = ptbMedia.getpMid();
            if (TextUtils.isEmpty(pMid)) {
                continue;
            }
            if (pMid.equals(article.getpMid())) {
                article.setIsMediaCollected(1);
                updateMediaInfo();
                return;
            }
        }
    }

    @Subscribe
    public void onEvent(DelMediaEvent event) {
        if (null == event) {
            return;
        }
        if (null == event.getMedias() || event.getMedias().size() == 0) {
            return;
        }
        if (null == article) {
            return;
        }
        List<PtbMedia> ptbMediaList = event.getMedias();
        for (int i = 0; i < ptbMediaList.size(); i++) {
            PtbMedia ptbMedia = ptbMediaList.get(i);
            String pMid = ptbMedia.getpMid();
            if (TextUtils.isEmpty(pMid)) {
                continue;
            }
            if (pMid.equals(article.getpMid())) {
                article.setIsMediaCollected(0);
                updateMediaInfo();
                return;
            }
        }
    }

    @Subscribe
    public void onEvent(LogInOutEvent event) {
        if (null == event) {
            return;
        }
        loadArticleDetail();
    }

}
