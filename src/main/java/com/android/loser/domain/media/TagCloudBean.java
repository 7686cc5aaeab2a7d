/*
 * Describes one tag-cloud entry whose identity is its tag string alone; count, image and the
 * numeric fields travel with it but do not affect equality.
 */
package com.android.loser.domain.media;

import java.io.Serializable;

public class TagCloudBean implements Serializable {
    private String tag;
    private int count;
    private String mediaImage;
    private int wxNum;
    private int wbNum;
    private int lastType;

    /**
     * Compares only tag, and the getClass check means a subclass instance never equals a
     * TagCloudBean. Two beans with tag "a" and counts 3 and 7 are equal, so a HashSet keeps only
     * the first one added. This object's tag must be non-null, or a NullPointerException is
     * thrown.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TagCloudBean that = (TagCloudBean) o;

        return tag.equals(that.tag);

    }

    public int getCount() {
        return count;
    }

    public int getLastType() {
        return lastType;
    }

    public String getMediaImage() {
        return mediaImage;
    }

    public String getTag() {
        return tag;
    }

    public int getWbNum() {
        return wbNum;
    }

    public int getWxNum() {
        return wxNum;
    }

    /**
     * Hashes tag alone so that it stays consistent with equals; it also throws if tag is null.
     */
    @Override
    public int hashCode() {
        return tag.hashCode();
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setLastType(int lastType) {
        this.lastType = lastType;
    }

    public void setMediaImage(String mediaImage) {
        this.mediaImage = mediaImage;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setWbNum(int wbNum) {
        this.wbNum = wbNum;
    }

    public void setWxNum(int wxNum) {
        this.wxNum = wxNum;
    }
}
