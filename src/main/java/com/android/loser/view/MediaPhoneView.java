package com.android.loser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.loser.domain.media.MediaContact;
import com.shvnya.ptb.R;

/**
 * 联系电话展示布局: one contact phone row, its type and number (the read-only form of
 * MediaAddPhoneView).
 */
public class MediaPhoneView extends LinearLayout {

    public MediaPhoneView(Context context) {
        super(context);
    }

    public MediaPhoneView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A null bean leaves both texts unchanged.
     */
    public void setPhone(MediaContact.PhoneBean phone) {
        if (phone != null) {
            ((TextView) findViewById(R.id.type_tv)).setText(phone.getType());
            ((TextView) findViewById(R.id.phone_tv)).setText(phone.getValue());
        }
    }
}
