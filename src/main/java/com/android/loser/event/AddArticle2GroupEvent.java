/*
 * Serializable payload carrying group ids and an int media type; the constructor and setter store
 * the given list reference without copying, so later changes to it show through getGroupIds.
 */
package com.android.loser.event;

import java.io.Serializable;
import java.util.List;

public class AddArticle2GroupEvent implements Serializable {

    private int mediaType;
    private List<String> groupIds;

    public AddArticle2GroupEvent(List<String> groupIds, int mediaType) {
        this.groupIds = groupIds;
        this.mediaType = mediaType;
    }

    public List<String> getGroupIds() {
        return groupIds;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setGroupIds(List<String> groupIds) {
        this.groupIds = groupIds;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }
}
