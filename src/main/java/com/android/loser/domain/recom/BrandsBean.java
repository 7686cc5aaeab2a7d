package com.android.loser.domain.recom;

/**
 * A brand tab; its id is sent as typeId when the brand's columns are loaded.
 */
public class BrandsBean {

    private String id;
    private String name;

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
}
