/*
 * Holds the parameters of an item shared in a chat message: a url, id and key, type and auth
 * codes, media image, name and id, order id and number, user id, product id, and prices and order
 * time as longs. It is the extras field of EMMessageExtras and is serialized with it. Every member
 * is a plain getter and setter pair. Cloneable is declared, but clone is not overridden here, so a
 * copy made through EMMessageExtras.clone still points at the same instance.
 */
package com.android.loser.domain.me;

import java.io.Serializable;

public class EMShareParams implements Serializable, Cloneable {

    private String url;
    private String id;
    private String key;
    /**
     * type and auth are primitive ints, so an unset value reads 0; no constants in this class give
     * their allowed values.
     */
    private int type;
    private int auth;
    private String mediaImage;
    private String mediaName;
    private String mediaId;
    private String orderId;
    private String orderNo;
    private String userId;
    private String productId;
    /**
     * price, orderPrice and orderTime are primitive longs, so an unset value reads 0, and callers
     * cannot tell it apart from a real zero.
     */
    private long price;
    private long orderPrice;
    private long orderTime;

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMediaImage() {
        return mediaImage;
    }

    public void setMediaImage(String mediaImage) {
        this.mediaImage = mediaImage;
    }

    public int getAuth() {
        return auth;
    }

    public void setAuth(int auth) {
        this.auth = auth;
    }

    public String getMediaName() {
        return mediaName;
    }

    public void setMediaName(String mediaName) {
        this.mediaName = mediaName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }


    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }


    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }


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

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public long getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(long orderPrice) {
        this.orderPrice = orderPrice;
    }

    public long getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(long orderTime) {
        this.orderTime = orderTime;
    }


}
