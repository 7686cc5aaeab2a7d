/*
 * Holds five text views: title, date, price, status and subtitle.
 */
package com.android.loser.adapter.media2;

import com.sydefen.framework.view.LTextView;

class TextHolder {
    LTextView title;
    LTextView date;
    LTextView price;
    LTextView status;
    LTextView subtitle;
}
