/*
 * Keeps the reply send button in step with the input. After each edit it disables the button and
 * sets the grey color and background when the trimmed text is empty; otherwise it enables the
 * button and switches to the other color and background.
 */
package com.android.loser.dialog;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.shvnya.ptb.R;

class ReplyTextWatcher implements TextWatcher
{
    final CommentReplyDialog dialog;

    ReplyTextWatcher(CommentReplyDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {

    }

    @Override
    public void afterTextChanged(Editable s)
    {
        // Because of trimming, input of only spaces, such as three blanks, still counts as empty
        // and keeps sending disabled.
        if (TextUtils.isEmpty(dialog.inputEt.getText().toString().trim())) {
            dialog.sendBtn.setEnabled(false);
            dialog.sendBtn.setTextColor(dialog.activity.getResources().getColor(R.color.gray_d4d4d4));
            dialog.sendBtn.setBackgroundResource(R.drawable.rectangle_gray_f7f8fa_radius_2);
        } else {
            dialog.sendBtn.setEnabled(true);
            dialog.sendBtn.setTextColor(dialog.activity.getResources().getColor(R.color.gray_252525));
            dialog.sendBtn.setBackgroundResource(R.drawable.rectangle_yellow_ffc72f_radius_2);
        }
    }
}
