/*
 * Holds the looked-up child views of one group row in OwnMediaGroupAdapter.
 */
package com.android.loser.adapter.media2;

import android.widget.ImageView;
import android.widget.TextView;

class OwnMediaGroupViewHolder {
    ImageView coverView;
    ImageView selectView;
    TextView titleView;
    TextView mediaCountView;
    TextView timeView;
}
