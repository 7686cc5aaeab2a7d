/*
 * Holds one home-list tag, a numeric type id with its display name, and defines equality on both
 * fields.
 */
package com.android.loser.domain.recom;

import java.io.Serializable;

/**
 * 首页列表标签类型！
 */
public class HeadlineCategoryBean implements Serializable {


    private int typeId;
    private String tagName;

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        HeadlineCategoryBean that = (HeadlineCategoryBean) o;

        if (typeId != that.typeId) return false;
        // Two beans are equal only when typeId matches and the tag names are equal, with two null
        // names counting as a match.
        return tagName != null ? tagName.equals(that.tagName) : that.tagName == null;

    }

    @Override
    public int hashCode() {
        // Every instance hashes to 31, so hashing stays consistent with equals whatever the fields
        // hold.
        return 31;
    }
}
