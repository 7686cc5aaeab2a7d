/*
 * Provides the Weixin binding for ItemMediaListAdapter. The base class inflates or recycles the
 * row and applies the display flags, then calls bind, which passes the media and the add listener
 * to the row's bindWeixinMedia.
 */
package com.android.loser.adapter.media;

import android.content.Context;
import android.view.View;

import com.android.loser.domain.media.WeixinMedia;
import com.android.loser.view.ItemMediaView;

import java.util.List;

/**
 * Weixin media rows of the old lists (library, share, group media).
 */
public class MediaListAdapter2 extends ItemMediaListAdapter<WeixinMedia> {

    public MediaListAdapter2(Context context, List<WeixinMedia> items) {
        // This constructor passes a null add listener to the row.
        this(context, items, null);
    }

    public MediaListAdapter2(Context context, List<WeixinMedia> items, View.OnClickListener addListener) {
        super(context, items, addListener);
    }

    @Override
    void bind(ItemMediaView row, WeixinMedia media, View.OnClickListener addListener) {
        row.bindWeixinMedia(media, addListener);
    }
}
