/*
 * Serializable tag entry pairing a tag name with an integer type id; two entries are equal only
 * when both match, and two null names count as equal.
 */
package com.android.loser.domain.recom;

import java.io.Serializable;

public class KOLBean implements Serializable {
    private String tagName;
    private int typeId;

    public boolean equals(Object obj){
        if(obj==this) return true;
        if(obj==null || getClass()!=obj.getClass())  return false;
        KOLBean tmp = (KOLBean)obj;
        if(tmp.typeId!=typeId) return false;
        return tagName!=null ? tagName.equals(tmp.tagName) : tmp.tagName==null;
    }

    public String getTagName() {
        return tagName;
    }

    public int getTypeId() {
        return typeId;
    }

    public int hashCode() {
        // A constant shared by every instance, so equal objects always hash alike.
        return 31;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }


}
