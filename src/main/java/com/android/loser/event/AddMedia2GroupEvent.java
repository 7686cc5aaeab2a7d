package com.android.loser.event;

import java.io.Serializable;
import java.util.List;

/**
 * 添加媒体到分组
 * Carries the ids of the groups the media were added to; the list is stored by reference.
 */
public class AddMedia2GroupEvent implements Serializable {

    private List<String> groupIds;

    public AddMedia2GroupEvent(List<String> groupIds) {
        this.groupIds = groupIds;
    }

    public List<String> getGroupIds() {
        return groupIds;
    }
}
