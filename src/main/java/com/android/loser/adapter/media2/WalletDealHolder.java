/*
 * Caches the five views of one WalletDealAdapter row for reuse.
 */
package com.android.loser.adapter.media2;

import android.widget.ImageView;
import android.widget.TextView;

class WalletDealHolder {
    ImageView selectIcon;
    TextView subTitle;
    TextView money;
    TextView status;
    TextView date;
}
