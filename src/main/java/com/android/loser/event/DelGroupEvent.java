package com.android.loser.event;

import com.android.loser.domain.group.MediaGroupBean;

import java.io.Serializable;

/**
 * 删除分组
 */
public class DelGroupEvent implements Serializable {

    private MediaGroupBean group;
    /**
     * Holds the given group as is; null is accepted.
     */
    public DelGroupEvent(MediaGroupBean group
            ) {
        this.group = group;

    }

    public MediaGroupBean getGroup() {
        return group;
    }

    public void setGroup(MediaGroupBean group) {
        this.group = group;
    }
}
