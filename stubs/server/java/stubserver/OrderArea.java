// Replacement of the app's API server (stubs/server): the orders.
package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * api/order/ordercount: how many of the user's orders changed since the user last looked, as
 * OrderCountCallback reads them ({buyerOrderChanged, sellerOrderChanged}). An order row marks
 * this with "_buyerChanged" and "_sellerChanged" (1 = changed). TabMainActivity asks
 * api/order/changed; api/order/ordercount answers the same. Without a token both counts are 0.
 */
final class OrderArea implements Area {

    static final String ORDER_COUNT = "api/order/ordercount";

    private final Store store;

    OrderArea(Store store) {
        this.store = store;
    }

    @Override
    public void register(Registry r) {
        r.add(ORDER_COUNT, this::orderCount);
        r.add("api/order/changed", this::orderCount);
    }

    private Object orderCount(Request req) {
        Map<String, Object> user = req.user();
        int buyer = 0;
        int seller = 0;
        if (user != null) {
            String userId = Store.text(user.get("userId"));
            for (Map<String, Object> order : store.table("orders")) {
                if (userId.equals(Store.text(order.get("buyerId"))) && Store.num(order.get("_buyerChanged")) == 1) {
                    buyer++;
                }
                if (userId.equals(Store.text(order.get("sellerId"))) && Store.num(order.get("_sellerChanged")) == 1) {
                    seller++;
                }
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("buyerOrderChanged", buyer);
        data.put("sellerOrderChanged", seller);
        return data;
    }
}
