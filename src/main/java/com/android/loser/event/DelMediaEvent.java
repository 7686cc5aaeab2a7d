package com.android.loser.event;

import com.android.loser.domain.media.PtbMedia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 删除媒体(从分组中删除、取消收藏)
 */
public class DelMediaEvent implements Serializable {

    private List<PtbMedia> medias;

    /**
     * The list is stored by reference; null and empty lists are accepted.
     */
    public DelMediaEvent(List<PtbMedia> medias) {
        super();
        this.medias = medias;
    }

    public List<PtbMedia> getMedias() {
        return medias;
    }

    /**
     * pMid of the first removed media; null when there is none.
     */
    public String getpMid() {
        return medias == null || medias.isEmpty() ? null : medias.get(0).getpMid();
    }

    /**
     * pMids of the removed media, in order; null when there are none.
     */
    public List<String> getpMidList() {
        if (medias == null || medias.isEmpty()) {
            return null;
        }
        List<String> pMidList = new ArrayList<>();
        for (int i = 0; i < medias.size(); i++) {
            pMidList.add(medias.get(i).getpMid());
        }
        return pMidList;
    }

    /**
     * Media type (1 Weixin, 2 Weibo) of the first removed media; 0 when there is none.
     */
    public int getType() {
        return medias == null || medias.isEmpty() ? 0 : medias.get(0).getType();
    }

    public void setMedias(List<PtbMedia> medias) {
        this.medias = medias;
    }

}
