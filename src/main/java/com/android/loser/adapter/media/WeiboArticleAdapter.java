package com.android.loser.adapter.media;

import android.content.Context;

import com.android.loser.domain.media.WeiboArticle;

import java.util.List;

/**
 * Weibo article rows: the sum of spreads, comments and praises.
 */
public class WeiboArticleAdapter extends BaseArticleAdapter<WeiboArticle> {

    public WeiboArticleAdapter(Context context, List<WeiboArticle> items) {
        super(context, items);
    }
}
