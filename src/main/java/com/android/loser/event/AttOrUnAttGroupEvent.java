/*
 * Serializable event holding a MediaGroupBean and an int att value, set by the constructor and
 * changeable through setters. MyAttFragment reloads its data for any non-null instance, whatever
 * the values.
 */
package com.android.loser.event;

import com.android.loser.domain.group.MediaGroupBean;

import java.io.Serializable;

public class AttOrUnAttGroupEvent implements Serializable {
    private MediaGroupBean group;
    private int att;

    public AttOrUnAttGroupEvent(int att, MediaGroupBean group) {
        this.group = group;
        this.att = att;
    }

    public int getAtt() {
        return att;
    }

    public MediaGroupBean getGroup() {
        return group;
    }

    public void setAtt(int att) {
        this.att = att;
    }

    public void setGroup(MediaGroupBean group) {
        this.group = group;
    }
}
