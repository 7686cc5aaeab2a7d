package com.android.loser.event;

import com.android.loser.domain.media.PtbMedia;

import java.io.Serializable;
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

    public void setMedias(List<PtbMedia> medias) {
        this.medias = medias;
    }

}
