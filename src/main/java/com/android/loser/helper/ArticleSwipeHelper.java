/*
 * Gives a list of the user's article group a one-item swipe menu and removes the swiped article
 * from that group on the server. The list installs the creator from createMenuCreator and the
 * listener from createMenuItemClickListener. The listener asks the ArticleProvider for the row's
 * article and posts articlegroup/delarticle with the group id, the article's type and its URL. An
 * overlay covers the layout while the request runs. On success a toast shows and the optional
 * Callback hears of the removed article; on failure the request error is shown.
 */
package com.android.loser.helper;

import android.graphics.Color;
import android.widget.RelativeLayout;

import com.android.loser.action.BaseActionHelper;
import com.android.loser.activity.base.LoserBaseActivity;
import com.android.loser.callback.ResultCallback;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.media.BaseArticle;
import com.android.loser.http.HttpClient;
import com.android.loser.view.swipe.OnSwipeMenuItemClickListener;
import com.android.loser.view.swipe.SwipeMenu;
import com.android.loser.view.swipe.SwipeMenuCreator;
import com.sydefen.framework.base.WeakHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Swipe menu of the user's own article group: "移出" takes the swiped article out of the group,
 * as articlegroup/delarticle does for a batch.
 */
public class ArticleSwipeHelper extends BaseActionHelper {

    /**
     * Gives the article of a swiped row.
     */
    public interface ArticleProvider {
        /**
         * May return null, for example for a header row, and such a swipe then does nothing.
         */
        BaseArticle getArticle(int position);
    }

    /**
     * Told once an article has left the group.
     */
    public interface Callback {
        /**
         * Called only after the server has confirmed the removal, so the list can drop that row.
         */
        void onArticleRemoved(BaseArticle article);
    }

    /**
     * The group that every removal by this helper goes from. It is fixed when the helper is built.
     */
    private final String groupId;
    /**
     * Optional. When unset, a removal still happens on the server, but no list is told.
     */
    private Callback callback;

    public ArticleSwipeHelper(WeakHandler handler, LoserBaseActivity activity, RelativeLayout layout, String groupId) {
        super(handler, activity, layout);
        this.groupId = groupId;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public SwipeMenuCreator createMenuCreator() {
        return new OneItemMenuCreator(activity, "移出");
    }

    public OnSwipeMenuItemClickListener createMenuItemClickListener(final ArticleProvider provider) {
        return new OnSwipeMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The provider maps the swiped position to an article. The menu index is not used,
                // because the menu has one item.
                BaseArticle article = provider.getArticle(position);
                if (article != null) {
                    removeFromGroup(article);
                }
                return false;
            }
        };
    }

    private void removeFromGroup(final BaseArticle article) {
        activity.showEmptyPrompt(layout, Color.WHITE);
        // The server takes a list of article URLs, so one swiped article is sent as a one-item
        // list.
        List<String> urls = new ArrayList<>();
        urls.add(article.getUrl());
        Map<String, Object> params = new HashMap<>();
        // The group id goes under "id" as a single value, while the articles go under "articleid"
        // as a list.
        params.put("id", groupId);
        params.put("type", article.getType());
        params.put("articleid", urls);
        HttpClient.getInstance().post("articlegroup/delarticle?", params, handler, new ResultCallback() {
            @Override
            public void onSuccess(RequestResult result) {
                // The overlay is removed in both branches, so a finished request never leaves the
                // layout covered.
                activity.removeOverlays(layout);
                activity.showToast("移出成功");
                // The callback is read when the answer arrives, so one set after the swipe is
                // still told.
                if (callback != null) {
                    callback.onArticleRemoved(article);
                }
            }

            @Override
            public void onFailure(RequestResult result) {
                // No callback is made on failure, so the row stays in the list.
                activity.removeOverlays(layout);
                activity.showRequestError(result);
            }
        });
    }
}
