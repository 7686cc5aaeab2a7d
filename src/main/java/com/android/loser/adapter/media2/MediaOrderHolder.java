/*
 * Holds the views of one media order row, including a buyer order button bar, media image and
 * name, so an adapter can rebind a recycled row without repeated lookups.
 */
package com.android.loser.adapter.media2;

import android.widget.RelativeLayout;

import com.android.loser.view.media.BuyerOrderButtonsLl;
import com.android.loser.view.media.MediaImageView;
import com.android.loser.view.media.MediaTextView;
import com.sydefen.framework.view.LTextView;

class MediaOrderHolder {
    BuyerOrderButtonsLl buttonsLayout;
    MediaImageView mediaImage;
    MediaTextView mediaName;
    RelativeLayout shareLayout;
    LTextView title;
    LTextView price;
    LTextView status;
    LTextView subtitle;
    LTextView date;
    LTextView extra;
    LTextView count;
}
