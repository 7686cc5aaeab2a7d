package com.android.loser.fragment.group;

import com.alibaba.fastjson.JSON;
import com.android.loser.callback.ResultCallback;
import com.android.loser.domain.RequestResult;
import com.shvnya.ptb.R;

/**
 * Answer to articlegroup/articlelist for the Weixin tab of a group.
 */
class WXArticleListCallback implements ResultCallback {
    final WXGroupArticleListFragment owner;

    WXArticleListCallback(WXGroupArticleListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(RequestResult result) {
        owner.hideLayout(owner.rootLayout);
        owner.parseArticleResult(result);
    }

    @Override
    public void onFailure(RequestResult result) {
        owner.hideLayout(owner.rootLayout);
        // The prompt's reload text brings the fragment's onReload.
        owner.showPrompt(owner.rootLayout, R.mipmap.icon_error_net, 0, R.string.reload_prompt);
    }
}
