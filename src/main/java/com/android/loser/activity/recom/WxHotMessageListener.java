package com.android.loser.activity.recom;

import com.android.loser.activity.group.MyArticleGroupActivity;
import com.android.loser.view.MessageView;

import java.util.ArrayList;

/**
 * "设置分组" on the collect bar of WxHotActivity: picks article groups for the Weixin article just collected.
 */
class WxHotMessageListener implements MessageView.OnActionClickListener {
    final WxHotActivity owner;

    WxHotMessageListener(WxHotActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick() {
        ArrayList<String> urls = new ArrayList<>();
        urls.add(owner.collectUrl);
        MyArticleGroupActivity.start(owner, -1, 1, urls);
    }
}
