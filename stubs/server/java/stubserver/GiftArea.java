// Stand-in for the app's HTTP API server, which can't be had: gifts (the gift box on someone's
// home page, my received and sent gifts, and converting gift income to cash or gold).
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Gifts are paid from the giver's wallet balance (WalletArea); what they cost becomes the
 * receiver's gift income, which converts into the wallet (cash, type 1) or into gold (type 0, ten
 * to the yuan). Each user's received and sent gifts and conversions are kept, newest first.
 */
final class GiftArea implements ApiStubServer.Area {

    /** Sample data: the gift that the gift box offers, and its price in yuan. */
    static final String SAMPLE_GIFT = "鲜花";
    static final BigDecimal SAMPLE_PRICE = new BigDecimal("1.00");

    private final ApiStubServer server;
    private final Map<Integer, BigDecimal> income = new HashMap<>();
    private final Map<Integer, List<JSONObject>> received = new HashMap<>();
    private final Map<Integer, List<JSONObject>> sent = new HashMap<>();
    /** Per user, the conversions: index 0 into gold, 1 into cash. */
    private final Map<Integer, List<List<JSONObject>>> conversions = new HashMap<>();

    GiftArea(ApiStubServer server) {
        this.server = server;
    }

    @Override
    public Object route(String path, ApiStubServer.Request r, ApiStore.User user) {
        if (!path.startsWith("gift/") && !path.startsWith("user/mygift-") && !path.equals("wallet/gift-list")) {
            return null;
        }
        // The app's form posts name their user; its Retrofit calls must carry that user's token.
        ApiStore.User me = user != null && (r.isForm || user.token.equals(r.token)) ? user : null;
        if (me == null) {
            return ApiStubServer.envelope(2, "请先登录", null);
        }
        switch (path) {
            case "gift/dialog":
                return dialog(r, me);
            case "gift/send":
                return send(r, me);
            case "user/mygift-receive":
            case "wallet/gift-list":
                return ApiStubServer.ok(list(received.get(me.uid), r));
            case "user/mygift-send":
                return ApiStubServer.ok(list(sent.get(me.uid), r));
            case "gift/convert-index":
                return convertIndex(me);
            case "gift/convert":
                return convert(r, me);
            case "gift/convert-list":
                return ApiStubServer.ok(list(conversions(me).get(r.params.getIntValue("type") == 1 ? 1 : 0), r));
            default:
                return null;
        }
    }

    /** The gift on offer and the giver's balance. */
    private String dialog(ApiStubServer.Request r, ApiStore.User me) {
        if (server.store.user(r.params.getIntValue("to_uid")) == null) {
            return ApiStubServer.envelope(1, "用户不存在", null);
        }
        JSONObject d = new JSONObject(true);
        d.put("name", SAMPLE_GIFT);
        d.put("price", SAMPLE_PRICE.toPlainString());
        d.put("balance", server.wallet.balance(me).toPlainString());
        return ApiStubServer.ok(d);
    }

    private String send(ApiStubServer.Request r, ApiStore.User me) {
        ApiStore.User to = server.store.user(r.params.getIntValue("to_uid"));
        int num = r.params.getIntValue("num");
        if (!r.params.containsKey("type") || !r.params.containsKey("target_id")) {
            return ApiStubServer.envelope(1, "缺少参数", null);
        }
        if (to == null) {
            return ApiStubServer.envelope(1, "用户不存在", null);
        }
        if (to == me) {
            return ApiStubServer.envelope(1, "不能给自己送礼物", null);
        }
        if (num <= 0) {
            return ApiStubServer.envelope(1, "请输入礼物数量", null);
        }
        BigDecimal cost = SAMPLE_PRICE.multiply(new BigDecimal(num));
        BigDecimal balance = server.wallet.balance(me);
        if (balance.compareTo(cost) < 0) {
            return ApiStubServer.envelope(1, "余额不足，当前余额" + balance.toPlainString() + "元", null);
        }
        server.wallet.move(me, cost.negate(), "送礼物给" + to.username, 0);
        income.merge(to.uid, cost, BigDecimal::add);
        received.computeIfAbsent(to.uid, k -> new ArrayList<>()).add(0, record(me, num));
        sent.computeIfAbsent(me.uid, k -> new ArrayList<>()).add(0, record(to, num));
        return ApiStubServer.ok(null);
    }

    /** A gift record as GiftRecordEntity reads it: the other user, the gift, how many and when. */
    private static JSONObject record(ApiStore.User other, int num) {
        JSONObject g = new JSONObject(true);
        g.put("uid", other.uid);
        g.put("username", other.username);
        g.put("avatar", other.avatar);
        g.put("gift_name", SAMPLE_GIFT);
        g.put("num", num);
        g.put("time", ApiStubServer.timeText(System.currentTimeMillis()));
        return g;
    }

    private String convertIndex(ApiStore.User me) {
        BigDecimal cash = income.getOrDefault(me.uid, BigDecimal.ZERO).setScale(2);
        JSONObject d = new JSONObject(true);
        d.put("cash", section(cash.toPlainString(), "礼物收入可提现到钱包余额"));
        d.put("gold", section(String.valueOf(gold(cash)), "礼物收入可按1元兑10金币兑换"));
        return ApiStubServer.ok(d);
    }

    private static JSONObject section(String num, String text) {
        JSONObject s = new JSONObject(true);
        s.put("is_open", 1);
        s.put("num", num);
        s.put("text", text);
        return s;
    }

    /** All of the user's gift income into the wallet (type 1) or into gold (type 0). */
    private String convert(ApiStubServer.Request r, ApiStore.User me) {
        if (!r.params.containsKey("type")) {
            return ApiStubServer.envelope(1, "缺少参数", null);
        }
        BigDecimal cash = income.getOrDefault(me.uid, BigDecimal.ZERO).setScale(2);
        if (cash.signum() <= 0) {
            return ApiStubServer.envelope(1, "暂无可提现的礼物收入", null);
        }
        int type = r.params.getIntValue("type") == 1 ? 1 : 0;
        String num;
        if (type == 1) {
            server.wallet.move(me, cash, "礼物收入提现", 0);
            num = cash.toPlainString() + "元";
        } else {
            server.wallet.gold.merge(me.uid, gold(cash), Integer::sum);
            num = gold(cash) + "金币";
        }
        income.remove(me.uid);
        JSONObject row = new JSONObject(true);
        row.put("num", num);
        row.put("time", ApiStubServer.timeText(System.currentTimeMillis()));
        conversions(me).get(type).add(0, row);
        JSONObject d = new JSONObject(true);
        d.put("title", "提现成功");
        d.put("msg", num + (type == 1 ? "已转入钱包余额" : "已存入账户"));
        return ApiStubServer.ok(d);
    }

    private static int gold(BigDecimal cash) {
        return cash.multiply(BigDecimal.TEN).intValue();
    }

    private List<List<JSONObject>> conversions(ApiStore.User me) {
        return conversions.computeIfAbsent(me.uid, k -> List.of(new ArrayList<>(), new ArrayList<>()));
    }

    /** One page (param page) of the rows, as {list}. */
    private static JSONObject list(List<JSONObject> rows, ApiStubServer.Request r) {
        List<JSONObject> all = rows == null ? List.of() : rows;
        int from = Math.min(all.size(), (ApiStubServer.pageOf(r) - 1) * ApiStubServer.PAGE_SIZE);
        JSONObject d = new JSONObject(true);
        d.put("list", new ArrayList<>(all.subList(from, Math.min(all.size(), from + ApiStubServer.PAGE_SIZE))));
        return d;
    }
}
