package com.android.loser.helper;

import android.widget.RelativeLayout;

import com.android.loser.activity.base.LoserBaseActivity;
import com.android.loser.domain.media.PtbMedia;
import com.sydefen.framework.base.WeakHandler;
import com.sydefen.framework.share.ShareCallback;
import com.sydefen.framework.share.domain.ShareData;

import java.util.ArrayList;
import java.util.List;

/**
 * Shares media of the old lists, known by pMid and type: action.MediaShareHelper's link request
 * ("share/genlinkmix?") and share popup. The listener hears of a share that went out, with the
 * shared link.
 */
public class MediaShareHelper extends com.android.loser.action.MediaShareHelper {

    public interface MediaShareListener {
        void onShared(String newUrl);
    }

    public MediaShareHelper(WeakHandler handler, LoserBaseActivity activity, RelativeLayout layout) {
        super(handler, activity, layout);
    }

    /**
     * @param type 1 Weixin, 2 Weibo, for every pMid
     */
    public void shareMedia(List<String> pMidList, int type, final MediaShareListener listener) {
        List<PtbMedia> medias = new ArrayList<>();
        for (String pMid : pMidList) {
            PtbMedia media = new PtbMedia();
            media.setpMid(pMid);
            media.setType(type);
            medias.add(media);
        }
        share(medias, new ShareCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Object resp, ShareData shareData) {
                if (listener != null) {
                    listener.onShared(shareData == null ? null : shareData.getTargetUrl());
                }
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(Exception e) {
            }
        });
    }

    /**
     * Drops the share popup helper; the next share builds a new one.
     */
    public void release() {
        util = null;
    }
}
