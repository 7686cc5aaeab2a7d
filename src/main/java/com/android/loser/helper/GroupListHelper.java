/*
 * Builds the one-item unfollow swipe menu for lists of followed groups, and the click listeners
 * that turn a swiped row into an unfollow request. Both listener factories resolve the row to a
 * MediaGroupBean and pass it to unfollow, with a flag that picks the media or the article
 * endpoint. unfollow posts the group's id. On success it clears the bean's focus flag and posts an
 * AttOrUnAttGroupEvent. This creator builds its item itself, 90dp wide rather than
 * OneItemMenuCreator's 70dp.
 */
package com.android.loser.helper;

import android.graphics.Color;
import android.widget.RelativeLayout;

import com.android.loser.action.BaseActionHelper;
import com.android.loser.activity.base.LoserBaseActivity;
import com.android.loser.adapter.group.MyGroupAdapter;
import com.android.loser.callback.ResultCallback;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.group.MediaGroupBean;
import com.android.loser.event.AttOrUnAttGroupEvent;
import com.android.loser.http.HttpClient;
import com.android.loser.view.swipe.OnSwipeMenuItemClickListener;
import com.android.loser.view.swipe.SwipeMenu;
import com.android.loser.view.swipe.SwipeMenuCreator;
import com.android.loser.view.swipe.SwipeMenuItem;
import com.sydefen.framework.base.WeakHandler;
import com.sydefen.framework.util.AppUtil;
import com.shvnya.ptb.R;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Swipe menu of the groups the user follows: "取消关注" unfollows the swiped group, the unfollow
 * twin of articlegroup/follow/focus. The lists drop it on AttOrUnAttGroupEvent(0, group).
 */
public class GroupListHelper extends BaseActionHelper {

    public GroupListHelper(WeakHandler handler, LoserBaseActivity activity, RelativeLayout layout) {
        super(handler, activity, layout);
    }

    public SwipeMenuCreator getMenuCreator() {
        return new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem item = new SwipeMenuItem(activity);
                item.setBackgroundColorRes(R.color.red_ff001f);
                // dp2px turns the width into pixels, so the item keeps the same physical width on
                // any screen density.
                item.setWidth(AppUtil.dp2px(90.0F));
                item.setTitleSize(15);
                item.setTitle("取消关注");
                item.setTitleColor(Color.WHITE);
                menu.addMenuItem(item);
            }
        };
    }

    /**
     * @param groups    the rows of the list, in the order the adapter shows them
     * @param groupType 2 for media groups, any other value for article groups
     */
    public OnSwipeMenuItemClickListener getMenuItemClickListener(final List<MediaGroupBean> groups, final int groupType) {
        return new OnSwipeMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // A position outside the list makes the click do nothing, without a request or a
                // prompt.
                if (position >= 0 && position < groups.size()) {
                    // Only groupType 2 picks the media endpoint. For example, groupType 1 or 0
                    // unfollows through articlegroup/follow/unfocus.
                    unfollow(groups.get(position), groupType == 2);
                }
                return false;
            }
        };
    }

    /**
     * For the followed media and article groups in one list.
     */
    public OnSwipeMenuItemClickListener getMenuItemClickListener(final MyGroupAdapter adapter) {
        return new OnSwipeMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The adapter decides the kind row by row, so one list can mix media and article
                // groups. A null item is skipped.
                MediaGroupBean group = (MediaGroupBean) adapter.getItem(position);
                if (group != null) {
                    unfollow(group, adapter.isMediaGroup(position));
                }
                return false;
            }
        };
    }

    private void unfollow(final MediaGroupBean group, boolean media) {
        // The prompt covers the layout until one of the two callbacks removes it.
        activity.showEmptyPrompt(layout, Color.WHITE);
        Map<String, Object> params = new HashMap<>();
        params.put("id", group.getId());
        // media true posts to u/mediamix/follow/unfocus and false posts to
        // articlegroup/follow/unfocus. Both send the same single id parameter.
        String url = media ? "u/mediamix/follow/unfocus?" : "articlegroup/follow/unfocus?";
        HttpClient.getInstance().post(url, params, handler, new ResultCallback() {
            @Override
            public void onSuccess(RequestResult result) {
                activity.removeOverlays(layout);
                activity.showToast("已取消关注");
                // The bean is marked unfollowed (isFocus 0) before the event goes out, so any
                // receiver that reads it sees the new state. The event's first argument is also 0.
                group.setIsFocus(0);
                EventBus.getDefault().post(new AttOrUnAttGroupEvent(0, group));
            }

            @Override
            public void onFailure(RequestResult result) {
                // On failure the group keeps its focus flag and no event is posted.
                activity.removeOverlays(layout);
                activity.showRequestError(result);
            }
        });
    }
}
