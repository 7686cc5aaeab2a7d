/*
 * Shows the Weibo articles (request type 2) of one article group. initViews builds a swipe-menu
 * list with topView as its header and an adapter over articles. initData then posts to
 * "articlegroup/articlelist?" for the first 200 articles of groupId, filtered by the selected
 * article type. parseArticles replaces the list, and refreshArticles updates the adapter, the
 * empty prompt and the host's Weibo count. Event handlers keep the list in step: a group addition
 * reloads it, a collect change updates flags by url, and a batch removal deletes by url. initViews
 * must run before initData, which uses listView and rootLayout.
 */
package com.android.loser.fragment.group;

import android.content.Context;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.loser.activity.base.LoserBaseActivity;
import com.android.loser.activity.group.ArticleGroupDetailActivity;
import com.android.loser.activity.media.AllCollectArticleActivity;
import com.android.loser.adapter.media.WeiboArticleAdapter;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.media.BaseArticle;
import com.android.loser.domain.media.WeiboArticle;
import com.android.loser.event.AddArticle2GroupEvent;
import com.android.loser.event.ArticleCollectChangeEvent;
import com.android.loser.event.BatchRemoveArticleEvent;
import com.android.loser.helper.ArticleSwipeHelper;
import com.android.loser.helper.ArticleSwipeHelper2;
import com.android.loser.http.HttpClient;
import com.android.loser.dialog.ArticleTypeSelector;
import com.android.loser.view.MessageView;
import com.android.loser.view.swipe.SwipeMenuListView;
import com.sydefen.framework.util.Logger;
import com.shvnya.ptb.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class WBGroupArticleListFragment extends BaseGroupArticleListFragment {

    String currentGroupId;
    /**
     * The adapter holds this same list instance, so it is changed in place (clear, addAll, remove)
     * and never reassigned.
     */
    List<WeiboArticle> articles = new ArrayList<WeiboArticle>();
    private SwipeMenuListView listView;
    RelativeLayout rootLayout;
    private WeiboArticleAdapter adapter;
    private MessageView messageView;
    /**
     * Index into ArticleTypeSelector.ARTICLE_TYPES that is sent as atype. It must stay within that
     * array.
     */
    private int sortIndex = 0;

    void parseArticles(RequestResult result) {

        // The response JSON is expected to carry the articles as an "articlelist" array.
        JSONObject object = JSON.parseObject(result.getJson());
        String jsonString = object.getString("articlelist");

        List<WeiboArticle> newArticles = JSON.parseArray(jsonString,
                WeiboArticle.class);

        // Each load replaces the whole list; there is no appending or paging here.
        articles.clear();
        articles.addAll(newArticles);
        refreshArticles();
    }

    void changeSortIndex(int sortIndex) {
        // Changing the type reloads from the start with the new atype.
        this.sortIndex = sortIndex;
        initData();
    }

    @Override
    public void onMessage(Message message) {
    }

    @Subscribe
    public void onEvent(AddArticle2GroupEvent message) {
        // Without a handler, the event is ignored.
        if (handler != null) {
            initData();
        }
    }

    final void showCollectSuccessMessage() {
        // Nothing is shown while currentGroupId is empty. The message view is looked up and given
        // its listener only once.
        if (!TextUtils.isEmpty(currentGroupId)) {
            if (messageView == null) {
                messageView = (MessageView) this.findView(R.id.view_message);
                messageView.setOnActionClickListener(new WBCollectMessageListener(this));
            }
            messageView.show("收藏成功", "设置分组");
        }
    }

    final void refreshArticles() {
        // The adapter is notified first, then an empty list gets the prompt, and the host's count
        // is refreshed in either case.
        adapter.notifyDataSetChanged();
        if (articles.size() == 0) {
            this.showPrompt(rootLayout, R.mipmap.icon_empty_media_list, R.string.group_empty_prompt, -1);
        }
        this.refreshArticleCount();
    }

    @Override
    protected void initViews() {

        rootView = View.inflate(context, R.layout.fragment_group_media_list, null);
        listView = (SwipeMenuListView) findView(R.id.listview);
        // topView must be set through setTopAndBottomViews before this runs, since it becomes the
        // list's header row.
        listView.addHeaderView(topView);
        rootLayout = (RelativeLayout) findView(R.id.root);
        // This helper is built with groupId. In non-select mode, initData later replaces its menu
        // creator and click listener with ArticleSwipeHelper2's.
        ArticleSwipeHelper swipeHelper = new ArticleSwipeHelper(handler,
                (LoserBaseActivity) this.getActivity(),
                rootLayout, groupId);
        listView.setMenuCreator(swipeHelper.createMenuCreator());
        listView.setOnMenuItemClickListener(swipeHelper.createMenuItemClickListener(new WBArticleMenuCallback(this)));
        swipeHelper.setCallback(new WBArticleActionCallback(this));
        listView.setOnScrollListener(scrollListener);
        adapter = new WeiboArticleAdapter(context, articles);
        listView.setAdapter(adapter);
    }

    @Override
    public void onReload() {
        super.onReload();
        this.initData();
    }

    @Override
    protected void initData() {
        if (handler == null) {
            return;
        }

        // Each non-select load builds a new ArticleSwipeHelper2 and replaces the list's menu
        // again.
        if (!isSelectMode()) {
            ArticleSwipeHelper2 swipeHelper2 = new ArticleSwipeHelper2(handler,
                    (LoserBaseActivity) this.getActivity(),
                    rootLayout, "from_other");
            swipeHelper2.setCallback(new WBArticleOtherActionCallback(this));
            listView.setMenuCreator(swipeHelper2.getMenuCreator());
            listView.setOnMenuItemClickListener(swipeHelper2.getMenuItemClickListener());
        }
        // Shows the loading layout and clears any earlier empty prompt before the request goes
        // out.
        this.showLayout(rootLayout, -1);
        this.removePrompt(rootLayout);
        Map<String, Object> param = new HashMap<String, Object>();
        // One request covers items 0 to 200, so at most the first 200 articles of the group are
        // listed.
        param.put("start", 0);
        param.put("end", 200);

        param.put("id", groupId);
        param.put("type", 2);
        param.put("atype", ArticleTypeSelector.ARTICLE_TYPES[sortIndex]);

        HttpClient.getInstance().post(
                "articlegroup/articlelist?", param,
                handler, new WBArticleListCallback(this));
    }

    @Override
    protected void showArticleList() {
        FragmentActivity activity = this.getActivity();
        if (activity != null && activity instanceof ArticleGroupDetailActivity) {
            ((ArticleGroupDetailActivity) activity).manageWbArticles((ArrayList<WeiboArticle>) articles);
        }
    }

    @Override
    protected void showPicker() {
        // Created once in Weibo mode; later calls only show it again.
        if (typeSelector == null) {
            typeSelector = ArticleTypeSelector.create(this.getActivity(), ArticleTypeSelector.MODE_WEIBO,
                    new WBArticleTypeCallback(this));
        }
        typeSelector.show();
    }

    @Override
    protected void openCollection() {
        super.openCollection();
        // Opens the collected-articles screen with 0 after the host has been notified.
        AllCollectArticleActivity.start((Context) this.getActivity(), 0);
    }

    @Override
    public void resetScroll() {
        if (listView != null) {
            Logger.debug("wb reset");
            // Needs a non-null footer from setTopAndBottomViews, and runs only once the list view
            // exists.
            bottomView.setVisibility(View.GONE);
            listView.setSelection(0);
        }
    }

    public void refreshArticleCount() {
        FragmentActivity activity = this.getActivity();
        if (activity != null && activity instanceof ArticleGroupDetailActivity) {
            ((ArticleGroupDetailActivity) activity).refreshWbCount();
        }
    }

    public int getArticleCount() {
        return articles.size();
    }

    /**
     * Matches by url and updates only the first matching article for each changed item. Three
     * changed items against a 50-article list make up to 150 comparisons, followed by one refresh.
     */
    public void onEvent(ArticleCollectChangeEvent success) {
        List<? extends BaseArticle> newList =  success.getArticleList();
        if (newList != null) {
            for (int i = 0; i < newList.size(); i++) {
                String id = newList.get(i).getUrl();
                for (WeiboArticle item : articles) {
                    if (item.getUrl().equals(id)) {
                        item.setCollected(newList.get(i).getCollected());
                        break;
                    }
                }
            }
            refreshArticles();
        }
    }

    @Subscribe
    public void onEvent(BatchRemoveArticleEvent message) {
        if (message != null) {
            List<WeiboArticle> wbArticles = message.getWeiboArticles();
            if (wbArticles != null) {
                // Each removed url deletes the first matching article and refreshes. A final
                // refresh runs even when nothing matched. Removing 2 of 5 articles leaves 3 and
                // triggers 3 refreshes.
                for (int i = 0; i < wbArticles.size(); i++) {
                    String id = wbArticles.get(i).getUrl();
                    Iterator<WeiboArticle> it = articles.iterator();
                    while (it.hasNext()) {
                        if (it.next().getUrl().equals(id)) {
                            it.remove();
                            refreshArticles();
                            break;
                        }
                    }
                }
                refreshArticles();
            }
        }
    }

}
