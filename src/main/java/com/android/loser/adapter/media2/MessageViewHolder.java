/*
 * Caches the four text views of one message row for reuse.
 */
package com.android.loser.adapter.media2;

import com.sydefen.framework.view.LTextView;

class MessageViewHolder {

    LTextView dateText;
    LTextView titleText;
    LTextView contentText;
    LTextView detailText;

}
