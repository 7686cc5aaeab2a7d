/*
 * Plain holder of a column's ids, texts, image links and two int figures. MediaAdapter reads id,
 * name, picUrl and maxNum from it to draw a column tile and to open the column.
 */
package com.android.loser.domain.recom;

/**
 * A media or article column: maxNum is the count of its items, platType the platform of its media.
 */
public class ColumnBean {

    /**
     * Passed unchanged to MediaColumnDetailActivity.start when the tile is tapped.
     */
    private String id;
    private String name;
    private String picUrl;
    private String backgroundUrl;
    /**
     * Shown with a unit suffix, so 7 becomes "7个媒体". It defaults to 0 when the key is absent.
     */
    private int maxNum;
    private int platType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public int getMaxNum() {
        return maxNum;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public int getPlatType() {
        return platType;
    }

    public void setPlatType(int platType) {
        this.platType = platType;
    }
}
