/*
 * Serializable event carrying a string pMid, an int media type and a list of MediaTag entries.
 * Only the default constructor exists, so each field stays null or zero until its setter runs.
 */
package com.android.loser.event;

import com.android.loser.domain.media.MediaTag;

import java.io.Serializable;
import java.util.List;

public class MediaTagEditEvent implements Serializable{
    private String pMid;
    private int mediaType;
    private List<MediaTag> mediaTags;

    public List<MediaTag> getMediaTags() {
        return mediaTags;
    }

    public int getMediaType() {
        return mediaType;
    }

    public String getpMid() {
        return pMid;
    }

    public void setMediaTags(List<MediaTag> mediaTags) {
        this.mediaTags = mediaTags;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setpMid(String pMid) {
        this.pMid = pMid;
    }
}
