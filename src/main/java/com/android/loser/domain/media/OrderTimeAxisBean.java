/*
 * Holds an action description paired with a long time value, both set and read through plain
 * accessors; it is Serializable, so whole instances can be passed or stored as one object.
 */
package com.android.loser.domain.media;

import java.io.Serializable;

public class OrderTimeAxisBean implements Serializable {

    private String actionDesc;
    private long time;

    public String getActionDesc() {
        return actionDesc;
    }

    public long getTime() {
        return time;
    }

    public void setActionDesc(String actionDesc) {
        this.actionDesc = actionDesc;
    }

    public void setTime(long time) {
        this.time = time;
    }

}
