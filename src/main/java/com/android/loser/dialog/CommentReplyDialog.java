/*
 * Provides a bottom input sheet for replying to one comment. ReplyTextWatcher enables the send
 * button only while the trimmed input is non-empty. A send posts the comment id and text to the
 * reply endpoint, tied to requestOwner. ReplyRequestCallback then records the reply on the
 * comment, notifies the CommentReplyListener, removes overlays from layout and closes the sheet.
 * setComment must be called before the first send, because sendReply reads the comment without a
 * null check.
 */
package com.android.loser.dialog;

import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.android.loser.activity.base.LoserBaseActivity;
import com.android.loser.domain.media.CommentListBean;
import com.android.loser.http.HttpClient;
import com.sydefen.framework.base.WeakHandler;
import com.sydefen.framework.dialog.BaseDialog;
import com.shvnya.ptb.R;

import java.util.HashMap;
import java.util.Map;

public class CommentReplyDialog extends BaseDialog implements View.OnClickListener
{
    /**
     * These fields are package-private because ReplyRequestCallback and ReplyTextWatcher read them
     * directly.
     */
    RelativeLayout layout;
    EditText inputEt;
    Button sendBtn;
    CommentReplyListener replyListener;
    LoserBaseActivity activity;
    private WeakHandler requestOwner;
    CommentListBean comment;

    /**
     * Created by the field initializer before the constructor body runs, so it already exists when
     * the constructor registers it.
     */
    private TextWatcher textWatcher = new ReplyTextWatcher(this);

    private CommentReplyDialog(LoserBaseActivity activity, WeakHandler requestOwner, RelativeLayout layout,
            CommentReplyListener listener, View contentView)
    {
        super(activity, contentView, Gravity.BOTTOM, LayoutParams.MATCH_PARENT, R.style.Style_Input);
        this.activity = activity;
        this.replyListener = listener;
        this.requestOwner = requestOwner;
        this.layout = layout;
        inputEt = (EditText) contentView.findViewById(R.id.input_et);
        sendBtn = (Button) contentView.findViewById(R.id.send_btn);
        inputEt.addTextChangedListener(textWatcher);
        sendBtn.setOnClickListener(this);
    }

    public static CommentReplyDialog create(LoserBaseActivity activity, WeakHandler requestOwner,
            RelativeLayout showAnimLayout, CommentReplyListener listener)
    {
        View contentView = View.inflate(activity, R.layout.dialog_media_comment_reply, null);
        return new CommentReplyDialog(activity, requestOwner, showAnimLayout, listener, contentView);
    }

    public void resolveAnimStyle()
    {
        activity = null;
    }

    @Override
    protected void initViews(View popupView)
    {

    }

    public void setComment(CommentListBean comment)
    {
        this.comment = comment;
    }

    @Override
    public void show()
    {
        // Without a comment the layout's hint stays; with one, the hint names the author being
        // replied to.
        if (comment != null) {
            inputEt.setHint("回复 " + comment.getUserInfo().getUserName() + "：");
        }
        super.show();
    }

    private void sendReply()
    {
        // The trimmed text is captured here and handed to the callback, which stores it on the
        // reply.
        String content = inputEt.getText().toString().trim();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("commentId", comment.getCommentInfo().getCommentId());
        params.put("content", content);
        HttpClient.getInstance().post("api/comment/reply", params, requestOwner, new ReplyRequestCallback(this, content));
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId()) {
            case R.id.send_btn:
                sendReply();
                break;

            default:
                break;
        }
    }
}
