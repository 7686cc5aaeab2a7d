package com.android.loser.domain.media;

import java.io.Serializable;

/**
 * A tag of a media: its name, how many media carry it (num) and whether it is picked in a tag
 * list. Two tags with the same name are equal, so a tag read back from an Intent extra still
 * matches the one in a list.
 */
public class MediaTag implements Serializable {

    private String name;
    private int num;
    private boolean selected;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MediaTag that = (MediaTag) o;

        return name != null ? name.equals(that.name) : that.name == null;
    }

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }

    @Override
    public int hashCode() {
        return name != null ? name.hashCode() : 0;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
