// Stand-in for the app's HTTP API server, which can't be had: the wallet and the cashier (balances,
// orders and their payment, the pay password, bills, shipping addresses, red packets, the site's red
// envelopes and the make-friends VIP shop).
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Every user's balance (which rewards and gifts also use), pay password and bills; orders, which
 * the cashier pays: a balance payment is made only when the pay password and the balance allow it,
 * an Alipay or WeChat payment gets its pay string and stays unpaid (no payment service answers
 * here). Shipping addresses with the sample areas, red packets (made unpaid, split among the
 * first takers once their order is paid), the site's red envelopes and the VIP packages.
 */
public final class WalletArea implements ApiStubServer.Area {

    /** Sample data: provinces, each with cities, each with areas ("name:city|city", "city:area,area"). */
    private static final String[][] SAMPLE_AREAS = {
            {"浙江省", "杭州市:西湖区,上城区", "宁波市:海曙区,江北区"},
            {"江苏省", "南京市:玄武区,鼓楼区", "苏州市:姑苏区,吴中区"},
    };

    /** Sample data: the site's red envelopes that every user finds in the list (title, amount). */
    private static final String[][] SAMPLE_ENVELOPES = {{"新人红包", "1.00"}, {"签到红包", "0.50"}};

    /** Sample data: the make-friends VIP packages (title, price, days). */
    private static final String[][] SAMPLE_VIP = {{"月度会员", "15.00", "30"}, {"年度会员", "98.00", "365"}};

    final Map<Integer, BigDecimal> balances = new HashMap<>();
    private final ApiStubServer server;
    private final Map<Integer, String> payPasswords = new HashMap<>();
    private final Map<Integer, String> codes = new HashMap<>();
    private final Map<Integer, Order> orders = new LinkedHashMap<>();
    private final Map<Integer, List<JSONObject>> bills = new HashMap<>();
    private final Map<Integer, List<JSONObject>> addresses = new HashMap<>();
    private final Map<Integer, List<JSONObject>> areas = new HashMap<>();
    private final Map<Integer, String> areaNames = new HashMap<>();
    private final Map<Integer, Packet> packets = new HashMap<>();
    private final Map<Integer, List<JSONObject>> envelopes = new HashMap<>();
    private final Map<Integer, Long> vipUntil = new HashMap<>();
    private final Random random = new Random();
    private int nextId = 1;

    WalletArea(ApiStubServer server) {
        this.server = server;
        List<JSONObject> provinces = new ArrayList<>();
        for (String[] province : SAMPLE_AREAS) {
            JSONObject p = area(provinces, province[0]);
            List<JSONObject> cities = new ArrayList<>();
            for (int i = 1; i < province.length; i++) {
                String[] city = province[i].split(":");
                JSONObject c = area(cities, city[0]);
                List<JSONObject> districts = new ArrayList<>();
                for (String district : city[1].split(",")) {
                    area(districts, district);
                }
                areas.put(c.getIntValue("id"), districts);
            }
            areas.put(p.getIntValue("id"), cities);
        }
        areas.put(0, provinces);
    }

    private JSONObject area(List<JSONObject> into, String name) {
        JSONObject a = new JSONObject(true);
        a.put("id", nextId++);
        a.put("name", name);
        areaNames.put(a.getIntValue("id"), name);
        into.add(a);
        return a;
    }

    /** An order of a user, as a shop would make it (title, price in yuan, shipping needed or not); its id. */
    public int order(int uid, String title, String price, boolean shipping) {
        synchronized (server.store) {
            return newOrder(server.store.user(uid), "goods", title, new BigDecimal(price), shipping).id;
        }
    }

    /** 1 when the order is paid, 2 when closed, else 0. */
    public int orderStatus(int id) {
        synchronized (server.store) {
            return orders.get(id).status;
        }
    }

    /** The orders of a user, as JSON (id, kind, title, price, status, pay_type, address_id). */
    public List<JSONObject> orders(int uid) {
        synchronized (server.store) {
            List<JSONObject> list = new ArrayList<>();
            for (Order o : orders.values()) {
                if (o.uid == uid) {
                    list.add(o.json());
                }
            }
            return list;
        }
    }

    /** The shipping addresses of a user, as JSON copies (aid, name, mobile, province, city, area, detail, is_default). */
    public List<JSONObject> addresses(int uid) {
        synchronized (server.store) {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject a : addresses.getOrDefault(uid, new ArrayList<>())) {
                list.add(new JSONObject(new java.util.LinkedHashMap<>(a)));
            }
            return list;
        }
    }

    /** The balance of a user. */
    public BigDecimal balance(int uid) {
        synchronized (server.store) {
            return balance(server.store.user(uid));
        }
    }

    /** The last verify code sent to a user (what the SMS or mail would carry), or null. */
    public String sentCode(int uid) {
        synchronized (server.store) {
            return codes.get(uid);
        }
    }

    /** A test's own call: the user's balance (an account starts at 0, since no recharge is paid here). */
    public void setBalance(int uid, BigDecimal amount) {
        synchronized (server.store) {
            balances.put(uid, amount);
        }
    }

    BigDecimal balance(ApiStore.User user) {
        return balances.getOrDefault(user.uid, BigDecimal.ZERO.setScale(2));
    }

    @Override
    public Object route(String path, ApiStubServer.Request r, ApiStore.User user) {
        if (!path.startsWith("order/") && !path.startsWith("wallet/") && !path.startsWith("address/")
                && !path.startsWith("package/") && !path.startsWith("evnelope/") && !path.startsWith("payment/")
                && !path.equals("reward/my-list") && !path.startsWith("meet/vip-") && !path.startsWith("user/")) {
            return null;
        }
        // The app's form posts name their user; its Retrofit calls must carry that user's token.
        ApiStore.User me = user != null && (r.isForm || user.token.equals(r.token)) ? user : null;
        switch (path) {
            case "order/create-order":
            case "payment/create-for-js":
                return me == null ? login() : createOrder(r, me);
            case "order/get-order-for-pay":
                return me == null ? login() : payInfo(r, me);
            case "order/pay-order":
                return me == null ? login() : pay(r, me);
            case "order/pay-result":
                return me == null ? login() : payResult(r, me);
            case "order/close-order":
                return me == null ? login() : close(r, me);
            case "wallet/account":
                return me == null ? login() : account(me);
            case "wallet/bill-list":
                return me == null ? login() : ApiStubServer.ok(pageOf(bills(me), r));
            case "wallet/bill-info":
                return me == null ? login() : billInfo(r, me);
            case "reward/my-list":
                return me == null ? login() : ApiStubServer.ok(pageOf(rewardBills(me), r));
            case "wallet/charge-index":
                return me == null ? login() : chargeIndex(me);
            case "wallet/recharge":
                return me == null ? login() : recharge(r, me);
            case "wallet/cash-index":
                return me == null ? login() : cashIndex(me);
            case "wallet/cash-apply":
                return me == null ? login() : cashApply(r, me);
            case "wallet/gold-index":
                return me == null ? login() : goldIndex(me);
            case "wallet/buy-gold":
                return me == null ? login() : buyGold(r, me);
            case "wallet/query-num-by-type":
                return me == null ? login() : ApiStubServer.ok(packetsOf(me, r.params.getIntValue("type") == 2).size());
            case "user/platform-account":
                return me == null ? login() : platformAccount(me);
            case "user/change-platform-account":
                return me == null ? login() : changePlatformAccount(r, me);
            case "wallet/set-payment-key":
                return me == null ? login() : setPayPassword(r, me);
            case "user/send-my-verify-code":
            case "user/send-my-email-code":
                return me == null ? login() : sendCode(me);
            case "user/verify-my-phone-code":
            case "user/verify-my-email-code":
            case "wallet/find-payment-key-by-email":
                return me == null ? login() : verifyCode(r, me);
            case "user/reset-pwd":
                return me == null ? login() : resetPayPassword(r, me);
            case "address/list":
                return me == null ? login() : ApiStubServer.ok(addresses(me));
            case "address/add":
            case "address/modify":
                return me == null ? login() : saveAddress(r, me, path.endsWith("add"));
            case "address/delete":
                return me == null ? login() : deleteAddress(r, me);
            case "address/set-default":
                return me == null ? login() : setDefault(r, me);
            case "address/get-provinces":
                return ApiStubServer.ok(areas.get(0));
            case "address/get-cities":
            case "address/get-areas":
                return ApiStubServer.ok(areas.getOrDefault(r.params.getIntValue("id"), new ArrayList<>()));
            case "package/send":
                return me == null ? login() : sendPacket(r, me);
            case "package/recv":
            case "package/open":
                return me == null ? login() : receivePacket(r, me);
            case "package/detail":
                return me == null ? login() : packetDetail(r);
            case "package/record":
                return me == null ? login() : packetRecord(r, me);
            case "evnelope/user-evnelope":
                return me == null ? login() : ApiStubServer.ok(pageOf(envelopes(me), r));
            case "evnelope/consume":
                return me == null ? login() : openEnvelope(r, me);
            case "evnelope/confirm-receive":
                return me == null ? login() : confirmEnvelope(r, me);
            case "meet/vip-shop-view":
                return me == null ? login() : vipShop(me);
            case "meet/vip-buy":
                return me == null ? login() : buyVip(r, me);
            default:
                return null;
        }
    }

    private static String login() {
        return ApiStubServer.envelope(2, "请先登录", null);
    }

    private static String refuse(String text) {
        return ApiStubServer.envelope(1, text, null);
    }

    private static BigDecimal money(Object value) {
        try {
            BigDecimal amount = new BigDecimal(String.valueOf(value)).setScale(2, RoundingMode.DOWN);
            return amount.signum() > 0 ? amount : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static JSONArray pageOf(List<JSONObject> all, ApiStubServer.Request r) {
        JSONArray page = new JSONArray();
        int from = (ApiStubServer.pageOf(r) - 1) * ApiStubServer.PAGE_SIZE;
        for (int i = from; i < Math.min(from + ApiStubServer.PAGE_SIZE, all.size()); i++) {
            page.add(all.get(i));
        }
        return page;
    }

    // ---- orders and the cashier ----

    private Order newOrder(ApiStore.User user, String kind, String title, BigDecimal price, boolean shipping) {
        Order o = new Order();
        o.id = nextId++;
        o.uid = user.uid;
        o.kind = kind;
        o.title = title;
        o.price = price;
        o.shipping = shipping;
        orders.put(o.id, o);
        return o;
    }

    private Order orderOf(ApiStubServer.Request r, ApiStore.User me) {
        Order o = orders.get(r.params.getIntValue("order_id"));
        return o != null && o.uid == me.uid ? o : null;
    }

    /** An order for what a page sells (item is its title, the price in yuan follows a colon or comes as price). */
    private String createOrder(ApiStubServer.Request r, ApiStore.User me) {
        JSONObject p = r.params.containsKey("json") ? com.alibaba.fastjson.JSON.parseObject(r.params.getString("json")) : r.params;
        String title = p.getString("item") != null ? p.getString("item") : p.getString("title");
        BigDecimal price = money(p.get("price"));
        if (price == null && title != null && title.lastIndexOf(':') > 0) {
            price = money(title.substring(title.lastIndexOf(':') + 1));
            title = title.substring(0, title.lastIndexOf(':'));
        }
        if (title == null || title.isEmpty() || price == null) {
            return refuse("订单信息不完整");
        }
        Order o = newOrder(me, "goods", title, price, p.getIntValue("send_type") == 2);
        JSONObject d = new JSONObject(true);
        d.put("order_id", o.id);
        return ApiStubServer.ok(d);
    }

    private String payInfo(ApiStubServer.Request r, ApiStore.User me) {
        Order o = orderOf(r, me);
        if (o == null) {
            return refuse("订单不存在");
        }
        if (o.status != 0) {
            return refuse(o.status == 1 ? "订单已支付" : "订单已关闭");
        }
        JSONObject d = new JSONObject(true);
        JSONObject address = null;
        for (JSONObject a : addresses(me)) {
            if (address == null || a.getIntValue("is_default") == 1) {
                address = a;
            }
        }
        d.put("send_type", !o.shipping ? 0 : address == null ? 3 : 2);
        d.put("send_type_str", o.shipping ? "快递配送" : "");
        d.put("has_pay", 1);
        d.put("has_pay_password", payPasswords.containsKey(me.uid) ? 1 : 0);
        d.put("has_msg", o.shipping ? 1 : 0);
        d.put("msg_string", "");
        d.put("total_price", "¥" + o.price.toPlainString());
        JSONArray addressList = new JSONArray();
        if (o.shipping && address != null) {
            JSONObject a = new JSONObject(true);
            a.put("aid", address.getIntValue("aid"));
            a.put("realname", address.getString("name"));
            a.put("mobile", address.getString("mobile"));
            a.put("content", address.getString("province") + address.getString("city") + address.getString("area") + address.getString("detail"));
            addressList.add(a);
        }
        d.put("address", addressList);
        JSONObject goods = new JSONObject(true);
        goods.put("cover", "");
        goods.put("title", o.title);
        goods.put("price", "¥" + o.price.toPlainString());
        goods.put("num", 1);
        goods.put("subtitle", "");
        goods.put("get_expire", "");
        d.put("goods", new JSONArray(List.of(goods)));
        JSONObject types = new JSONObject(true);
        types.put("ali", 1);
        types.put("wx", 1);
        // Money put into the wallet can't be paid from it.
        types.put("balance", o.kind.equals("recharge") ? 0 : 1);
        types.put("default_type", 8);
        d.put("pay_types", new JSONArray(List.of(types)));
        JSONObject account = new JSONObject(true);
        account.put("balance_enough", balance(me).compareTo(o.price) >= 0 ? 1 : 0);
        account.put("balance_account", balance(me).toPlainString());
        account.put("balance", o.price.toPlainString());
        d.put("pay_account", new JSONArray(List.of(account)));
        return ApiStubServer.ok(d);
    }

    /** pay_type 2 pays from the balance; 8 (Alipay) and 4 (WeChat) hand out a pay string and leave the order unpaid. */
    private String pay(ApiStubServer.Request r, ApiStore.User me) {
        Order o = orderOf(r, me);
        if (o == null) {
            return refuse("订单不存在");
        }
        if (o.status != 0) {
            return refuse(o.status == 1 ? "订单已支付" : "订单已关闭");
        }
        if (o.shipping) {
            JSONObject address = address(me, r.params.getIntValue("address_id"));
            if (address == null) {
                return refuse("请选择收货地址");
            }
            o.addressId = address.getIntValue("aid");
        }
        int type = r.params.getIntValue("pay_type");
        o.payType = type;
        JSONObject d = new JSONObject(true);
        if (type == 8) {
            d.put("ali", "app_id=sample&biz_content={\"out_trade_no\":\"" + o.id + "\",\"total_amount\":\"" + o.price.toPlainString() + "\"}");
            return ApiStubServer.ok(d);
        }
        if (type == 4) {
            JSONObject wx = new JSONObject(true);
            wx.put("appid", "wxsample");
            wx.put("partnerid", "sample");
            wx.put("prepayid", "prepay" + o.id);
            wx.put("packageValue", "Sign=WXPay");
            wx.put("noncestr", Integer.toHexString(random.nextInt()));
            wx.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            wx.put("sign", "sample");
            d.put("wx", wx);
            return ApiStubServer.ok(d);
        }
        if (type != 2 || o.kind.equals("recharge")) {
            return refuse("请选择支付方式");
        }
        String password = payPasswords.get(me.uid);
        if (password == null) {
            return refuse("请先设置支付密码");
        }
        if (!password.equals(r.params.getString("password"))) {
            return refuse("支付密码错误");
        }
        if (balance(me).compareTo(o.price) < 0) {
            return refuse("余额不足，当前余额" + balance(me).toPlainString() + "元");
        }
        move(me, o.price.negate(), "支付：" + o.title, 0);
        paid(o);
        return ApiStubServer.ok(d);
    }

    /** What a paid order buys: a recharge fills the wallet, a red packet can be taken, a VIP starts. */
    private void paid(Order o) {
        o.status = 1;
        ApiStore.User user = server.store.user(o.uid);
        if (o.kind.equals("recharge")) {
            move(user, o.price, "充值", 0);
        } else if (o.kind.equals("packet")) {
            packets.get(o.id).paid = true;
        } else if (o.kind.startsWith("vip:")) {
            long days = Long.parseLong(o.kind.substring(4));
            vipUntil.put(o.uid, Math.max(System.currentTimeMillis(), vipUntil.getOrDefault(o.uid, 0L)) + days * 86400000L);
        }
    }

    /** The app's report of a payment service's answer: it decides nothing, an order is paid only by the server's own checks. */
    private String payResult(ApiStubServer.Request r, ApiStore.User me) {
        return orderOf(r, me) == null ? refuse("订单不存在") : ApiStubServer.ok(null);
    }

    private String close(ApiStubServer.Request r, ApiStore.User me) {
        Order o = orderOf(r, me);
        if (o == null) {
            return refuse("订单不存在");
        }
        if (o.status == 0) {
            o.status = 2;
        }
        return ApiStubServer.ok(null);
    }

    // ---- the wallet ----

    /** Money into (positive) or out of a user's wallet, kept as a bill; type 1 marks rewards and red packets. */
    void move(ApiStore.User user, BigDecimal amount, String title, int type) {
        balances.put(user.uid, balance(user).add(amount));
        JSONObject bill = new JSONObject(true);
        bill.put("id", nextId++);
        bill.put("title", title);
        bill.put("type", type);
        bill.put("amount", (amount.signum() > 0 ? "+" : "") + amount.toPlainString());
        bill.put("balance", balance(user).toPlainString());
        bill.put("time", ApiStubServer.timeText(System.currentTimeMillis()));
        bills(user).add(0, bill);
    }

    private List<JSONObject> bills(ApiStore.User user) {
        return bills.computeIfAbsent(user.uid, k -> new ArrayList<>());
    }

    private List<JSONObject> rewardBills(ApiStore.User user) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject bill : bills(user)) {
            if (bill.getIntValue("type") == 1) {
                list.add(bill);
            }
        }
        return list;
    }

    private String account(ApiStore.User me) {
        JSONObject d = new JSONObject(true);
        d.put("balance", balance(me).toPlainString());
        d.put("has_pay_password", payPasswords.containsKey(me.uid) ? 1 : 0);
        d.put("is_vip", vipUntil.getOrDefault(me.uid, 0L) > System.currentTimeMillis() ? 1 : 0);
        return ApiStubServer.ok(d);
    }

    private String billInfo(ApiStubServer.Request r, ApiStore.User me) {
        int id = r.params.containsKey("id") ? r.params.getIntValue("id") : r.params.getIntValue("aid");
        for (JSONObject bill : bills(me)) {
            if (bill.getIntValue("id") == id) {
                return ApiStubServer.ok(bill);
            }
        }
        return refuse("账单不存在");
    }

    private String chargeIndex(ApiStore.User me) {
        JSONObject d = new JSONObject(true);
        d.put("balance", balance(me).toPlainString());
        d.put("amounts", new JSONArray(List.of("10", "50", "100")));
        return ApiStubServer.ok(d);
    }

    /** A recharge is an order, paid through Alipay or WeChat; the wallet fills once it is paid. */
    private String recharge(ApiStubServer.Request r, ApiStore.User me) {
        BigDecimal amount = money(r.params.get("amount"));
        if (amount == null) {
            return refuse("请输入充值金额");
        }
        Order o = newOrder(me, "recharge", "钱包充值", amount, false);
        JSONObject d = new JSONObject(true);
        d.put("order_id", o.id);
        return ApiStubServer.ok(d);
    }

    private String cashIndex(ApiStore.User me) {
        JSONObject d = new JSONObject(true);
        d.put("balance", balance(me).toPlainString());
        d.put("account", platformAccounts.get(me.uid));
        return ApiStubServer.ok(d);
    }

    private final Map<Integer, JSONObject> platformAccounts = new HashMap<>();

    /** A withdrawal to the user's bound account, checked against the pay password and the balance. */
    private String cashApply(ApiStubServer.Request r, ApiStore.User me) {
        BigDecimal amount = money(r.params.get("amt"));
        if (amount == null) {
            return refuse("请输入提现金额");
        }
        String account = r.params.getString("account");
        if (account == null || account.isEmpty()) {
            return refuse("请填写提现账号");
        }
        String password = payPasswords.get(me.uid);
        if (password == null || !password.equals(r.params.getString("key"))) {
            return refuse("支付密码错误");
        }
        if (balance(me).compareTo(amount) < 0) {
            return refuse("余额不足，当前余额" + balance(me).toPlainString() + "元");
        }
        move(me, amount.negate(), "提现到" + account, 0);
        return ApiStubServer.ok(null);
    }

    /** Each user's gold, which gift income also converts into (GiftArea). */
    final Map<Integer, Integer> gold = new HashMap<>();

    private String goldIndex(ApiStore.User me) {
        JSONObject d = new JSONObject(true);
        d.put("gold", gold.getOrDefault(me.uid, 0));
        d.put("balance", balance(me).toPlainString());
        d.put("rate", 10);
        return ApiStubServer.ok(d);
    }

    /** Gold bought from the balance, ten to the yuan; the answer is the user's gold. */
    private String buyGold(ApiStubServer.Request r, ApiStore.User me) {
        int count = r.params.getIntValue("gold");
        if (count <= 0 || count % 10 != 0) {
            return refuse("请输入10的倍数的金币数");
        }
        BigDecimal cost = new BigDecimal(count / 10).setScale(2, RoundingMode.DOWN);
        if (balance(me).compareTo(cost) < 0) {
            return refuse("余额不足，当前余额" + balance(me).toPlainString() + "元");
        }
        move(me, cost.negate(), "兑换" + count + "金币", 0);
        gold.merge(me.uid, count, Integer::sum);
        return ApiStubServer.ok(gold.get(me.uid));
    }

    private String platformAccount(ApiStore.User me) {
        JSONObject account = platformAccounts.get(me.uid);
        return ApiStubServer.ok(account == null ? new JSONObject() : account);
    }

    private String changePlatformAccount(ApiStubServer.Request r, ApiStore.User me) {
        String openId = r.params.getString("openId");
        if (openId == null || openId.isEmpty()) {
            return refuse("缺少账号");
        }
        JSONObject account = new JSONObject(true);
        account.put("type", r.params.getString("thirdPartyType"));
        account.put("openId", openId);
        account.put("nickname", r.params.getString("nickname"));
        platformAccounts.put(me.uid, account);
        return ApiStubServer.ok(null);
    }

    // ---- the pay password and verify codes ----

    /** Sets the pay password; a user who has one must give it as old_pwd. */
    private String setPayPassword(ApiStubServer.Request r, ApiStore.User me) {
        String next = r.params.getString("new_pwd");
        if (next == null || next.isEmpty()) {
            return refuse("请输入支付密码");
        }
        String old = payPasswords.get(me.uid);
        if (old != null && !old.equals(r.params.getString("old_pwd"))) {
            return refuse("原支付密码错误");
        }
        payPasswords.put(me.uid, next);
        return ApiStubServer.ok(null);
    }

    /** A new six-digit code for the user, which the SMS or mail would carry. */
    private String sendCode(ApiStore.User me) {
        codes.put(me.uid, String.format("%06d", random.nextInt(1000000)));
        return ApiStubServer.ok(null);
    }

    private boolean codeMatches(ApiStore.User me, String code) {
        return code != null && code.equals(codes.get(me.uid));
    }

    private String verifyCode(ApiStubServer.Request r, ApiStore.User me) {
        String code = r.params.containsKey("verifyCode") ? r.params.getString("verifyCode") : r.params.getString("code");
        return codeMatches(me, code) ? ApiStubServer.ok(codes.get(me.uid)) : refuse("验证码错误");
    }

    /** A new pay password by the code that was sent. */
    private String resetPayPassword(ApiStubServer.Request r, ApiStore.User me) {
        if (!codeMatches(me, r.params.getString("sms_code"))) {
            return refuse("验证码错误");
        }
        String next = r.params.getString("pwd");
        if (next == null || next.isEmpty()) {
            return refuse("请输入支付密码");
        }
        payPasswords.put(me.uid, next);
        codes.remove(me.uid);
        return ApiStubServer.ok(null);
    }

    // ---- shipping addresses ----

    private List<JSONObject> addresses(ApiStore.User me) {
        return addresses.computeIfAbsent(me.uid, k -> new ArrayList<>());
    }

    private JSONObject address(ApiStore.User me, int aid) {
        for (JSONObject a : addresses(me)) {
            if (a.getIntValue("aid") == aid) {
                return a;
            }
        }
        return null;
    }

    private String saveAddress(ApiStubServer.Request r, ApiStore.User me, boolean add) {
        JSONObject a = add ? new JSONObject(true) : address(me, r.params.getIntValue("aid"));
        if (a == null) {
            return refuse("地址不存在");
        }
        for (String key : new String[]{"name", "mobile", "province", "city", "detail"}) {
            String value = r.params.getString(key);
            if (value == null || value.trim().isEmpty()) {
                return refuse("请填写完整的收货地址");
            }
        }
        if (add) {
            a.put("aid", nextId++);
        }
        for (String key : new String[]{"name", "mobile", "province", "city", "area", "detail"}) {
            a.put(key, r.params.getString(key) == null ? "" : r.params.getString(key).trim());
        }
        if (add) {
            a.put("is_default", 0);
            addresses(me).add(a);
        }
        if (r.params.getIntValue("is_default") == 1 || addresses(me).size() == 1) {
            makeDefault(me, a);
        }
        return ApiStubServer.ok(String.valueOf(a.getIntValue("aid")));
    }

    private void makeDefault(ApiStore.User me, JSONObject address) {
        for (JSONObject a : addresses(me)) {
            a.put("is_default", a == address ? 1 : 0);
        }
    }

    private String deleteAddress(ApiStubServer.Request r, ApiStore.User me) {
        JSONObject a = address(me, r.params.getIntValue("aid"));
        if (a == null) {
            return refuse("地址不存在");
        }
        addresses(me).remove(a);
        if (a.getIntValue("is_default") == 1 && !addresses(me).isEmpty()) {
            makeDefault(me, addresses(me).get(0));
        }
        return ApiStubServer.ok(null);
    }

    private String setDefault(ApiStubServer.Request r, ApiStore.User me) {
        JSONObject a = address(me, r.params.getIntValue("aid"));
        if (a == null) {
            return refuse("地址不存在");
        }
        makeDefault(me, a);
        return ApiStubServer.ok(null);
    }

    // ---- red packets ----

    /** A red packet of num shares and sum yuan, made with its order; it can be taken once that is paid. */
    private String sendPacket(ApiStubServer.Request r, ApiStore.User me) {
        int num = r.params.getIntValue("num");
        BigDecimal sum = money(r.params.get("sum"));
        if (num <= 0) {
            return refuse("请输入红包个数");
        }
        if (sum == null || sum.compareTo(new BigDecimal("0.01").multiply(new BigDecimal(num))) < 0) {
            return refuse("单个红包金额不可低于0.01元");
        }
        Order o = newOrder(me, "packet", "红包", sum, false);
        Packet p = new Packet();
        p.id = o.id;
        p.sender = me.uid;
        p.type = r.params.getIntValue("type");
        p.source = r.params.getIntValue("source");
        p.sourceId = r.params.getIntValue("source_id");
        p.num = num;
        p.left = sum;
        p.sum = sum;
        p.msg = r.params.getString("msg") == null ? "" : r.params.getString("msg");
        p.time = System.currentTimeMillis();
        packets.put(p.id, p);
        JSONObject d = new JSONObject(true);
        d.put("order_id", o.id);
        return ApiStubServer.ok(d);
    }

    /** status 1: taken now (msg the amount), 2: taken before, 3: none left, 4: not paid or not found. */
    private String receivePacket(ApiStubServer.Request r, ApiStore.User me) {
        Packet p = packets.get(r.params.getIntValue("package_id"));
        JSONObject d = new JSONObject(true);
        if (p == null || !p.paid) {
            d.put("status", 4);
            d.put("msg", "红包不存在或未支付");
        } else if (p.takers.containsKey(me.uid)) {
            d.put("status", 2);
            d.put("msg", p.takers.get(me.uid).getString("amt") + "元");
        } else if (p.takers.size() >= p.num) {
            d.put("status", 3);
            d.put("msg", "手慢了，红包派完了");
        } else {
            int leftShares = p.num - p.takers.size();
            BigDecimal amount = p.left;
            if (leftShares > 1) {
                // A random share that leaves at least 0.01 for each of the others.
                BigDecimal most = p.left.subtract(new BigDecimal("0.01").multiply(new BigDecimal(leftShares - 1)));
                amount = p.type == 1 ? p.sum.divide(new BigDecimal(p.num), 2, RoundingMode.DOWN)
                        : new BigDecimal(0.01 + random.nextDouble() * (most.doubleValue() - 0.01)).setScale(2, RoundingMode.DOWN);
                amount = amount.max(new BigDecimal("0.01")).min(most);
            }
            p.left = p.left.subtract(amount);
            JSONObject taker = new JSONObject(true);
            taker.put("amt", amount.toPlainString());
            taker.put("avatar", me.avatar);
            taker.put("user_id", me.uid);
            taker.put("nickname", me.username);
            taker.put("lucky", 0);
            taker.put("time", ApiStubServer.timeText(System.currentTimeMillis()));
            p.takers.put(me.uid, taker);
            move(me, amount, "领取红包", 1);
            d.put("status", 1);
            d.put("msg", amount.toPlainString() + "元");
        }
        return ApiStubServer.ok(d);
    }

    /** The packet with its takers after uid (the last one the app has), ten at a time. */
    private String packetDetail(ApiStubServer.Request r) {
        Packet p = packets.get(r.params.getIntValue("package_id"));
        if (p == null) {
            return refuse("红包不存在");
        }
        ApiStore.User sender = server.store.user(p.sender);
        JSONObject d = new JSONObject(true);
        d.put("type", p.type);
        d.put("username", sender.username);
        d.put("user_id", sender.uid);
        d.put("avatar", sender.avatar);
        d.put("msg", p.msg);
        d.put("amt", p.sum.toPlainString());
        d.put("summary", "已领取" + p.takers.size() + "/" + p.num + "个，共" + p.sum.subtract(p.left).toPlainString()
                + "/" + p.sum.toPlainString() + "元");
        d.put("bottom", p.paid ? "未领取的红包将退回" : "红包未支付");
        int after = r.params.getIntValue("uid");
        boolean passed = after == 0;
        JSONArray users = new JSONArray();
        for (JSONObject taker : p.takers.values()) {
            if (passed && users.size() < ApiStubServer.PAGE_SIZE) {
                users.add(taker);
            }
            passed |= taker.getIntValue("user_id") == after;
        }
        d.put("users", users);
        return ApiStubServer.ok(d);
    }

    /**
     * The packets the user took (type 1) or sent and paid (type 2), newest first, a page at a time,
     * with their count and total; each row links to the packet's details.
     */
    private String packetRecord(ApiStubServer.Request r, ApiStore.User me) {
        boolean sent = r.params.getIntValue("type") == 2;
        List<JSONObject> list = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO;
        for (Packet p : packetsOf(me, sent)) {
            JSONObject item = new JSONObject(true);
            item.put("title", sent ? p.msg : server.store.user(p.sender).username + "的红包");
            item.put("state", sent ? "已领取" + p.takers.size() + "/" + p.num + "个" : "已存入钱包");
            item.put("amt", sent ? p.sum.toPlainString() : p.takers.get(me.uid).getString("amt"));
            item.put("time", sent ? ApiStubServer.timeText(p.time) : p.takers.get(me.uid).getString("time"));
            item.put("direct", "galdetor://packetdetail?pid=" + p.id);
            item.put("type", p.type);
            total = total.add(new BigDecimal(item.getString("amt")));
            list.add(0, item);
        }
        JSONObject d = new JSONObject(true);
        d.put("sum", total.toPlainString());
        d.put("num", String.valueOf(list.size()));
        d.put("list", pageOf(list, r));
        return ApiStubServer.ok(d);
    }

    /** The packets the user took, or sent and paid. */
    private List<Packet> packetsOf(ApiStore.User me, boolean sent) {
        List<Packet> list = new ArrayList<>();
        for (Packet p : packets.values()) {
            if (sent ? p.sender == me.uid && p.paid : p.takers.containsKey(me.uid)) {
                list.add(p);
            }
        }
        return list;
    }

    /**
     * The share packet of the shared item (source 1 a post, 2 a pai post) that is paid, has shares
     * left and that the user hasn't taken, as site/share-sum's data; null when there is none.
     */
    JSONObject sharePacket(int source, int sourceId, ApiStore.User me) {
        for (Packet p : packets.values()) {
            if (p.source == source && p.sourceId == sourceId && p.paid && p.takers.size() < p.num
                    && (me == null || !p.takers.containsKey(me.uid))) {
                ApiStore.User sender = server.store.user(p.sender);
                JSONObject d = new JSONObject(true);
                d.put("pid", p.id);
                d.put("status", 1);
                d.put("text", p.msg);
                d.put("msg", "");
                d.put("username", sender.username);
                d.put("avatar", sender.avatar);
                d.put("uid", sender.uid);
                return d;
            }
        }
        return null;
    }

    // ---- the site's red envelopes ----

    private List<JSONObject> envelopes(ApiStore.User me) {
        return envelopes.computeIfAbsent(me.uid, k -> {
            List<JSONObject> list = new ArrayList<>();
            for (int i = 0; i < SAMPLE_ENVELOPES.length; i++) {
                JSONObject e = new JSONObject(true);
                e.put("user_envelope_id", nextId++);
                e.put("envelope_id", i + 1);
                e.put("title", SAMPLE_ENVELOPES[i][0]);
                e.put("amount", SAMPLE_ENVELOPES[i][1]);
                e.put("status", 0);
                e.put("code", "");
                list.add(e);
            }
            return list;
        });
    }

    private JSONObject envelope(ApiStore.User me, int id) {
        for (JSONObject e : envelopes(me)) {
            if (e.getIntValue("user_envelope_id") == id) {
                return e;
            }
        }
        return null;
    }

    /** Opens an envelope: what it holds and the code that confirms taking it. */
    private String openEnvelope(ApiStubServer.Request r, ApiStore.User me) {
        JSONObject e = envelope(me, r.params.getIntValue("user_envelope_id"));
        if (e == null) {
            return refuse("红包不存在");
        }
        if (e.getIntValue("status") == 2) {
            return refuse("红包已领取");
        }
        e.put("status", 1);
        e.put("code", Integer.toHexString(random.nextInt()));
        JSONObject d = new JSONObject(true);
        d.put("user_envelope_id", e.getIntValue("user_envelope_id"));
        d.put("title", e.getString("title"));
        d.put("amount", e.getString("amount"));
        d.put("code", e.getString("code"));
        return ApiStubServer.ok(d);
    }

    /** Takes an opened envelope's money into the wallet, given its code. */
    private String confirmEnvelope(ApiStubServer.Request r, ApiStore.User me) {
        JSONObject e = envelope(me, r.params.getIntValue("user_envelope_id"));
        if (e == null || e.getIntValue("status") == 0) {
            return refuse("请先拆开红包");
        }
        if (e.getIntValue("status") == 2) {
            return refuse("红包已领取");
        }
        if (!e.getString("code").equals(r.params.getString("code"))) {
            return refuse("红包口令错误");
        }
        e.put("status", 2);
        move(me, new BigDecimal(e.getString("amount")), e.getString("title"), 1);
        return ApiStubServer.ok("已领取" + e.getString("amount") + "元，已存入钱包");
    }

    // ---- the make-friends VIP ----

    private String vipShop(ApiStore.User me) {
        JSONArray list = new JSONArray();
        for (int i = 0; i < SAMPLE_VIP.length; i++) {
            JSONObject item = new JSONObject(true);
            item.put("id", i + 1);
            item.put("title", SAMPLE_VIP[i][0]);
            item.put("price", SAMPLE_VIP[i][1]);
            item.put("days", Integer.parseInt(SAMPLE_VIP[i][2]));
            list.add(item);
        }
        JSONObject d = new JSONObject(true);
        d.put("is_vip", vipUntil.getOrDefault(me.uid, 0L) > System.currentTimeMillis() ? 1 : 0);
        d.put("list", list);
        return ApiStubServer.ok(d);
    }

    /** Whether the user's make-friends VIP (a paid vip order) runs now. */
    boolean isVip(int uid) {
        return vipUntil.getOrDefault(uid, 0L) > System.currentTimeMillis();
    }

    /** An unpaid order for the chosen package; the answer is its id, which the cashier pays. */
    private String buyVip(ApiStubServer.Request r, ApiStore.User me) {
        int id = r.params.getIntValue("id");
        if (id < 1 || id > SAMPLE_VIP.length) {
            return refuse("请选择会员套餐");
        }
        String[] vip = SAMPLE_VIP[id - 1];
        return ApiStubServer.ok(newOrder(me, "vip:" + vip[2], vip[0], new BigDecimal(vip[1]), false).id);
    }

    private static final class Order {
        int id;
        int uid;
        String kind;
        String title;
        BigDecimal price;
        boolean shipping;
        int status;
        int payType;
        int addressId;

        JSONObject json() {
            JSONObject d = new JSONObject(true);
            d.put("id", id);
            d.put("kind", kind);
            d.put("title", title);
            d.put("price", price.toPlainString());
            d.put("status", status);
            d.put("pay_type", payType);
            d.put("address_id", addressId);
            return d;
        }
    }

    private static final class Packet {
        int id;
        int sender;
        int type;
        int source;
        int sourceId;
        int num;
        BigDecimal sum;
        BigDecimal left;
        String msg;
        long time;
        boolean paid;
        final Map<Integer, JSONObject> takers = new LinkedHashMap<>();
    }
}
