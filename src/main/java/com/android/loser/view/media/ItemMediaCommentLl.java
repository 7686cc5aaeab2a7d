/*
 * Shows one comment in a list: the commenter's avatar, name, rating label, text and date, plus
 * either the seller's reply or a reply button. onFinishInflate finds the child views and gives the
 * reply button a click listener holding this view; bind then fills the views from a
 * CommentListBean and keeps it and the dialog in fields for that listener. The content and line
 * views are exposed so the list can adjust them.
 */
package com.android.loser.view.media;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.android.loser.dialog.CommentReplyDialog;
import com.android.loser.domain.media.CommentInfoBean;
import com.android.loser.domain.media.CommentListBean;
import com.android.loser.domain.media.CommentReplyInfoBean;
import com.android.loser.domain.media.MediaUserBean;
import com.android.loser.util.FormatUtils;
import com.sydefen.framework.image.ImageLoaderManager;
import com.sydefen.framework.util.DateFormatter;
import com.sydefen.framework.view.CircleImageView;
import com.sydefen.framework.view.EllipsisTextView;
import com.sydefen.framework.view.LButton;
import com.sydefen.framework.view.LLinearLayout;
import com.sydefen.framework.view.LTextView;
import com.shvnya.ptb.R;

public class ItemMediaCommentLl extends LLinearLayout {

    /**
     * Package-private, as is callback, so the reply button's listener in this package can reach
     * them; both stay null until bind.
     */
    CommentListBean comment;
    CommentReplyDialog callback;
    private CircleImageView avatarView;
    private LTextView nameView;
    private LTextView qualityView;
    private EllipsisTextView contentView;
    private LTextView timeView;
    private LButton replyButton;
    private LTextView lineView;
    private LTextView replyView;

    public ItemMediaCommentLl(Context context) {
        super(context);
    }

    public ItemMediaCommentLl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemMediaCommentLl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LTextView getContentView() {
        return contentView;
    }

    public void bind(CommentListBean comment, CommentReplyDialog callback) {
        this.callback = callback;
        this.comment = comment;

        // The comment must carry non-null comment info and user info; only the reply info may be
        // null.
        CommentInfoBean commentInfo = comment.getCommentInfo();
        CommentReplyInfoBean replyInfo = comment.getReplyInfo();
        MediaUserBean userInfo = comment.getUserInfo();
        ImageLoaderManager.getInstance()
            .display(userInfo.getUserImage(), avatarView, R.mipmap.icon_user_cover_default);
        nameView.setText(userInfo.getUserName());
        qualityView.setText(FormatUtils.getRatingLabel(commentInfo.getCommentQuality()));
        contentView.setText(commentInfo.getContent());
        timeView.setText(DateFormatter.format2(commentInfo.getAddTime(), "yyyy年MM月dd日"));
        // With no reply, the reply button is offered. Any reply object, even one with empty
        // content, hides the button, and the reply text shows only when its content is non-empty,
        // prefixed with the seller-reply label.
        if (replyInfo == null) {
            replyView.setVisibility(GONE);
            replyButton.setVisibility(VISIBLE);
        } else {
            if (TextUtils.isEmpty(replyInfo.getContent())) {
                replyView.setVisibility(GONE);
            } else {
                replyView.setVisibility(VISIBLE);
                replyView.setText("卖家回复：" + replyInfo.getContent());
            }
            replyButton.setVisibility(GONE);
        }
    }

    public LTextView getLineView() {
        return lineView;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        lineView = findViewById(R.id.line_tv);
        replyView = findViewById(R.id.reply_tv);
        replyButton = findViewById(R.id.reply_btn);
        // The listener is created once here with this view, so binding the view to another comment
        // keeps the same listener while the comment and callback fields change.
        replyButton.setOnClickListener(new ItemMediaCommentClickListener(this));
        timeView = findViewById(R.id.time_tv);
        contentView = findViewById(R.id.content_tv);
        qualityView = findViewById(R.id.type_tv);
        nameView = findViewById(R.id.username_tv);
        avatarView = findViewById(R.id.userhead_iv);
    }
}
