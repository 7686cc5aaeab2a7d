/*
 * Caches the avatar, unread dot, nickname, preview and time views of one ConversationAdapter row.
 */
package com.android.loser.adapter.media2;

import com.sydefen.framework.view.LImageView;
import com.sydefen.framework.view.LTextView;

class ConversationHolder {
    LImageView headImage;
    LImageView unreadDot;
    LTextView nickName;
    LTextView content;
    LTextView time;
}
