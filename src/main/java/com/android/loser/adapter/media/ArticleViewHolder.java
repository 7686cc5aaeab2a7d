/*
 * Caches the views of one article-with-media row for MediaArticleAdapter, kept as the row's tag;
 * container and selectImage are shown only in selection mode.
 */
package com.android.loser.adapter.media;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.loser.view.media.MediaImageView;

class ArticleViewHolder {
    View container;
    ImageView selectImage;
    MediaImageView mediaImage;
    TextView mediaTitle;
    TextView contentText1;
    TextView contentText2;
    TextView contentText3;
    ImageView coverImage;
    TextView originalTag;
    TextView articleTitle;
}
