/*
 * Drives the cashier screen against the test server's wallet. Each test makes a user and an order
 * on the server, then opens PayActivity with only the order id under the "pay_info" extra. It taps
 * through the pay rows and the pay button, then checks the order status and balance that the
 * server holds, not just the screen. Every click and password entry is followed by idle, so the
 * screen's handlers and network answers run before the next step. The cashier shows different rows
 * as its state changes, so rows are looked up through shown, where an absent view counts as
 * hidden.
 */
package com.galdetor.forum.activity.My.wallet;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galdetor.forum.R;
import com.galdetor.forum.ScreenTest;
import com.galdetor.forum.TestDevice;
import com.galdetor.forum.activity.Setting.SetPayPasswordActivity;
import com.galdetor.forum.wedgit.PayPwdEditText;
import com.galdetor.forum.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import static com.galdetor.forum.TestDevice.idle;
import static com.galdetor.forum.TestDevice.waitForStartedActivity;
import static com.galdetor.forum.TestDevice.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The cashier (PayActivity) with an order of the server: paid from the balance with the pay
 * password (set from the cashier's own row), refused with a wrong password, and left unpaid by
 * Alipay and WeChat, which pay nothing here.
 */
public class PayActivityTest extends ScreenTest {

    @Test
    public void aBalancePaymentWithTheRightPasswordIsPaidAndTheBalanceDrops() throws Exception {
        // logIn returns the user whose id keys the server wallet; the balance and the order below
        // are set for that id.
        int uid = TestDevice.logIn("cashier_payer", "secret").getUser_id();
        server.wallet.setBalance(uid, new BigDecimal("100.00"));
        // The order costs 12.50 against a balance of 100.00, and only its id reaches the cashier.
        int order = server.wallet.order(uid, "样品商品", "12.50", false);
        PayActivity pay = open(PayActivity.class, new Intent().putExtra("pay_info", order));
        // While no pay password exists, the cashier shows rl_balance_no instead of rl_balance, so
        // that is the row waited for and clicked.
        waitUntil(() -> shown(pay, R.id.rl_balance_no));

        // No pay password yet: the balance row opens the pay password screen, where it is set.
        click(pay.findViewById(R.id.rl_balance_no));
        // The captured intent is used twice: to open the password screen, and later to hand that
        // screen's result back to the cashier.
        Intent setting = waitForStartedActivity(pay, SetPayPasswordActivity.class);
        SetPayPasswordActivity set = open(SetPayPasswordActivity.class, setting);
        type(set, "123456");
        // After the first entry the title turns to the repeat prompt, and the second entry must
        // match for the screen to finish.
        assertEquals(set.getString(R.string.wallet_pay_password_again), ((TextView) set.findViewById(R.id.tv_title)).getText().toString());
        type(set, "123456");
        waitUntil(set::isFinishing);
        assertEquals(108, shadowOf(set).getResultCode());
        // The password screen finishes with 108, and passing the same code to the cashier makes it
        // show the selectable rl_balance row.
        shadowOf(pay).receiveResult(setting, 108, null);
        waitUntil(() -> shown(pay, R.id.rl_balance));

        click(pay.findViewById(R.id.rl_balance));
        click(pay.findViewById(R.id.btn_pay));
        // Pressing pay with the balance row picked opens a dialog, and filling all six digits
        // submits the password without another click.
        PayPwdEditText password = (PayPwdEditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_pay_password);
        password.setText("123456");
        waitUntil(pay::isFinishing);
        // Status 1 is the paid state, and 100.00 minus 12.50 leaves 87.50; BigDecimal.equals also
        // compares scale, so the server must answer with two decimals.
        assertEquals(1, server.wallet.orderStatus(order));
        assertEquals(new BigDecimal("87.50"), server.wallet.balance(uid));
        assertEquals(pay.getString(R.string.errcode_pay), ShadowToast.getTextOfLatestToast());
        idle(1);
    }

    @Test
    public void aWrongPasswordIsRefusedAndAlipayAndWechatLeaveTheOrderUnpaid() throws Exception {
        int uid = TestDevice.logIn("cashier_wrong", "secret").getUser_id();
        server.wallet.setBalance(uid, new BigDecimal("100.00"));
        // Setting the password up front lets the cashier open straight on rl_balance.
        setPayPassword();

        int order = server.wallet.order(uid, "样品商品", "12.50", false);
        PayActivity pay = open(PayActivity.class, new Intent().putExtra("pay_info", order));
        waitUntil(() -> shown(pay, R.id.rl_balance));
        click(pay.findViewById(R.id.rl_balance));
        click(pay.findViewById(R.id.btn_pay));
        ((PayPwdEditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_pay_password)).setText("654321");
        // The toast appears only after the server's answer, so it is polled rather than asserted
        // once.
        waitUntil(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // Status 0 and the untouched 100.00 show that the refused attempt charged nothing.
        assertEquals(0, server.wallet.orderStatus(order));
        assertEquals(new BigDecimal("100.00"), server.wallet.balance(uid));

        // Alipay (the default): the SDK answers unpaid, the order stays open and the cashier with it.
        click(pay.findViewById(R.id.rl_pay));
        click(pay.findViewById(R.id.btn_pay));
        // Polling pay_type until it reads 8 makes sure the cashier's request reached the server
        // before the status is checked; the idle after it lets the SDK's answer return.
        waitUntil(() -> server.wallet.orders(uid).get(0).getIntValue("pay_type") == 8);
        idle(5);
        assertEquals(0, server.wallet.orderStatus(order));
        assertFalse(pay.isFinishing());

        // WeChat's answer reaches the cashier through WXPayEntryActivity: cancelled, still unpaid.
        PayResp cancelled = new PayResp();
        cancelled.errCode = -2;
        // The entry screen is opened with an empty intent and given the response directly, and it
        // must finish on its own once onResp has run.
        WXPayEntryActivity entry = open(WXPayEntryActivity.class, new Intent());
        entry.onResp(cancelled);
        assertTrue(entry.isFinishing());
        // The idle lets the cashier handle the forwarded answer, which must neither mark the order
        // paid nor close the screen.
        idle(3);
        assertEquals(0, server.wallet.orderStatus(order));
        assertFalse(pay.isFinishing());
    }

    @Test
    public void aShortBalanceCantBeChosenAndAClosedOrderIsRefused() throws Exception {
        int uid = TestDevice.logIn("cashier_short", "secret").getUser_id();
        setPayPassword();
        int order = server.wallet.order(uid, "贵重商品", "500.00", false);
        PayActivity pay = open(PayActivity.class, new Intent().putExtra("pay_info", order));
        waitUntil(() -> shown(pay, R.id.rl_balance_no));
        // The 500.00 order is more than the wallet holds, so rl_balance_no stays shown, with the
        // shortfall text, and disabled even though a password is set.
        assertTrue(((TextView) pay.findViewById(R.id.tv_balance_no_detail)).getText().toString().contains("余额不足"));
        assertFalse(pay.findViewById(R.id.rl_balance_no).isEnabled());

        // Leaving the cashier closes the order; the server then refuses to show it for payment.
        pay.onBackPressed();
        // Confirming the exit dialog closes the order, which the test waits for on the server as
        // status 2.
        pay.exitDialog.getConfirmButton().performClick();
        waitUntil(() -> server.wallet.orderStatus(order) == 2);
        PayActivity again = open(PayActivity.class, new Intent().putExtra("pay_info", order));
        // Reopening a closed order makes the load fail and leaves the adapter with no goods.
        waitUntil(() -> again.loadingView.isFailed());
        assertTrue(again.adapter.payInfo.getGoods().isEmpty());
    }

    /**
     * Sets 123456 as the pay password of the user logged in, entered twice as the screen requires.
     */
    private void setPayPassword() {
        SetPayPasswordActivity set = open(SetPayPasswordActivity.class, new Intent());
        type(set, "123456");
        type(set, "123456");
        waitUntil(set::isFinishing);
    }

    private static void type(SetPayPasswordActivity set, String password) {
        ((PayPwdEditText) set.findViewById(R.id.et_pay_password)).setText(password);
        idle(1);
    }

    /**
     * The lookup may find no view, because the cashier's layout changes as its state moves on.
     */
    private static boolean shown(Activity screen, int id) {
        View view = screen.findViewById(id);
        return view != null && view.isShown();
    }

    private static void click(View view) {
        view.performClick();
        // AppUtils.isFastClick drops a second click within half a second.
        idle(6);
    }
}
