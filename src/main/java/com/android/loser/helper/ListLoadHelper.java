package com.android.loser.helper;

import android.graphics.Color;
import android.widget.RelativeLayout;

import com.android.loser.action.BaseActionHelper;
import com.android.loser.activity.base.LoserBaseActivity;
import com.android.loser.domain.media.BaseMedia;
import com.android.loser.view.swipe.OnSwipeMenuItemClickListener;
import com.android.loser.view.swipe.SwipeMenu;
import com.android.loser.view.swipe.SwipeMenuCreator;
import com.android.loser.view.swipe.SwipeMenuItem;
import com.sydefen.framework.base.WeakHandler;
import com.sydefen.framework.util.AppUtil;
import com.shvnya.ptb.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Swipe menu of the old media library lists: a swiped row offers "删除", which takes the row's
 * media out of the library through MediaDeleteHelper (confirm dialog, then a DelMediaEvent that
 * the lists follow).
 */
public class ListLoadHelper extends BaseActionHelper {

    /**
     * Gives the media shown at a row of the list.
     */
    public interface MediaProvider {
        BaseMedia getMedia(int position);
    }

    public ListLoadHelper(WeakHandler handler, LoserBaseActivity activity, RelativeLayout layout) {
        super(handler, activity, layout);
    }

    public SwipeMenuCreator createMenuCreator() {
        return new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem item = new SwipeMenuItem(activity);
                item.setBackgroundColorRes(R.color.red_ff001f);
                item.setWidth(AppUtil.dp2px(80.0F));
                item.setTitleSize(15);
                item.setTitle("删除");
                item.setTitleColor(Color.WHITE);
                menu.addMenuItem(item);
            }
        };
    }

    public OnSwipeMenuItemClickListener createMenuItemClickListener(final MediaProvider provider) {
        return new OnSwipeMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                BaseMedia media = provider == null ? null : provider.getMedia(position);
                if (media != null) {
                    List<BaseMedia> medias = new ArrayList<>();
                    medias.add(media);
                    new MediaDeleteHelper(handler, activity, layout).deleteMedia(medias, media.getType());
                }
                return false;
            }
        };
    }
}
