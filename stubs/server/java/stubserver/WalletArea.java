// Replacement of the app's API server (stubs/server): the wallet.
package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * api/account/queryInfo: the logged-in user's balances in cents, as AccountBean reads them
 * (masterAccountMoney, attachAccountMoney, frozenAccountMoney). A user without a wallet row has
 * zero everywhere.
 */
final class WalletArea implements Area {

    private final Store store;

    WalletArea(Store store) {
        this.store = store;
    }

    @Override
    public void register(Registry r) {
        r.add("api/account/queryInfo", this::queryInfo);
    }

    /** The user's wallet row, made on first use. */
    Map<String, Object> wallet(Map<String, Object> user) {
        String userId = Store.text(user.get("userId"));
        Map<String, Object> wallet = store.find("wallets", "_userId", userId);
        if (wallet == null) {
            wallet = new LinkedHashMap<>();
            wallet.put("_userId", userId);
            wallet.put("masterAccountMoney", 0L);
            wallet.put("attachAccountMoney", 0L);
            wallet.put("frozenAccountMoney", 0L);
            store.table("wallets").add(wallet);
        }
        return wallet;
    }

    private Object queryInfo(Request req) {
        return Store.pub(wallet(req.needUser()));
    }
}
