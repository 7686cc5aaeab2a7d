package com.android.loser.helper;

import android.widget.RelativeLayout;

import com.android.loser.action.MediaUncollector;
import com.android.loser.activity.base.LoserBaseActivity;
import com.android.loser.domain.media.BaseMedia;
import com.android.loser.domain.media.PtbMedia;
import com.sydefen.framework.base.WeakHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Takes Weixin or Weibo media of the old lists out of the user's library: MediaUncollector's
 * confirm dialog and "u/media/delbatchmix?" request, fed with the media's id, type and name. Its
 * DelMediaEvent carries their pMids.
 */
public class MediaDeleteHelper extends MediaUncollector {

    public MediaDeleteHelper(WeakHandler handler, LoserBaseActivity activity, RelativeLayout layout) {
        super(handler, activity, layout);
    }

    /**
     * @param type 1 Weixin, 2 Weibo: the type the request sends for every media
     */
    public void deleteMedia(List<BaseMedia> medias, int type) {
        List<PtbMedia> list = new ArrayList<>();
        for (BaseMedia media : medias) {
            PtbMedia one = new PtbMedia();
            one.setpMid(media.getpMid());
            one.setType(type);
            one.setMediaName(media.getMediaName());
            list.add(one);
        }
        setMedia(list, type);
    }
}
