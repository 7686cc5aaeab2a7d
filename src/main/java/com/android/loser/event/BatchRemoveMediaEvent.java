/*
 * Serializable holder for a list of PtbMedia, kept by reference; it is null until setMedias is
 * called.
 */
package com.android.loser.event;

import com.android.loser.domain.media.PtbMedia;

import java.io.Serializable;
import java.util.List;

/**
 * 批量删除媒体
 */
public class BatchRemoveMediaEvent implements Serializable {
    
    private List<PtbMedia> medias;

    public List<PtbMedia> getMedias() {
        return medias;
    }

    public void setMedias(List<PtbMedia> medias) {
        this.medias = medias;
    }
}
