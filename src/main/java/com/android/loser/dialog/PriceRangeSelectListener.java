/*
 * Receives the chosen price range as a MediaPriceRangeSelectBean.
 */
package com.android.loser.dialog;

import com.android.loser.domain.media.MediaPriceRangeSelectBean;

public interface PriceRangeSelectListener {

    void onSelect(MediaPriceRangeSelectBean bean);

}
