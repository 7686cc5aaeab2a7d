// Replacement of the app's API server (stubs/server): the wallet's deals, recharge, invoices,
// bank cards, withdrawal and the pay password.
package stubserver;

import java.util.List;
import java.util.Map;

/**
 * Balances live in "wallets" (cents, see WalletArea). Every move of money is a row of "deals":
 * _userId, _type (1 trade, 2 recharge, 3 withdrawal), detailId, createdTime, money (signed
 * cents), status, operateType (trades: 3 bought, 4 sold, 6 deal done, 7 paid for another, 8
 * refunded), payType / payMethod (recharges: payMethod 1 online with payType 1 Alipay, 2 WeChat,
 * 3 UnionPay; 2 bank transfer) and the detail fields each detail screen reads. The pay password
 * is kept as the MD5 text the app sends (user "_payPwd"); refused with 1130 when wrong.
 */
final class PayArea implements Area {

    static final int WRONG_PAY_PASSWORD = 1130;
    static final int NO_PAY_PASSWORD = 1131;

    private final Store store;
    private final WalletArea wallets;

    PayArea(Store store) {
        this.store = store;
        this.wallets = new WalletArea(store);
    }

    @Override
    public void register(Registry r) {
        r.add("api/payPassword/haspaypwd", req -> Kit.map("haspaypwd", req.needUser().get("_payPwd") != null ? 1 : 0));
        r.add("api/payPassword/getbindphone", req -> Kit.map("phone", phoneOf(req.needUser())));
        r.add("api/payPassword/svcode", this::sendCode);
        r.add("api/payPassword/vvcode", this::verifyCode);
        r.add("api/payPassword/set", this::setPayPassword);
        r.add("api/payPassword/validate", req -> {
            checkPayPassword(req.needUser(), req.need("payPassword"));
            return Kit.map();
        });
        r.add("api/payPassword/modify", this::modifyPayPassword);
        r.add("api/account/queryList", this::deals);
        r.add("api/account/querydetail", req -> detail(req, 1));
        r.add("api/account/rechargedetail", req -> detail(req, 2));
        r.add("api/account/txdetail", req -> detail(req, 3));
        r.add("api/payment/list", req -> Kit.map("paymentList", Store.pub(store.table("paymentTypes"))));
        r.add("api/rechargeOrder/add", this::recharge);
        r.add("api/payment/checkResult", this::checkResult);
        r.add("api/invoice/contentList", req -> Kit.map("contentList", Store.pub(store.table("invoiceContents"))));
        r.add("api/invoice/add", this::invoice);
        r.add("api/account/bankcard", req -> Kit.map("list", Store.pub(store.where("bankcards", "_userId", Kit.uid(req.needUser())))));
        r.add("api/account/bindbankcard", this::bindCard);
        r.add("api/account/withdrawcash", this::withdraw);
    }

    // ---------------------------------------------------------------- money

    /** Adds a deal row for the user and moves the balance by money (cents, signed); a move below zero is refused with 1200. */
    Map<String, Object> move(String userId, int type, long money, Map<String, Object> fields) {
        Map<String, Object> wallet = wallets.wallet(store.user(userId));
        long balance = Store.num(wallet.get("masterAccountMoney"));
        if (balance + money < 0) {
            throw new Refusal(Refusal.LOW_BALANCE, "账户余额不足");
        }
        wallet.put("masterAccountMoney", balance + money);
        return deal(userId, type, money, fields);
    }

    Map<String, Object> deal(String userId, int type, long money, Map<String, Object> fields) {
        Map<String, Object> d = Kit.map("_userId", userId, "_type", type, "detailId", "d" + store.newId(),
                "createdTime", System.currentTimeMillis(), "money", money, "status", 1);
        d.putAll(fields);
        store.table("deals").add(d);
        return d;
    }

    /** Moves frozen money (a seller's takings while an order runs). */
    void freeze(String userId, long money) {
        Map<String, Object> wallet = wallets.wallet(store.user(userId));
        wallet.put("frozenAccountMoney", Store.num(wallet.get("frozenAccountMoney")) + money);
    }

    /** {type, start, end, invoiceStatus?}: the user's deals of one kind, newest first; invoiceStatus 0 keeps paid recharges without an invoice. */
    private Object deals(Request req) {
        String userId = Kit.uid(req.needUser());
        long type = req.num("type", 1);
        boolean forInvoice = req.get("invoiceStatus") != null;
        List<Map<String, Object>> list = Kit.filter(store.where("deals", "_userId", userId), d -> Store.num(d.get("_type")) == type
                && (!forInvoice || (Store.num(d.get("status")) == 1 && Store.num(d.get("hasOpenInvoice")) == 0)));
        return Kit.page(req, Kit.sort(list, "createdTime", true));
    }

    /** {detailId}: the deal as the detail screen of its kind reads it. */
    private Object detail(Request req, int type) {
        Map<String, Object> d = Kit.need(store, "deals", "detailId", req.need("detailId"), "交易记录不存在");
        if (!Kit.uid(req.needUser()).equals(Store.text(d.get("_userId"))) || Store.num(d.get("_type")) != type) {
            throw new Refusal(Refusal.NOT_FOUND, "交易记录不存在");
        }
        Map<String, Object> out = Store.pub(d);
        if (type == 1) {
            Map<String, Object> order = store.find("orders", "orderNo", d.get("orderNo"));
            if (order != null) {
                Map<String, Object> product = store.find("products", "id", order.get("productId"));
                Map<String, Object> media = product == null ? null : store.find("media", "pMid", product.get("pMid"));
                boolean buyer = Kit.uid(req.user()).equals(Store.text(order.get("buyerId")));
                out.put("mediaInfo", media == null ? null : Store.pub(media));
                out.put("otherSideUser", Kit.seller(store, store.user(Store.text(order.get(buyer ? "sellerId" : "buyerId")))));
                Object payer = order.get("payerId");
                out.put("applyForPayUser", payer == null ? null : Kit.seller(store, store.user(Store.text(order.get("buyerId")))));
            }
        } else if (type == 2) {
            // RechargeDealDetailBean reads the account paid into as a nested bankInfo.
            out.put("bankInfo", Kit.map("openAccountUserName", out.remove("openAccountUserName"),
                    "openAccountUserNum", out.remove("openAccountUserNum"),
                    "openAccountBankName", out.remove("openAccountBankName"), "bankName", out.remove("bankName")));
        } else if (type == 3) {
            out.put("withdrawStatus", d.get("status"));
            out.put("lastModifiedTime", d.get("createdTime"));
            out.put("money", -Store.num(d.get("money")));
        }
        return out;
    }

    // ---------------------------------------------------------------- recharge

    /**
     * {rechargeAmount (cents), payMethod (1 online, 2 bank transfer), payType, orderNo?}: a
     * pending recharge. Online answers {orderInfo, rechargeOrderId} for the payment SDK; a bank
     * transfer answers the account to pay into with a verification code to quote.
     */
    private Object recharge(Request req) {
        String userId = Kit.uid(req.needUser());
        long amount = req.needNum("rechargeAmount");
        if (amount <= 0) {
            throw new Refusal(Refusal.MISSING_FIELD, "请输入充值金额");
        }
        long method = req.num("payMethod", 1);
        String no = "R" + store.newId();
        Map<String, Object> bank = store.record("platformBank");
        String code = String.valueOf(100000 + Math.abs(no.hashCode()) % 900000);
        Map<String, Object> d = deal(userId, 2, amount, Kit.map("status", 0, "payMethod", method, "payType", req.num("payType", 0),
                "rechargeOrderNo", no, "orderNo", req.str("orderNo"), "totalAmount", amount, "hasOpenInvoice", 0, "payTime", 0,
                "verificationCode", method == 2 ? code : "", "openAccountUserName", bank.get("openAccountUserName"),
                "openAccountUserNum", bank.get("openAccountUserNum"), "openAccountBankName", bank.get("openAccountBankName"),
                "bankName", bank.get("openAccountBankName")));
        if (method == 2) {
            return Kit.map("verificationCode", code, "payMethod", method, "rechargeOrderNo", no, "rechargeAmount", amount,
                    "openAccountUserName", bank.get("openAccountUserName"), "openAccountUserNum", bank.get("openAccountUserNum"),
                    "openAccountBankName", bank.get("openAccountBankName"), "bankName", bank.get("openAccountBankName"));
        }
        return Kit.map("rechargeOrderId", d.get("rechargeOrderNo"),
                "orderInfo", "out_trade_no=\"" + no + "\"&total_fee=\"" + (amount / 100.0) + "\"&subject=\"账户充值\"");
    }

    /**
     * {payType, payResult}: the SDK's answer for an online recharge. A result that names a
     * pending recharge of the user (else the user's latest pending one of that pay type) and does
     * not say fail or cancel pays it: the balance grows by its amount.
     */
    private Object checkResult(Request req) {
        String userId = Kit.uid(req.needUser());
        String result = req.need("payResult");
        List<Map<String, Object>> pending = Kit.sort(Kit.filter(store.where("deals", "_userId", userId), d -> Store.num(d.get("_type")) == 2
                && Store.num(d.get("status")) == 0 && Store.num(d.get("payMethod")) == 1), "createdTime", true);
        Map<String, Object> hit = null;
        for (Map<String, Object> d : pending) {
            if (result.contains(Store.text(d.get("rechargeOrderNo")))) {
                hit = d;
            } else if (hit == null && Store.num(d.get("payType")) == req.num("payType", 0)) {
                hit = d;
            }
        }
        if (hit == null) {
            throw new Refusal(Refusal.NOT_FOUND, "充值订单不存在");
        }
        String lower = result.toLowerCase();
        if (lower.contains("fail") || lower.contains("cancel")) {
            throw new Refusal(Refusal.MISSING_FIELD, "支付失败");
        }
        Map<String, Object> wallet = wallets.wallet(store.user(userId));
        wallet.put("masterAccountMoney", Store.num(wallet.get("masterAccountMoney")) + Store.num(hit.get("money")));
        hit.put("status", 1);
        hit.put("payTime", System.currentTimeMillis());
        return Kit.map("rechargeOrderNo", hit.get("rechargeOrderNo"), "money", hit.get("money"));
    }

    // ---------------------------------------------------------------- invoices, cards, withdrawal

    /** {name, mobile, address, title, content, rechargeOrderIds, ...}: an invoice for the user's paid recharges, which are then marked invoiced. */
    private Object invoice(Request req) {
        String userId = Kit.uid(req.needUser());
        for (String f : new String[]{"title", "content", "name", "mobile", "address"}) {
            req.need(f);
        }
        List<Object> ids = Kit.reqList(req, "rechargeOrderIds");
        if (ids.isEmpty()) {
            throw new Refusal(Refusal.MISSING_FIELD, "请选择充值记录");
        }
        long total = 0;
        for (Object id : ids) {
            Map<String, Object> d = store.find("deals", "detailId", id);
            if (d == null) {
                d = store.find("deals", "rechargeOrderNo", id);
            }
            if (d == null || !userId.equals(Store.text(d.get("_userId"))) || Store.num(d.get("status")) != 1
                    || Store.num(d.get("hasOpenInvoice")) != 0) {
                throw new Refusal(Refusal.NOT_FOUND, "充值记录不可开票");
            }
            d.put("hasOpenInvoice", 1);
            total += Store.num(d.get("money"));
        }
        Map<String, Object> inv = Kit.map("id", "i" + store.newId(), "_userId", userId, "amount", total, "time", System.currentTimeMillis());
        inv.putAll(req.data);
        store.table("invoices").add(inv);
        return Kit.map("id", inv.get("id"), "amount", total);
    }

    /** {bankCardNo, bankName, accountName, accountType}: the user's card (one per user; a new one replaces it). */
    private Object bindCard(Request req) {
        String userId = Kit.uid(req.needUser());
        String no = req.need("bankCardNo").replace(" ", "");
        if (!no.matches("\\d{12,19}")) {
            throw new Refusal(Refusal.MISSING_FIELD, "请输入正确的银行卡号");
        }
        store.table("bankcards").removeIf(c -> userId.equals(Store.text(c.get("_userId"))));
        Map<String, Object> card = Kit.map("_userId", userId, "userBankCardId", "b" + store.newId(), "bankCardNo", no,
                "bankName", req.need("bankName"), "accountName", req.need("accountName"), "accountType", req.num("accountType", 1),
                "taxRate", req.num("accountType", 1) == 2 ? 0.0 : 0.2);
        store.table("bankcards").add(card);
        return Kit.ok("银行卡绑定成功", Store.pub(card));
    }

    /**
     * {payPassword, money, realMoney, taxType, userBankCardId}: takes money (cents) from the
     * balance (1200 when short) to the user's card; answers where to mail the invoice (taxType 2).
     */
    private Object withdraw(Request req) {
        Map<String, Object> user = req.needUser();
        checkPayPassword(user, req.need("payPassword"));
        long money = req.needNum("money");
        if (money <= 0) {
            throw new Refusal(Refusal.MISSING_FIELD, "请输入提现金额");
        }
        Map<String, Object> card = Kit.need(store, "bankcards", "userBankCardId", req.need("userBankCardId"), "请先绑定银行卡");
        long real = req.num("realMoney", money);
        move(Kit.uid(user), 3, -money, Kit.map("status", 1, "realMoney", real, "taxAmount", money - real, "taxType", req.num("taxType", 1),
                "bankName", card.get("bankName"), "bankCardNo", card.get("bankCardNo"), "withdrawCashNo", "W" + store.newId()));
        return Store.pub(store.record("invoiceRecipient"));
    }

    // ---------------------------------------------------------------- pay password

    private static String phoneOf(Map<String, Object> user) {
        String phone = Store.text(user.get("phone"));
        if (phone == null) {
            throw new Refusal(Refusal.PHONE_UNKNOWN, "请先绑定手机号");
        }
        return phone;
    }

    void checkPayPassword(Map<String, Object> user, String md5) {
        Object pwd = user.get("_payPwd");
        if (pwd == null) {
            throw new Refusal(NO_PAY_PASSWORD, "请先设置支付密码");
        }
        if (!pwd.toString().equalsIgnoreCase(md5)) {
            throw new Refusal(WRONG_PAY_PASSWORD, "支付密码错误");
        }
    }

    /** {phone, type}: a code to the user's own phone. */
    private Object sendCode(Request req) {
        String phone = phoneOf(req.needUser());
        if (!phone.equals(req.need("phone"))) {
            throw new Refusal(Refusal.MISSING_FIELD, "请使用绑定的手机号");
        }
        store.issueCode(phone, "paypwd");
        return Kit.map();
    }

    /** {phone, validateCode}: whether the code is right, leaving it valid for the set that follows. */
    private Object verifyCode(Request req) {
        String phone = phoneOf(req.needUser());
        String code = store.lastCode(phone, "paypwd");
        if (code == null) {
            throw new Refusal(Refusal.CODE_EXPIRED, "验证码已失效，请重新获取");
        }
        if (!code.equals(req.need("validateCode"))) {
            throw new Refusal(Refusal.WRONG_CODE, "验证码错误");
        }
        return Kit.map();
    }

    /** {validateCode, payPassword (MD5), setPayPasswordType}: sets the pay password after the code checks. */
    private Object setPayPassword(Request req) {
        Map<String, Object> user = req.needUser();
        String pwd = req.need("payPassword");
        store.checkCode(phoneOf(user), "paypwd", req.need("validateCode"));
        user.put("_payPwd", pwd);
        return Kit.map();
    }

    /** {oldPayPassword, newPayPassword}. */
    private Object modifyPayPassword(Request req) {
        Map<String, Object> user = req.needUser();
        checkPayPassword(user, req.need("oldPayPassword"));
        user.put("_payPwd", req.need("newPayPassword"));
        return Kit.map();
    }
}
