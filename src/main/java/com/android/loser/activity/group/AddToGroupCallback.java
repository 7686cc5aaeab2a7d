package com.android.loser.activity.group;

import android.app.Activity;

import com.android.loser.callback.ResultCallback;
import com.android.loser.domain.RequestResult;
import com.android.loser.event.AddArticle2GroupEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Answer to adding the picked articles to the chosen groups in MyArticleGroupActivity: the
 * groups are told through AddArticle2GroupEvent and the picker closes with RESULT_OK.
 */
class AddToGroupCallback implements ResultCallback {
    final MyArticleGroupActivity owner;
    final List<String> groupIds;

    AddToGroupCallback(MyArticleGroupActivity owner, List<String> groupIds) {
        this.owner = owner;
        this.groupIds = groupIds;
    }

    @Override
    public void onSuccess(RequestResult result) {
        owner.showToast("添加成功");
        EventBus.getDefault().post(new AddArticle2GroupEvent(groupIds, owner.mediaType));
        owner.setResult(Activity.RESULT_OK);
        owner.finish();
    }

    @Override
    public void onFailure(RequestResult result) {
        owner.showRequestError(result);
    }
}
