/*
 * Opens the purchase detail for a tapped seller row in MediaSellerListFragment, using the product
 * id.
 */
package com.android.loser.fragment.media;

import android.view.View;
import android.widget.AdapterView;

import com.android.loser.activity.media.MediaBuyDetailActivity;
import com.android.loser.domain.media.MediaSellerListBean;

class MediaSellerItemClickListener implements AdapterView.OnItemClickListener{
    
    final MediaSellerListFragment fragment;
    
    MediaSellerItemClickListener(MediaSellerListFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // one list row comes before the sellers
        position = position - 1;
        // Example: with 3 sellers, raw position 1 maps to index 0 and raw 3 to index 2; raw 0 and
        // positions past 3 are ignored.
        if(position < 0 || position > fragment.sellers.size()-1){
            return;
        }
        MediaSellerListBean buy = fragment.sellers.get(position);
        MediaBuyDetailActivity.start(fragment.context, buy.getProductInfo().getId());
    }

}
