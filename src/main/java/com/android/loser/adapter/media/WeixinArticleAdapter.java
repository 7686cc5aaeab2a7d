package com.android.loser.adapter.media;

import android.content.Context;
import android.view.View;

import com.android.loser.domain.media.WeixinArticle;

import java.util.List;

/**
 * Weixin article rows: reads and praises.
 */
public class WeixinArticleAdapter extends BaseArticleAdapter<WeixinArticle> {

    public WeixinArticleAdapter(Context context, List<WeixinArticle> items) {
        super(context, items);
    }

    /**
     * Rows also show a collect button, which calls collectListener with the row's article as the
     * view's tag.
     */
    public WeixinArticleAdapter(Context context, List<WeixinArticle> items, View.OnClickListener collectListener) {
        super(context, items, collectListener);
    }
}
