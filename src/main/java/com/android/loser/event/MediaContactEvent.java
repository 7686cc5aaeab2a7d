/*
 * Serializable event bundling a MediaContact, an int type and a media id string. The constructor
 * sets all three and setters can replace any of them later; none is checked, so null values pass
 * straight through to whoever reads the event.
 */
package com.android.loser.event;

import com.android.loser.domain.media.MediaContact;

import java.io.Serializable;

public class MediaContactEvent implements Serializable {
    private MediaContact contact;
    private int type;
    private String mediaId;

    public MediaContactEvent(MediaContact contact, int type, String mediaId) {
        this.contact = contact;
        this.type = type;
        this.mediaId = mediaId;
    }

    public MediaContact getContact() {
        return contact;
    }

    public String getMediaId() {
        return mediaId;
    }

    public int getType() {
        return type;
    }

    public void setContact(MediaContact contact) {
        this.contact = contact;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
