/*
 * Provides the delete swipe menu for media lists and the listener that removes the swiped media
 * from the user's library with one u/media/delbatchmix request. The listener asks a MediaProvider
 * for the row's BaseMedia. deleteMedia posts that media as a one-element pMidList of type and pMid
 * strings. On success the optional Callback set through setCallback is told which media was
 * removed.
 */
package com.android.loser.helper;

import android.graphics.Color;
import android.widget.RelativeLayout;

import com.android.loser.action.BaseActionHelper;
import com.android.loser.activity.base.LoserBaseActivity;
import com.android.loser.callback.ResultCallback;
import com.android.loser.domain.RequestResult;
import com.android.loser.domain.media.BaseMedia;
import com.android.loser.http.HttpClient;
import com.android.loser.view.swipe.OnSwipeMenuItemClickListener;
import com.android.loser.view.swipe.SwipeMenu;
import com.android.loser.view.swipe.SwipeMenuCreator;
import com.sydefen.framework.base.WeakHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Swipe menu of a media list of the old model: "删除" takes the swiped media out of the user's
 * media library, as action.MediaUncollector does for the new model (u/media/delbatchmix).
 */
public class MediaSwipeHelper extends BaseActionHelper {

    /**
     * Gives the media of a swiped row.
     */
    public interface MediaProvider {
        /**
         * If this returns null for a row, the click does nothing.
         */
        BaseMedia getMedia(int position);
    }

    /**
     * Told once a media has left the library.
     */
    public interface Callback {
        void onMediaDeleted(BaseMedia media);
    }

    /**
     * Optional. It is read only when the request succeeds, so a callback set after the click but
     * before the answer still hears the result.
     */
    private Callback callback;

    public MediaSwipeHelper(WeakHandler handler, LoserBaseActivity activity, RelativeLayout layout) {
        super(handler, activity, layout);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public SwipeMenuCreator createMenuCreator() {
        return new OneItemMenuCreator(activity, "删除");
    }

    public OnSwipeMenuItemClickListener createMenuItemClickListener(final MediaProvider provider) {
        return new OnSwipeMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                BaseMedia media = provider.getMedia(position);
                if (media != null) {
                    deleteMedia(media);
                }
                return false;
            }
        };
    }

    private void deleteMedia(final BaseMedia media) {
        activity.showEmptyPrompt(layout, Color.WHITE);
        // The endpoint takes a batch: pMidList is a list of maps, here with one entry. For
        // example, a media of type 2 is sent as [{"type":"2","pMid":...}], with the type as a
        // string.
        List<Map<String, String>> list = new ArrayList<>();
        Map<String, String> one = new HashMap<>();
        one.put("type", String.valueOf(media.getType()));
        one.put("pMid", media.getpMid());
        list.add(one);
        Map<String, Object> params = new HashMap<>();
        params.put("pMidList", list);
        HttpClient.getInstance().post("u/media/delbatchmix?", params, handler, new ResultCallback() {
            @Override
            public void onSuccess(RequestResult result) {
                activity.removeOverlays(layout);
                activity.showToast("删除成功");
                if (callback != null) {
                    callback.onMediaDeleted(media);
                }
            }

            @Override
            public void onFailure(RequestResult result) {
                // On failure the row stays in place, only the error is shown, and the callback is
                // not told.
                activity.removeOverlays(layout);
                activity.showRequestError(result);
            }
        });
    }
}
