/*
 * Plain view holder for one chat row. ChatMessageAdapter fills only the fields its row type uses,
 * leaving the rest null, and stores it as the row view's tag for reuse.
 */
package com.android.loser.adapter.media2;

import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.loser.view.media.MediaImageView;
import com.sydefen.framework.view.LImageView;
import com.sydefen.framework.view.LTextView;

class ChatMessageHolder{
    ProgressBar sendProgress;
    LTextView timeText;
    LImageView headImage;

    LTextView typeText;
    TextView priceText;
    LImageView shareImage;
    LTextView shareTitle;
    LTextView shareContent;
    TextView sendMsgText;

    TextView orderPriceText;
    TextView orderNoText;
    TextView orderTimeText;
    MediaImageView mediaImage;

    RelativeLayout shareLayout;
}
