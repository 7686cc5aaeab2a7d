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
        // requesting is static, so it is shared by every instance. It is cleared on both outcomes.
        MediaSellerListFragment.requesting = false;
        fragment.hideLayout(fragment.rootLayout);
        fragment.onSellersLoaded(result);
    }

    @Override
    public void onFailure(RequestResult result) {
        MediaSellerListFragment.requesting = false;
        fragment.hideLayout(fragment.rootLayout);
        fragment.refreshSellers();
    }

}
