/*
 * Drives WalletApi against the test server and checks both the answers and the server's stored
 * state. The first test follows one account: a 100.00 balance, an unpaid recharge order, a pay
 * password set, one withdrawal taken and two refused, and then the bill list. The second test
 * creates a priced order, queries a count, sends a gift between two users and reads it back on the
 * receiver's page. Each call's callback fills an AtomicReference that waitUntil blocks on, so
 * every step reads the previous step's result.
 */
package app.forum.core.api;

import com.alibaba.fastjson.JSONObject;
import com.galdetor.forum.ScreenTest;
import com.galdetor.forum.TestDevice;
import com.galdetor.forum.base.retrofit.BaseEntity;
import com.galdetor.forum.base.retrofit.QfCallback;
import com.galdetor.forum.entity.my.MyAssetBalanceEntity;
import com.galdetor.forum.entity.wallet.MyWalletDetailEntity;
import com.galdetor.forum.entity.wallet.NewAccountRechargeInfoEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import androidx.fragment.app.FragmentActivity;

import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.js.upload.AppUtils;
import retrofit2.Call;

import static com.galdetor.forum.TestDevice.waitUntil;
import static org.junit.Assert.assertEquals;

/**
 * WalletApi's calls against the server: the account, a recharge (an order that stays unpaid), a
 * withdrawal checked against the pay password and the balance, and the bills it leaves.
 */
public class WalletApiTest extends ScreenTest {

    /** The screen that makes the calls (QfCallback shows a refusal's text on the current screen). */
    private ActivityController<FragmentActivity> screen;

    @Before
    public void setUp() throws Exception {
        // setup() runs the activity through create, start and resume, so it is the resumed current
        // screen throughout each test.
        screen = Robolectric.buildActivity(FragmentActivity.class).setup();
    }

    @After
    public void logOut() {
        // The screen is torn down after every test, and the next test builds a new one.
        screen.pause().stop().destroy();
    }

    @Test
    public void theAccountARechargeAWithdrawalAndTheBills() throws Exception {
        // The user logged in last is the one the API calls act as; its id keys the server's wallet
        // state.
        int uid = TestDevice.logIn("wallet_owner", "secret").getUser_id();
        server.wallet.setBalance(uid, new BigDecimal("100.00"));
        WalletApi<Object> api = new WalletApi<>();

        AtomicReference<BaseEntity<MyWalletDetailEntity.MyWalletDetailData>> account = new AtomicReference<>();
        // On a fresh account, getWalletDetail answers ret 0 and has_pay_password 0, because no pay
        // password has been set yet.
        api.getWalletDetail(answer(account));
        waitUntil(() -> account.get() != null);
        assertEquals(0, account.get().getRet());
        assertEquals(0, account.get().getData().getHas_pay_password());

        AtomicReference<BaseEntity<NewAccountRechargeInfoEntity>> recharge = new AtomicReference<>();
        // A recharge of 20 only creates an order: its status stays 0 and the balance stays 100.00,
        // since nothing pays it.
        api.createRecharge(20f, answer(recharge));
        waitUntil(() -> recharge.get() != null);
        assertEquals(0, recharge.get().getRet());
        JSONObject order = server.wallet.orders(uid).get(0);
        assertEquals("recharge", order.getString("kind"));
        assertEquals(0, order.getIntValue("status"));
        assertEquals(new BigDecimal("100.00"), server.wallet.balance(uid));

        AtomicReference<BaseEntity<String>> set = new AtomicReference<>();
        // An empty old password sets the first pay password. The new password goes through
        // AppUtils.encryptPassword, as every withdrawal below does, and its answer is only waited
        // for, not checked.
        api.changePassword("", AppUtils.encryptPassword("123456"), answer(set));
        waitUntil(() -> set.get() != null);

        AtomicReference<BaseEntity<String>> withdrawn = new AtomicReference<>();
        // Withdrawing 30 leaves 100.00 - 30 = 70.00. The refusal of 300 quotes that 70.00, and the
        // wrong password leaves the balance unchanged.
        api.withdraw(1, 30f, AppUtils.encryptPassword("123456"), "alipay@example.com", "Owner", answer(withdrawn));
        waitUntil(() -> withdrawn.get() != null);
        assertEquals(0, withdrawn.get().getRet());
        AtomicReference<BaseEntity<String>> tooMuch = new AtomicReference<>();
        api.withdraw(1, 300f, AppUtils.encryptPassword("123456"), "alipay@example.com", "Owner", answer(tooMuch));
        waitUntil(() -> tooMuch.get() != null);
        assertEquals("余额不足，当前余额70.00元", tooMuch.get().getText());
        AtomicReference<BaseEntity<String>> wrongKey = new AtomicReference<>();
        api.withdraw(1, 1f, AppUtils.encryptPassword("000000"), "alipay@example.com", "Owner", answer(wrongKey));
        waitUntil(() -> wrongKey.get() != null);
        assertEquals("支付密码错误", wrongKey.get().getText());
        // Only the first withdrawal moved the balance; the refused withdrawals and the unpaid
        // recharge moved nothing.
        assertEquals(new BigDecimal("70.00"), server.wallet.balance(uid));

        AtomicReference<BaseEntity<List<MyAssetBalanceEntity.MyAssetBalanceData>>> bills = new AtomicReference<>();
        // Page 1, ten bills per page: exactly one bill is expected after all the calls above.
        api.getAssetBalanceList(1, 10, answer(bills));
        waitUntil(() -> bills.get() != null);
        assertEquals(1, bills.get().getData().size());
    }

    @Test
    public void anOrderPricedFromItsItemStaysUnpaidAndTheGiftsAndPacketsAreCounted() throws Exception {
        // Both users log in in turn; the fan, logged in last, is the one who creates the order and
        // sends the gift.
        int star = TestDevice.logIn("counted_star", "secret").getUser_id();
        int fan = TestDevice.logIn("counted_fan", "secret").getUser_id();
        AtomicReference<com.galdetor.forum.entity.wallet.CreateOrderEntity> created = new AtomicReference<>();
        // The item string is name:price. The server's stored order takes its title 样品 and price
        // 12.50 from it and stays unpaid, with status 0.
        new WalletApi<com.galdetor.forum.entity.wallet.CreateOrderEntity>().createOrder(1, "样品:12.50", 1, "", 0, 0,
                new app.config.BaseResultCallback<com.galdetor.forum.entity.wallet.CreateOrderEntity>() {
                    @Override
                    public void onSuccess(com.galdetor.forum.entity.wallet.CreateOrderEntity response) {
                        created.set(response);
                    }
                });
        waitUntil(() -> created.get() != null);
        JSONObject order = server.wallet.orders(fan).get(0);
        assertEquals(0, created.get().getRet());
        assertEquals("样品", order.getString("title"));
        assertEquals("12.50", order.getString("price"));
        assertEquals(0, order.getIntValue("status"));

        AtomicReference<BaseEntity<Integer>> taken = new AtomicReference<>();
        new WalletApi<Object>().queryNumByType(1, 10, answer(taken));
        waitUntil(() -> taken.get() != null);
        // queryNumByType(1, 10) must answer a count of 0 at this point.
        assertEquals(Integer.valueOf(0), taken.get().getData());

        // The 5.00 pays for the gift. The post sends two of gift type 4, with the star as both
        // receiver and target.
        server.wallet.setBalance(fan, new BigDecimal("5.00"));
        JSONObject gift = new JSONObject();
        gift.put("type", 4);
        gift.put("to_uid", star);
        gift.put("target_id", star);
        gift.put("num", 2);
        AtomicReference<String> given = new AtomicReference<>();
        new app.base.ApiRequest<BaseEntity<String>>() {
        }.post(app.net.endpoint.ApiPaths.giftSend, gift, new app.config.BaseResultCallback<BaseEntity<String>>() {
            @Override
            public void onSuccess(BaseEntity<String> response) {
                // The ret is turned into a String so that the wait below ends only on ret 0; any
                // other ret keeps it waiting.
                given.set("" + response.getRet());
            }
        });
        waitUntil(() -> "0".equals(given.get()));
        // Logging in as the star again makes the page fetched below the receiver's list, and its
        // first entry must name the fan.
        TestDevice.logIn("counted_star", "secret");
        AtomicReference<JSONObject> gifts = new AtomicReference<>();
        new WalletApi<JSONObject>().fetchPage(1, new app.config.BaseResultCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                gifts.set(response);
            }
        });
        waitUntil(() -> gifts.get() != null);
        assertEquals("counted_fan", gifts.get().getJSONObject("data").getJSONArray("list").getJSONObject(0).getString("username"));
    }

    /**
     * Turns a reference into a callback. Success and refusal answers both land in the reference,
     * so a test can wait for either and then check ret or text. A failed call stores nothing,
     * leaving the reference null.
     */
    private static <T extends BaseEntity<?>> QfCallback<T> answer(AtomicReference<T> into) {
        return new QfCallback<T>() {
            @Override
            public void onSuc(T object) {
                into.set(object);
            }

            @Override
            public void onOtherRet(T object, int code) {
                into.set(object);
            }

            @Override
            public void onFail(Call<T> call, Throwable throwable, int code) {
            }

            @Override
            public void onAfter() {
            }
        };
    }
}
