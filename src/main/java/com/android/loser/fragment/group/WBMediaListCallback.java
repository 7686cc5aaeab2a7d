package com.android.loser.fragment.group;

import com.android.loser.callback.ResultCallback;
import com.android.loser.domain.RequestResult;
import com.shvnya.ptb.R;

/**
 * Answer to u/mediamix/medialist for the Weibo tab of a media group.
 */
class WBMediaListCallback implements ResultCallback {
    final WBGroupMediaListFragment owner;

    WBMediaListCallback(WBGroupMediaListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(RequestResult result) {
        owner.hideLayout(owner.rootLayout);
        owner.parseMediaResult(result);
    }

    @Override
    public void onFailure(RequestResult result) {
        owner.hideLayout(owner.rootLayout);
        // The prompt's reload text brings the fragment's onReload.
        owner.showPrompt(owner.rootLayout, R.mipmap.icon_error_net, 0, R.string.reload_prompt);
    }
}
