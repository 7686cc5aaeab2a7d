/*
 * Serializable holder for one media category: an id, a display name, an icon address and a media
 * type, each read and written only through its getter and setter.
 */
package com.android.loser.domain.recom;

import java.io.Serializable;

/**
 * A media category; the list goes to MediaCategoryDetailActivity in an ArrayList extra.
 */
public class MediaCategoryBean implements Serializable {

    /**
     * The four fields keep their defaults (0 or null) until a setter runs, and no setter checks
     * its value.
     */
    private int typeId;
    private String name;
    private String iconUrl;
    private int mediaType;

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }
}
