/*
 * Lets the user multi-select the Weixin or Weibo articles of one group and act on them. The mode
 * comes from the "mediaType" extra: 1 uses wxArticles and any other value uses wbArticles. Each
 * action first collects the URLs of the selected articles and rejects an empty selection. Remove
 * posts the URLs with a prepared BatchRemoveArticleEvent. Set opens the group picker with request
 * code 100, and a successful result for that request closes this screen. Collect posts the URLs
 * with state 1.
 */
package com.android.loser.activity.group;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.android.loser.adapter.media.WeiboArticleAdapter;
import com.android.loser.adapter.media.WeixinArticleAdapter;
import com.android.loser.domain.group.MediaGroupBean;
import com.android.loser.domain.media.WeiboArticle;
import com.android.loser.domain.media.WeixinArticle;
import com.android.loser.event.BatchRemoveArticleEvent;
import com.android.loser.http.HttpClient;
import com.shvnya.ptb.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 文章组内微信、微博文章的管理页面
 */
public class ArticleGroupManageActivity extends BaseManageActivity {

    /**
     * Filled only in Weixin mode. The adapter is built over this same list, so toggling selection
     * here is what the list shows.
     */
    protected List<WeixinArticle> wxArticles = new ArrayList<>();

    /**
     * Weibo counterpart of wxArticles, used whenever mediaType is not 1.
     */
    protected List<WeiboArticle> wbArticles = new ArrayList<>();

    /**
     * Puts mode 1, the article list and the group into the intent; a requestCode below 0 starts
     * the screen without expecting a result.
     */
    public static void startWxManage(Activity activity, int requestCode, MediaGroupBean groupBean, ArrayList<WeixinArticle> articles) {
        if (activity != null) {
            Intent intent = new Intent(activity, ArticleGroupManageActivity.class);
            intent.putExtra("mediaType", 1);
            intent.putExtra("wx", articles);
            intent.putExtra("groupBean", groupBean);
            if (requestCode >= 0) {
                activity.startActivityForResult(intent, requestCode);
            } else {
                activity.startActivity(intent);
            }
        }
    }

    /**
     * Same as startWxManage, but with mode 2 and the "wb" extra.
     */
    public static void startWbManage(Activity activity, int requestCode, MediaGroupBean groupBean, ArrayList<WeiboArticle> articles) {
        if (activity != null) {
            Intent intent = new Intent(activity, ArticleGroupManageActivity.class);
            intent.putExtra("mediaType", 2);
            intent.putExtra("wb", articles);
            intent.putExtra("groupBean", groupBean);
            if (requestCode >= 0) {
                activity.startActivityForResult(intent, requestCode);
            } else {
                activity.startActivity(intent);
            }
        }
    }

    /**
     * Walks the list for the current mode and collects URLs in list order; the result is empty
     * when nothing is selected.
     */
    private ArrayList<String> getSelectedUrls() {
        ArrayList<String> urls = new ArrayList<>();
        if (mediaType == 1) {
            for (int i = 0; i < wxArticles.size(); i++) {
                if (wxArticles.get(i).isSelected())
                    urls.add(wxArticles.get(i).getUrl());
            }
        } else {
            for (int i = 0; i < wbArticles.size(); i++) {
                if (wbArticles.get(i).isSelected())
                    urls.add(wbArticles.get(i).getUrl());
            }
        }
        return urls;
    }


    @Override
    protected void onListItemClick(int pos) {
        // Flips the selection of the tapped article in the list for the current mode.
        if (mediaType == 1) {
            WeixinArticle article = wxArticles.get(pos);
            article.setSelected(!article.isSelected());
        } else {
            WeiboArticle article = wbArticles.get(pos);
            article.setSelected(!article.isSelected());
        }
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        TextView titleTv = (TextView) findViewById(R.id.title_common_title_tv);
        titleTv.setText("管理文章");
    }


    @Override
    public void setAllSelected(boolean select) {
        if (mediaType == 1) {
            for (int i = 0; i < wxArticles.size(); i++) {
                wxArticles.get(i).setSelected(select);
            }
        } else {
            for (int i = 0; i < wbArticles.size(); i++) {
                wbArticles.get(i).setSelected(select);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initData() {
        super.initData();
        // Sharing is always hidden. An owner group (isShelf) hides collect but keeps set and
        // remove; another user's group hides set and remove, leaving collect.
        bottomShareTv.setVisibility(View.GONE);
        bottomAddTv.setText("收藏");
        if (mediaGroup.isShelf()){
            //展示我的文章组的管理文章
            bottomAddTv.setVisibility(View.GONE);
        } else {
            //展示其他文章组的管理文章
            bottomSetTv.setVisibility(View.GONE);
            bottomRemoveTv.setVisibility(View.GONE);
        }
        if (mediaType == 1) {
            // The intent list is copied into the field rather than used directly, and a missing
            // extra leaves an empty list. The adapter is then put into select mode over that
            // field.
            List<WeixinArticle> wxlist = (List<WeixinArticle>) getIntent().getSerializableExtra("wx");
            if (wxlist != null) {
                this.wxArticles.addAll(wxlist);
            }
            adapter = new WeixinArticleAdapter(this, wxArticles);
            ((WeixinArticleAdapter)adapter).setSelectMode(true);
        } else {
            List<WeiboArticle> wblist = (List<WeiboArticle>) getIntent().getSerializableExtra("wb");
            if (wblist != null) {
                this.wbArticles.addAll(wblist);
            }
            adapter = new WeiboArticleAdapter(this, wbArticles);
            ((WeiboArticleAdapter)adapter).setSelectMode(true);
        }
        listView.setAdapter(adapter);
    }

    @Override
    protected void initListeners() {
        // initViews of the base class binds every listener.
    }

    @Override
    protected boolean isSelectable() {
        int select = this.getSelectedCount();
        if (mediaType == 1) {
            if (select == wxArticles.size()) {
                return true;
            }
            return false;
        } else {
            if (select == wbArticles.size()) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected int getSelectedCount() {
        // Counts the selected articles in the current mode's list; it is recomputed each call.
        int select = 0;
        if (mediaType == 1) {
            for (int i = 0; i < wxArticles.size(); i++) {
                if (wxArticles.get(i).isSelected()) {
                    select++;
                }
            }
        } else {
            for (int i = 0; i < wbArticles.size(); i++) {
                if (wbArticles.get(i).isSelected()) {
                    select++;
                }
            }
        }
        return select;
    }

    @Override
    protected int getTitleFormatRes() {
        return R.string.str_selected_article;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 comes from onSetClick. When the group picker finishes successfully this
        // screen closes; other results are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == 100)
                this.finish();
        }
    }

    @Override
    protected void onShareClick() {
        // 不分享文章
    }


    @Override
    protected void onRemoveClick() {
        // URLs are collected first, so an empty selection stops with a toast before any event or
        // request is built.
        ArrayList<String> urls = getSelectedUrls();
        if (urls.size() == 0) {
            showToast("请选择要移除的文章");
            return;
        }
        // The event carries the selected article objects, not just their URLs, and is handed to
        // the callback together with the request.
        final BatchRemoveArticleEvent event = new BatchRemoveArticleEvent();
        event.setType(mediaType);

        if (mediaType == 1) {
            List<WeixinArticle> list = new ArrayList<>();
            for (int i = 0; i < wxArticles.size(); i++) {
                if (wxArticles.get(i).isSelected()) {
                    list.add(wxArticles.get(i));
                }
            }
            event.setWeixinArticles(list);
        } else {
            List<WeiboArticle> list = new ArrayList<>();
            for (int i = 0; i < wbArticles.size(); i++) {
                if (wbArticles.get(i).isSelected()) {
                    list.add(wbArticles.get(i));
                }
            }
            event.setWeiboArticles(list);
        }

        showEmptyPrompt(rootLayout, -1);
        Map<String, Object> params = new HashMap<>();
        // The request sends the group id, the media type and the selected URLs under "articleid".
        params.put("id", mediaGroup.getId());
        params.put("type", mediaType);
        params.put("articleid", urls);

        HttpClient.getInstance().post("articlegroup/delarticle?", params, handler, new RemoveArticleCallback(this, event));

    }

    @Override
    protected void onSetClick() {
        // Sends the selected URLs, the type and the current group id to the group picker; request
        // code 100 is what onActivityResult waits for.
        ArrayList<String> urls = getSelectedUrls();
        if (urls.size() == 0) {
            showToast("请选择要分组的文章");
            return;
        }
        MyArticleGroupActivity.launch(this, 100, mediaType, urls, mediaGroup.getId());
    }

    @Override
    protected void onAddClick() {
        // As with remove and set, an empty selection is rejected here.
        ArrayList<String> urls = getSelectedUrls();
        if (urls.size() == 0) {
            showToast("请选择要收藏的文章");
            return;
        }
        // Shows a prompt, then posts the URLs with the type and state 1; the callback also
        // receives the URL list.
        showEmptyPrompt(rootLayout, -1);
        Map<String, Object> params = new HashMap<>();
        params.put("urlList", urls);
        params.put("type", mediaType);
        params.put("state", 1);

        HttpClient.getInstance().post("u/article/collection?", params, handler, new CollectArticleCallback(this, urls));
    }
}
