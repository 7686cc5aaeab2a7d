package com.android.loser;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.loser.domain.media.OrderListBean;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Waits for the app's answers and calls the stub server as the logged-in user, for the order tests. */
public final class OrderTestKit {

    private OrderTestKit() {
    }

    public static boolean waitFor(BooleanSupplier cond) throws InterruptedException {
        for (int i = 0; i < 250 && !cond.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        return cond.getAsBoolean();
    }

    /** A new order of the product by the logged-in user, as the order screens hold it. */
    public static OrderListBean newOrder(String productId) throws Exception {
        return JSON.parseObject(api("api/order/generateorder", "productId", productId, "desc", "投放需求").toJSONString(), OrderListBean.class);
    }

    /** POSTs {data: {k: v, ...}} to the path with the saved token; returns the answer's data. */
    public static JSONObject api(String path, Object... kv) throws Exception {
        String token = UserManager.getInstance().getToken();
        HttpURLConnection c = (HttpURLConnection) new URL(TestServer.start() + "/" + path + "?token=" + token).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        JSONObject data = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) {
            data.put((String) kv[i], kv[i + 1]);
        }
        JSONObject body = new JSONObject();
        body.put("data", data);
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
