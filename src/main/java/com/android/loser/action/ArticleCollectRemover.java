/*
 * Confirms with the user, then asks the server to drop articles from their collection. setArticles
 * stores the list and type and shows a prebuilt dialog; its left button reaches
 * removeFromCollection through ArticleRemoveDialogListener, which posts the articles' URLs with
 * state 0. ArticleCollectRemoveCallback reads the package-visible articles field when the reply
 * arrives, so setting a new list while a request is pending changes which articles it updates.
 */
package com.android.loser.action;

import android.graphics.Color;
import android.widget.RelativeLayout;

import com.android.loser.activity.base.LoserBaseActivity;
import com.android.loser.dialog.CenterConfirmDialog;
import com.android.loser.domain.media.PtbMediaArticle;
import com.android.loser.http.HttpClient;
import com.sydefen.framework.base.WeakHandler;
import com.shvnya.ptb.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ArticleCollectRemover extends BaseActionHelper {
    private CenterConfirmDialog dialog;
    private int type;

    List<PtbMediaArticle> articles;

    public ArticleCollectRemover(WeakHandler handler, LoserBaseActivity activity, RelativeLayout layout) {
        super(handler, activity, layout);
        // Built once in the constructor and reused for every setArticles call; the left button is
        // the red delete action.
        dialog = CenterConfirmDialog.create(activity);
        dialog.resolveAnimStyle().setText("确定将该文章从收藏列表删除吗？");
        dialog.getLeftText().setText("删除");
        dialog.getLeftText().setTextColor(activity.getResources().getColor(R.color.red_ff001f));
        dialog.getRightText().setText("取消");
        dialog.getRightText().setBackgroundResource(R.drawable.rectangle_gray_e9e9e9_radius_2);
        dialog.setListener(new ArticleRemoveDialogListener(this));
    }

    final void removeFromCollection() {
        activity.showEmptyPrompt(layout, Color.WHITE);

        Map<String, Object> params = new HashMap<>();
        params.put("urlList", getUrlList());
        params.put("type", type);
        // 0=取消收藏
        params.put("state", 0);

        HttpClient.getInstance().post("u/article/collection?",
                params, handler, new ArticleCollectRemoveCallback(this));
    }

    /**
     * 获取文章的 url 列表
     */
    private List<String> getUrlList() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < articles.size(); i++) {
            list.add(articles.get(i).getUrl());
        }

        return list;
    }

    public void setArticles(List<PtbMediaArticle> articles, int type) {
        // Null or empty input returns before the dialog shows, leaving the previous articles and
        // type in place.
        if (articles == null || articles.size() == 0)
            return;

        this.articles = articles;
        this.type = type;
        dialog.show();
    }
}
