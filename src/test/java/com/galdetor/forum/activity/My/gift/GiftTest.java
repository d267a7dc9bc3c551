/*
 * Covers gifts end to end against the test server: sending them from a person's home page through
 * the gift dialog, listing them on the two tabs of the gifts screen, and converting received gift
 * income. Users log in in turn to switch sides. give posts a gift directly as the current session
 * user after topping up that user's balance, so the later tests don't need the dialog. openGiftBox
 * and tab find the dialog and the tab fragments through the activity's fragment manager, and every
 * check waits with waitUntil for asynchronous loads.
 */
package com.galdetor.forum.activity.My.gift;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.galdetor.forum.R;
import com.galdetor.forum.ScreenTest;
import com.galdetor.forum.TestDevice;
import com.galdetor.forum.activity.My.PersonHomeActivity;
import com.galdetor.forum.base.retrofit.BaseEntity;
import com.galdetor.forum.fragment.adapter.MyGiftPagerAdapter;
import com.galdetor.forum.wedgit.dialog.gift.GiftDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import app.base.ApiRequest;
import app.config.BaseResultCallback;
import app.js.upload.AppUtils;
import app.net.endpoint.ApiPaths;

import static com.galdetor.forum.TestDevice.idle;
import static com.galdetor.forum.TestDevice.texts;
import static com.galdetor.forum.TestDevice.waitForStartedActivity;
import static com.galdetor.forum.TestDevice.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Gifts: sent from someone's home page and paid from the wallet, listed as received and sent, and their income converted. */
public class GiftTest extends ScreenTest {

    @Test
    public void aGiftSentOnAHomePageIsPaidFromTheBalanceAndRefusedWhenShort() throws Exception {
        // The star logs in only to get an id; the second login makes the fan the session user for
        // the rest of the test.
        int to = TestDevice.logIn("gift_star", "secret").getUser_id();
        int me = TestDevice.logIn("gift_fan", "secret").getUser_id();
        server.wallet.setBalance(me, new BigDecimal("100.00"));
        // The home page is opened from a deep-link URI carrying the star's uid, as the app's link
        // handling builds the Intent.
        PersonHomeActivity home = open(PersonHomeActivity.class, AppUtils.createIntent(RuntimeEnvironment.getApplication(), "galdetor://user?uid=" + to, null));
        // Waits for the profile to load so that the gift entry acts on the star's page.
        waitUntil(() -> "gift_star".equals(((TextView) home.findViewById(R.id.tv_title_username)).getText().toString()));

        // Three gifts at 1.00 each take the balance from 100.00 to 97.00; the dialog removing
        // itself is the sign the send went through.
        GiftDialog dialog = openGiftBox(home);
        ((EditText) dialog.getDialog().findViewById(R.id.et_gift_num)).setText("3");
        dialog.getDialog().findViewById(R.id.btn_gift_send).performClick();
        waitUntil(() -> !dialog.isAdded());
        assertEquals(new BigDecimal("97.00"), server.wallet.balance(me));

        // More than the balance (typed past the field's largest count, 9999, which it cuts to):
        // refused with the server's text, the box stays and nothing is paid.
        GiftDialog again = openGiftBox(home);
        // The info line shows the price and that the reopened box reads the new balance.
        assertTrue(texts(again.getDialog().findViewById(R.id.tv_gift_info)).contains("鲜花 1.00元/个，余额97.00元"));
        ((EditText) again.getDialog().findViewById(R.id.et_gift_num)).setText("98765432100");
        again.getDialog().findViewById(R.id.btn_gift_send).performClick();
        waitUntil(() -> "余额不足，当前余额97.00元".equals(ShadowToast.getTextOfLatestToast()));
        // The send button must still be enabled so the user can retry with a smaller count.
        assertTrue(again.isAdded() && again.getDialog().findViewById(R.id.btn_gift_send).isEnabled());
        assertEquals(new BigDecimal("97.00"), server.wallet.balance(me));
        idle(1);
    }

    @Test
    public void receivedAndSentGiftsAreListed() throws Exception {
        int star = TestDevice.logIn("listed_star", "secret").getUser_id();
        TestDevice.logIn("listed_fan", "secret");
        // Two gifts from the fan, who is the session user, to the star.
        give(star, 2);

        MyGiftActivity mine = open(MyGiftActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyGiftActivity.class));
        // tab(mine, true) is the sent tab; there the fan's record names the recipient, the count
        // and a relative time.
        waitUntil(() -> tab(mine, true).contains("listed_star") && tab(mine, true).contains("鲜花 ×2 刚刚"));
        // The fan has received nothing.
        waitUntil(() -> tab(mine, false).contains("暂无礼物记录"));

        // Switching user needs a fresh screen, because the first one loaded the fan's records.
        TestDevice.logIn("listed_star", "secret");
        MyGiftActivity theirs = open(MyGiftActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyGiftActivity.class));
        // On the star's received tab (sent false), the record names the sender instead.
        waitUntil(() -> tab(theirs, false).contains("listed_fan") && tab(theirs, false).contains("鲜花 ×2 刚刚"));
        idle(1);
    }

    @Test
    public void giftIncomeConvertsIntoTheWalletAndIntoGold() throws Exception {
        int star = TestDevice.logIn("income_star", "secret").getUser_id();
        TestDevice.logIn("income_fan", "secret");
        give(star, 2);
        TestDevice.logIn("income_star", "secret");

        GiftIncomeActivity income = open(GiftIncomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), GiftIncomeActivity.class));
        // Two 1.00 gifts make 2.00 of income, and the screen shows 20 as the gold figure for that
        // amount.
        waitUntil(() -> "2.00".equals(income.tv_money.getText().toString()) && "20".equals(income.tv_gold.getText().toString()));
        // Converting into the wallet empties the income, so the money figure drops to 0.00 and the
        // dialog names the amount moved.
        income.tv_cash_money.performClick();
        waitUntil(() -> income.cashResultDialog.isShowing() && "0.00".equals(income.tv_money.getText().toString()));
        assertTrue(texts(income.cashResultDialog.getMessageView()).contains("2.00元已转入钱包余额"));
        // The star's balance was never topped up, so 2.00 is exactly the converted income.
        assertEquals(new BigDecimal("2.00"), server.wallet.balance(star));
        // Nothing left to convert: both buttons are off.
        assertFalse(income.tv_cash_money.isEnabled());
        assertFalse(income.tv_cash_gold.isEnabled());
        idle(1);

        TestDevice.logIn("income_fan", "secret");
        // One more 1.00 gift shows as 10 gold, which is converted into gold this time instead of
        // into the wallet.
        give(star, 1);
        TestDevice.logIn("income_star", "secret");
        GiftIncomeActivity again = open(GiftIncomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), GiftIncomeActivity.class));
        waitUntil(() -> "10".equals(again.tv_gold.getText().toString()));
        again.tv_cash_gold.performClick();
        waitUntil(() -> "0".equals(again.tv_gold.getText().toString()));
        again.findViewById(R.id.tv_gold_cash_detail).performClick();
        // The detail button's Intent is captured and opened as its own activity so the gold record
        // can be checked.
        Intent detail = waitForStartedActivity(again, CashDetailActivity.class);
        CashDetailActivity gold = open(CashDetailActivity.class, detail);
        waitUntil(() -> texts(gold.findViewById(R.id.recyclerView)).contains("10金币"));
        // Still 2.00, so the gold conversion left the wallet alone.
        assertEquals(new BigDecimal("2.00"), server.wallet.balance(star));
        idle(1);
    }

    /** Taps the home page's gift entry; the gift box once it shows the gift and the balance. */
    private static GiftDialog openGiftBox(PersonHomeActivity home) {
        // The dialog is looked up by the tag gift_dialog, and the one-element array lets the
        // lambda hand the found fragment back.
        home.findViewById(R.id.ll_like).performClick();
        GiftDialog[] dialog = new GiftDialog[1];
        // Waits for the fragment, its Dialog and an info line containing the balance, which shows
        // only once loading is done.
        waitUntil(() -> (dialog[0] = (GiftDialog) home.getSupportFragmentManager().findFragmentByTag("gift_dialog")) != null
                && dialog[0].getDialog() != null
                && ((TextView) dialog[0].getDialog().findViewById(R.id.tv_gift_info)).getText().toString().contains("余额"));
        return dialog[0];
    }

    /** Sends num gifts to the user as the gift box on their home page does. */
    private static void give(int uid, int num) {
        // Tops up whoever is logged in, the sender, to exactly 100.00, so each call resets the
        // balance rather than adding to it.
        server.wallet.setBalance(lib.common.account.session.UserSession.getInstance().getUid(), new BigDecimal("100.00"));
        JSONObject params = new JSONObject();
        params.put("type", 4);
        params.put("to_uid", uid);
        params.put("target_id", uid);
        params.put("num", num);
        boolean[] done = new boolean[1];
        new ApiRequest<BaseEntity<String>>() {
        }.post(ApiPaths.giftSend, params, new BaseResultCallback<BaseEntity<String>>() {
            @Override
            public void onSuccess(BaseEntity<String> response) {
                // done only becomes true on ret 0, so a refused send leaves waitUntil polling
                // rather than going on.
                done[0] = response.getRet() == 0;
            }
        });
        waitUntil(() -> done[0]);
    }

    /** The texts shown on the sent or received tab, none before it is made. */
    private static List<String> tab(MyGiftActivity screen, boolean sent) {
        // Both tabs are GiftRecordFragment instances told apart by their sent argument, and a tab
        // counts only once its view exists.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyGiftPagerAdapter.GiftRecordFragment && f.getView() != null
                    && f.getArguments().getBoolean("sent") == sent) {
                return texts(f.getView());
            }
        }
        // Returning an empty list rather than null lets callers call contains before the tab
        // exists.
        return new ArrayList<>();
    }
}
