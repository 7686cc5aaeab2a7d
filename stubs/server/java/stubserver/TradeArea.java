// Replacement of the app's API server (stubs/server): sellers' products, orders and comments.
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Products ("products": id, pMid, _userId seller, price in cents, state 1 on sale), orders
 * ("orders", the fields OrderInfoBean reads plus _state) and comments ("comments": productId,
 * orderId, _sellerId, _buyerId, commentInfo, replyInfo). An order moves through the states
 * below; each move is checked against the user's role, moves money through PayArea, adds a line
 * to the time axis, marks the order changed for the other side and leaves a deal message. Every
 * action answers {button, desc}: the viewer's buttons in the new state and the state's text.
 */
final class TradeArea implements Area {

    /** state: orderStauts code, text, list tab (0 unpaid, 1 running, 2 finished). */
    private static final String[][] STATES = {
            {"unpaid", "1", "待付款", "0"}, {"paid", "2", "待执行", "1"}, {"delivered", "3", "待确认完成", "1"},
            {"refunding", "4", "退款中", "1"}, {"done", "5", "已完成", "2"}, {"cancelled", "6", "已取消", "2"},
            {"refunded", "7", "已退款", "2"}};

    private final Store store;
    private final PayArea pay;

    TradeArea(Store store) {
        this.store = store;
        this.pay = new PayArea(store);
    }

    @Override
    public void register(Registry r) {
        r.add("api/product/productinfo", this::productInfo);
        r.add("api/product/list", this::products);
        r.add("api/product/bindmediainfo", this::bindMedia);
        r.add("api/product/updateproductinfo", this::updateProduct);
        r.add("u/mediabind/search", this::bindSearch);
        r.add("api/comment/productcommentlist", this::comments);
        r.add("api/comment/productsellerinfo", req -> Kit.seller(store, store.user(Store.text(product(req.need("productId")).get("_userId")))));
        r.add("api/comment/reply", this::reply);
        r.add("api/comment/publish", this::publish);
        r.add("api/comment/uncommentorderlist", req -> orderPage(req, Kit.filter(store.where("orders", "buyerId", Kit.uid(req.needUser())),
                o -> "done".equals(o.get("_state")) && store.find("comments", "orderId", o.get("orderId")) == null)));
        r.add("api/comment/unreplyorderlist", this::unreplied);
        r.add("api/order/generateorder", this::generate);
        r.add("api/order/detail", this::detail);
        r.add("api/order/list", this::list);
        r.add("api/order/cancelorder", req -> act(req, "buyer", "cancelled", "买家取消了订单", "unpaid"));
        r.add("api/order/buyerPayment", this::payOrder);
        r.add("api/order/refund", req -> act(req, "buyer", "refunding", "买家申请退款", "paid", "delivered"));
        r.add("api/order/cancelapplyrefund", this::cancelRefund);
        r.add("api/order/confirmorder", this::confirm);
        r.add("api/order/otherRefusedPay", this::refusePay);
        r.add("api/order/updateprice", this::updatePrice);
        r.add("api/order/agreerefund", this::agreeRefund);
        r.add("api/order/addarticle", this::addArticle);
        r.add("api/order/paybyother", this::payByOther);
    }

    // ---------------------------------------------------------------- products

    private Map<String, Object> product(String id) {
        return Kit.need(store, "products", "id", id, "商品不存在");
    }

    /** {productId}: {list: [{userInfo: seller, productInfo}]}. */
    private Object productInfo(Request req) {
        Map<String, Object> p = product(req.need("productId"));
        List<Object> list = new ArrayList<>();
        list.add(Kit.map("userInfo", Kit.seller(store, store.user(Store.text(p.get("_userId")))), "productInfo", Kit.product(store, p)));
        return Kit.map("list", list);
    }

    /**
     * {userId? (another's homepage: on sale only), platType (0 all), status (0 all, 2 on sale,
     * 1 off), priceOrder (0 newest, 2 price up, 1 price down), start, end}: {list, totalNum}.
     */
    private Object products(Request req) {
        String other = req.str("userId");
        boolean mine = other == null || other.equals(Kit.uid(req.user()));
        String userId = mine ? Kit.uid(req.needUser()) : other;
        long plat = req.num("platType", 0);
        long status = mine ? req.num("status", 0) : 2;
        List<Map<String, Object>> list = Kit.filter(store.where("products", "_userId", userId), p ->
                MediaArea.platMatches(Store.num(p.get("type")), plat)
                        && (status == 0 || (status == 2) == (Store.num(p.get("state")) == 1)));
        long order = req.num("priceOrder", 0);
        Kit.sort(list, order == 0 ? "createTime" : "price", order != 2);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : req.page(list)) {
            out.add(Kit.product(store, p));
        }
        return Kit.map("list", out, "totalNum", list.size());
    }

    private static long price(Request req) {
        long price = req.needNum("price");
        if (price <= 0) {
            throw new Refusal(Refusal.MISSING_FIELD, "请输入报价");
        }
        return price;
    }

    /** {pMid, type, price (cents), desc, state}: the user starts selling the media (one product per media and seller). */
    private Object bindMedia(Request req) {
        String userId = Kit.uid(req.needUser());
        Map<String, Object> m = Kit.need(store, "media", "pMid", req.need("pMid"), "媒体不存在");
        if (!Kit.filter(store.where("products", "pMid", m.get("pMid")), p -> userId.equals(Store.text(p.get("_userId")))).isEmpty()) {
            throw new Refusal(Refusal.MISSING_FIELD, "您已代理该媒体");
        }
        String desc = req.str("desc");
        Map<String, Object> p = Kit.map("id", "p" + store.newId(), "pMid", m.get("pMid"), "mediaId", m.get("mediaId"), "type", m.get("type"),
                "_userId", userId, "price", price(req), "state", req.num("state", 1), "productDesc", desc == null ? "未填写服务类容" : desc,
                "createTime", System.currentTimeMillis(), "applauseRage", 100.0);
        store.table("products").add(p);
        m.put("bindNum", Store.num(m.get("bindNum")) + 1);
        return Kit.product(store, p);
    }

    /** {id, price, desc, state}: the seller changes the product. */
    private Object updateProduct(Request req) {
        Map<String, Object> p = product(req.need("id"));
        if (!Kit.uid(req.needUser()).equals(Store.text(p.get("_userId")))) {
            throw new Refusal(Refusal.NOT_FOUND, "商品不存在");
        }
        p.put("price", price(req));
        if (req.str("desc") != null) {
            p.put("productDesc", req.str("desc"));
        }
        p.put("state", req.num("state", Store.num(p.get("state"))));
        return Kit.product(store, p);
    }

    /** {mediaName, mediaType, start, end}: media to sell, as ProductInfoBean; the user's own product fills id, price and state. */
    private Object bindSearch(Request req) {
        String key = req.str("mediaName");
        long plat = req.num("mediaType", 0);
        String userId = Kit.uid(req.needUser());
        List<Map<String, Object>> hits = Kit.filter(store.table("media"), m -> MediaArea.platMatches(Store.num(m.get("type")), plat)
                && (Kit.has(m.get("mediaName"), key) || Kit.has(m.get("mediaId"), key)));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : req.page(hits)) {
            List<Map<String, Object>> own = Kit.filter(store.where("products", "pMid", m.get("pMid")), p -> userId.equals(Store.text(p.get("_userId"))));
            Map<String, Object> row = own.isEmpty() ? Kit.product(store, Kit.map("pMid", m.get("pMid"), "mediaId", m.get("mediaId"),
                    "type", m.get("type"), "price", 0, "state", 0)) : Kit.product(store, own.get(0));
            out.add(row);
        }
        return Kit.map("list", out, "totalNum", hits.size());
    }

    // ---------------------------------------------------------------- comments

    private Map<String, Object> commentView(Map<String, Object> c) {
        Map<String, Object> user = Kit.seller(store, store.user(Store.text(c.get("_buyerId"))));
        if (user != null && Store.num(c.get("_anonymous")) == 1) {
            String name = Store.text(user.get("userName"));
            user.put("userName", name.charAt(0) + "**");
            user.put("userImage", "");
        }
        return Kit.map("commentInfo", c.get("commentInfo"), "replyInfo", c.get("replyInfo"), "userInfo", user);
    }

    /** {productId, commentQuality (0 all, 1 good, 2 fair, 3 poor), start, end}: the product's comments, newest first, as an array. */
    private Object comments(Request req) {
        Object pid = product(req.need("productId")).get("id");
        long q = req.num("commentQuality", 0);
        List<Map<String, Object>> list = Kit.filter(store.where("comments", "productId", pid), c -> q == 0 || q == Store.num(c.get("commentQuality")));
        Kit.sort(list, "addTime", true);
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> c : req.page(list)) {
            out.add(commentView(c));
        }
        return out;
    }

    /** {commentId, content}: the seller's one reply. */
    @SuppressWarnings("unchecked")
    private Object reply(Request req) {
        Map<String, Object> c = Kit.need(store, "comments", "commentId", req.need("commentId"), "评价不存在");
        if (!Kit.uid(req.needUser()).equals(Store.text(c.get("_sellerId")))) {
            throw new Refusal(Refusal.NOT_FOUND, "只有卖家可以回复");
        }
        if (c.get("replyInfo") != null) {
            throw new Refusal(Refusal.MISSING_FIELD, "已回复过该评价");
        }
        c.put("replyInfo", Kit.map("commentId", c.get("commentId"), "content", req.need("content")));
        return Kit.ok("回复成功", Kit.map("commentId", c.get("commentId")));
    }

    /** {orderDetailId, productId, content (at most 400 bytes), commentQuality 1-3, descScore, ontimeScore, isAnonymous}: the buyer comments a finished order. */
    private Object publish(Request req) {
        Map<String, Object> o = order(req.need("orderDetailId"));
        String me = Kit.uid(req.needUser());
        if (!me.equals(Store.text(o.get("buyerId"))) || !"done".equals(o.get("_state"))) {
            throw new Refusal(Refusal.MISSING_FIELD, "该订单不能评价");
        }
        if (store.find("comments", "orderId", o.get("orderId")) != null) {
            throw new Refusal(Refusal.MISSING_FIELD, "该订单已评价");
        }
        String content = req.need("content");
        if (content.getBytes(java.nio.charset.StandardCharsets.UTF_8).length > 400 * 3) {
            throw new Refusal(Refusal.MISSING_FIELD, "评价内容过长");
        }
        long q = req.needNum("commentQuality");
        String id = "cm" + store.newId();
        long now = System.currentTimeMillis();
        store.table("comments").add(Kit.map("commentId", id, "productId", o.get("productId"), "orderId", o.get("orderId"),
                "_sellerId", o.get("sellerId"), "_buyerId", me, "commentQuality", q, "addTime", now, "_anonymous", req.num("isAnonymous", 0),
                "_descScore", Kit.dbl(req.get("descScore")), "_ontimeScore", Kit.dbl(req.get("ontimeScore")),
                "commentInfo", Kit.map("commentId", id, "content", content, "commentQuality", q, "addTime", now)));
        axis(o, "买家已评价");
        notify(Store.text(o.get("sellerId")), o, 109, "收到新评价", "买家评价了订单" + o.get("orderNo"));
        return answer(o, me);
    }

    /** {start, end}: the seller's commented orders without a reply. */
    private Object unreplied(Request req) {
        String me = Kit.uid(req.needUser());
        return orderPage(req, Kit.filter(store.where("orders", "sellerId", me), o -> {
            Map<String, Object> c = store.find("comments", "orderId", o.get("orderId"));
            return c != null && c.get("replyInfo") == null;
        }));
    }

    // ---------------------------------------------------------------- orders

    private Map<String, Object> order(String id) {
        Map<String, Object> o = store.find("orders", "orderId", id);
        return o != null ? o : Kit.need(store, "orders", "orderDetailId", id, "订单不存在");
    }

    /** The media the order's product sells (an empty map when it is gone). */
    private Map<String, Object> media(Map<String, Object> o) {
        Map<String, Object> p = store.find("products", "id", o.get("productId"));
        Map<String, Object> m = p == null ? null : store.find("media", "pMid", p.get("pMid"));
        return m == null ? Kit.map() : m;
    }

    private static String[] state(Map<String, Object> o) {
        for (String[] s : STATES) {
            if (s[0].equals(o.get("_state"))) {
                return s;
            }
        }
        return STATES[0];
    }

    /** The viewer's buttons: buyer 1 cancel, 2 pay, 3 refund, 4 cancel refund, 5 confirm, 9 comment; payer 2, 11 refuse; seller 6 price, 7 agree refund, 8 confirm, 12 article link. */
    private String buttons(Map<String, Object> o, String viewer) {
        String s = state(o)[0];
        boolean waitingPayer = Store.num(o.get("isPayByOther")) == 1 && Store.num(o.get("payByOtherStatus")) == 0;
        if (viewer.equals(Store.text(o.get("buyerId")))) {
            switch (s) {
                case "unpaid": return waitingPayer ? "1" : "1,2";
                case "paid": return "3";
                case "delivered": return "3,5";
                case "refunding": return "4";
                case "done": return store.find("comments", "orderId", o.get("orderId")) == null ? "9" : "";
                default: return "";
            }
        }
        if (viewer.equals(Store.text(o.get("sellerId")))) {
            switch (s) {
                case "unpaid": return "6";
                case "paid": return "8,12";
                case "delivered": return "12";
                case "refunding": return "7";
                default: return "";
            }
        }
        return viewer.equals(Store.text(o.get("payerId"))) && "unpaid".equals(s) && waitingPayer ? "2,11" : "";
    }

    /** An order as OrderListBean reads it, seen by the viewer. */
    private Map<String, Object> view(Map<String, Object> o, String viewer) {
        String[] s = state(o);
        Map<String, Object> info = Store.pub(o);
        info.put("orderStauts", s[1]);
        info.put("orderStatusDesc", s[2]);
        info.put("buyerStatus", s[1]);
        info.put("sellerStatus", s[1]);
        info.put("orderDetailId", o.get("orderId"));
        info.put("button", buttons(o, viewer));
        Map<String, Object> p = store.find("products", "id", o.get("productId"));
        Map<String, Object> c = store.find("comments", "orderId", o.get("orderId"));
        Object payer = o.get("payerId");
        return Kit.map("orderInfo", info, "productInfo", p == null ? null : Kit.product(store, p),
                "buyerInfo", Kit.seller(store, store.user(Store.text(o.get("buyerId")))),
                "sellerInfo", Kit.seller(store, store.user(Store.text(o.get("sellerId")))),
                "otherBuyerInfo", payer == null ? null : Kit.seller(store, store.user(payer.toString())),
                "comment", c == null ? null : c.get("commentInfo"), "orderArticle", o.get("_article"), "timeAxis", Kit.list(o, "_timeAxis"));
    }

    private Object orderPage(Request req, List<Map<String, Object>> orders) {
        String me = Kit.uid(req.needUser());
        Kit.sort(orders, "createTime", true);
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> o : req.page(orders)) {
            out.add(view(o, me));
        }
        return Kit.map("list", out, "totalNum", orders.size());
    }

    /** {orderStatus (4 all, 0 unpaid, 1 running, 2 finished), userType (1 bought, incl. ones asked to pay; 2 sold), start, end}. */
    private Object list(Request req) {
        String me = Kit.uid(req.needUser());
        boolean seller = req.num("userType", 1) == 2;
        long tab = req.num("orderStatus", 4);
        return orderPage(req, Kit.filter(store.table("orders"), o -> (seller ? me.equals(Store.text(o.get("sellerId")))
                : me.equals(Store.text(o.get("buyerId"))) || me.equals(Store.text(o.get("payerId"))))
                && (tab == 4 || String.valueOf(tab).equals(state(o)[3]))));
    }

    /** {orderId}: the order, if the viewer takes part in it; it stops counting as changed for the viewer. */
    private Object detail(Request req) {
        Map<String, Object> o = order(req.need("orderId"));
        String me = Kit.uid(req.needUser());
        role(o, me, "any");
        o.put(me.equals(Store.text(o.get("sellerId"))) ? "_sellerChanged" : "_buyerChanged", 0);
        return view(o, me);
    }

    /** {productId, desc}: a new unpaid order for a product on sale, not one's own. */
    private Object generate(Request req) {
        String me = Kit.uid(req.needUser());
        Map<String, Object> p = product(req.need("productId"));
        if (Store.num(p.get("state")) != 1) {
            throw new Refusal(Refusal.MISSING_FIELD, "该媒体已下架");
        }
        if (me.equals(Store.text(p.get("_userId")))) {
            throw new Refusal(Refusal.MISSING_FIELD, "不能购买自己的媒体");
        }
        String desc = req.need("desc");
        String id = "o" + store.newId();
        long now = System.currentTimeMillis();
        Map<String, Object> o = Kit.map("orderId", id, "orderNo", "PTB" + now / 1000 + id.substring(1), "productId", p.get("id"),
                "buyerId", me, "sellerId", p.get("_userId"), "payablePrice", p.get("price"), "originalPrice", p.get("price"),
                "createTime", now, "payTime", 0, "orderDesc", desc, "isPayByOther", 0, "payByOtherStatus", 0, "_state", "unpaid",
                "_buyerChanged", 0, "_sellerChanged", 1);
        store.table("orders").add(o);
        axis(o, "买家提交订单");
        notify(Store.text(p.get("_userId")), o, "新订单", "您有一笔新订单" + o.get("orderNo"));
        return view(o, me);
    }

    /** Refuses unless the user has the role: "buyer", "seller", "payer" or "any". */
    private static void role(Map<String, Object> o, String me, String role) {
        boolean ok = "any".equals(role) ? me.equals(Store.text(o.get("buyerId"))) || me.equals(Store.text(o.get("sellerId")))
                || me.equals(Store.text(o.get("payerId"))) : me.equals(Store.text(o.get(role + "Id")));
        if (!ok) {
            throw new Refusal(Refusal.NOT_FOUND, "订单不存在");
        }
    }

    private static void inState(Map<String, Object> o, String... states) {
        for (String s : states) {
            if (s.equals(o.get("_state"))) {
                return;
            }
        }
        throw new Refusal(Refusal.MISSING_FIELD, "订单状态已变化，请刷新");
    }

    private static void axis(Map<String, Object> o, String what) {
        Kit.list(o, "_timeAxis").add(0, Kit.map("actionDesc", what, "time", System.currentTimeMillis()));
    }

    /** A deal message to the user about the order, and the order marked changed for that side. */
    private void notify(String userId, Map<String, Object> o, String title, String text) {
        notify(userId, o, 107, title, text);
    }

    /** With the message type PushMessageHandler routes by (107 order detail, 109 the product's comments). */
    private void notify(String userId, Map<String, Object> o, int type, String title, String text) {
        o.put(userId.equals(Store.text(o.get("sellerId"))) ? "_sellerChanged" : "_buyerChanged", 1);
        store.table("messages").add(Kit.map("_box", 1, "_userId", userId, "messageType", type, "title", title, "message", text,
                "pushtime", System.currentTimeMillis(), "contentParam", Kit.map("id", o.get("orderId"), "productId", o.get("productId"))));
    }

    private Map<String, Object> answer(Map<String, Object> o, String me) {
        return Kit.map("button", buttons(o, me), "desc", state(o)[2], "orderInfo", view(o, me).get("orderInfo"));
    }

    /** The plain moves: the role, the states it may start from, the new state, the time-axis line; the other side is told. */
    private Object act(Request req, String role, String to, String what, String... from) {
        Map<String, Object> o = order(req.need("orderId"));
        String me = Kit.uid(req.needUser());
        role(o, me, role);
        inState(o, from);
        o.put("_state", to);
        axis(o, what);
        notify(Store.text(o.get("buyer".equals(role) ? "sellerId" : "buyerId")), o, "订单状态更新", what + "：" + o.get("orderNo"));
        return Kit.ok("操作成功", answer(o, me));
    }

    /** {orderId, payPassword (MD5), isPayByOther}: the buyer, or the payer asked, pays from the balance; the seller's takings are frozen. */
    private Object payOrder(Request req) {
        Map<String, Object> o = order(req.need("orderId"));
        Map<String, Object> user = req.needUser();
        String me = Kit.uid(user);
        boolean asPayer = me.equals(Store.text(o.get("payerId"))) && Store.num(o.get("payByOtherStatus")) == 0;
        if (!asPayer) {
            role(o, me, "buyer");
        }
        inState(o, "unpaid");
        pay.checkPayPassword(user, req.need("payPassword"));
        long price = Store.num(o.get("payablePrice"));
        pay.move(me, 1, -price, Kit.map("operateType", asPayer ? 7 : 3, "orderNo", o.get("orderNo"), "productName", media(o).get("mediaName")));
        pay.freeze(Store.text(o.get("sellerId")), price);
        if (asPayer) {
            o.put("payByOtherStatus", 1);
        }
        o.put("_payerPaid", me);
        o.put("_state", "paid");
        o.put("payTime", System.currentTimeMillis());
        axis(o, asPayer ? "代付人已付款" : "买家已付款");
        notify(Store.text(o.get("sellerId")), o, "订单已付款", "订单" + o.get("orderNo") + "已付款，请尽快执行");
        if (asPayer) {
            notify(Store.text(o.get("buyerId")), o, "代付成功", "您的订单" + o.get("orderNo") + "已由他人代付");
        }
        return answer(o, me);
    }

    /** {orderId}: the buyer withdraws the refund request; the order goes back to where it was. */
    private Object cancelRefund(Request req) {
        Map<String, Object> o = order(req.need("orderId"));
        String back = Kit.list(o, "_timeAxis").toString().contains("卖家确认完成") ? "delivered" : "paid";
        return act(req, "buyer", back, "买家取消退款", "refunding");
    }

    /**
     * {orderId, userType}: 1 the buyer confirms with the password (MD5) and the seller is paid;
     * 2 the seller confirms the work is done, with an optional article link (url, type).
     */
    private Object confirm(Request req) {
        Map<String, Object> o = order(req.need("orderId"));
        Map<String, Object> user = req.needUser();
        if (req.num("userType", 1) == 2) {
            role(o, Kit.uid(user), "seller");
            inState(o, "paid");
            setArticle(o, req);
            return act(req, "seller", "delivered", "卖家确认完成", "paid");
        }
        role(o, Kit.uid(user), "buyer");
        inState(o, "paid", "delivered");
        pay.checkPayPassword(user, req.need("password"));
        String seller = Store.text(o.get("sellerId"));
        long price = Store.num(o.get("payablePrice"));
        pay.freeze(seller, -price);
        Map<String, Object> m = media(o);
        pay.move(seller, 1, price, Kit.map("operateType", 6, "orderNo", o.get("orderNo"), "productName", m.get("mediaName")));
        m.put("dealNum", Store.num(m.get("dealNum")) + 1);
        return act(req, "buyer", "done", "买家确认完成", "paid", "delivered");
    }

    /** {orderId, money (cents)}: the seller agrees; the amount (at most what was paid) goes back to whoever paid. */
    private Object agreeRefund(Request req) {
        Map<String, Object> o = order(req.need("orderId"));
        role(o, Kit.uid(req.needUser()), "seller");
        inState(o, "refunding");
        long price = Store.num(o.get("payablePrice"));
        long money = Math.min(price, req.num("money", price));
        pay.freeze(Store.text(o.get("sellerId")), -price);
        String payer = Store.text(o.get("_payerPaid"));
        pay.move(payer == null ? Store.text(o.get("buyerId")) : payer, 1, money, Kit.map("operateType", 8, "orderNo", o.get("orderNo"),
                "productName", media(o).get("mediaName")));
        return act(req, "seller", "refunded", "卖家同意退款", "refunding");
    }

    /** {orderId, productId, price (cents)}: the seller changes the price of an unpaid order. */
    private Object updatePrice(Request req) {
        Map<String, Object> o = order(req.need("orderId"));
        role(o, Kit.uid(req.needUser()), "seller");
        inState(o, "unpaid");
        o.put("payablePrice", price(req));
        return act(req, "seller", "unpaid", "卖家修改了价格", "unpaid");
    }

    private static void setArticle(Map<String, Object> o, Request req) {
        String url = req.str("url");
        if (url != null) {
            Map<String, Object> a = req.store.find("articles", "url", url);
            o.put("_article", a != null ? Store.pub(a) : Kit.map("url", url, "type", req.num("type", 1), "title", "", "readNum", -1, "zanNum", -1));
        }
    }

    /** {orderId, url, type}: the seller adds or changes the article link. */
    private Object addArticle(Request req) {
        Map<String, Object> o = order(req.need("orderId"));
        role(o, Kit.uid(req.needUser()), "seller");
        req.need("url");
        setArticle(o, req);
        axis(o, "卖家提交了文章链接");
        return Kit.ok("文章链接已提交", answer(o, Kit.uid(req.user())));
    }

    /** {orderId, userId}: the buyer asks another user to pay an unpaid order. */
    private Object payByOther(Request req) {
        Map<String, Object> o = order(req.need("orderId"));
        String me = Kit.uid(req.needUser());
        role(o, me, "buyer");
        inState(o, "unpaid");
        String payer = Kit.uid(Kit.need(store, "users", "userId", req.need("userId"), "用户不存在"));
        if (payer.equals(me)) {
            throw new Refusal(Refusal.MISSING_FIELD, "不能请自己代付");
        }
        o.put("payerId", payer);
        o.put("isPayByOther", 1);
        o.put("payByOtherStatus", 0);
        axis(o, "买家申请他人代付");
        store.table("messages").add(Kit.map("_box", 1, "_userId", payer, "messageType", 107, "title", "代付请求",
                "message", "有人请您代付订单" + o.get("orderNo"), "pushtime", System.currentTimeMillis(),
                "contentParam", Kit.map("id", o.get("orderId"), "productId", o.get("productId"))));
        return answer(o, me);
    }

    /** {orderId}: the payer asked refuses; the order waits for the buyer again. */
    private Object refusePay(Request req) {
        Map<String, Object> o = order(req.need("orderId"));
        String me = Kit.uid(req.needUser());
        role(o, me, "payer");
        inState(o, "unpaid");
        o.put("payByOtherStatus", 2);
        axis(o, "代付人拒绝付款");
        notify(Store.text(o.get("buyerId")), o, "代付被拒绝", "订单" + o.get("orderNo") + "的代付请求被拒绝");
        return answer(o, me);
    }
}
