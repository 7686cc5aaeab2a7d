package com.android.loser.domain;

import java.io.Serializable;

/**
 * Parameters of a system message or push: id is the record it points at (deal, order), productId
 * the product whose comments it concerns.
 */
public class MessageListContentParamBean implements Serializable {

    private String id;
    private String productId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
