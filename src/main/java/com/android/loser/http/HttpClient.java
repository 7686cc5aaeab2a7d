/*
 * Holds the app's one OkHttp client and builds three kinds of request. get sends the given URL
 * with the token appended and passes the raw body to DefaultHttpCallback. post and upload prefix
 * apiUrl, add a token query parameter and parse the API envelope in ApiCallback. Each method
 * enqueues its call asynchronously and returns an OkHttpRequestHandle for cancelling it.
 */
package com.android.loser.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.android.loser.AppPreferences;
import com.android.loser.LoserApp;
import com.android.loser.ServerConfig;
import com.android.loser.UserManager;
import com.android.loser.callback.ResultCallback;
import com.android.loser.callback.VoidCallback;
import com.sydefen.framework.base.WeakHandler;
import com.sydefen.framework.util.Logger;

import java.io.File;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Http工具类
 */
public class HttpClient {
    public static final Uri PREFERRED_APN = Uri.parse("content://telephony/carriers/preferapn");

    private OkHttpClient client;
    /**
     * This map is static and public and shared by all post requests. It is filled from
     * AppPreferences when the instance is built, and again by post if it is found null.
     */
    public static Map<String, String> commonParams;
    private static HttpClient instance;
    /**
     * Read once when the class loads, so a later change in ServerConfig does not reach these URLs.
     */
    public static final String baseUrl = ServerConfig.getBaseUrl();
    public static final String apiUrl = baseUrl + "/";
    public final int timeoutSeconds = 30;

    public static HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    private void setupSsl(OkHttpClient.Builder builder) {
        try {
            SSLContext sslContext = null;
            sslContext = SSLContext.getInstance("TLS");
            // 使用系统默认的证书校验
            sslContext.init(null, null, new SecureRandom());
            // This also replaces the process-wide default socket factory for HttpsURLConnection,
            // so code outside this class is affected.
            HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
            builder.sslSocketFactory(sslContext.getSocketFactory());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static boolean isNetworkAvailable() {

        ConnectivityManager connectivityManager
                = (ConnectivityManager) LoserApp.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetInfo != null) {
            return activeNetInfo.isConnected();
        } else {
            return false;
        }

    }

    private HttpClient() {
        init();
    }

    private void init() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(timeoutSeconds, TimeUnit.SECONDS);
        builder.readTimeout(timeoutSeconds, TimeUnit.SECONDS);
        builder.writeTimeout(timeoutSeconds, TimeUnit.SECONDS);
        setupSsl(builder);
        client = builder.build();
        initCommonParams();
    }

    /**
     * The map is created before any value is read, so if a preference read or encoding throws, the
     * map stays partly filled and post will not rebuild it.
     */
    private void initCommonParams() {
        try {
            commonParams = new HashMap<>();
            commonParams.put("deviceType", AppPreferences.getInstance().getDeviceType());
            commonParams.put("channelId", AppPreferences.getInstance().getChannelId());
            // version, deviceNo and resolution are URL-encoded as UTF-8 even though they are sent
            // in the JSON body, so the server receives the encoded form.
            commonParams.put("version", URLEncoder.encode(AppPreferences.getInstance().getVersion(), "utf-8"));
            commonParams.put("deviceNo", URLEncoder.encode(AppPreferences.getInstance().getDeviceNo(), "utf-8"));
            commonParams.put("resolution", URLEncoder.encode(AppPreferences.getInstance().getResolution(), "utf-8"));
            commonParams.put("clientType", AppPreferences.getInstance().getClientType());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The token is concatenated with no key or separator, and apiUrl is not prefixed. The url must
     * therefore be a full address whose query already ends where the token value belongs.
     */
    public VoidCallback get(String url, WeakHandler dispatcher, ResultCallback callback) {
        url = url + UserManager.getInstance().getToken();
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        Logger.debug("url = " + url);
        Request request = builder.build();
        Call call = client.newCall(request);
        call.enqueue(new DefaultHttpCallback(callback, dispatcher));
        return new OkHttpRequestHandle(call);
    }

    public VoidCallback upload(String url, String uploadFilePath, int type, WeakHandler dispatcher, ResultCallback callback) {
        StringBuilder urlBuilder = new StringBuilder(apiUrl);
        urlBuilder.append(url);
        // A type of -1 adds no type parameter. Otherwise, for url common/uploadportrait? and type
        // 2, the address becomes apiUrl + common/uploadportrait?type=2&token= followed by the
        // token value.
        if (type != -1) {
            urlBuilder.append("type=" + type + "&");
        }
        urlBuilder.append("token=").append(UserManager.getInstance().getToken());
        String requestUrl = urlBuilder.toString();
        RequestBody fileBody = RequestBody.create(MultipartBody.FORM, new File(uploadFilePath));

        MultipartBody.Builder requestBody = new MultipartBody.Builder();
        requestBody.setType(MultipartBody.FORM);
        // The form field is named file, and its file name is the full local path.
        requestBody.addFormDataPart("file", uploadFilePath, fileBody);

        Request.Builder builder = new Request.Builder();
        builder.url(requestUrl).post(requestBody.build());
        Request request = builder.build();

        Call call = client.newCall(request);
        call.enqueue(new ApiCallback(url, callback, dispatcher));
        return new OkHttpRequestHandle(call);
    }


    public VoidCallback post(String url, Map<String, Object> params, WeakHandler dispatcher, ResultCallback callback) {
        if (commonParams == null) {
            initCommonParams();
        }
        Map<String, Object> json = new HashMap<>();
        // Common fields are copied first, so data and source overwrite any common key of the same
        // name.
        json.putAll(commonParams);
        // Null or empty params send only the common fields, with no data key.
        if(params!=null&&!params.isEmpty()) {
            json.put("data", params);
            // data holds the same map object, and the body is serialized after the removal. As a
            // result, source appears only at the top level, and the caller's map also loses it.
            if(params.containsKey("source")) {
                json.put("source", params.get("source"));
                params.remove("source");
            }
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), JSON.toJSONString(json));
        StringBuilder urlBuilder = new StringBuilder(apiUrl);
        urlBuilder.append(url);
        // A ? is added only when missing, e.g. user/info becomes user/info?token=, while u/logout?
        // keeps its single ?.
        if (!urlBuilder.toString().endsWith("?")) {
            urlBuilder.append("?");
        }
        urlBuilder.append("token=").append(UserManager.getInstance().getToken());
        String requestUrl = urlBuilder.toString();
        Request.Builder builder = new Request.Builder();
        builder.url(requestUrl).post(requestBody);
        Logger.debug("url = " + requestUrl);
        Logger.debug("params = " + JSON.toJSONString(json));
        Request request = builder.build();
        Call call = client.newCall(request);
        call.enqueue(new ApiCallback(url, callback, dispatcher));
        return new OkHttpRequestHandle(call);

    }

}
