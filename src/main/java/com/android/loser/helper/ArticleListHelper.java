package com.android.loser.helper;

import android.widget.RelativeLayout;

import com.android.loser.action.BaseActionHelper;
import com.android.loser.action.GroupDeleteListener;
import com.android.loser.activity.base.LoserBaseActivity;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.group.MediaGroupBean;
import com.android.loser.event.DelGroupEvent;
import com.android.loser.view.swipe.OnSwipeMenuItemClickListener;
import com.android.loser.view.swipe.SwipeMenu;
import com.android.loser.view.swipe.SwipeMenuCreator;
import com.sydefen.framework.base.WeakHandler;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Swipe menu of a list of the user's article groups: "删除" deletes the swiped group. The lists
 * drop it on the DelGroupEvent that follows.
 */
public class ArticleListHelper extends BaseActionHelper {

    public ArticleListHelper(WeakHandler handler, LoserBaseActivity activity, RelativeLayout layout) {
        super(handler, activity, layout);
    }

    public SwipeMenuCreator getMenuCreator() {
        return new OneItemMenuCreator(activity, "删除");
    }

    /**
     * @param groups the rows of the list, in the order the adapter shows them
     */
    public OnSwipeMenuItemClickListener getMenuItemClickListener(final List<MediaGroupBean> groups) {
        return new OnSwipeMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                if (position >= 0 && position < groups.size()) {
                    deleteGroup(groups.get(position));
                }
                return false;
            }
        };
    }

    void deleteGroup(final MediaGroupBean group) {
        List<String> ids = new ArrayList<>();
        ids.add(group.getId());
        new GroupHelper(handler, activity, layout).deleteGroups(ids, new GroupDeleteListener() {
            @Override
            public void onResult(boolean success, List<String> groupIds, RequestResult result) {
                if (success) {
                    activity.showToast("删除成功");
                    // DelGroupEvent tells the kind by gType: 1 article group.
                    group.setGType(1);
                    EventBus.getDefault().post(new DelGroupEvent(group));
                }
            }
        });
    }
}
