package com.android.loser;

/**
 * The API server's hosts and the choice between them.
 * <p>
 * One set of values: ENV_TEST, TEST_URL and testHost name the test server, ENV_STAGING, PRE_URL
 * and stagingHost the staging server, ENV_ONLINE and onlineHost the online one. The environment
 * is stored as its host (AppPreferences.setEnvironment / getEnvironment / getServerUrl), and
 * defaultHost is used while none is stored.
 * <p>
 * The Java system property "ptb.server" (for example http://127.0.0.1:8089), when set, is the
 * base URL, ahead of the stored environment.
 */
public class ServerConfig {

    public static final String PROPERTY_SERVER = "ptb.server";

    public static final String testHost = "http://test.adplatform.example";
    public static final String stagingHost = "http://hera.adplatform.example";
    public static final String onlineHost = "http://www.adplatform.example";

    public static final String TEST_URL = testHost;
    public static final String PRE_URL = stagingHost;

    public static final String ENV_TEST = testHost;
    public static final String ENV_STAGING = stagingHost;
    public static final String ENV_ONLINE = onlineHost;

    public static final String defaultHost = onlineHost;

    public static final boolean debug = false;
    public static final boolean isDebug = debug;

    /**
     * The base URL with no trailing slash: the "ptb.server" property when set, else the stored
     * environment, else defaultHost.
     */
    public static String getBaseUrl() {
        String url = System.getProperty(PROPERTY_SERVER);
        if (url == null || url.length() == 0) {
            url = AppPreferences.getInstance().getEnvironment();
        }
        while (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        return url;
    }

    public static String getServerUrl() {
        return getBaseUrl();
    }
}
