/*
 * Shows comments in a list, each row an ItemMediaCommentLl that binds one CommentListBean together
 * with the CommentReplyDialog given at construction.
 */
package com.android.loser.adapter.media;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.android.loser.adapter.base.BaseMediaAdapter;
import com.android.loser.dialog.CommentReplyDialog;
import com.android.loser.domain.media.CommentListBean;
import com.android.loser.view.media.ItemMediaCommentLl;
import com.shvnya.ptb.R;

import java.util.List;

public class CommentAdapter extends BaseMediaAdapter<CommentListBean> {
    private CommentReplyDialog commentCallback;

    public CommentAdapter(Context context, List<CommentListBean> list, CommentReplyDialog callback) {
        super(context, list);
        this.commentCallback = callback;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view is offered; the cast below relies on
        // item_media_comment having ItemMediaCommentLl as its root.
        if (null == convertView) {
            convertView = View.inflate(context, R.layout.item_media_comment, null);
        }
        CommentListBean commentBean = items.get(position);
        ((ItemMediaCommentLl) convertView).bind(commentBean, commentCallback);
        return convertView;
    }

}
