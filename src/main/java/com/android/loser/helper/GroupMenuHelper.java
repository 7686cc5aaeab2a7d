/*
 * Builds the delete swipe menu for a list that mixes the user's media and article groups, and a
 * listener that routes each delete to a helper for the row's kind. The adapter's isMediaGroup
 * decides the kind for each row. Each helper is created on the first delete of its kind and reused
 * after that, sharing this helper's handler, activity and layout.
 */
package com.android.loser.helper;

import android.widget.RelativeLayout;

import com.android.loser.action.BaseActionHelper;
import com.android.loser.activity.base.LoserBaseActivity;
import com.android.loser.adapter.group.MyGroupAdapter;
import com.android.loser.domain.group.MediaGroupBean;
import com.android.loser.view.swipe.OnSwipeMenuItemClickListener;
import com.android.loser.view.swipe.SwipeMenu;
import com.android.loser.view.swipe.SwipeMenuCreator;
import com.sydefen.framework.base.WeakHandler;

/**
 * Swipe menu of the user's own media and article groups in one list (MyGroupAdapter): "删除"
 * deletes the swiped group, a media group through MediaListHelper, an article group through
 * ArticleListHelper.
 */
public class GroupMenuHelper extends BaseActionHelper {

    /**
     * Both helpers stay null until the first delete of their kind. They are then kept, so later
     * deletes reuse the same instance.
     */
    private MediaListHelper mediaHelper;
    private ArticleListHelper articleHelper;

    public GroupMenuHelper(WeakHandler handler, LoserBaseActivity activity, RelativeLayout layout) {
        super(handler, activity, layout);
    }

    public SwipeMenuCreator createMenuCreator() {
        return new OneItemMenuCreator(activity, "删除");
    }

    public OnSwipeMenuItemClickListener createMenuItemClickListener(final MyGroupAdapter adapter) {
        return new OnSwipeMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                MediaGroupBean group = (MediaGroupBean) adapter.getItem(position);
                // When the adapter has no item at that position, the click ends without any
                // request.
                if (group == null) {
                    return false;
                }
                // The kind is read from the adapter and not from the bean, so the same
                // MediaGroupBean type can serve both kinds.
                if (adapter.isMediaGroup(position)) {
                    if (mediaHelper == null) {
                        mediaHelper = new MediaListHelper(handler, activity, layout);
                    }
                    mediaHelper.deleteGroup(group);
                } else {
                    if (articleHelper == null) {
                        articleHelper = new ArticleListHelper(handler, activity, layout);
                    }
                    articleHelper.deleteGroup(group);
                }
                return false;
            }
        };
    }
}
