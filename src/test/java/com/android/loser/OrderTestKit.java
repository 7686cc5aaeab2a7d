package com.android.loser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.loser.domain.media.OrderListBean;

/** Calls the stub server as the logged-in user, for the order tests. */
public final class OrderTestKit {

    private OrderTestKit() {
    }

    /** A new order of the product by the logged-in user, as the order screens hold it. */
    public static OrderListBean newOrder(String productId) throws Exception {
        return JSON.parseObject(api("api/order/generateorder", "productId", productId, "desc", "投放需求").toJSONString(), OrderListBean.class);
    }

    /** The logged-in user's answer of path to {k: v, ...} (the envelope's data); a refusal throws. */
    public static JSONObject api(String path, Object... kv) throws Exception {
        JSONObject data = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) {
            data.put((String) kv[i], kv[i + 1]);
        }
        return TestServer.ask(path, data);
    }
}
