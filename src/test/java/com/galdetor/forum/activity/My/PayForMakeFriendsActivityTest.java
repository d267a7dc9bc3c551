/*
 * Walks the VIP shop through to the cashier. The shop screen loads its packages into a radio group
 * and refuses to buy while none is checked. With the second package checked, it creates an order
 * on the test server and starts PayActivity carrying the order id as "pay_info". The cashier is
 * then opened from that intent and its pay button pressed. The test checks that the order's
 * pay_type changes while its status stays 0 and the cashier stays open.
 */
package com.galdetor.forum.activity.My;

import android.content.Intent;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSONObject;
import com.galdetor.forum.R;
import com.galdetor.forum.ScreenTest;
import com.galdetor.forum.TestDevice;
import com.galdetor.forum.activity.My.wallet.PayActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static com.galdetor.forum.TestDevice.idle;
import static com.galdetor.forum.TestDevice.waitForStartedActivity;
import static com.galdetor.forum.TestDevice.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Buying the make-friends VIP: a package of the shop is ordered, reaches the cashier and stays unpaid. */
public class PayForMakeFriendsActivityTest extends ScreenTest {

    @Test
    public void buyingVipReachesTheCashierAndStaysUnpaid() throws Exception {
        int uid = TestDevice.logIn("vip_buyer", "secret").getUser_id();
        PayForMakeFriendsActivity shop = open(PayForMakeFriendsActivity.class, new Intent());
        // Two packages are expected, and the second is the one bought below.
        waitUntil(() -> shop.packagesGroup.getChildCount() == 2);
        assertEquals("年度会员 ¥98.00（365天）", ((RadioButton) shop.packagesGroup.getChildAt(1)).getText().toString());

        shop.buyButton.performClick();
        // With no radio button checked, buying only shows this toast and starts nothing.
        assertEquals(shop.getString(R.string.wallet_vip_choose), ShadowToast.getTextOfLatestToast());

        ((RadioButton) shop.packagesGroup.getChildAt(1)).setChecked(true);
        shop.buyButton.performClick();
        Intent cashier = waitForStartedActivity(shop, PayActivity.class);
        // get(0) is the user's first order, which here is the only one.
        JSONObject order = server.wallet.orders(uid).get(0);
        assertEquals("年度会员", order.getString("title"));
        assertEquals(order.getIntValue("id"), cashier.getIntExtra("pay_info", 0));

        // Alipay, the cashier's default, pays nothing here.
        PayActivity pay = open(PayActivity.class, cashier);
        waitUntil(() -> pay.findViewById(R.id.btn_pay) != null && pay.adapter.payInfo.getGoods().size() == 1);
        pay.findViewById(R.id.btn_pay).performClick();
        // Pressing pay records the pay type on the order. Waiting for it shows the request reached
        // the server before the status is read.
        waitUntil(() -> server.wallet.orders(uid).get(0).getIntValue("pay_type") == 8);
        idle(5);
        assertEquals(0, server.wallet.orderStatus(order.getIntValue("id")));
        assertFalse(pay.isFinishing());
    }
}
