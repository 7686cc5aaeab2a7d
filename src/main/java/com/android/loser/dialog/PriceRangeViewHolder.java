/*
 * Keeps a price row's text view in the row's tag, so reused rows skip findViewById.
 */
package com.android.loser.dialog;

import android.widget.TextView;

class PriceRangeViewHolder {
    TextView priceText;
}
