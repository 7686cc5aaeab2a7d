package com.android.loser.activity.me;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.loser.TestServer;
import com.android.loser.UserManager;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Waiting for the stub server's answers, and asking it directly what it stored (wallet tests). */
final class WalletTests {

    private WalletTests() {
    }

    /** Idles the main looper until cond holds, at most 5 s. */
    static boolean waitFor(BooleanSupplier cond) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (cond.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** The logged-in user's answer of path to data (the envelope's data); a refusal throws. */
    static JSONObject ask(String path, JSONObject data) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(TestServer.start() + "/" + path + "?token="
                + UserManager.getInstance().getToken()).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        JSONObject body = new JSONObject();
        body.put("data", data == null ? new JSONObject() : data);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toJSONString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            JSONObject answer = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            if (answer.getIntValue("code") != 0) {
                throw new IllegalStateException(answer.toJSONString());
            }
            return answer.getJSONObject("data");
        }
    }
}
