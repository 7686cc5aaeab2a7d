/*
 * Provides the Weibo binding for ItemMediaListAdapter. The base class inflates or recycles the row
 * and applies the display flags, then calls bind, which passes the media and the add listener to
 * the row's bindWeiboMedia.
 */
package com.android.loser.adapter.media;

import android.content.Context;
import android.view.View;

import com.android.loser.domain.media.WeiboMedia;
import com.android.loser.view.ItemMediaView;

import java.util.List;

/**
 * Weibo media rows of the old lists (library, share, group media).
 */
public class MediaListAdapter extends ItemMediaListAdapter<WeiboMedia> {

    public MediaListAdapter(Context context, List<WeiboMedia> items) {
        // This constructor passes a null add listener to the row.
        this(context, items, null);
    }

    public MediaListAdapter(Context context, List<WeiboMedia> items, View.OnClickListener addListener) {
        super(context, items, addListener);
    }

    @Override
    void bind(ItemMediaView row, WeiboMedia media, View.OnClickListener addListener) {
        row.bindWeiboMedia(media, addListener);
    }
}
