package com.android.loser;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.loser.domain.UserBean;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Starts the API server's replacement (stubs/server) once in this process, on the port of the
 * ptb.server setting that the build passes (pom.xml reserves a free one), or else on a free port
 * that it then sets. HttpClient keeps the base URL from when it loads, so the setting must be known
 * before the app is created. The server's store lives as long as the process, so a test that
 * changes it works on its own data (a new phone, its own order) or asserts the change it made.
 */
public final class TestServer {

    private static String url;

    private TestServer() {
    }

    public static synchronized String start() {
        if (url == null) {
            String configured = System.getProperty(ServerConfig.PROPERTY_SERVER);
            if (configured == null) {
                url = StubServer.start();
                System.setProperty(ServerConfig.PROPERTY_SERVER, url);
            } else {
                try {
                    StubServer.start(Integer.parseInt(configured.substring(configured.lastIndexOf(':') + 1)));
                } catch (IllegalStateException alreadyServed) {
                    // Another Robolectric sandbox of this process started it on that port.
                }
                url = configured;
            }
        }
        return url;
    }

    /**
     * Logs a seeded user in with the server's u/login and saves the session as the app's login
     * does (UserManager.saveUser), for tests of screens behind the login.
     */
    public static UserBean login(String phone, String password) throws Exception {
        JSONObject data = new JSONObject();
        data.put("username", phone);
        data.put("password", password);
        UserBean user = post("u/login", "", data).getObject("userInfo", UserBean.class);
        UserManager.getInstance().saveUser(user);
        return user;
    }

    /** The logged-in user's answer of path to data (the envelope's data); a refusal throws. */
    public static JSONObject ask(String path, JSONObject data) throws Exception {
        return post(path, UserManager.getInstance().getToken(), data);
    }

    private static JSONObject post(String path, String token, JSONObject data) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(start() + "/" + path + "?token=" + token).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        JSONObject body = new JSONObject();
        body.put("data", data == null ? new JSONObject() : data);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toJSONString().getBytes(StandardCharsets.UTF_8));
        }
        String answer;
        try (InputStream in = c.getInputStream()) {
            answer = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        JSONObject result = JSON.parseObject(answer);
        if (result.getIntValue("code") != 0) {
            throw new IllegalStateException(answer);
        }
        return result.getJSONObject("data");
    }

    /** Idles the main looper until cond holds, at most 5 s; the stub server answers on OkHttp's threads. */
    public static boolean waitFor(BooleanSupplier cond) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (cond.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }
}
