/*
 * Pairs a list of MediaTag with a count of tags that can still be added.
 */
package com.android.loser.domain.media;

import java.io.Serializable;
import java.util.List;

public class MediaTagListHolder implements Serializable{
    private List<MediaTag> list;  // 已添加标签
    /**
     * Stays 2 until setNoTagNum overwrites it, while list starts null.
     */
    private int noTagNum=2;  // 可添加标签数量

    public List<MediaTag> getList() {
        return list;
    }

    public int getNoTagNum() {
        return noTagNum;
    }

    public void setList(List<MediaTag> list) {
        this.list = list;
    }

    public void setNoTagNum(int noTagNum) {
        this.noTagNum = noTagNum;
    }
}
