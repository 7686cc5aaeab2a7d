/*
 * Handles the seller request's result for MediaSellerListFragment. Each outcome clears requesting
 * and hides the loading layer; success then hands the result to onSellersLoaded.
 */
package com.android.loser.fragment.media;

import com.android.loser.callback.ResultCallback;
import com.android.loser.domain.RequestResult;

class MediaSellerRequestCallback implements ResultCallback {
    
    final MediaSellerListFragment fragment;
    
    MediaSellerRequestCallback(MediaSellerListFragment fragment){
        this.fragment = fragment;
    }
    
    @Override
    public void onSuccess(RequestResult result) {
        // requesting belongs to this fragment. It is cleared on both outcomes.
        fragment.requesting = false;
        fragment.hideLayout(fragment.rootLayout);
        fragment.onSellersLoaded(result);
    }

    @Override
    public void onFailure(RequestResult result) {
        fragment.requesting = false;
        fragment.hideLayout(fragment.rootLayout);
        // On failure no result is passed on, and refreshSellers is called instead.
        fragment.refreshSellers();
    }

}
