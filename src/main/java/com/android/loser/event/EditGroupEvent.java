/*
 * Wraps one MediaGroupBean stored by reference; getGroupType reads its gType, and a null group
 * gives 0 rather than a NullPointerException, so callers can read the type without checking the
 * bean first.
 */
package com.android.loser.event;

import com.android.loser.domain.group.MediaGroupBean;

import java.io.Serializable;

/**
 * 编辑分组
 */
public class EditGroupEvent implements Serializable {

    private MediaGroupBean groupBean;
    public EditGroupEvent( MediaGroupBean groupBean) {
        this.groupBean = groupBean;
    }

    public MediaGroupBean getGroupBean() {
        return groupBean;
    }

    /**
     * The edited group's gType (1 article group, 2 media group); 0 without a group.
     */
    public int getGroupType() {
        return groupBean == null ? 0 : groupBean.getGType();
    }

    public void setGroupBean(MediaGroupBean groupBean) {
        this.groupBean = groupBean;
    }
}
