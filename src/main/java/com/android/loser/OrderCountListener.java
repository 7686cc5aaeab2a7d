package com.android.loser;

/**
 * The counts of changed buyer and seller orders, filled by OrderCountCallback from the server and
 * read and reset by the "my" tab.
 */
public class OrderCountListener {
    private static OrderCountListener instance;

    private int buyerOrderCount;
    private int sellerOrderCount;

    public static synchronized OrderCountListener getInstance() {
        if (instance == null) {
            instance = new OrderCountListener();
        }
        return instance;
    }

    public int getBuyerOrderCount() {
        return buyerOrderCount;
    }

    public void setBuyerOrderCount(int count) {
        buyerOrderCount = count;
    }

    public int getSellerOrderCount() {
        return sellerOrderCount;
    }

    public void setSellerOrderCount(int count) {
        sellerOrderCount = count;
    }
}
