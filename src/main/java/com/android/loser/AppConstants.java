package com.android.loser;

/**
 * Pages of the server that the app opens in WebActivity. Like PtbShareBean's URLs, they are built
 * from the base URL once, when the class is first loaded.
 */
public class AppConstants {
    public static final String INVOICE_EXPLAIN_URL = ServerConfig.getBaseUrl() + "/static/h5/invoice.html";
    public static final String WITHDRAW_EXPLAIN_URL = ServerConfig.getBaseUrl() + "/static/h5/withdraw.html";
    public static final String USER_PROTOCOL_URL = ServerConfig.getBaseUrl() + "/static/h5/agreement.html";
}
