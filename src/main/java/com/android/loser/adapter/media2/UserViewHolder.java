/*
 * Caches the avatar, name and follow views of one user row.
 */
package com.android.loser.adapter.media2;

import android.widget.ImageView;
import android.widget.TextView;

class UserViewHolder {

    ImageView coverImage;

    TextView titleText;
    TextView attentionText;

}
