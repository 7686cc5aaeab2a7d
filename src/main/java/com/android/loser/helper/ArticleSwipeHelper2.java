package com.android.loser.helper;

import android.graphics.Color;
import android.widget.RelativeLayout;

import com.android.loser.action.BaseActionHelper;
import com.android.loser.activity.base.LoserBaseActivity;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.media.BaseArticle;
import com.android.loser.domain.media.PtbMediaArticle;
import com.android.loser.event.ArticleCollectChangeEvent;
import com.android.loser.http.HttpClient;
import com.android.loser.view.swipe.OnSwipeMenuItemClickListener;
import com.android.loser.view.swipe.SwipeMenu;
import com.android.loser.view.swipe.SwipeMenuCreator;
import com.android.loser.view.swipe.SwipeMenuItem;
import com.sydefen.framework.base.WeakHandler;
import com.sydefen.framework.util.AppUtil;
import com.shvnya.ptb.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Swipe menu of an article list that collects the swiped article. A list opened from the user's
 * own collection ("from_all_collect") gets a "取消收藏" item instead, which removes it. The
 * callback supplies the article of a row and hears of each change.
 */
public class ArticleSwipeHelper2 extends BaseActionHelper {

    public static final String FROM_ALL_COLLECT = "from_all_collect";

    /**
     * Gives the article of a swiped row, and is told when its collected state changed.
     */
    public interface Callback {
        BaseArticle getArticle(int position);

        void onCollectChanged(BaseArticle article);
    }

    private final String source;
    Callback callback;

    public ArticleSwipeHelper2(WeakHandler handler, LoserBaseActivity activity, RelativeLayout layout, String source) {
        super(handler, activity, layout);
        this.source = source;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    final boolean isRemoveMenu() {
        return FROM_ALL_COLLECT.equals(source);
    }

    public SwipeMenuCreator getMenuCreator() {
        return new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem item = new SwipeMenuItem(activity);
                item.setBackgroundColorRes(isRemoveMenu() ? R.color.red_ff001f : R.color.red_ff3d00);
                item.setWidth(AppUtil.dp2px(80.0F));
                item.setTitleSize(15);
                item.setTitle(isRemoveMenu() ? "取消收藏" : "收藏");
                item.setTitleColor(Color.WHITE);
                menu.addMenuItem(item);
            }
        };
    }

    public OnSwipeMenuItemClickListener getMenuItemClickListener() {
        return new OnSwipeMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                BaseArticle article = callback == null ? null : callback.getArticle(position);
                if (article != null) {
                    setCollected(article, isRemoveMenu() ? 0 : 1);
                }
                return false;
            }
        };
    }

    /**
     * Sends state 1 to collect or 0 to remove. Collecting an article that is already collected
     * only says so.
     */
    private void setCollected(BaseArticle article, int state) {
        if (state == 1 && article.getCollected() == 1) {
            activity.showToast("该文章已收藏");
            return;
        }
        activity.showEmptyPrompt(layout, -1);
        List<String> urls = new ArrayList<>();
        urls.add(article.getUrl());
        Map<String, Object> params = new HashMap<>();
        params.put("urlList", urls);
        params.put("type", article.getType());
        params.put("state", state);
        HttpClient.getInstance().post("u/article/collection?", params, handler,
                new ArticleCollectStateCallback(this, article, state));
    }

    /**
     * Stores the new state on the article, tells the lists through ArticleCollectChangeEvent (a
     * one-item list matched by URL) and then the callback.
     */
    final void onCollectSaved(BaseArticle article, int state) {
        activity.removeOverlays(layout);
        article.setCollected(state);
        activity.showToast(state == 1 ? "收藏成功" : "已取消收藏");

        PtbMediaArticle changed = new PtbMediaArticle();
        changed.setUrl(article.getUrl());
        changed.setType(article.getType());
        changed.setCollected(state);
        List<PtbMediaArticle> list = new ArrayList<>();
        list.add(changed);
        ArticleCollectChangeEvent event = new ArticleCollectChangeEvent();
        event.setArticleList(list);
        EventBus.getDefault().post(event);

        if (callback != null) {
            callback.onCollectChanged(article);
        }
    }

    final void onCollectFailed(RequestResult result) {
        activity.removeOverlays(layout);
        activity.showRequestError(result);
    }
}
