/*
 * Wraps one MediaGroupBean given to the constructor or setter; getGroupType reads its gType and
 * falls back to 0 when the group is null, so callers need no null check.
 */
package com.android.loser.event;

import com.android.loser.domain.group.MediaGroupBean;

import java.io.Serializable;

/**
 * 删除分组
 */
public class DelGroupEvent implements Serializable {

    private MediaGroupBean group;
    public DelGroupEvent(MediaGroupBean group
            ) {
        this.group = group;

    }

    public MediaGroupBean getGroup() {
        return group;
    }

    /**
     * The deleted group's gType (1 article group, 2 media group); 0 without a group.
     */
    public int getGroupType() {
        return group == null ? 0 : group.getGType();
    }

    public void setGroup(MediaGroupBean group) {
        this.group = group;
    }
}
